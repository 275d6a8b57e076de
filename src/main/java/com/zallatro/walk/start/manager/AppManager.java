/*
 * Initialises process-wide services at startup and keeps a shared cache directory path. initApp
 * first disables the finalizer watchdog. It then starts a background thread for preferences,
 * session, tracking and analytics, while crash reporting, routes and the scratch SDK start on the
 * calling thread, with no ordering between the two. The cache path sits in a static field that
 * getCachePath recomputes on every call and that DetectSdcard refreshes on storage broadcasts.
 * exitApp reports the process kill to analytics before ending the process.
 */
package com.zallatro.walk.start.manager;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import app.App;
import app.route.RouteTable;
import app.net.request.CommonParams;
import app.manager.AppManager2;
import app.scratch.util.SystemUtils;
import app.walk.core.util.ChannelHelper;
import app.walk.core.util.ConfigManager;
import app.walk.core.util.PreferenceHelper;
import app.util.Session;
import app.scratch.util.ToastUtil;
import lib.stat.core.log.Logger;
import lib.stat.core.track.api.Tracker;

import com.eltavex.scratch.ScratchSDK;
import com.tencent.bugly.crashreport.CrashReport;
import com.eltavex.scratch.common.bean.AppConfigInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 描述: 应用初始化与缓存目录管理
 */
public class AppManager {

    /**
     * Shared by all instances; null until updateCachePath first succeeds, and ends with
     * File.separator once set.
     */
    public static String cachePath;
    /**
     * Concatenated as-is into the external path, so it must be assigned before the first lookup or
     * the text null lands in the path.
     */
    public static String folderName;
    public static AppManager instance;

    public static Application app = App.getApp();

    /**
     * 获得唯一实例.
     *
     * @return AppManager
     */
    public synchronized static AppManager getInstance() {
        // The static synchronized method already holds the AppManager.class monitor, so this block
        // re-enters the same lock and only one instance is ever created.
        synchronized (AppManager.class) {
            if (null == instance) {
                instance = new AppManager();
            }
        }
        return instance;
    }

    /**
     * Recomputes first so callers see the current storage state; if the update throws, the
     * previous value, possibly null, is returned.
     */
    public final String getCachePath() {
        updateCachePath();
        return cachePath;
    }

    /**
     * When mounted, e.g. external dir .../files with folderName cache, the result is
     * .../files/cache/; otherwise it is the internal files dir without folderName. cachePath is
     * set whether or not mkdirs succeeds.
     */
    public final void updateCachePath() {
        try {

            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File file = new File(App.getApp().getExternalFilesDir(null) + File.separator + folderName + File.separator);

                if (!file.exists()) {// 当父类的cache目录不存在时，创建该文件夹
                    if (!file.mkdirs()) {
                        cachePath = file.getAbsolutePath() + File.separator;

                    } else {
                        cachePath = file.getAbsolutePath() + File.separator;
                    }

                } else {
                    cachePath = file.getAbsolutePath() + File.separator;

                }

            } else {
                cachePath = app.getFilesDir().getAbsolutePath() + File.separator;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initApp() {

        disableFinalizerWatchdog();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Must run first on this thread because it initialises PreferenceHelper, which the
                // putLong below needs.
                initCore();
                initUmeng();
                Logger.setEnabled(false);
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
                PreferenceHelper.getInstance().putLong("start_app_time", System.currentTimeMillis());
            }
        }).start();

        // 初始化 bugly
        CrashReport.initCrashReport(app.getApplicationContext(), "", false);
        //初始化路由
        RouteTable.registerRoutes();
        //初始化刮刮乐SDK
        ScratchSDK.getInstance().initSDK(app, "", "0");
        //设置刮刮乐SDK的ID及密钥
        ScratchSDK.getInstance().setAdConfig("", "", "", "", "", "", "");
    }

    /**
     * Preferences use the package name plus a fixed suffix as file name, in multi-process mode;
     * tracking is set up after the session is registered.
     */
    public final void initCore() {
        // sharedPreference初始化
        PreferenceHelper.init(app, app.getPackageName() + "wangzhaun", Context.MODE_MULTI_PROCESS);
        // 创建session
        Session session = Session.create(app);
        // 新增session
        AppManager2.getInstance().setSession(session);
        initTracking();
    }

    public void initTracking() {
        Tracker.setUserId("");
        Tracker.setCommonParams(CommonParams.getCommonParams());
    }

    /**
     * With a config, site id 12 gives channel group_12; a null config falls back to
     * ChannelHelper's channel.
     */
    public final void initUmeng() {
        AppConfigInfo appConfigInfo = ConfigManager.getInstance().getAppConfig(App.getApp());
        if (appConfigInfo != null) {
            UMConfigure.init(app, "", "group_" + appConfigInfo.getSite_id(), UMConfigure.DEVICE_TYPE_PHONE, null);
        } else {
            UMConfigure.init(app, "", ChannelHelper.getInstance().getChannel(), UMConfigure.DEVICE_TYPE_PHONE, null);
        }
    }

    public void onForegroundChanged(boolean foreground) {
    }

    public void onBackgroundChanged(boolean background) {
    }

    // 停止 FinalizerWatchdogDaemon 并取消 finalize 超时限制
    public final void disableFinalizerWatchdog() {
        // Takes stop() from the watchdog daemon's superclass and invokes it on the static
        // INSTANCE; catching Throwable swallows any failure when the runtime lacks that class,
        // method or field.
        try {
            Class clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");

            Method method = clazz.getSuperclass().getDeclaredMethod("stop");
            method.setAccessible(true);

            Field field = clazz.getDeclaredField("INSTANCE");
            field.setAccessible(true);

            method.invoke(field.get(null));

        } catch (Throwable e) {
            e.printStackTrace();
        }

        // A Long.MAX_VALUE limit means no finalizer counts as timed out; only three checked
        // reflection exceptions are caught, so runtime exceptions reach initApp.
        try {
            Class clazz = Class.forName("java.lang.Daemons");
            Field field = clazz.getDeclaredField("MAX_FINALIZE_NANOS");
            field.setAccessible(true);
            field.set(null, Long.MAX_VALUE);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void exitApp() {
        getInstance().onForegroundChanged(false);
        getInstance().onBackgroundChanged(false);

        MobclickAgent.onKillProcess(app);

        System.exit(0);
    }

    /**
     * Empty qq shows a toast; if the chat app package is installed a VIEW intent is built from qq,
     * otherwise a browser intent with FLAG_ACTIVITY_NEW_TASK so a non-activity context can start
     * it.
     */
    public void openQqChat(Context context, int Int, String qq) {
        if (!TextUtils.isEmpty(qq)) {
            if (SystemUtils.isPackageInstalled(context.getApplicationContext(), "com.tencent.mobileqq")) {
                String url = "" + qq;
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url)));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    ToastUtil.showToast("");
                }

            } else {
                // 没有安装qq,调用浏览器
                String url = "http://support.example/wpa?_type=wpa&qidian=true";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else {
            ToastUtil.showToast("");
        }
    }

    /**
     * Not static, so it needs an enclosing AppManager; five storage actions recompute its cache
     * path and other actions are ignored.
     */
    public class DetectSdcard extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED)) {
                //sdcard存在
                getCachePath();

            } else if (intent.getAction().equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
                //sdcard以不存在
                getCachePath();

            } else if (intent.getAction().equals(Intent.ACTION_MEDIA_BAD_REMOVAL)) {
                getCachePath();

            } else if (intent.getAction().equals(Intent.ACTION_MEDIA_SHARED)) {
                getCachePath();
            } else if (intent.getAction().equals(Intent.ACTION_MEDIA_UNMOUNTABLE)) {
                getCachePath();
            }
        }
    }

    public void onEvent(String eventId) {
    }
}
