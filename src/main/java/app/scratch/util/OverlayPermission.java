/*
 * Reports whether AppOpsManager returns MODE_ALLOWED for operation code 24 for this app. It calls
 * the checkOp method through reflection, using the application held by ScratchSDK.
 */
package app.scratch.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;

import com.eltavex.scratch.ScratchSDK;

import java.lang.reflect.Method;

public class OverlayPermission {
    /**
     * 判断当前是否已获得相应权限
     *
     */
    public static boolean isOverlayAllowed() {
        // Below Lollipop no check is made and true is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        boolean result = false;
        try {
            //反射
            AppOpsManager appOpsManager = (AppOpsManager) ScratchSDK.getInstance().getApplication().getSystemService(Context.APP_OPS_SERVICE);
            Method method;
            method = appOpsManager.getClass().getDeclaredMethod("checkOp", int.class, int.class, String.class);
            // Outside a binder call, Binder.getCallingUid returns this process's own uid.
            int mode = (Integer) method.invoke(appOpsManager, 24,
                    Binder.getCallingUid(), ScratchSDK.getInstance().getApplication().getPackageName());
            result = mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
        }
        // Any reflection or service failure leaves result false, so an error reads as not allowed.
        return result;
    }

}
