/*
 * Shows the splash screen and opens MainActivity only after three flags are all true: login
 * handled, a fixed 2-second delay elapsed, and the splash ad finished or disabled. Each flag is
 * set by its own source (the bind presenter's callbacks, a delayed Runnable on the logo view, the
 * ad listener), and each source then calls jumpToMain. That method proceeds only when all three
 * flags hold and the activity is not finishing, so whichever event comes last performs the
 * transition. onCreate also reports first-launch activation once, initializes core services,
 * checks for updates and fetches start config.
 */
package com.zallatro.walk.start.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import ad.listener.SplashAdListener;
import ad.manager.AdManager;
import app.App;
import app.log.ActionLogger;
import app.callback2.ActionCallback;
import app.start.StartConfigManager;
import app.auth.BindPresenterImpl;
import app.auth.callback.AuthView;
import app.user.session.UserSession;
import app.scratch.util.Logger;
import app.walk.core.util.PreferenceHelper;

import com.zallatro.walk.index.ui.MainActivity;
import com.zallatro.walk.start.manager.AppManager;
import com.zallatro.walk.user.bean.UserInfo;
import com.umeng.analytics.MobclickAgent;
import com.yingyb.sanbb.R;

/**
 * <p>
 * com.zallatro.walk.start.ui
 * 启动页模块
 */
public class SplashActivity extends AppCompatActivity implements AuthView {

    /**
     * Created only when a stored session exists; released in onDestroy.
     */
    public BindPresenterImpl loginPresenter;
    /**
     * 启动页广告是否显示完成
     */
    public boolean adsFinished = false;

    /**
     * 登陆是否完成
     */
    public boolean loginFinished = false;

    /**
     * 是否加载超时
     */
    public boolean timeOut = false;

    /**
     * 2秒后跳转的任务
     */
    public Runnable timeOutTask;

    @Override
    public void finish() {
        super.finish();
        // Applies the zoom animation to every exit, including the one after jumping to
        // MainActivity.
        overridePendingTransition(R.anim.screen_zoom_in, R.anim.screen_zoom_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        reportActivation();
        initialize();
        // Ads load only when the "store_enable" preference is true; otherwise the ad condition
        // counts as met immediately.
        if (PreferenceHelper.getInstance().getBoolean("store_enable", false)) {
            /**
             * 加载广告
             */
            AdManager.getInstance().loadSplashAd("", findViewById(R.id.root_view), new SplashAdListener() {
                @Override
                public void onAdError(int code, String message) {
                    adsFinished = true;
                    jumpToMain();
                }

                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdClicked() {
                    // A click only sets the flag; the jump is attempted later from onResume.
                    adsFinished = true;
                }

                @Override
                public void onAdSkip() {
                    adsFinished = true;
                    jumpToMain();
                }

                @Override
                public void onAdTimeOver() {
                    adsFinished = true;
                    jumpToMain();
                }

                @Override
                public boolean isHostDestroyed() {
                    // Always reports the host as alive to the ad SDK.
                    return false;
                }
            });
        } else {
            adsFinished = true;
        }
        //默认2秒后跳转
        timeOutTask = new Runnable() {
            @Override
            public void run() {
                timeOut = true;
                jumpToMain();
            }
        };
        // Even if login and the ad finish early, timeOut enforces at least 2000 ms on screen; the
        // task is removed in onDestroy so it does not run after destruction.
        findViewById(R.id.logo).postDelayed(timeOutTask, 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        findViewById(R.id.logo).removeCallbacks(timeOutTask);
        if (null != loginPresenter) {
            loginPresenter.release();
        }
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Covers the clicked-ad case, where no listener callback calls jumpToMain; the timeout and
        // login flags are still required.
        if (adsFinished) {
            jumpToMain();
        }
    }

    public final void initialize() {
        // Core initialization runs before the login check and config fetch.
        AppManager.getInstance().initCore();
        checkLogin();
        StartConfigManager.getInstance().fetchConfig();

    }

    /**
     * 检测下用户登录状态
     */
    public final void checkLogin() {
        Logger.debug("SplashActivity", "login : " + UserSession.getInstance().isLoggedIn());
        // With a stored session, the bind request must answer through authSuccess or authFailed;
        // without one, login counts as done at once.
        if (UserSession.getInstance().isLoggedIn()) {
            loginFinished = false;
            loginPresenter = new BindPresenterImpl();
            loginPresenter.attachView(this);
            loginPresenter.bindUser(UserSession.getInstance().getUserId(), UserSession.getInstance().getLoginToken());
        } else {
            loginFinished = true;
        }
        /**
         * 开启应用更新扫描
         */
        StartConfigManager.getInstance().checkUpdate();
    }

    @Override
    public void authSuccess(UserInfo model) {
        /**
         * 登陆成功
         */
        UserSession.getInstance().saveUserInfo(model);
        loginFinished = true;
        jumpToMain();
    }

    public void showErrorView() {

    }

    @Override
    public void authFailed(int code, String msg) {
        // Code -1 keeps the stored session, and any other code clears it; either way login counts
        // as finished so the splash can proceed.
        if (-1 != code) {
            /**
             * 登陆失败 清除session
             */
            UserSession.getInstance().clearSession();
        }
        loginFinished = true;
        jumpToMain();
    }

    @Override
    public void complete() {
    }

    public final void jumpToMain() {
        Logger.debug("SplashActivity", "jumpToMainActivity-->loginFinish:" + loginFinished + " timeOut " + timeOut + "，isSplashAdsFinish：" + adsFinished);
        // Example: ad ends at 1.0 s and login at 1.5 s, so both jumpToMain calls return early, and
        // the 2.0 s timeout performs the jump. The isFinishing check stops later callbacks from
        // starting MainActivity a second time.
        if (loginFinished && timeOut && adsFinished && !isFinishing()) {
            Intent intent = new Intent(App.getContext(), MainActivity.class);
            // Forwards the launch intent's "jump_url" extra, which may be null.
            intent.putExtra("jump_url", getIntent().getStringExtra("jump_url"));
            startActivity(intent);
            finish();
        }
    }

    public final void reportActivation() {
        // A "sp_first_start" value of 0 marks a first launch; it is set to 100 only when the
        // report succeeds, so a failed report is retried on the next launch.
        if (PreferenceHelper.getInstance().getInt("sp_first_start", 0) == 0) {
            ActionLogger.sendActionLog(10009, null, "activation", new ActionCallback() {
                @Override
                public void onSuccess(Object obj) {
                    PreferenceHelper.getInstance().putInt("sp_first_start", 100);
                }

                @Override
                public void onError(int errorCode, String msg) {

                }
            });
        }
    }

}
