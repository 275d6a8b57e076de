/*
 * Shows today's steps, distance, duration, calories, reward progress and two banners. Data comes
 * from two sources: the presenter's walk-index and report-step callbacks, and a bound
 * StepBindService that pushes live counts through stepUpdateListener into the handler. In the
 * handler, a logged-in user's counts are reported to the server and the screen redraws from the
 * reply. A logged-out user instead sees figures estimated locally by updateWalkStats. EventBus
 * login and logout events reload or reset the screen, and a countdown reloads the index once all
 * time rewards are claimed.
 */
package com.zallatro.walk.stepcount.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.route.AppRouter;
import app.stepcount.service.StepProgressListener;
import app.stepcount.presenter.WalkPresenterImpl;
import app.stepcount.view.StepView;
import app.user.session.UserSession;
import app.util2.AppUtils;
import app.walk.core.util.PreferenceHelper;

import com.zallatro.walk.ad.bean.GoldRewardBean;
import com.zallatro.walk.base.BaseFragment;
import com.zallatro.walk.coin.ui.NewGoldRewarActivity;
import com.zallatro.walk.common.model.BannerImageLoader;
import com.zallatro.walk.common.view.AutoBannerLayout;
import com.zallatro.walk.stepcount.bean.ReportStepBean;
import com.zallatro.walk.stepcount.bean.WalkIndexBean;
import com.zallatro.walk.stepcount.service.StepBindService;
import com.zallatro.walk.stepcount.service.StepPushService;
import com.zallatro.walk.stepcount.ui.view.StepCountProgressView;
import com.zallatro.walk.user.ui.LoginActivity;
import com.yingyb.sanbb.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/*
 * 步数
 */
public class StepCountFragment extends BaseFragment<WalkPresenterImpl> implements StepView, View.OnClickListener {

    public SwipeRefreshLayout swipeRefreshLayout;
    public StepCountProgressView progressView;
    public AutoBannerLayout bannerLayout1, bannerLayout2;
    public List<String> helpImages;
    public TextView kmText, hourText, minutesText, calorieText;
    public StepBindService stepBindService;
    /**
     * Holds the result of bindService; onDestroy unbinds only when this is true.
     */
    public boolean bound;
    /**
     * At most one timer is live, because startCountDown, logout and onDestroy each cancel and
     * clear the previous one.
     */
    public CountDownTimer countDownTimer;


    @Override
    public int getLayoutId() {
        return R.layout.activity_step_count;
    }

    @Override
    public void initViews() {
        swipeRefreshLayout = findView(R.id.swipe_fresh_layout);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.app_style));
        findView(R.id.walk_introduction_tips).setOnClickListener(this);
        progressView = findView(R.id.step_count_progress_view);
        kmText = findView(R.id.walk_km);
        hourText = findView(R.id.walk_hour);
        minutesText = findView(R.id.walk_minutes);
        calorieText = findView(R.id.walk_calorie);
        bannerLayout1 = findView(R.id.banner_layout1);
        bannerLayout2 = findView(R.id.banner_layout2);
        // Pull-to-refresh is only enabled for a logged-in user; the login and logout subscribers
        // switch it on and off later.
        swipeRefreshLayout.setEnabled(UserSession.getInstance().isLoggedIn());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadWalkIndex(false);
            }
        });
        progressView.setGoldBtnListener(new StepCountProgressView.GoldBtnListener() {
            @Override
            public void onRewardClaim(String reward, String receiveCode) {
                // Claiming and exchanging both call receiveReward and differ only in which
                // argument slot carries receiveCode.
                presenter.receiveReward(reward, "", receiveCode);
            }

            @Override
            public void onExchangeStep(String stepStr, String receiveCode) {
                presenter.receiveReward(stepStr, receiveCode, "");
            }

            @Override
            public void onRewardReceive(String template_id, String my_coin, String my_money) {
                if (checkLoggedIn()) {
                    GoldRewardBean rewardBean = new GoldRewardBean();
                    // The reward screen gets the fixed template "4" and the session's balances;
                    // from this callback only my_coin is used, in the button text.
                    rewardBean.setTemplate_id("4");
                    rewardBean.setSubmit_but_txt("确认领取" + my_coin + "金币");
                    rewardBean.setClear_but_txt("放弃金币");
                    rewardBean.setMy_coin(UserSession.getInstance().coin);
                    rewardBean.setMy_money(UserSession.getInstance().coinMoney);
                    NewGoldRewarActivity.startVideoRewardActivity(rewardBean, true);
                }

            }
        });
        if (!UserSession.getInstance().isLoggedIn()) {
            // The service is bound asynchronously in onViewCreated, so after one second
            // stepBindService may still be null, and then 0 steps are drawn.
            progressView.postDelayed(new Runnable() {
                @Override
                public void run() {

                    int nowStep = 0;
                    if (stepBindService != null)
                        nowStep = stepBindService.getTodayStepCount();
                    // Empty config beans give the progress view a bare step count with no reward
                    // tiers.
                    progressView.updateView(String.valueOf(nowStep), new WalkIndexBean.WalkRewardConfigBean(), new WalkIndexBean.TimeRewardConfigBean(), true);
                    updateWalkStats(nowStep);
                }
            }, 1000);
        }
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        EventBus.getDefault().register(this);
        // The presenter is created here, so every presenter call in this class relies on this
        // having run.
        presenter = new WalkPresenterImpl();
        presenter.attachView(this);
        if (UserSession.getInstance().isLoggedIn()) {
            // The loading state stays up until complete() or a failure callback replaces it.
            showLoading("数据同步中...");
            presenter.loadWalkIndex(false);
        } else {
            showContent();
            dismissLoading();
            swipeRefreshLayout.setRefreshing(false);
        }
        try {

            if (getActivity() != null) {
                Intent intent = new Intent(getContext(), StepBindService.class);
                // The service is also started so it keeps running after the unbind in onDestroy.
                bound = getActivity().bindService(intent, serviceConnection,
                        Context.BIND_AUTO_CREATE);
                getActivity().startService(intent);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.walk_introduction_tips) {
            // helpImages stays null until the index loads; StepIntroductionActivity finishes
            // itself when given no images.
            if (checkLoggedIn())
                StepIntroductionActivity.startIntroductionActivity((ArrayList<String>) helpImages);
        }
    }

    /**
     * 步数首页数据
     */
    @Override
    public void onWalkIndexLoaded(WalkIndexBean walkIndexBean, boolean isCache) {
        helpImages = walkIndexBean.getHelp_img();
        String nowStep = "0";
        if (walkIndexBean.getToday_data() != null)
            nowStep = walkIndexBean.getToday_data().getWalk_num();
        // Cached data passes false as the last flag and fresh data passes true.
        progressView.updateView(nowStep, walkIndexBean.getWalk_reward_config(), walkIndexBean.getTime_reward_config(), !isCache);
        setupBanner(bannerLayout1, walkIndexBean.getBanner_1());
        setupBanner(bannerLayout2, walkIndexBean.getBanner_2());


        renderTodayData(walkIndexBean.getToday_data());

        if (!TextUtils.isEmpty(nowStep)) {
            try {
                // A non-numeric server count is caught below, and the service is then left
                // uncorrected.
                int steps = Integer.parseInt(nowStep);
                kmText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (stepBindService != null) {
                                // The service count is corrected to the server's value first; any
                                // positive pending count is then reported and the service counters
                                // are reset.
                                stepBindService.correctStepCount(steps);
                                if (stepBindService.getNowRequestStep() > 0) {
                                    presenter.reportSteps(String.valueOf(stepBindService.getNowRequestStep()));
                                    stepBindService.resetStepCounters();
                                }
                            }
                        } catch (NumberFormatException | NullPointerException e) {
                        }
                    }
                }, 500);

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }


        // The countdown runs only when all_receive is "1". count_down is read as seconds and falls
        // back to 300 when missing or unparsable, so "120" gives a two-minute timer.
        if (walkIndexBean.getTime_reward_config() != null && "1".equals(walkIndexBean.getTime_reward_config().getAll_receive())) {
            int time = 5 * 60;
            try {
                time = Integer.parseInt(walkIndexBean.getTime_reward_config().getCount_down());
            } catch (NumberFormatException | NullPointerException e) {
                e.printStackTrace();
            }
            startCountDown(time);
        }
    }

    @Override
    public void onReportStepSuccess(ReportStepBean reportStepBean) {
        progressView.setStepCountData(reportStepBean);
        if (reportStepBean != null) {
            renderTodayData(reportStepBean.getToday_data());
        }
    }

    @Override
    public void onGoldReward(GoldRewardBean goldRewardBean) {
        // The index is reloaded as a refresh, and the reward screen is opened with the returned
        // bean.
        presenter.loadWalkIndex(true);
        NewGoldRewarActivity.startVideoRewardActivity(goldRewardBean, true);
    }

    @Override
    public void onRequestFailed(int requestCode, String message) {
        showNetError(message);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        showLoading("数据同步中...");
        presenter.loadWalkIndex(false);

    }

    @Override
    public void complete() {
        showContent();
        dismissLoading();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * When no one is logged in, this opens the login screen and returns false so the caller skips
     * its action.
     */
    public final boolean checkLoggedIn() {
        if (!UserSession.getInstance().isLoggedIn()) {
            AppRouter.startActivity(LoginActivity.class.getName());
            return false;
        }
        return true;
    }


    public final void updateWalkStats(int steps) {
        findView(R.id.step_today_data).setVisibility(View.VISIBLE);
        if (steps > 0) {
            // 按每分钟100步估算运动时长
            int seconds = steps / 100 * 60;
            int runHours = seconds / 3600;
            int runMinute = (seconds % 3600) / 60;

            // 步长按0.65米计算
            double distance = (steps * 0.65);
            String km = String.format(Locale.CHINESE, "%.2f", distance / 1000);
            // For 12345 steps the distance is 8024.25 m, so km is "8.02" and calorie is 8024.25 ×
            // 60 × 0.8214 / 1000 ≈ "395.47".
            String calorie = String.format(Locale.CHINESE, "%.2f", (distance * 60 * 0.8214) / 1000);
            // The push service receives the raw count and the distance with its unit appended.
            StepPushService.startStepPushService(getContext(), String.valueOf(steps), km + "公里");

            kmText.setText(km);
            hourText.setText(String.valueOf(runHours));
            minutesText.setText(String.valueOf(runMinute));
            calorieText.setText(calorie);
        } else {
            // Zero or negative counts show zeros and skip the push service.
            kmText.setText("0");
            hourText.setText("0");
            minutesText.setText("0");
            calorieText.setText("0");
        }

    }

    @Subscriber(tag = "STEP_VIDEO_AD")
    private void onStepVideoAd(String event) {
        // Only this exact event string triggers the claim, which uses reward "3" and the progress
        // view's current receive code.
        if ("看视频领取金币4".equals(event)) {
            showLoading("领取中...");
            presenter.receiveReward("3", "", progressView.getReceiveCode());
        }
    }

    @Subscriber(tag = "user_login_success")
    private void setLoginStatus(boolean isSuccess) {
        // The index reloads whatever isSuccess holds.
        swipeRefreshLayout.setEnabled(true);
        showLoading("数据同步中...");
        presenter.loadWalkIndex(false);

    }

    @Subscriber(tag = "user_logout_success")
    private void setLogOutStatus(boolean isSuccess) {
        swipeRefreshLayout.setEnabled(false);
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // The screen is reset to zero steps with empty configs and the non-refresh flag.
        progressView.updateView("0", new WalkIndexBean.WalkRewardConfigBean(), new WalkIndexBean.TimeRewardConfigBean(), false);
        updateWalkStats(0);
        if (stepBindService != null){
            // The service's day is ended only if it is bound.
            stepBindService.endDay();
        }
        // The stored "step_record_time" is zeroed along with the UI.
        PreferenceHelper.getInstance().putLong("step_record_time", 0L);
    }

    /**
     * Server strings are shown as given. run_time is in seconds, so "3725" shows 1 h 2 min, and an
     * unparsable value shows 0 h 0 min. A null todayData hides the block.
     */
    public final void renderTodayData(WalkIndexBean.TodayDataBean todayData) {
        if (todayData != null) {
            StepPushService.startStepPushService(getContext(), todayData.getWalk_num(), todayData.getWalk_mileage() + "公里");
            findView(R.id.step_today_data).setVisibility(View.VISIBLE);
            kmText.setText(todayData.getWalk_mileage());
            int hour = 0, minute = 0;
            if (!TextUtils.isEmpty(todayData.getRun_time())) {
                try {
                    int runSeconds = Integer.parseInt(todayData.getRun_time());
                    hour = runSeconds / 3600;
                    minute = (runSeconds % 3600) / 60;
                } catch (NumberFormatException e) {
                }
            }
            hourText.setText(String.valueOf(hour));
            minutesText.setText(String.valueOf(minute));
            calorieText.setText(TextUtils.isEmpty(todayData.getWalk_calorie()) ? "0" : todayData.getWalk_calorie());
        } else {
            findView(R.id.step_today_data).setVisibility(View.GONE);
        }
    }


    public final void startCountDown(long seconds) {

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // A zero or negative duration leaves no timer running after the cancel above.
        if (seconds <= 0) return;
        // Ticks are ignored; only the finish matters, and it reloads the index as a refresh.
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                presenter.loadWalkIndex(true);
            }
        };
        countDownTimer.start();
    }

    public final void setupBanner(AutoBannerLayout bannerLayout, final List<WalkIndexBean.BannerBean> banners) {
        if (banners != null && banners.size() > 0) {
            bannerLayout.setVisibility(View.VISIBLE);
            bannerLayout.setImageLoader(new BannerImageLoader())
                    .setAutoPlay(true).setOnBannerClickListener(new AutoBannerLayout.OnBannerClickListener() {
                @Override
                public void onBannerClick(View view, int i) {
                    if (!TextUtils.isEmpty(banners.get(i).getJump_url()))
                        AppRouter.openUrl(banners.get(i).getJump_url());
                }
            });
            // 343×108 is the fallback aspect ratio. On a 1080 px screen at 3× density the image
            // width is 1080 − 96 = 984 px, so the height is 108 × 984 / 343 = 309 px.
            int width = 343, height = 108;
            List<String> banner = new ArrayList<>();
            try {
                // Only the first banner's size sets the layout for all of them, and a parse
                // failure on either value restores both defaults.
                width = Integer.parseInt(banners.get(0).getWidth());
                height = Integer.parseInt(banners.get(0).getHeight());
            } catch (NumberFormatException e) {
                height = 108;
                width = 343;
            }
            int imgW = AppUtils.getScreenWidth() - AppUtils.dp2px(32f);
            bannerLayout.setBannerSize(imgW, height * imgW / width);
            // Image URLs are collected in banner order, so click index i maps back to
            // banners.get(i).
            for (int i = 0; i < banners.size(); i++) {
                banner.add(banners.get(i).getImg_url());
            }
            bannerLayout.setImages(banner);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }

    }


    public StepProgressListener stepUpdateListener = new StepProgressListener() {
        @Override
        public void onProgressChanged(int currentSteps) {
            // The count travels as arg1 under what = 1, so the handler applies it on the looper of
            // the thread that built this fragment.
            Message message = Message.obtain();
            message.what = 1;
            message.arg1 = currentSteps;
            handler.sendMessage(message);
            Log.i("StepCountFragment", "updateUi当前步数：" + currentSteps);
        }
    };


    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {

            Log.i("StepCountFragment", "onServiceConnected");
            StepBindService.LocalBinder binder = (StepBindService.LocalBinder) service;
            // The local binder exposes the service object itself, and registering the listener
            // starts live count delivery.
            stepBindService = binder.getService();
            stepBindService.setStepCallback(stepUpdateListener);

        }

        @Override
        public void onServiceDisconnected(ComponentName className) {

        }
    };

    public Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Type 1 carries a live count in arg1; type 2 carries a ReportStepBean in its data
            // bundle under "ReportStepBean".
            if (msg.what == 1) {
                int nowStep = msg.arg1;
                // A logged-in user reports a positive count to the server and the UI updates from
                // the reply; nothing is drawn locally. A logged-out count is drawn locally.
                if (UserSession.getInstance().isLoggedIn()) {
                    if (nowStep > 0) presenter.reportSteps(String.valueOf(nowStep));
                } else {
                    progressView.setStepNum(nowStep);
                    updateWalkStats(nowStep);
                }
            } else if (msg.what == 2) {
                Bundle stepData = msg.getData();
                // The message is dropped when it has no bundle or the view is not yet set up.
                if (stepData == null || progressView == null) return;
                ReportStepBean reportStepBean = stepData.getParcelable("ReportStepBean");
                progressView.setStepCountData(reportStepBean);
                if (reportStepBean != null) {
                    renderTodayData(reportStepBean.getToday_data());
                }
            }

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The service connection is released only if the bind succeeded and the activity is still
        // attached.
        if (bound && getActivity() != null) {
            getActivity().unbindService(serviceConnection);
        }
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }
}
