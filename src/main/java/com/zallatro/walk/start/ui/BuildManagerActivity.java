/*
 * Update screen for a newer version. "Update" installs an APK that is already downloaded, or starts
 * DownLoadService and shows its progress, which the service posts as BuildMessageInfo on the event
 * bus (the service installs the APK itself when the download ends). A forced update
 * (compel_update 1) hides cancel and ignores back and swipe.
 */
package com.zallatro.walk.start.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.App;
import app.start.UpdateManager;

import com.zallatro.walk.base.BaseActivity;
import com.zallatro.walk.start.model.bean.BuildMessageInfo;
import com.zallatro.walk.start.model.bean.UpdataApkInfo;
import com.zallatro.walk.start.service.DownLoadService;
import com.yingyb.sanbb.R;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 版本更新
 */
public class BuildManagerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the intent extra; its alreadyDownload flag is set on build_end, so the next tap
     * installs instead of downloading.
     */
    public UpdataApkInfo apkInfo;
    /**
     * True only when compel_update is 1.
     */
    public boolean forced;
    public TextView startButton;
    public TextView tipsText;
    public TextView progressText;
    public ProgressBar progressBar;

    public static void start(UpdataApkInfo info) {
        Intent intent = new Intent(App.getContext(), BuildManagerActivity.class);
        intent.putExtra("apk_info", info);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apkInfo = (UpdataApkInfo) getIntent().getSerializableExtra("apk_info");
        // Without the extra, the screen finishes and returns before registering on the bus or
        // setting the layout.
        if (apkInfo == null) {
            finish();
            return;
        }
        forced = 1 == apkInfo.getCompel_update();
        // Registration here is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_build_manager);
    }

    @Override
    public void initViews() {
        startButton = findViewById(R.id.btn_start);
        tipsText = findViewById(R.id.tv_download_tips);
        progressText = findViewById(R.id.tv_download_progress);
        progressBar = findViewById(R.id.pb_download_progress);
        startButton.setOnClickListener(this);
        View cancelButton = findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        // Forced updates hide cancel and turn off swipe back; onBackPressed blocks the back key.
        if (forced) {
            cancelButton.setVisibility(View.GONE);
            setSwipeBackEnable(false);
        }
    }

    @Override
    public void initData() {
        ((TextView) findViewById(R.id.build_title)).setText("发现新版本 V" + apkInfo.getVersion());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancel) {
            finish();
        } else if (apkInfo.alreadyDownload) {
            UpdateManager.getInstance().installApk(this);
        } else {
            // The button is disabled so the service is not started twice; it is enabled again on
            // build_error or build_end.
            startButton.setEnabled(false);
            Intent intent = new Intent(this, DownLoadService.class);
            intent.putExtra("downloadurl", apkInfo.getDown_url());
            startService(intent);
        }
    }

    /**
     * Called by the event bus with each BuildMessageInfo the download service posts.
     */
    @Subscriber
    private void onBuildMessage(BuildMessageInfo info) {
        String cmd = info.getCmd();
        // On error, only the tip and the button change; the progress view keeps its last state, so
        // the user can retry.
        if ("build_error".equals(cmd)) {
            tipsText.setText("下载失败");
            startButton.setEnabled(true);
            return;
        }
        findViewById(R.id.ll_download_view).setVisibility(View.VISIBLE);
        // The total-size check avoids division by zero, and multiplying by 100L first keeps the
        // math in long. For example, 3000000 of 12000000 bytes gives 25.
        if ("build_download".equals(cmd) && info.getTotalSize() > 0) {
            int percent = (int) (info.getDownloadSize() * 100L / info.getTotalSize());
            progressBar.setProgress(percent);
            progressText.setText(percent + "%");
        } else if ("build_end".equals(cmd)) {
            progressBar.setProgress(100);
            progressText.setText("100%");
            tipsText.setText("下载完成");
            apkInfo.setAlreadyDownload(true);
            startButton.setText("立即安装");
            startButton.setEnabled(true);
        } else {
            tipsText.setText("正在下载...");
        }
    }

    @Override
    public void onBackPressed() {
        // A forced update ignores the back key, so the screen cannot be left without updating.
        if (!forced) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
