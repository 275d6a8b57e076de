/*
 * Converts dp to pixels and reads screen width, density dpi and status bar height; all except the
 * status bar height take display metrics from the WalkApplication context, not from a caller's
 * context.
 */
package com.zallatro.walk.utils;

import android.content.Context;

import com.zallatro.walk.WalkApplication;

import java.lang.reflect.Field;

public class ScreenUtils {

    /**
     * 屏幕密度枚举类型
     */
    public enum EScreenDensity {
        XXHDPI,
        XHDPI,
        HDPI,
        MDPI
    }

    /**
     * dp转px
     */
    public static int dpToPx(float dpValue) {
        final float scale =
                WalkApplication.getInstance().getApplicationContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel, e.g. 10 dp
        // at density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Same result as dpToPx under another name.
     */
    public static int dp2px(float dpValue) {
        return dpToPx(dpValue);
    }

    public static int getScreenWidth() {
        return WalkApplication.getInstance().getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> dimenClass = null;
        Object dimenInstance = null;
        Field field = null;
        int resourceId = 0, statusBarHeight = 0;
        try {
            // Reads the status bar dimen id by reflection from the platform's internal resource
            // class; any failure along the way falls back to 25 dp, e.g. 75 px at density 3.
            dimenClass = Class.forName("com.android.internal.R$dimen");
            dimenInstance = dimenClass.newInstance();
            field = dimenClass.getField("status_bar_height");
            resourceId = (Integer) field.get(dimenInstance);
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
            statusBarHeight = dpToPx(25);
        }
        return statusBarHeight;
    }

    /**
     * 获取密度
     */
    public static int getScreenDensityDpi() {
        return WalkApplication.getInstance().getApplicationContext().getResources().getDisplayMetrics().densityDpi;
    }
}
