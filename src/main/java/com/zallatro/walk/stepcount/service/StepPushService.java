/*
 * Shows a step-count notification through a service that is started with the current count and
 * distance text. startStepPushService is the entry point. An empty count stops a running service,
 * and an unchanged count while running is skipped. Any other count is sent as intent extras, with
 * a foreground start on Android 8.0 and later and a plain start before that. The static running
 * flag is set in onCreate and cleared in onDestroy. onStartCommand passes the extras and the
 * service itself to NotificationHelper.
 */
package com.zallatro.walk.stepcount.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.download.impl.AppInfoHelper;
import app.stepcount.service.NotificationHelper;
import app.scratch.util.Logger;

/**
 * 计步常驻通知服务
 */
public class StepPushService extends Service {

    public Context appContext;
    public static boolean running = false;
    /**
     * Last count sent to the service, compared in startStepPushService to skip repeat starts.
     */
    public static String lastStepCount;
    /**
     * App name, looked up on the first start while empty and then reused as the title extra.
     */
    public static String notificationTitle;

    // 启动服务
    public static void startStepPushService(Context context, String stepCount, String stepKilo) {
        // 没有数
        if (TextUtils.isEmpty(stepCount)) {
            if (running) {
                stopStepPushService(context); // 关闭服务
            }
            return;
        }
        if (running && stepCount.equals(lastStepCount)) {
            // 服务已启动，计步信息没有更新时不再更新
            return;
        }
        lastStepCount = stepCount;
        if (TextUtils.isEmpty(notificationTitle)) {
            notificationTitle = AppInfoHelper.getInstance().getAppName();
        }
        Intent serviceIntent = new Intent(context, StepPushService.class);
        serviceIntent.putExtra("key_step_count", stepCount);
        serviceIntent.putExtra("key_step_kilo", stepKilo);
        serviceIntent.putExtra("key_step_notity_title", notificationTitle);
        // Failures to start the service are printed and otherwise ignored, so the caller never
        // sees them.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(serviceIntent);
            } else {
                context.startService(serviceIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 停止服务
    public static void stopStepPushService(Context context) {
        Intent serviceIntent = new Intent(context, StepPushService.class);
        try {
            context.stopService(serviceIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        running = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug("lulu", "onStartCommand mContext = " + appContext + " intent = " + intent);
        // A null intent, or a call before onCreate has set the context, leaves the notification as
        // it is.
        if (appContext != null && intent != null) {
            String stepCount = intent.getStringExtra("key_step_count");
            String stepKilo = intent.getStringExtra("key_step_kilo");
            Logger.debug("lulu", "onStartCommand count = " + stepCount + " kilo = " + stepKilo);
            NotificationHelper.getInstance().showStepNotification(appContext, stepCount, stepKilo, this);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
