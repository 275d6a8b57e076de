/*
 * Handles a broadcast that carries a jump URL and opens the matching screen. onReceive checks the
 * action and a non-empty jump_url extra, then asks isPackageRunning whether any running task
 * belongs to this app. If one does, it routes straight to the screen built from the URL. If not,
 * it starts the app's launcher activity and passes the URL along as an extra. Both paths report
 * the URL through AppManager's onEvent before starting the activity.
 */
package com.zallatro.walk.stepcount.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.route.AppRouter;

import com.zallatro.walk.start.manager.AppManager;

import java.util.List;

public class CustomPushReceiver extends BroadcastReceiver {
    public CustomPushReceiver() {}

    /**
     * Scans up to 1000 running tasks and returns true as soon as a task's base activity belongs to
     * pkgName; an empty task list returns false.
     */
    public final boolean isPackageRunning(Context context, String pkgName) {
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1000);
        if (taskInfo.size() <= 0) {
            return false;
        }

        for (ActivityManager.RunningTaskInfo info : taskInfo) {
            if (info.baseActivity.getPackageName().equals(pkgName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.lelezhuan.action.notice.main")) {
            String jumpUrl = intent.getStringExtra("jump_url");
            if (!TextUtils.isEmpty(jumpUrl)) {
                if (isPackageRunning(context, context.getPackageName())) {
                    Intent routeIntent = AppRouter.buildIntent(AppRouter.parseUrlParams(jumpUrl), context);
                    // NEW_TASK is needed to start an activity from a receiver context. CLEAR_TOP
                    // with SINGLE_TOP reuses an existing instance of the target screen instead of
                    // stacking a copy on top.
                    routeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    AppManager.getInstance().onEvent(jumpUrl);
                    context.startActivity(routeIntent);
                } else {
                    // With no running task, the launcher activity is started and the URL goes
                    // along under the same jump_url key, so the launched screen can read it.
                    Intent launchIntent = context.getPackageManager()
                            .getLaunchIntentForPackage(context.getPackageName());
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    launchIntent.putExtra("jump_url", jumpUrl);
                    AppManager.getInstance().onEvent(jumpUrl);
                    context.startActivity(launchIntent);
                }
            }
        }
    }
}
