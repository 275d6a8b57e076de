/*
 * Shows short or long toast messages, ignoring null or empty text. From Android O on, it uses the
 * stock Toast on the SDK's application context. Earlier versions go through WindowToast with a
 * duration in milliseconds: 2000 for short and 3500 for long.
 */
package app.scratch.util;

import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.eltavex.scratch.ScratchSDK;

import app.toast.WindowToast;

public class ToastUtil {

    /**
     * 跨应用显示toast
     * @param msg
     */
    public static void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){ //系统不低于O，就禁用自定义Toast
                Toast.makeText(ScratchSDK.getInstance().getApplication().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            } else {
                WindowToast.getInstance().show(msg, 2000);
            }
        }
    }

    /**
     * Same as showToast.
     */
    public static void show(String msg) {
        showToast(msg);
    }

    /**
     * 跨应用显示Toast
     * @param msg
     */
    public static void showLong(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            // From Android O on, the stock Toast is used with a long duration, as in showToast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Toast.makeText(ScratchSDK.getInstance().getApplication().getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            } else {
                WindowToast.getInstance().show(msg, 3500);
            }
        }
    }
}
