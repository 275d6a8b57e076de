/*
 * Checks that ToastUtil.showLong shows the system toast with the given text and LENGTH_LONG
 * duration.
 */
package app.scratch.util;

import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {

    @Test
    public void showLongUsesTheSystemToastFromAndroidO() {
        ToastUtil.showLong("提现申请已提交");
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }
}
