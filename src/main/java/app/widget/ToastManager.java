/*
 * Shows text toasts either as an overlay window added through WindowManager or, without overlay
 * permission, as a CompatToast. getInstance refreshes the static app context and the overlay flag
 * on every call and builds one shared instance. Its constructor gets the WindowManager and
 * prepares shared layout params. showToast and showCenterToast remove the current view, build a
 * fresh styled TextView and pass it to showWindowToast. That method either adds the view to the
 * window and schedules hideRunnable, or falls back to a system toast.
 */
package app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import app.App;
import app.util2.AppUtils;
import app.scratch.util.OverlayPermission;

import com.yingyb.sanbb.R;

/**
 * @desc： toast管理
 */
public class ToastManager {
    public static ToastManager instance;

    /**
     * Set by getInstance before the constructor runs; the constructor and the view builders read
     * it.
     */
    public static Context appContext;

    public WindowManager.LayoutParams layoutParams;

    public Handler handler = new Handler(Looper.getMainLooper());
    public WindowManager windowManager;

    public View toastView;

    //是否开启透明层toast
    public static boolean windowToastEnabled;

    /**
     * Posted after the duration to take the overlay view off screen.
     */
    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            removeView();
        }
    };


    public ToastManager() {
        if (windowManager == null) {
            windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        }
        if (layoutParams == null) {
            initLayoutParams();
        }
    }

    public static ToastManager getInstance() {
        appContext = App.getContext();
        windowToastEnabled = OverlayPermission.isOverlayAllowed();
        // Double-checked so only the first caller constructs; later calls only refresh the context
        // and the overlay flag.
        if (instance == null) {
            synchronized (ToastManager.class) {
                if (instance == null) {
                    instance = new ToastManager();
                }
            }
        }
        return instance;
    }

    public final void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.format = PixelFormat.TRANSLUCENT;

        // TYPE_TOAST below 8.0 and the overlay type from it onward.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        layoutParams.packageName = appContext.getPackageName();
        layoutParams.windowAnimations = android.R.style.Animation_Toast;
        // Places the toast a fifth of the screen height below center; for example, a
        // 1920-pixel-tall display gives y = 384.
        layoutParams.y = appContext.getResources().getDisplayMetrics().heightPixels / 5;
    }

    public final void removeView() {
        // Removes only when the view is attached and overlays are enabled, because system toasts
        // hide themselves.
        if (toastView != null && toastView.getParent() != null && windowToastEnabled) {
            windowManager.removeView(toastView);
            // Cancels the pending hide so it does not fire after an early removal.
            handler.removeCallbacks(hideRunnable);
        }
    }

    public final View createToastView() {
        TextView textView = new TextView(appContext);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        textView.setTextColor(Color.WHITE);
        textView.setFocusable(false);
        textView.setClickable(false);
        textView.setFocusableInTouchMode(false);
        textView.setBackgroundResource(R.drawable.tv_bg_toast_center_shape);
        textView.setLineSpacing(AppUtils.dp2px(2), 1);
        textView.setPadding(AppUtils.dp2px(20), AppUtils.dp2px(10), AppUtils.dp2px(20), AppUtils.dp2px(10));
        // Text wraps at 80% of the screen width, for example 864 on a width of 1080.
        textView.setMaxWidth((int) (AppUtils.getScreenWidth() * 0.8));
        return textView;
    }


    /**
     * @param msg      toast内容
     * @param duration 显示时长
     */
    public void showToast(String msg, int duration) {
        removeView();
        toastView = createToastView();
        if (toastView instanceof TextView) {
            ((TextView) toastView).setText(msg);
        }
        // Restores the offset that showCenterToast sets to zero.
        layoutParams.y = appContext.getResources().getDisplayMetrics().heightPixels / 5;
        // Gravity 0 leaves the system toast at its default position.
        showWindowToast(duration, 0);
    }

    /**
     * @param msg      toast内容
     * @param duration 显示时长
     */
    public void showCenterToast(String msg, int duration) {
        removeView();
        toastView = createToastView();
        if (toastView instanceof TextView) {
            ((TextView) toastView).setText(msg);
        }
        // This changes the shared layout params; showToast sets its offset back.
        layoutParams.y = 0;
        showWindowToast(duration, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    }

    public final void showSystemToast(int duration, int gravity) {
        try {
            Toast toast = new CompatToast(appContext);
            toast.setView(toastView);
            toast.setDuration(duration);
            // Zero leaves the toast's default gravity in place.
            if (gravity != 0)
                toast.setGravity(gravity, 0, 0);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showWindowToast(int duration, int gravity) {
        if (windowToastEnabled) {
            // Clears any earlier overlay and its pending hide before adding the new one.
            removeView();
            try {
                windowManager.addView(toastView, layoutParams);
                // On this path duration is a delay in milliseconds; on the system path the same
                // value goes to Toast.setDuration. If addView throws, the error is printed and
                // nothing is shown.
                handler.postDelayed(hideRunnable, duration);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showSystemToast(duration, gravity);
        }
    }
}
