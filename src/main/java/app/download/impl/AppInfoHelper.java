/*
 * Looks up and caches the application's display label in a process-wide singleton. getAppName asks
 * the package manager for the current package's label on first use, and falls back to the label
 * resource if that lookup fails.
 */
package app.download.impl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zallatro.walk.WalkApplication;

public class AppInfoHelper {
    public static AppInfoHelper instance = null;
    public String appName;

    public AppInfoHelper() {
        //创建一个UI线程的Handler
        new Handler(Looper.getMainLooper());
    }

    /**
     * The null check runs under the class lock, so concurrent first calls share one instance.
     */
    public static AppInfoHelper getInstance() {
        synchronized (AppInfoHelper.class) {
            if (null == instance) {
                synchronized (AppInfoHelper.class) {
                    instance = new AppInfoHelper();
                }
            }
        }
        return instance;
    }

    public String getAppName() {
        // An empty cached name counts as missing, so the lookup repeats until it yields a
        // non-empty label.
        if (TextUtils.isEmpty(appName)) {
            String label = "";
            Context context = WalkApplication.getInstance().getApplicationContext();
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = null;
            try {
                applicationInfo = pm.getApplicationInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException ex) {
                ex.printStackTrace();
            }
            if (applicationInfo != null) {
                label = (String) pm.getApplicationLabel(applicationInfo);
            } else {
                // Reached only when the package lookup threw NameNotFoundException.
                label = context.getResources().getString(context.getApplicationInfo().labelRes);
            }
            appName = label;
        }
        return appName;
    }
}
