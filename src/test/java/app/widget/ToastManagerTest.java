/*
 * Checks that a regular toast shown after a centred one sets its layout y offset to a fifth of the
 * screen height.
 */
package app.widget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ToastManagerTest {

    @Test
    public void aRegularToastAfterACentredOneKeepsItsOffset() {
        // Clearing the singleton gives a fresh ToastManager, so no layout state from earlier tests
        // carries over.
        ToastManager.instance = null;
        ToastManager toasts = ToastManager.getInstance();
        toasts.showCenterToast("已复制", 2000);
        toasts.showToast("网络异常", 2000);
        int fifth = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels / 5;
        assertEquals(fifth, toasts.layoutParams.y);
    }
}
