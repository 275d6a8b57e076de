/*
 * Static helpers that size dialogs, read display metrics and connectivity, convert activities to
 * translucent, check installed packages, open a chat intent and read the device id. The metric and
 * network helpers take the application from ScratchSDK.getInstance().getApplication(), so it must
 * be set before they are called. Many helpers catch their own failures and return a fallback:
 * false, null, the string 0, or true for the package check.
 */
package app.scratch.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.eltavex.scratch.ScratchSDK;

import java.lang.reflect.Method;
import java.util.List;

public class SystemUtils {

    /**
     * Narrows a dialog to the display width minus a margin chosen by width band, centers it and
     * wraps its height, then returns the width. For example, a 1080-pixel display falls in the
     * second band and gets 880. A width of exactly 1100 matches neither middle band and takes the
     * last branch, minus 200.
     */
    public static int setDialogWidth(Dialog dialog){
        Window win = dialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        WindowManager wm = (WindowManager) dialog.getContext().getSystemService(
                Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 0x000000 has zero alpha, so the window background is fully transparent.
        win.setBackgroundDrawable(new ColorDrawable(0x000000));
        Display display = wm.getDefaultDisplay();
        int width =  display.getWidth();
        if(width <=720){
            width = width-100;
            lp.width = width;
        }else if(width>720&&width<1100){
            width = width-200;
            lp.width = width;
        }else if(width>1100&&width<1500){
            width = width-280;
            lp.width = width;
        }else {
            width = width-200;
            lp.width = width;
        }
        lp.gravity = Gravity.CENTER;
        return  lp.width;
    }



    /**
     * 读取屏幕的较短边的长度
     * @return 屏幕较短边的长度(以像素为单位)
     */
    public static int getShortestSide() {
        DisplayMetrics metrics = ScratchSDK.getInstance().getApplication().getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        return width > height ? height : width;
    }


    public static int getScreenWidthDp() {
        DisplayMetrics metrics = ScratchSDK.getInstance().getApplication().getResources().getDisplayMetrics();
        float density = metrics.density;
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        int shortSide = screenWidth > screenHeight ? screenHeight : screenWidth;
        // Truncates the short side divided by density; for example, 1080 pixels at density 2.75
        // gives 392.
        float widthDP = (int)(shortSide / density);
        return (int) widthDP;
    }

    /**
     * @return 当前网络是否可用
     */
    public static boolean isMobileOrWifiConnected() {
        Context context = ScratchSDK.getInstance().getApplication();
        ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // With no active network the result is false. An active network of any type other than
        // mobile or Wi-Fi also yields false.
        if (networkInfo == null)
            return false;
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE
                || nType == ConnectivityManager.TYPE_WIFI) {
            return true;
        }

        return false;
    }

    /**
     * 检查是否有网络连接
     */
    public static boolean isNetworkAvailable(){
        boolean netState = false;
        Context context = ScratchSDK.getInstance().getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo;
        try {
            activeNetworkInfo = connectivity.getActiveNetworkInfo();
            // Any available active network counts here, whatever its type. An exception from the
            // service returns false.
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                netState = true;
            }
        } catch (Exception e) {
            return netState;
        }
        return netState;
    }


    public static int getSdkVersionCode(){
        // A fixed code, sent as the sdk_version parameter and as the version code of action logs.
        return 10001;
    }

    /**
     * Calls Activity's hidden getActivityOptions, then convertToTranslucent with a null listener
     * and those options, all through reflection. The listener type is the last nested class of
     * Activity whose simple name contains TranslucentConversionListener. Any failure leaves the
     * activity unchanged, because every Throwable is swallowed.
     */
    public static void convertTranslucentWithOptions(Activity activity) {
        try {
            Method optionsMethod = Activity.class.getDeclaredMethod("getActivityOptions");
            optionsMethod.setAccessible(true);
            Object options = optionsMethod.invoke(activity);
            Method convertMethod;
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> listenerClass = null;
            for (Class cls : classes) {
                if (cls.getSimpleName().contains("TranslucentConversionListener")) {
                    listenerClass = cls;
                }
            }
            // If no nested class matched, listenerClass is null and this lookup throws into the
            // catch below.
            convertMethod = Activity.class.getDeclaredMethod("convertToTranslucent", listenerClass, ActivityOptions.class);
            convertMethod.setAccessible(true);
            convertMethod.invoke(activity, null, options);
        } catch (Throwable t) {

        }
    }
    /**
     * Uses the same listener search as above but calls the one-argument convertToTranslucent
     * overload. Any failure is swallowed silently.
     */
    public static void convertTranslucent(Activity activity) {
        try {
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> listenerClass = null;
            for (Class cls : classes) {
                if (cls.getSimpleName().contains("TranslucentConversionListener")) {
                    listenerClass = cls;
                }
            }

            Method convertMethod = Activity.class.getDeclaredMethod("convertToTranslucent", listenerClass);
            convertMethod.setAccessible(true);
            // Wrapping null in an array makes invoke pass one null argument rather than a null
            // argument array.
            convertMethod.invoke(activity, new Object[]{(null)});
        } catch (Throwable t) {

        }
    }
    /**
     * 跳转到qq聊天窗口
     * @param qq
     */
    public static void openQQChat(Context context, String qq){
        if(!TextUtils.isEmpty(qq)&&isPackageInstalled(context.getApplicationContext(),"com.tencent.mobileqq")){
            String url="mqqwpa://im/chat?chat_type=crm&uin="+qq;
            try {
                Intent intent =new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }catch (RuntimeException e){
                e.printStackTrace();
                ToastUtil.showToast("未安装QQ或跳转失败");
            }
        }
    }

    /**
     * 判断是否已经安装了应用程序
     * @param context
     * @param packageName 包名，如com.tencent.mobileqq
     * @return
     */
    public static boolean isPackageInstalled(Context context, String packageName){
        try{
            List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(
                    PackageManager.GET_META_DATA);
            if(installedPackages != null){
                //查询应用程序包是否存在装机列表里
                for(PackageInfo pi : installedPackages){
                    if(packageName.equals(pi.packageName))
                        return true;
                }
            }
            String tip="未安装此应用程序";
            if(TextUtils.equals( "com.tencent.mm",packageName)) {
                tip = "未安装微信";
            }else if(TextUtils.equals( "com.tencent.mobileqq",packageName)) {
                tip = "未安装QQ";
            }
            ToastUtil.showToast(tip);
            return false;
        }catch (RuntimeException e){
            return true;
        }
    }

    /**
     * Returns the telephony device id. It returns the string 0 when READ_PHONE_STATE is not
     * granted, when the id is empty, or on a RuntimeException, so the result is never null.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context){
        try{
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                return "0";
            }

            String deviceId = telephonyManager.getDeviceId();
            if(TextUtils.isEmpty(deviceId)){
                return "0";
            }
            return deviceId;
        }catch (RuntimeException e){
            e.printStackTrace();
            return "0";
        }
    }

    public static int dpToPx(float value) {
        final float scale = ScratchSDK.getInstance().getApplication().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 10 dp at density
        // 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (value * scale + 0.5f);
    }

    /**
     * 读取屏幕的较长边的长度
     * @return 屏幕较长边的长度(以像素为单位)
     */
    public static int getScreenLongSide() {
        DisplayMetrics metrics = ScratchSDK.getInstance().getApplication().getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        return width > height ? width : height;
    }
    public static void setActivityTranslucent(Activity activity){
        // Lollipop and later use the variant that passes activity options, and older versions use
        // the one-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SystemUtils.convertTranslucentWithOptions(activity);
        } else {
            SystemUtils.convertTranslucent(activity);
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        try {
            // A non-null drawable that is not a BitmapDrawable fails the cast, and this returns
            // null.
            return drawable == null ? null : ((BitmapDrawable)drawable).getBitmap();
        }catch (RuntimeException e){
            return null;
        }

    }

    /**
     * 将当前View从父容器中删除
     * @param view
     */
    public static void removeFromParent(View view){
        // A view with no parent is left alone.
        if(view != null && view.getParent() != null) {
            ((ViewGroup)view.getParent()).removeView(view);
        }
    }
}
