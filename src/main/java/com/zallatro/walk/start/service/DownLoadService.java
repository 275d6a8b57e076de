/*
 * Downloads an APK through the system DownloadManager as a started service and reports its
 * lifecycle to the app's MessageBus as BuildMessageInfo commands ("build_start", "build_download",
 * "build_end", "build_error", "build_downloading"). onStartCommand reads the URL and the
 * Wi-Fi-only flag. startDownload then enqueues the request, creates a Handler on the main thread,
 * starts a 100 ms Timer that polls queryProgress and registers the completion receiver.
 * queryProgress runs on the Timer thread and hands each progress report back through that Handler.
 * The inner receiver stops polling on completion, installs or hands off the file, and stops the
 * service, whose onDestroy unregisters the receiver and resets the size.
 */
package com.zallatro.walk.start.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.download.impl.AppInfoHelper;
import lib.app.base.data.event.MessageBus;
import app.start.UpdateManager;
import app.scratch.util.ToastUtil;

import com.zallatro.walk.WalkApplication;
import com.zallatro.walk.start.model.bean.BuildMessageInfo;

import java.util.Timer;
import java.util.TimerTask;

public class DownLoadService extends Service {

    /**
     * Set once a download is enqueued and cleared by the completion receiver; while true, a new
     * start command only re-announces "build_downloading" instead of enqueuing again.
     */
    public boolean downloading = false;

    public DownloadManager downloadManager;

    /**
     * ID returned by enqueue; 0 means nothing has been enqueued yet, which queryProgress treats as
     * nothing to poll.
     */
    public long downloadId;

    public String downloadUrl;

    public DownloadCompleteReceiver receiver;

    /**
     * Guards registration so the receiver is registered at most once and is only unregistered
     * after it was registered.
     */
    public boolean receiverRegistered;

    public Timer timer;

    public Handler handler;
    /**
     * -1 means the total size is not known yet; queryProgress fills it from the cursor and
     * onDestroy resets it.
     */
    public int totalSize = -1;

    /**
     * When true, only Wi-Fi is allowed and a finished file goes to UpdateManager.onDownloaded
     * instead of being installed at once.
     */
    public boolean wifiAuto = false;

    /**
     * Runs on the Timer's background thread, which is why queryProgress posts its bus message
     * through the handler.
     */
    public TimerTask progressTask = new TimerTask() {
        @Override
        public void run() {
            queryProgress();
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding is not supported.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (downloading) {
            BuildMessageInfo messageInfo = new BuildMessageInfo();
            messageInfo.setCmd("build_downloading");
            MessageBus.getInstance().post(messageInfo);
            WalkApplication.getInstance().setDownloadAPK(true);
            return START_NOT_STICKY;
        }
        downloadUrl = intent.getStringExtra("downloadurl");
        wifiAuto = intent.getBooleanExtra("isWifiAuto", false);
        // A missing or empty "downloadurl" extra falls back to the built-in default URL.
        if (TextUtils.isEmpty(downloadUrl)) {
            downloadUrl = "http://download.example/app.apk";
        }
        // A RuntimeException from startDownload, such as DownloadManager.Request rejecting a
        // non-HTTP URL, reports "build_error" and clears the download flag. It then tries the
        // app's store page, and shows a toast if no activity handles the market link.
        try {
            startDownload();
        } catch (RuntimeException e) {
            e.printStackTrace();
            BuildMessageInfo messageInfo = new BuildMessageInfo();
            messageInfo.setCmd("build_error");
            WalkApplication.getInstance().setDownloadAPK(false);
            MessageBus.getInstance().post(messageInfo);
            e.printStackTrace();
            try {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(marketIntent);
            } catch (Exception e1) {
                ToastUtil.showToast("下载失败");
            }
        }
        // With START_NOT_STICKY, the system does not recreate the service if it is killed, so an
        // interrupted download is not restarted here.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is cleared before unregistering, and an exception from unregisterReceiver is
        // swallowed so the timer and handler cleanup below still run.
        if (receiverRegistered && null != receiver) {
            receiverRegistered = false;
            try {
                unregisterReceiver(receiver);
            } catch (RuntimeException e) {

            }
        }
        cancelTimer();
        if (null != handler) {
            handler.removeMessages(0);
        }
        totalSize = -1;
    }

    /**
     * 查询下载进度
     */
    public final void queryProgress() {
        // Nothing to poll until startDownload has set both the manager and the ID.
        if (null == downloadManager || 0L == downloadId) {
            return;
        }

        final DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);

            // An empty cursor, for example after the download entry is removed, skips the report.
            // DownloadManager reports -1 as the total while the size is unknown, so totalSize
            // keeps being re-read on later ticks until a real size arrives.
            if (null != cursor && cursor.moveToFirst()) {
                final int bytesSoFar = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                if (-1 == totalSize) {
                    totalSize = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                }
                // bytesSoFar is final so the Runnable can capture the value read on this tick.
                if (null != handler) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            BuildMessageInfo messageInfo = new BuildMessageInfo();
                            messageInfo.setCmd("build_download");
                            messageInfo.setTotalSize(totalSize);
                            messageInfo.setDownloadSize(bytesSoFar);
                            WalkApplication.getInstance().setDownloadAPK(true);
                            MessageBus.getInstance().post(messageInfo);
                        }
                    });
                }
            }

        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    /**
     * The first poll runs immediately, then every 100 ms, always using the single progressTask
     * instance.
     */
    public final void startTimer() {
        timer = new Timer();
        timer.schedule(progressTask, 0, 100);
    }

    public final void cancelTimer() {
        if (null != timer) {
            timer.cancel();
        }
        // Nulling after cancel lets onDestroy and the receiver both call this without a second
        // cancel.
        timer = null;
    }

    public final void startDownload() {
        // UpdateManager.deleteApk runs before the request, and getApkFileName below names the
        // destination file.
        UpdateManager.getInstance().deleteApk();
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        receiver = new DownloadCompleteReceiver();

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        //设置在什么网络情况下进行下载，wifi自动下载只用wifi
        request.setAllowedNetworkTypes(wifiAuto ? DownloadManager.Request.NETWORK_WIFI
                : DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

        request.setAllowedOverRoaming(false);//设置漫游状态下是否可以下载

        // Marks the download as an Android package archive.
        request.setMimeType("application/vnd.android.package-archive");

        // 显示系统下载通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);


        // Saved in the public Downloads directory under the file name from UpdateManager.
        request.setDestinationInExternalPublicDir(Environment
                .DIRECTORY_DOWNLOADS, UpdateManager.getInstance().getApkFileName());

        //设置通知栏的标题
        request.setTitle(AppInfoHelper.getInstance().getAppName()+" 下载中...");
        //获取下载任务ID
        downloadId = downloadManager.enqueue(request);
        // "build_start" is posted only after enqueue returns; if enqueue throws, onStartCommand
        // posts "build_error" instead.
        BuildMessageInfo messageInfo = new BuildMessageInfo();
        messageInfo.setCmd("build_start");
        WalkApplication.getInstance().setDownloadAPK(true);
        MessageBus.getInstance().post(messageInfo);
        downloading = true;
        // Created here, during onStartCommand on the main thread, so the progress Runnables run on
        // the main thread.
        handler = new Handler();
        startTimer();
        if (!receiverRegistered) {
            receiverRegistered = true;
            registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    /**
     * Inner class so it can read and reset the service's fields and call stopSelf.
     */
    public class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles every completion broadcast delivered to it, using the ID carried in the
            // broadcast's EXTRA_DOWNLOAD_ID.
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                downloading = false;
                WalkApplication.getInstance().setDownloadAPK(false);

                BuildMessageInfo messageInfo = new BuildMessageInfo();
                messageInfo.setCmd("build_end");
                // Both sizes are set to totalSize so listeners see the download as complete; if
                // the size was never known, both are -1.
                messageInfo.setTotalSize(totalSize);
                messageInfo.setDownloadSize(totalSize);
                MessageBus.getInstance().post(messageInfo);

                cancelTimer();
                //获取下载的任务id
                long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

                // Returns null when the download did not succeed or the ID is unknown (the -1
                // default), which leads to the error branch.
                Uri downloadUri = downloadManager.getUriForDownloadedFile(downloadApkId);
                if (null != downloadUri) {

                    if (wifiAuto) {
                        UpdateManager.getInstance().onDownloaded(true);
                    } else {
                        UpdateManager.getInstance().installApk(context);
                    }
                } else {
                    BuildMessageInfo errorMessageInfo = new BuildMessageInfo();
                    errorMessageInfo.setCmd("build_error");
                    MessageBus.getInstance().post(errorMessageInfo);
                    ToastUtil.showToast("下载失败");
                }
                // Stopping the service triggers onDestroy, which unregisters this receiver and
                // clears the handler.
                stopSelf();

            }
        }
    }
}
