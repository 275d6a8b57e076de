/*
 * Shows short text messages as a toast-like TextView added directly to the WindowManager when
 * overlay drawing is allowed, and through a CompatToast otherwise. One shared instance is created
 * lazily by getInstance, which on every call refreshes the static context and the overlay flag
 * first. show builds a fresh view; display adds it to the window and schedules hideRunnable on the
 * main-thread handler to remove it. removeView takes down any previous view first, so only one
 * message is on screen at a time.
 */
package app.toast;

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

import app.scratch.util.OverlayPermission;
import app.scratch.util.SystemUtils;

import com.eltavex.scratch.R;
import com.eltavex.scratch.ScratchSDK;

public class WindowToast {

    public static WindowToast instance;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public View view;
    /**
     * Refreshed on each getInstance call. It chooses between the window path and the CompatToast
     * fallback, and it also gates removeView.
     */
    public static boolean canShowWindow;
    public Handler handler = new Handler(Looper.getMainLooper());
    public static Context context;
    /**
     * A single Runnable instance, so removeCallbacks in removeView can cancel the hide that is
     * still pending.
     */
    public final Runnable hideRunnable = () -> dismissInstance(WindowToast.this);

    /**
     * Reads the static context, so construction has to go through getInstance, which sets context
     * before creating the instance.
     */
    public WindowToast() {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        if (layoutParams == null) {
            initLayoutParams();
        }
    }

    public static void dismissInstance(WindowToast instance) {
        instance.removeView();
    }

    public static WindowToast getInstance() {
        context = ScratchSDK.getInstance().getApplication();
        canShowWindow = OverlayPermission.isOverlayAllowed();
        if (instance == null) {
            synchronized (WindowToast.class) {
                if (instance == null) {
                    instance = new WindowToast();
                }
            }
        }
        return instance;
    }

    public final void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        // Not focusable and not touchable, so the message never takes input away from the app
        // underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // Below API 26 the toast window type is used; from API 26 on, the application overlay type
        // is used instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        layoutParams.packageName = context.getPackageName();
        layoutParams.windowAnimations = android.R.style.Animation_Toast;
        // Places the message a fifth of the screen height below centre, e.g. 384 px on a 1920 px
        // display; show resets this to 0.
        layoutParams.y = context.getResources().getDisplayMetrics().heightPixels / 5;
    }

    public final void removeView() {
        // Only a view that is attached is removed; when overlays are not allowed nothing was added
        // to the window, so nothing is removed.
        if (view != null && view.getParent() != null && canShowWindow) {
            windowManager.removeView(view);
            handler.removeCallbacks(hideRunnable);
        }
    }

    public final View createView() {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        textView.setTextColor(Color.WHITE);
        textView.setFocusable(false);
        textView.setClickable(false);
        textView.setFocusableInTouchMode(false);
        textView.setBackgroundResource(R.drawable.tv_bg_toast_center_shape);
        textView.setLineSpacing(SystemUtils.dpToPx(2), 1.0f);
        textView.setPadding(SystemUtils.dpToPx(20), SystemUtils.dpToPx(10),
                SystemUtils.dpToPx(20), SystemUtils.dpToPx(10));
        // Caps the width at 80% of the shorter screen side, e.g. 864 px when that side is 1080 px,
        // so long text wraps.
        textView.setMaxWidth((int) (SystemUtils.getShortestSide() * 0.8));
        return textView;
    }

    /**
     * Reuses the current view as the toast's custom view; a gravity of 0 keeps the toast's default
     * placement.
     */
    public final void showFallback(int duration, int gravity) {
        try {
            CompatToast toast = new CompatToast(context);
            toast.setView(view);
            toast.setDuration(duration);
            if (gravity != 0) {
                toast.setGravity(gravity, 0, 0);
            }
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show(String text, int duration) {
        removeView();
        view = createView();
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        // An offset of zero with CENTER gravity puts the message in the middle of the screen.
        layoutParams.y = 0;
        display(duration, Gravity.CENTER);
    }

    public final void display(int duration, int gravity) {
        if (canShowWindow) {
            removeView();
            try {
                windowManager.addView(view, layoutParams);
                // Here duration is the delay in milliseconds before hideRunnable removes the view.
                handler.postDelayed(hideRunnable, duration);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showFallback(duration, gravity);
        }
    }
}
