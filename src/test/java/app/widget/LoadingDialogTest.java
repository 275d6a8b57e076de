/*
 * Checks that LoadingDialog starts its icon's frame animation again when shown a second time after
 * a dismiss.
 */
package app.widget;

import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.yingyb.sanbb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    @Test
    public void theIconAnimatesAgainWhenTheDialogIsShownAgain() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LoadingDialog dialog = new LoadingDialog(host);
        // The assertion runs after the second show, so an animation started only on the first show
        // would fail it.
        dialog.show();
        dialog.dismiss();
        dialog.show();
        ImageView icon = dialog.findViewById(R.id.iv_loading_icon);
        assertTrue(((AnimationDrawable) icon.getDrawable()).isRunning());
    }
}
