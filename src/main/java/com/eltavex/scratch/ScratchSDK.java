/*
 * Holds process-wide state for the scratch feature and wires up the libraries it depends on. The
 * host calls initSDK once from its Application; that stores the application and access key, then
 * sets up app info, preferences, common request parameters, the ad app id and the ad SDK.
 * setAdConfig then fills the shared ad code config. The user id is kept in a field and mirrored to
 * preferences, and setting it rebuilds the common parameters. Screens are opened either by routing
 * to the index activity or by embedding the index fragment.
 */
package com.eltavex.scratch;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import ad.manager.AdCodeConfig;
import ad.manager.AdLoadManager;
import ad.manager.AdManager;
import ad.manager.AdSdkManager;
import app.http.CommonParams;
import app.router.Router;
import app.scratch.util.Logger;
import app.scratch.util.Prefs;
import lib.params.ParamsManager;

import com.draritro.securityhttp.domain.GoagalInfo;
import com.eltavex.scratch.ui.ScratchIndexActivity;
import com.eltavex.scratch.ui.ScratchIndexFragment;

public class ScratchSDK {
    /**
     * Public and static, so code can read it directly without getInstance and then sees null
     * before the first getInstance call.
     */
    public static ScratchSDK mInstance;
    // 当前登陆用户id
    public String userid;

    // 是否调试模式
    public static boolean isDebug;

    public String serviceQQ;

    public Application application;

    public String access_key;
    // 用于记录开始点击的activity
    public String recordActivityName;

    /**
     * 单例模式
     */
    public static ScratchSDK getInstance() {
        // Locking on the class around the null check stops two threads from each creating an
        // instance; the lock is taken on every call, even once the instance exists.
        synchronized (ScratchSDK.class) {
            if (mInstance == null) {
                mInstance = new ScratchSDK();
            }
            return mInstance;
        }
    }

    /**
     * Called from initSDK; it opens the Prefs store that setUserid and getUserid later read and
     * write, so those should run only after initSDK.
     */
    private void initParams(Context context) {
        // 初始化Prefs
        Prefs.init(context, context.getPackageName() + "lsScratch", 4);
        ParamsManager.setParam("");
        ParamsManager.setCommonParams(CommonParams.getCommonParams());
    }

    /**
     * 在application中初始化
     */
    public void initSDK(Application application, String accessKey, String appId) {
        this.application = application;
        this.access_key = accessKey;
        // Order in initSDK: app info first, then preferences and common parameters, then the ad
        // app id before the ad SDK is initialised.
        GoagalInfo.get().init(application.getApplicationContext());
        // 初始化通用参数
        initParams(application);
        AdCodeConfig.getInstance().setAppId(appId);
        // 初始化广告
        AdSdkManager.init(application);

        Logger.debug("init", "success");
    }

    /**
     * 销毁广告 在跟页面销毁时调用
     */
    public void destroy(){
        // Clears ads held by both ad managers, loaded ads first and express ads second.
        AdLoadManager.getInstance().destroyAds();
        AdManager.getInstance().destroyExpressAd();
    }


    /**
     * 设置广告位 appid
     */
    public void setAdConfig(String rewardVideoCodeId, String fullScreenVideoCodeId, String interactionCodeId, String interactionCodeId2, String drawFeedCodeId, String expressFeedCodeId, String bottomBannerCodeId){
        // Maps the arguments onto the config's own names: the two interaction codes become insert
        // codes 2 and 3, and the express feed code is stored as the banner code.
        AdCodeConfig adCodeConfig = AdCodeConfig.getInstance();
        adCodeConfig.setRewardVideoCode(rewardVideoCodeId);
        adCodeConfig.setFullVideoCode(fullScreenVideoCodeId);
        adCodeConfig.setInsertCode2(interactionCodeId);
        adCodeConfig.setInsertCode3(interactionCodeId2);
        adCodeConfig.setDrawCode(drawFeedCodeId);
        adCodeConfig.setBannerCode(expressFeedCodeId);
        adCodeConfig.setBottomBannerCode(bottomBannerCodeId);
    }


    public void setUserid(String userid) {
        this.userid = userid;
        // Persisting the id lets getUserid recover it whenever the field is null or empty.
        Prefs.getInstance().putString("userid", userid);
        //设置了userid 更新参数
        ParamsManager.setCommonParams(CommonParams.getCommonParams());
    }

    public String getUserid() {
        // Reads preferences only when the field is null or empty, and caches the stored value in
        // the field for later calls.
        if (TextUtils.isEmpty(userid)) {
            userid = Prefs.getInstance().getString("userid");
        }
        return userid;
    }

    public void setServiceQQ(String serviceQQ){
        this.serviceQQ = serviceQQ;
    }

    public String getServiceQQ(){
        return serviceQQ;
    }

    public String getAccess_key() {
        if (TextUtils.isEmpty(access_key)){
            Prefs.getInstance().getString(access_key);
        }
        return access_key;
    }

    /**
     * 框架的相关封装加载
     */
    public void loadScratchIndexActivity() {
        // Opens the index activity by its class name through the router.
        Router.openActivity(ScratchIndexActivity.class.getName());
    }

    public Fragment getScratchFragment(){
        // For hosts that embed the index screen in their own layout instead of launching the
        // activity.
        return ScratchIndexFragment.newInstance(false);
    }

    public Application getApplication() {
        return application;
    }

    public void setRecordActivityName(String recordActivityName) {
        this.recordActivityName = recordActivityName;
    }

    public String getRecordActivityName() {
        return recordActivityName;
    }
}
