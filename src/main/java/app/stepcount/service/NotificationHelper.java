/*
 * Builds the ongoing step-count notification and attaches it to a service as its foreground
 * notification. getNotificationManager fetches the system manager once, and on Android O and later
 * also registers a silent channel whose id the builder then uses. showStepNotification fills a
 * collapsed and an expanded custom layout with the app name, step count and distance. It points a
 * tap at a broadcast to CustomPushReceiver carrying a jump URL, then calls startForeground on the
 * given service. The manager, the channel and the instance are all static fields shared by every
 * caller.
 */
package app.stepcount.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import app.download.impl.AppInfoHelper;

import com.zallatro.walk.stepcount.service.CustomPushReceiver;
import com.yingyb.sanbb.R;

public class NotificationHelper {

    /**
     * Created lazily on the first getInstance call, with no locking around the check.
     */
    public static NotificationHelper instance;

    public static NotificationChannel notificationChannel;
    public static NotificationManager notificationManager;

    public NotificationHelper() {

    }

    public static NotificationHelper getInstance() {
        if (instance == null)
            instance = new NotificationHelper();
        return instance;
    }

    /**
     * The manager is cached after the first call, so the channel is registered at most once per
     * process. Later calls return the cached manager without touching the context.
     */
    public static NotificationManager getNotificationManager(Context context) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // This channel id must match the id passed to NotificationCompat.Builder in
                // showStepNotification. Otherwise, on Android O and later, the notification would
                // be posted to a channel that does not exist.
                notificationChannel = new NotificationChannel("channel_notify_id", "消息推送", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription("走路赚钱通知栏");
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                // Lights, vibration and sound are all turned off so that frequent step updates
                // stay silent on Android O and later.
                notificationChannel.setVibrationPattern(new long[]{0});
                notificationChannel.setSound(null, null);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        return notificationManager;
    }

    /**
     * 计步通知
     *
     * @param stepCount 计步数
     * @param stepKilometer 步行公里数
     * @param targetService 通知的前台服务
     */
    public void showStepNotification(Context context, String stepCount, String stepKilometer, Service targetService) {
        // Called for its side effect: it makes sure the channel exists before the builder refers
        // to it. The return value is not needed.
        getNotificationManager(context);

        Intent intent = new Intent(context, CustomPushReceiver.class);
        intent.setAction("com.lelezhuan.action.notice.main");
        intent.putExtra("jump_url", "walk://jump?type=1&content={\"index\":\"0\"}");
        // Because the request code is fixed at 0 and FLAG_UPDATE_CURRENT is set, every call reuses
        // the same PendingIntent and replaces its extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel_notify_id");

        // The collapsed and expanded layouts get the same three texts. A change to one layout's
        // fields has to be made in the other as well.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.step_notification_normal);
        RemoteViews bigRemoteViews = new RemoteViews(context.getPackageName(), R.layout.step_notification_big);
        remoteViews.setTextViewText(R.id.appname, AppInfoHelper.getInstance().getAppName());

        remoteViews.setTextViewText(R.id.step_count, stepCount);
        remoteViews.setTextViewText(R.id.step_kilometer, stepKilometer);
        builder.setCustomContentView(remoteViews);

        bigRemoteViews.setTextViewText(R.id.appname, AppInfoHelper.getInstance().getAppName());
        bigRemoteViews.setTextViewText(R.id.step_count, stepCount);
        bigRemoteViews.setTextViewText(R.id.step_kilometer, stepKilometer);
        builder.setCustomBigContentView(bigRemoteViews);

        // The builder-level lights, vibration and sound settings silence the notification on
        // versions before O, where no channel applies. Because the fixed id 100 is passed to
        // startForeground, each call replaces the previous step notification instead of adding a
        // new one.
        builder.setContentTitle(AppInfoHelper.getInstance().getAppName())
                .setContentTitle(AppInfoHelper.getInstance().getAppName())
                .setSmallIcon(R.drawable.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setLights(0, 0, 0)
                .setVibrate(new long[]{0})
                .setSound(null)
                .setGroup("stepcount");

        //发送通知
        targetService.startForeground(100, builder.build());
    }

}
