/*
 * Plays a reward video (ad type "4") or a full-screen video (ad type "5") through AdManager and
 * hands the outcome to RewardVideoManager's subject: the ad code once the reward was verified (or
 * the full-screen video closed), an empty string on any error or when the user backs out. The
 * screen closes after it has answered.
 */
package com.eltavex.scratch.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import ad.listener.FullScreenVideoAdListener;
import ad.listener.RewardVideoAdListener;
import ad.manager.AdManager;
import ad.manager.RewardVideoManager;
import app.network.AdReporter;
import app.router.Router;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.eltavex.scratch.base.TopBaseActivity;

import rx.subjects.PublishSubject;

public class RewardVideoActivity extends TopBaseActivity implements RewardVideoAdListener, FullScreenVideoAdListener {

    public String adCode;
    public boolean fullScreen;
    public boolean rewardVerified;
    public boolean answered;

    /**
     * rewardExpress and safe are accepted for the callers' sake; the video flow does not read
     * them. With clickAd, a click on the video is reported (ad/report_simulation_click).
     */
    public static void startRewardVideoActivity(String adSource, String adType, String adCode, String props,
                                               boolean rewardExpress, String safe, boolean clickAd) {
        Intent intent = Router.createClassIntent(RewardVideoActivity.class.getName());
        intent.putExtra("ad_type", adType);
        intent.putExtra("ad_code", adCode);
        intent.putExtra("props", props);
        intent.putExtra("click_ad", clickAd);
        Router.launch(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adCode = getIntent().getStringExtra("ad_code");
        fullScreen = "5".equals(getIntent().getStringExtra("ad_type"));
        if (fullScreen) {
            AdManager.getInstance().loadFullScreenAd(adCode, this);
        } else {
            AdManager.getInstance().loadRewardVideoWithListener(adCode, getIntent().getStringExtra("props"), this);
        }
    }

    public void answer(String result) {
        if (answered) {
            return;
        }
        answered = true;
        PublishSubject<String> subject = RewardVideoManager.getInstance().getOrCreateSubject();
        subject.onNext(result);
        subject.onCompleted();
        finish();
    }

    @Override
    public void onRewardVideoCached() {
        AdManager.getInstance().showRewardVideo(this, true);
    }

    @Override
    public void onFullScreenVideoCached() {
        AdManager.getInstance().showFullScreenAd(this);
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        rewardVerified = rewardVerify;
    }

    @Override
    public void onAdClose() {
        answer(fullScreen || rewardVerified ? adCode : "");
    }

    @Override
    public void onAdError(int code, String msg) {
        answer("");
    }

    @Override
    public void onError(int code, String msg) {
        answer("");
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {

    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdVideoBarClick() {
        if (getIntent().getBooleanExtra("click_ad", false)) {
            AdReporter.reportAdClick(adCode, getIntent().getStringExtra("props"));
        }
    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onBackPressed() {
        answer("");
    }

    @Override
    public void onDestroy() {
        AdManager.getInstance().clearRewardListener();
        AdManager.getInstance().clearFullScreenListener();
        super.onDestroy();
    }
}
