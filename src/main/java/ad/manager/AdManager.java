/*
 * Wraps the TTAdSdk ad library behind one process-wide singleton that builds AdSlot requests,
 * loads reward video, splash, interaction express, full-screen video, banner and feed ads, and
 * relays the library's callbacks to the app's own listener types. Most load methods reject an
 * empty slot ID with error code 4, build a slot with a matching build*Slot method, call the lazily
 * created static TTAdNative, and then attach library listeners that log each event and forward it.
 * Loaded ads are kept in fields so that a later show or destroy call can reach them, while
 * bufferCount, insertCount and fullScreenCount record how many loaded ads are ready to show.
 * Reward, splash and full-screen events go to listener fields that are read when each event fires,
 * so whoever set the field last receives them; the feed, banner and insert loaders use the
 * listener passed to them.
 */
package ad.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.MainThread;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.eltavex.scratch.ScratchSDK;

import java.util.List;

import ad.dialog.InsertAdDialog;
import ad.listener.BaseAdListener;
import ad.listener.ExpressAdListener;
import ad.listener.FullScreenVideoAdListener;
import ad.listener.RewardVideoAdListener;
import ad.listener.SplashAdListener;
import app.scratch.util.Logger;
import app.scratch.util.SystemUtils;
import app.util.AdLogger;

/**
 * 封装广告调用
 */
public class AdManager {
    /**
     * Created on the first getInstance call and reused afterwards; volatile makes the assigned
     * reference visible to threads that read the field directly.
     */
    public volatile static AdManager instance;
    /**
     * Static, so it is created once and shared by every caller, built from the application context
     * rather than an Activity.
     */
    public static TTAdNative adNative;
    /**
     * Replaced by each successful reward load, so only the most recently loaded reward video can
     * be shown by showRewardVideo.
     */
    public TTRewardVideoAd rewardVideoAd;
    /**
     * Read inside every reward callback at the moment the event fires, so a later
     * setRewardListener or clearRewardListener redirects or silences events from a reward video
     * that is already loaded.
     */
    public RewardVideoAdListener rewardListener;
    /**
     * Holds the first ad from the latest loadInsertAd; showInsertAd displays it and
     * destroyExpressAd releases it and sets it back to null.
     */
    public TTNativeExpressAd expressAd;
    /**
     * Filled only by the draw-text, item-insert and banner loaders when they were given no
     * listener; it is read through getInsertAd and freed by destroyInsertAd.
     */
    public TTNativeExpressAd insertAd;
    public TTFullScreenVideoAd fullScreenAd;
    public FullScreenVideoAdListener fullScreenListener;
    public SplashAdListener splashListener;

    /**
     * Counts cached reward videos: onRewardVideoCached adds one and showRewardVideo subtracts one,
     * for example two caches and one show leave 1, so isRewardReady returns true.
     */
    public int bufferCount = 0;
    /**
     * Milliseconds handed to loadSplashAd; the field is read on each call, so changing it affects
     * only splash loads started afterwards.
     */
    public int splashTimeout = 5000;

    /**
     * Goes up by one per non-empty loadInsertAd result and down by one on a render failure of that
     * ad and on each showInsertAd call that finds an ad.
     */
    public int insertCount = 0;
    /**
     * Goes up by one per onFullScreenVideoCached and down by one per showFullScreenAd that passes
     * its check; isFullScreenReady needs it above zero.
     */
    public int fullScreenCount = 0;

    /**
     * Creates the instance under the class lock, so two threads calling at once still end up with
     * the same object.
     */
    public static AdManager getInstance() {
        synchronized (AdManager.class) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
            return instance;
        }
    }

    public TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    /**
     * The first call creates the shared TTAdNative from the application context; later calls
     * return the same object, so every load in this class goes through one instance.
     */
    public TTAdNative getAdNative() {
        if (adNative == null) {
            adNative = getAdManager().createAdNative(ScratchSDK.getInstance().getApplication().getApplicationContext());
        }
        return adNative;
    }

    //广告位配置
    public final AdSlot buildFeedSlot(String codeId, String adType) {
        // Accepted width is the screen width in dp minus 74; a 360 dp wide screen gives 286.
        float expressViewWidth = SystemUtils.getScreenWidthDp() - 74;
        float expressViewHeight = 460;

        //类型1高度等于宽度，类型2高度为宽度的1.5倍，其余为460
        if ("1".equals(adType)) {
            expressViewHeight = expressViewWidth;
        } else if ("2".equals(adType)) {
            // With the 286 dp width above, type "1" gives a height of 286 and type "2" gives 286 *
            // 3 / 2 = 429; any other type, null included, keeps 460.
            expressViewHeight = expressViewWidth * 3 / 2;

        }

        // The same value is passed for both image sides, so the image request is a 600 by 600
        // square.
        int acceptedImageSize = 600;

        // Exactly one ad is requested per feed slot.
        int adCount = 1;

        //创建广告位的builder
        return new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(adCount)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(acceptedImageSize, acceptedImageSize)
                .build();
    }

    /**
     * 奖励广告位配置
     *
     * @param codeId     广告位的ID
     * @param rewardName 获得奖励的item,比如金币
     * @return 广告位配置
     */
    public final AdSlot buildRewardSlot(String codeId, String rewardName) {
        // Reward and splash slots both come from this method, so both request a 1080 by 1920 image
        // size in vertical orientation.
        int acceptedWidth = 1080;
        int acceptedHeight = 1920;

        //方向：竖屏
        int orientation = TTAdConstant.VERTICAL;
        // The reward amount and media extra are fixed here, whatever the caller asks for; only the
        // slot ID and reward name vary between calls.
        int rewardAmount = 3;
        String mediaExtra = "media_extra";

        return new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(acceptedWidth, acceptedHeight)
                .setRewardName(rewardName)
                .setRewardAmount(rewardAmount)
                .setOrientation(orientation)
                .setMediaExtra(mediaExtra)
                .build();
    }

    /**
     * 加载激励性视频
     *
     * @param codeId     广告位ID
     * @param rewardName 奖励名称
     */
    public void loadRewardVideo(final String codeId, final String rewardName) {
        // Passing null keeps whichever rewardListener was set before, so events from this load go
        // to that earlier listener.
        loadRewardVideoWithListener(codeId, rewardName, null);
    }

    /**
     * Empty or null slot IDs are reported as error 4 to the given listener and nothing is loaded.
     */
    public void loadItemInsertAd(final String codeId, final int count, final float expressViewWidth, final BaseAdListener listener) {
        if (TextUtils.isEmpty(codeId)) {
            if (listener != null) {
                listener.onAdError(4, "无效的广告位ID");
            }
            return;
        }

        // Uses the draw-text slot, so count and width behave as in buildDrawTextSlot, but the
        // request goes to loadInteractionExpressAd through ItemInsertLoader.
        new ItemInsertLoader(listener).load(buildDrawTextSlot(codeId, count, expressViewWidth));
    }

    /**
     * 设置广告监听器
     *
     * @param rewardListener 监听器
     */
    public void setRewardListener(RewardVideoAdListener rewardListener) {
        // Takes effect right away, even for a reward video that is already loaded, because the
        // callbacks read this field when they fire.
        this.rewardListener = rewardListener;
    }

    /**
     * 加载广告
     *
     * @param codeId     广告位ID
     * @param rewardName 奖励名称
     * @param listener   回调广告监听器
     */
    public void loadRewardVideoWithListener(String codeId, String rewardName,
                                            final RewardVideoAdListener listener) {


        // Only a non-null listener replaces the field; with null the existing listener stays and
        // also receives the error 4 below for an empty slot ID.
        if (listener != null) {
            this.rewardListener = listener;
        }

        //开始加载广告
        if (TextUtils.isEmpty(codeId)) {
            if (rewardListener != null) {
                rewardListener.onAdError(4, "无效的广告位ID");
            }
            return;
        }
        if (TextUtils.isEmpty(rewardName)) {
            // An empty or null reward name falls back to this default before the slot is built.
            rewardName = "领钱";
        }
        Logger.debug("TTADManager", "startLoadRewardAD-->" + "startLoadAD-->codeid:" + codeId + ",rewardName:" + rewardName + ",mBufferCount:" + bufferCount);
        AdSlot slot = buildRewardSlot(codeId, rewardName);
        // All callbacks below go through the rewardListener field rather than the listener
        // parameter, so the listener in place when an event fires is the one that gets it.
        getAdNative().loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.debug("TTADManager", "startLoadRewardAD-->onError->code:" + code + ",message:" + message);
                // Only the library's error code is passed on; the message is replaced with a fixed
                // load-failed text, and the original appears only in the log.
                if (rewardListener != null) {
                    rewardListener.onAdError(code, "视频加载失败");
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Logger.debug("TTADManager", "startLoadRewardAD-->onRewardVideoAdLoad-->");
                // The listener gets the ad before this manager stores it and attaches its own
                // interaction and download listeners.
                if (rewardListener != null) {
                    rewardListener.onRewardVideoAdLoad(ad);
                }
                // Storing the ad here is what lets showRewardVideo find it; a newer load
                // overwrites this reference.
                rewardVideoAd = ad;
                //显示下载条
                rewardVideoAd.setShowDownLoadBar(true);

                //设置广告的交互监听回调
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    // Each interaction callback logs under the same tag and forwards to the
                    // listener field if one is set.
                    @Override
                    public void onAdShow() {
                        Logger.debug("TTADManager", "startLoadRewardAD-->onAdShow-->");
                        if (rewardListener != null) {
                            rewardListener.onAdShow();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Logger.debug("TTADManager", "startLoadRewardAD-->onAdVideoBarClick-->");
                        if (rewardListener != null) {
                            rewardListener.onAdVideoBarClick();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        Logger.debug("TTADManager", "startLoadRewardAD-->onAdClose-->");
                        if (rewardListener != null) {
                            rewardListener.onAdClose();
                        }
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        Logger.debug("TTADManager", "startLoadRewardAD-->onVideoComplete-->");
                        if (rewardListener != null) {
                            rewardListener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onVideoError() {
                        Logger.debug("TTADManager", "startLoadRewardAD-->onVideoError-->");
                        // A playback failure is reported as error code 1 with a retrying message.
                        if (rewardListener != null) {
                            rewardListener.onAdError(1, "播放失败，正尝试重试中");
                        }
                    }

                    //奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励amount,
                    // rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        Logger.debug("TTADManager", "startLoadRewardAD-->onRewardVerify-->rewardVerify:" + rewardVerify + ",rewardAmount:" + rewardAmount +
                                ",rewardName:" + rewardName);
                        // The verification flag, amount and name are passed through unchanged from
                        // the library callback.
                        if (rewardListener != null) {
                            rewardListener.onRewardVerify(rewardVerify, rewardAmount, rewardName);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        Logger.debug("TTADManager", "startLoadRewardAD-->onSkippedVideo-->");
                        // Skipping the video is reported as error code 2, so listeners see it
                        // through onAdError rather than a dedicated skip callback.
                        if (rewardListener != null) {
                            rewardListener.onAdError(2, "播放视频被跳过");
                        }
                    }
                });

                //设置应用下载监听
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {

                    /**
                     * 下载中
                     */
                    @Override
                    public void onDownloadActive(final long totalBytes,
                                                 final long currBytes,
                                                 final String fileName,
                                                 final String appName) {
                        // Download progress events are only logged; none of them reach
                        // rewardListener.
                        Logger.debug("TTADManager", "onDownloadActive-->totalBytes:" + totalBytes + ",currBytes:" + currBytes +
                                ",fileName:" + fileName + ",appName:" + appName);
                    }

                    /**
                     * 下载失败
                     */
                    @Override
                    public void onDownloadFailed(final long totalBytes,
                                                 final long currBytes,
                                                 final String fileName,
                                                 final String appName) {
                        Logger.debug("TTADManager", "onDownloadFailed-->totalBytes:" + totalBytes + ",currBytes:" + currBytes +
                                ",fileName:" + fileName + ",appName:" + appName);
                    }


                    /**
                     * 下载完成
                     */
                    @Override
                    public void onDownloadFinished(final long totalBytes, final String fileName,
                                                   final String appName) {
                        Logger.debug("TTADManager", "onDownloadFinished-->totalBytes:" + totalBytes +
                                ",fileName:" + fileName + ",appName:" + appName);
                    }

                    /**
                     * 下载暂停
                     */
                    @Override
                    public void onDownloadPaused(final long totalBytes,
                                                 final long currBytes,
                                                 final String fileName,
                                                 final String appName) {
                        Logger.debug("TTADManager", "onDownloadPaused-->totalBytes:" + totalBytes + ",currBytes:" + currBytes +
                                ",fileName:" + fileName + ",appName:" + appName);
                    }

                    @Override
                    public void onIdle() {
                        Logger.debug("TTADManager", "onIdle-->");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        // The install event is logged under the same onDownloadActive label as
                        // progress events, so the two can only be told apart by their fields.
                        Logger.debug("TTADManager", "onDownloadActive-->" + "fileName:" + fileName + ",appName:" + appName);
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                Logger.debug("TTADManager", "onRewardVideoCached-->");
                // The counter is raised before the listener hears about it, so isRewardReady
                // already returns true inside onRewardVideoCached.
                bufferCount++;
                if (rewardListener != null) {
                    rewardListener.onRewardVideoCached();
                }
            }
        });
    }

    /**
     * 显示激励视频.
     *
     * @param activity        显示所需Activity容器
     * @param showDownloadBar 是否显示下载条
     */
    public void showRewardVideo(Activity activity, boolean showDownloadBar) {
        // Without a loaded ad, or with a null or finishing Activity, the call does nothing and no
        // listener is told.
        if (rewardVideoAd != null && activity != null && !activity.isFinishing()) {
            // The counter is lowered before the ad is shown and without checking that it is above
            // zero, so showing when nothing was cached takes it below zero.
            bufferCount--;
            // Overrides the download-bar setting of true that was applied when the ad loaded.
            rewardVideoAd.setShowDownLoadBar(showDownloadBar);
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    /**
     * Errors here use codes 4 for an empty slot ID, 5 for a null container, 7 for a null ad, 6 for
     * a destroyed host and 3 for a timeout; the library's own errors keep its code and message.
     */
    public void loadSplashAd(String codeId, ViewGroup container, SplashAdListener listener) {
        // As with reward videos, a null listener keeps the previously set splashListener, which
        // then receives every event of this load.
        if (listener != null) {
            splashListener = listener;
        }
        if (TextUtils.isEmpty(codeId)) {
            if (splashListener != null) {
                splashListener.onAdError(4, "无效的广告位ID");
            }
            return;
        }
        // Checked before the request is sent, so a null container never starts a network load.
        if (container == null) {
            if (splashListener != null) {
                splashListener.onAdError(5, "无效的广告父容器");
            }
            return;
        }

        // Reuses the reward slot builder with a fixed reward name, giving the splash request the
        // same 1080 by 1920 vertical settings.
        AdSlot slot = buildRewardSlot(codeId, "开屏广告");

        // The third argument is the current splashTimeout, so onTimeout fires if nothing loads
        // within that many milliseconds.
        getAdNative().loadSplashAd(slot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                Logger.debug("TTADManager", "startLoadSplashAD-->onError-->code:" + code + ",message:" + message);
                if (splashListener != null) {
                    splashListener.onAdError(code, message);
                }
            }

            @MainThread
            @Override

            public void onSplashAdLoad(TTSplashAd ad) {
                Logger.debug("TTADManager", "startLoadSplashAD-->onSplashAdLoad");
                // A null ad is reported as error 7 and nothing is attached.
                if (ad == null) {
                    if (splashListener != null) {
                        splashListener.onAdError(7, "广告无效,为空");
                    }
                    return;
                }
                // The splash view is attached only while the listener exists, the container is
                // non-null and isHostDestroyed() is false. In any other case the loaded ad is dropped
                // and error 6 is reported instead.
                if (splashListener != null && container != null && !splashListener.isHostDestroyed()) {
                    //把SplashView 添加到ViewGroup中
                    container.removeAllViews();
                    //获取SplashView
                    View view = ad.getSplashView();
                    // The container was emptied just before, so the splash view ends up as its
                    // only child.
                    container.addView(view);

                    // Clicks, shows, skips and time-over events are forwarded through the
                    // splashListener field, so a listener set after loading receives them.
                    ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            Logger.debug("TTADManager", "startLoadSplashAD-->onAdClicked");
                            if (splashListener != null) {
                                splashListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            Logger.debug("TTADManager", "startLoadSplashAD-->onAdShow");
                            if (splashListener != null) {
                                splashListener.onAdShow();
                            }
                        }

                        @Override
                        public void onAdSkip() {
                            Logger.debug("TTADManager", "startLoadSplashAD-->onAdSkip");
                            if (splashListener != null) {
                                splashListener.onAdSkip();
                            }
                        }

                        @Override
                        public void onAdTimeOver() {
                            Logger.debug("TTADManager", "startLoadSplashAD-->onAdTimeOver");
                            if (splashListener != null) {
                                splashListener.onAdTimeOver();
                            }
                        }
                    });
                } else {
                    // Reached only when the ad loaded but could not be attached; error 6 is
                    // reported without a separate check for which condition failed.
                    if (splashListener != null) {
                        splashListener.onAdError(6, "广告渲染失败,Activity被销毁");
                    }
                }
            }

            @MainThread
            @Override
            public void onTimeout() {
                // A timeout is reported as error 3, whatever the library passes.
                Logger.debug("TTADManager", "startLoadSplashAD-->onTimeout");
                if (splashListener != null) {
                    splashListener.onAdError(3, "加载超时");
                }
            }
        }, splashTimeout);
    }

    /**
     * Loads one interaction express ad with the feed slot; adType picks the height as described in
     * buildFeedSlot.
     */
    public void loadInsertAd(final String codeId, String adType, final ExpressAdListener listener) {
        if (TextUtils.isEmpty(codeId)) {
            if (listener != null) {
                listener.onAdError(4, "无效的广告位ID");
            }
            return;
        }
        // Only the slot ID is checked here; adType may be null and then gives the default height
        // of 460.
        AdSlot slot = buildFeedSlot(codeId, adType);

        getAdNative().loadInteractionExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.debug("TTADManager", "startLoadInsertAd-->onError-->code:" + code + ",message:" + message);
                if (listener != null) {
                    listener.onAdError(code, message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Logger.debug("TTADManager", "insert onNativeExpressAdLoad" + "-->" + "onNativeExpressAdLoad-->");
                // A null or empty list ends the callback silently: no counter change and no
                // listener call.
                if (ads != null && ads.size() > 0) {
                    // Only the first ad of the list is kept and wired up, but the whole list is
                    // still handed to onAdLoaded.
                    expressAd = ads.get(0);
                    // Counted as ready as soon as it loads; a later render failure takes the count
                    // back down.
                    insertCount++;

                    //设置广告交互监听回调
                    expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            Logger.debug("TTADManager", "insert onNativeExpressAdLoad" + "-->" + "" +
                                    "onAdClicked-->");
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            Logger.debug("TTADManager", "insert onNativeExpressAdLoad" + "-->" + "" +
                                    "onAdShow-->" + " listener: " + listener);
                            // The listener first hears about a usable view here, when the library
                            // reports the ad as shown.
                            if (listener != null) {
                                listener.onAdViewReady(view);
                            }
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            // Undoes the increment made at load time, so isInsertReady no longer
                            // counts an ad that failed to render.
                            insertCount--;
                            Logger.debug("TTADManager", "insert onNativeExpressAdLoad" + "-->" + "" +
                                    "onRenderFail-->" + msg + " i-->" + code);
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            Logger.debug("TTADManager", "insert onNativeExpressAdLoad" + "-->" + "" +
                                    "onRenderSuccess-->");
                        }

                        @Override
                        public void onAdDismiss() {
                            Logger.debug("TTADManager", "insert onNativeExpressAdLoad" + "-->" + "" +
                                    "onAdDismiss-->");
                            // Dismissal is forwarded as onAdClosed; clicks and successful renders
                            // are only logged.
                            if (listener != null) {
                                listener.onAdClosed();
                            }
                        }
                    });
                    //渲染广告
                    expressAd.render();
                    // render is started before onAdLoaded is called, so the render callbacks may
                    // arrive while the listener is still handling the load.
                    if (listener != null) {
                        listener.onAdLoaded(ads);
                    }
                }
            }
        });
    }

    /**
     * Does nothing when no insert ad is loaded; otherwise it consumes one from insertCount whether
     * or not the dialog ends up showing.
     */
    public void showInsertAd(Activity activity, int placement, final ExpressAdListener listener) {
        if (expressAd != null) {
            // The counter is lowered before any of the checks below, so returns for a missing view
            // or a dead Activity still consume one.
            insertCount--;
            // A loaded ad without a view is dropped by clearing the field, and the listener gets
            // no callback.
            if (expressAd.getExpressAdView() == null) {
                expressAd = null;
                return;
            }
            // With placement 2, a report is sent each time the scratch-finish ad is enabled. With
            // placement 1, the report is sent once: the flags are flipped so later calls skip it until
            // they are reset elsewhere.
            if(placement == 2){
                // For placement 2 the report depends only on the scratch-finish flag; other
                // placement values skip reporting.
                if(InsertAdManager.getInstance().isScratchFinishAdEnabled()){
                    AdLogger.getInstance().reportAd("1", "2",
                            AdCodeConfig.getInstance().getInsertCode2(), "1");
                }

            }else if(placement == 1){
                if(!InsertAdManager.getInstance().isInsertAdShown()&&InsertAdManager.getInstance().isInsertAdEnabled()){
                    InsertAdManager.getInstance().setInsertAdEnabled(false);
                    InsertAdManager.getInstance().setInsertAdShown(true);
                    AdLogger.getInstance().reportAd("1", "2",
                            AdCodeConfig.getInstance().getInsertCode2(), "1");
                }
            }
            // Reporting above happens before this check, so it can run even when no dialog is
            // shown.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // The dialog exposes its close button, which is wired below before the ad view is
            // placed in it.
            final InsertAdDialog insertDialog = new InsertAdDialog(activity);
            // The close button tells the listener about the click first and then dismisses the
            // dialog, which triggers the dismiss listener further down.
            insertDialog.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCloseClick(v);
                    }
                    insertDialog.dismiss();
                }
            });
            // The ad view is placed into the dialog before the dialog is shown.
            insertDialog.showAd(expressAd.getExpressAdView());

            //设置广告交互监听回调
            expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                // Setting a new interaction listener replaces the one set in loadInsertAd, so from
                // here on a render failure closes the dialog instead of lowering insertCount.
                @Override
                public void onAdClicked(View view, int type) {
                }

                @Override
                public void onAdShow(View view, int type) {
                    if (listener != null) {
                        listener.onAdViewReady(view);
                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    Logger.debug("TTADManager", "insert onRenderFail");
                    // Dismisses only if the dialog is still on screen, so a render failure after
                    // the user closed it does nothing more.
                    if (insertDialog != null && insertDialog.isShowing()) {
                        insertDialog.dismiss();
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                }

                @Override
                public void onAdDismiss() {
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                }
            });

            // Closing the dialog destroys the ad held in expressAd at that moment and reports
            // onAdClosed to this call's listener.
            insertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (expressAd != null) {
                        expressAd.destroy();
                    }
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                }
            });
            // Shown last, after the view, the interaction listener and the dismiss listener are
            // all in place.
            insertDialog.show();
        }
    }

    /**
     * Destroys the loaded insert ad and clears the field, so a later showInsertAd does nothing
     * until loadInsertAd runs again.
     */
    public void destroyExpressAd() {
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    /**
     * Events from an already loaded reward video are dropped until another listener is set.
     */
    public void clearRewardListener() {
        rewardListener = null;
    }

    /**
     * Events from an already loaded full-screen video are dropped until another listener is set.
     */
    public void clearFullScreenListener() {
        fullScreenListener = null;
    }

    /**
     * Detaches the stored ad's view from any parent before destroying it and clears the field, so
     * getInsertAd then returns null.
     */
    public void destroyInsertAd() {
        if (insertAd != null) {
            SystemUtils.removeFromParent(insertAd.getExpressAdView());
            insertAd.destroy();
            insertAd = null;
        }
    }

    /**
     * The accepted size follows the device: for a 1080 by 2340 pixel screen the request is 1080
     * wide and 2340 high, always in vertical orientation.
     */
    public final AdSlot buildFullScreenSlot(String codeId) {
        int acceptedWidth = SystemUtils.getShortestSide();
        int acceptedHeight = SystemUtils.getScreenLongSide();
        int orientation = TTAdConstant.VERTICAL;  //方向：垂直方向
        return new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(acceptedWidth, acceptedHeight)
                .setOrientation(orientation)
                .build();
    }

    /**
     * There is no empty-ID check here, unlike the other load methods, so the slot ID goes straight
     * into the request.
     */
    public void loadFullScreenAd(String codeId, final FullScreenVideoAdListener listener) {
        // Assigned even when null, which clears any listener set earlier.
        fullScreenListener = listener;
        AdSlot slot = buildFullScreenSlot(codeId);
        getAdNative().loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.debug("TTADManager", "FullVideoAd onError code:" + code + " messege:" + message);
                if (fullScreenListener != null) {
                    fullScreenListener.onError(code, message);
                }
            }

            //视频缓存完成的回调
            @Override
            public void onFullScreenVideoCached() {
                Logger.debug("TTADManager", "FullVideoAd video cached");
                // Raised before the listener is told, so isFullScreenReady can already be true
                // inside onFullScreenVideoCached.
                fullScreenCount++;
                if (fullScreenListener != null) {
                    fullScreenListener.onFullScreenVideoCached();
                }
            }

            //视频广告加载完成的回调
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Logger.debug("TTADManager", "FullVideoAd loaded");
                // The loaded ad is stored before caching completes, so isFullScreenReady stays
                // false until the cached callback raises the counter.
                fullScreenAd = ad;
                fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    //视频广告播放完毕的回调
                    @Override
                    public void onVideoComplete() {
                        Logger.debug("TTADManager", "FullVideoAd complete");
                        if (fullScreenListener != null) {
                            fullScreenListener.onVideoComplete();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        Logger.debug("TTADManager", "FullVideoAd skipped");
                        if (fullScreenListener != null) {
                            fullScreenListener.onSkippedVideo();
                        }
                    }

                    //视频广告关闭的回调
                    @Override
                    public void onAdClose() {
                        Logger.debug("TTADManager", "FullVideoAd close");
                        if (fullScreenListener != null) {
                            fullScreenListener.onAdClose();
                        }
                    }

                    //视频广告显示的回调
                    @Override
                    public void onAdShow() {
                        Logger.debug("TTADManager", "FullVideoAd onAdShow");
                        if (fullScreenListener != null) {
                            fullScreenListener.onAdShow();
                        }
                    }

                    //视频广告点击的回调
                    @Override
                    public void onAdVideoBarClick() {
                        Logger.debug("TTADManager", "FullVideoAd bar click");
                        if (fullScreenListener != null) {
                            fullScreenListener.onAdVideoBarClick();
                        }
                    }
                });
            }
        });
    }

    /**
     * Needs a stored ad and a positive count; otherwise nothing is shown and no listener hears of
     * it.
     */
    public void showFullScreenAd(Activity activity) {
        if (fullScreenAd != null && fullScreenCount > 0) {
            fullScreenCount--;
            // Shown under the game-gift-bonus scene with null as the last argument; the activity
            // is passed as given.
            fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    public void setFullScreenListener(FullScreenVideoAdListener fullScreenListener) {
        this.fullScreenListener = fullScreenListener;
    }

    /**
     * The caller chooses the express view size; the image size is always 640 by 320 and a single
     * ad is requested.
     */
    public final AdSlot buildBannerSlot(String codeId, float expressViewWidth, float expressViewHeight) {
        return new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(640, 320)
                .build();
    }

    /**
     * An empty slot ID gives error 4; otherwise BannerLoader runs the request with the given
     * listener.
     */
    public void loadBannerAd(String codeId, float expressViewWidth, float expressViewHeight, final BaseAdListener listener) {
        if (TextUtils.isEmpty(codeId)) {
            if (listener != null) {
                listener.onAdError(4, "无效的广告位ID");
            }
            return;
        }
        new BannerLoader(listener).load(buildBannerSlot(codeId, expressViewWidth, expressViewHeight));
    }

    /**
     * Non-null only after a loader ran without a listener and got at least one ad.
     */
    public TTNativeExpressAd getInsertAd() {
        return insertAd;
    }

    /**
     * True while at least one loaded insert ad has not been shown or failed to render.
     */
    public boolean isInsertReady() {
        return insertCount > 0;
    }

    /**
     * Based only on the counter, so it does not check whether rewardVideoAd itself is set.
     */
    public boolean isRewardReady() {
        return bufferCount > 0;
    }

    /**
     * Both conditions are needed, since the counter alone could stay positive while no ad is
     * stored.
     */
    public boolean isFullScreenReady() {
        return fullScreenAd != null && fullScreenCount > 0;
    }

    /**
     * A null or empty layout counts as "1"; any value other than "1", "2" or "3" loads nothing and
     * calls no listener.
     */
    public void loadAdByType(String layout, String adCodeId, int count, float expressViewWidth, float expressViewHeight,
                             BaseAdListener listener) {
        if (TextUtils.isEmpty(layout)) {//默认为1
            layout = "1";
        }
        if ("1".equals(layout)) {
            loadDrawTextAd(adCodeId, count, expressViewWidth, listener);
        } else if ("2".equals(layout)) {
            loadItemInsertAd(adCodeId, count, expressViewWidth, listener);
        } else if ("3".equals(layout)) {
            loadBannerAd(adCodeId, expressViewWidth, expressViewHeight, listener);
        }
    }

    /**
     * Loads feed-style native express ads through DrawTextLoader after the usual empty-ID check
     * with error 4.
     */
    public void loadDrawTextAd(String codeId, int count, float expressViewWidth,
                               BaseAdListener listener) {
        if (TextUtils.isEmpty(codeId)) {
            if (listener != null) {
                listener.onAdError(4, "无效的广告位ID");
            }
            return;
        }
        new DrawTextLoader(listener).load(buildDrawTextSlot(codeId, count, expressViewWidth));
    }

    /**
     * Shared by the draw-text and item-insert loads; count sets how many ads are requested, and
     * the image size is fixed at 640 by 320.
     */
    public final AdSlot buildDrawTextSlot(String codeId, int count, float expressViewWidth) {
        // Only the width comes from the caller; 0 is passed as the height.
        float expressViewHeight = 0;
        return new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(count)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(640, 320)
                .build();
    }

    /**
     * Each load creates a new loader, so the listener it holds applies only to that one request.
     */
    public class DrawTextLoader {
        public final BaseAdListener listener;

        public DrawTextLoader(BaseAdListener listener) {
            this.listener = listener;
        }

        public void load(AdSlot slot) {
            getAdNative().loadNativeExpressAd(slot,
                    new TTAdNative.NativeExpressAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            Logger.debug("TTADManager", "DrawTextAD-->onError-->code:" + code + ",message:" + message);
                            if (listener != null) {
                                listener.onAdError(code, message);
                            }
                        }

                        /**
                         * 模板广告加载回调
                         */
                        @Override
                        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                            // A null or empty result is reported as error 0 with a no-ads message.
                            if (ads == null || ads.size() == 0) {
                                Logger.debug("TTADManager", "DrawTextAD-->没有广告");
                                if (listener != null) {
                                    listener.onAdError(0, "没有广告");
                                }
                                return;
                            }
                            Logger.debug("TTADManager", "DrawTextAD-->onNativeExpressAdLoad-->");
                            // With a listener the whole list goes to it and nothing is stored;
                            // without one only the first ad is kept in insertAd and the rest are
                            // not kept.
                            if (listener != null) {
                                listener.onAdLoaded(ads);
                            } else {
                                insertAd = ads.get(0);
                            }
                        }
                    });

        }
    }

    /**
     * Same pattern as DrawTextLoader, but the request goes to the interaction express loader.
     */
    public class ItemInsertLoader {
        public final BaseAdListener listener;

        public ItemInsertLoader(BaseAdListener listener) {
            this.listener = listener;
        }

        public void load(AdSlot slot) {
            getAdNative().loadInteractionExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    Logger.debug("TTADManager", "ItemInsertADAD-->onError-->code:" + code + ",message:" + message);
                    if (listener != null) {
                        listener.onAdError(code, message);
                    }
                }

                /**
                 * 模板广告加载回调
                 * */
                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    Logger.debug("TTADManager", "ItemInsertADAD-->onNativeExpressAdLoad-->");
                    if (ads == null || ads.size() == 0) {
                        if (listener != null) {
                            listener.onAdError(0, "没有广告");
                        }
                        return;
                    }
                    // As in DrawTextLoader, a missing listener means only the first ad is kept in
                    // insertAd.
                    if (listener != null) {
                        listener.onAdLoaded(ads);
                    } else {
                        insertAd = ads.get(0);
                    }
                }
            });
        }
    }

    /**
     * Same pattern again, using the banner express loader; unlike the other two loaders its
     * listener field is not final.
     */
    public class BannerLoader {
        public BaseAdListener listener;

        public BannerLoader(BaseAdListener listener) {
            this.listener = listener;
        }

        public void load(AdSlot slot) {
            // Banner results share the insertAd field with the other loaders, so whichever
            // listener-less load finishes last overwrites it.
            getAdNative().loadBannerExpressAd(slot,
                    new TTAdNative.NativeExpressAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            Logger.debug("TTADManager", "loadBannerExpressAd-->onError-->code:" + code + ",message:" + message);
                            if (listener != null) {
                                listener.onAdError(code, message);
                            }
                        }

                        //模板广告加载回调
                        @Override
                        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                            if (ads == null || ads.size() == 0) {
                                if (listener != null) {
                                    listener.onAdError(0, "没有广告");
                                }
                                return;
                            }
                            Logger.debug("TTADManager", "loadBannerExpressAd-->onNativeExpressAdLoad-->");
                            // With a listener the full list goes to it; without one the first
                            // banner ad replaces insertAd.
                            if (listener != null) {
                                listener.onAdLoaded(ads);
                            } else {
                                insertAd = ads.get(0);
                            }
                        }
                    });

        }
    }
}
