/*
 * Tests the step home screen, StepCountFragment, with its ring, coin bubbles and loading view,
 * against the backend from WithBackend. setUp leaves the test logged out, adds a step counter to
 * the sensor shadow and hands bindService the binder of a StepBindService built after that sensor
 * exists. loginWithSteps seeds the backend's record for the logged-in user, open hosts the
 * fragment in a bare FragmentActivity and runs pending main-thread work, and tearDown ends that
 * host. The last tests build the ring, a bubble and CircleProgressView directly, inside an empty
 * activity.
 */
package com.zallatro.walk.stepcount.ui;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.user.session.UserSession;
import backend.BackendServer;
import com.yingyb.sanbb.R;
import com.zallatro.walk.WithBackend;
import com.zallatro.walk.ad.bean.GoldRewardBean;
import com.zallatro.walk.coin.ui.NewGoldRewarActivity;
import com.zallatro.walk.common.view.CircleProgressView;
import com.zallatro.walk.stepcount.bean.ReportStepBean;
import com.zallatro.walk.stepcount.bean.WalkIndexBean;
import com.zallatro.walk.stepcount.service.StepBindService;
import com.zallatro.walk.stepcount.ui.view.StepCountProgressView;
import com.zallatro.walk.stepcount.ui.view.WalkGoldView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StepCountFragmentTest extends WithBackend {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so that tearDown can end whichever activity open or screen created.
     */
    private ActivityController<FragmentActivity> host;
    private StepCountFragment fragment;
    /**
     * The backend's own record of the logged-in user; its fields are read and written under the
     * store's monitor.
     */
    private BackendServer.User user;
    private Sensor counter;

    @Before
    public void setUp() {
        UserSession.getInstance().clearSession();
        counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sensors().addSensor(counter);
        // the host's part: hand the fragment's bindService the service's binder
        StepBindService service = Robolectric.buildService(StepBindService.class).create().get();
        // Robolectric performs no real binding, so this binder answers the fragment's bindService
        // call for StepBindService.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StepBindService.class), service.onBind(null));
    }

    @After
    public void tearDown() {
        // Runs the host through pause, stop and destroy, so the fragment's lifecycle ends with the
        // test.
        if (host != null) host.pause().stop().destroy();
    }

    private ShadowSensorManager sensors() {
        return shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
    }

    private void loginWithSteps(long steps) {
        String id = login().getUserid();
        synchronized (server.store) {
            user = server.store.users.get(id);
            // The seeded steps are dated to the store's current day, so the home load returns them
            // as today's steps.
            user.day = server.store.today();
            user.steps = steps;
        }
    }

    private void open() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        fragment = new StepCountFragment();
        // commitNow attaches the fragment synchronously, and the idle then runs the work it posted
        // to the main looper.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private FragmentActivity screen() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        return host.get();
    }

    /**
     * Builds a config holding one unclaimed ("0") bubble item with the given type and coin.
     */
    private static WalkIndexBean.TimeRewardConfigBean bubble(String dataType, String coin) {
        WalkIndexBean.TimeRewardConfigListBean item = new WalkIndexBean.TimeRewardConfigListBean();
        item.setData_type(dataType);
        item.setCoin(coin);
        item.setReceive_state("0");
        WalkIndexBean.TimeRewardConfigBean config = new WalkIndexBean.TimeRewardConfigBean();
        config.setList(new ArrayList<>(List.of(item)));
        return config;
    }

    private String text(int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private void click(int id) {
        fragment.getView().findViewById(id).performClick();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * The backend changes coins on its own thread, hence the monitor.
     */
    private long coins() {
        synchronized (server.store) {
            return user.coins;
        }
    }

    @Test
    public void loggedInHomeShowsTheDayFromTheBackend() {
        loginWithSteps(3500);
        open();
        waitFor(() -> "3500".equals(text(R.id.step_count_tv)));
        assertEquals("领取金币", text(R.id.step_count_reward_btn));
        // 3500 steps show as 2.45 km, which is 0.7 m per step.
        assertEquals("2.45", text(R.id.walk_km));
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.walk_gold_1).getVisibility());
        assertEquals("步数兑换", ((TextView) fragment.getView().findViewById(R.id.walk_gold_4).findViewById(R.id.walk_gold_desc)).getText());
        assertEquals(View.VISIBLE, fragment.bannerLayout1.getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheErrorAndItsRetry() {
        loginWithSteps(2100);
        // Nothing listens on port 1, so the load fails. The base URL is read from this property
        // when each request is made, so restoring the property before the retry is enough.
        System.setProperty("walk.base.url", "http://127.0.0.1:1/");
        open();
        waitFor(() -> text(R.id.tv_loading_message).endsWith("请稍后重试"));
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.base_loading_view).getVisibility());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.tv_loading_view).getVisibility());

        System.setProperty("walk.base.url", server.baseUrl());
        // The retry link reloads the screen; with the working URL the steps appear and the loading
        // view goes away.
        click(R.id.tv_loading_view);
        waitFor(() -> "2100".equals(text(R.id.step_count_tv)));
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.base_loading_view).getVisibility());
    }

    @Test
    public void loggedOutHomeShowsTheLocalCountAndALoginButton() {
        open();
        // Logged out, the screen shows the local count, which starts at 0, and a login button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("去登录", text(R.id.step_count_reward_btn));
        assertEquals("0", text(R.id.step_count_tv));
        click(R.id.step_count_reward_btn);
        assertEquals("com.zallatro.walk.user.ui.LoginActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void countedStepsAreReportedAndTheReplyRedrawsTheRing() {
        loginWithSteps(900);
        open();
        waitFor(() -> "900".equals(text(R.id.step_count_tv)));
        // Sends five counter events, from 5000 to 5200 in steps of 50. The service reports on the
        // fifth event, and the reply shows 1100, the backend's 900 plus the 200 counted from 5000
        // to 5200.
        for (int total = 5000; total <= 5200; total += 50) {
            sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter)
                    .setTimestamp(System.nanoTime()).setValues(new float[]{total}).build());
        }
        waitFor(() -> "1100".equals(text(R.id.step_count_tv)));
        assertEquals("领取金币", text(R.id.step_count_reward_btn));
    }

    @Test
    public void theStepGoalRewardIsConfirmedThenClaimed() {
        loginWithSteps(1200);
        open();
        waitFor(() -> "1200".equals(text(R.id.step_count_tv)) && "领取金币".equals(text(R.id.step_count_reward_btn)));
        // At 1200 steps, the claim button opens a confirmation that carries template "4" and a
        // 20-coin label.
        click(R.id.step_count_reward_btn);
        Intent confirm = nextStarted();
        GoldRewardBean ask = confirm.getParcelableExtra("gold_bean");
        assertEquals("4", ask.getTemplate_id());
        assertEquals("确认领取20金币", ask.getSubmit_but_txt());

        NewGoldRewarActivity popup = Robolectric.buildActivity(NewGoldRewarActivity.class, confirm).setup().get();
        // The popup's button claims the first goal tier: the backend credits coins and records
        // tier 0, and then a reward screen showing +20 opens.
        popup.findViewById(R.id.btn_watch_video).performClick();
        waitFor(() -> coins() > 0 && user.claimedTiers.contains(0));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        GoldRewardBean reward = nextStarted().getParcelableExtra("gold_bean");
        assertEquals("+20金币", reward.getReward_coin_txt());
    }

    @Test
    public void aTimedBubbleIsCollected() {
        loginWithSteps(0);
        open();
        // The bubble gets a tag once the loaded data is bound to it, and the wait keeps the click
        // from coming before that.
        waitFor(() -> fragment.getView().findViewById(R.id.walk_gold_1).getTag() != null);
        long before = coins();
        click(R.id.walk_gold_1);
        waitFor(() -> coins() == before + 30);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("时段奖励", ((GoldRewardBean) nextStarted().getParcelableExtra("gold_bean")).getSub_title());
    }

    @Test
    public void stepsAreExchangedForCoins() {
        loginWithSteps(1234);
        open();
        waitFor(() -> fragment.getView().findViewById(R.id.walk_gold_4).getTag() != null);
        long before = coins();
        click(R.id.walk_gold_4);
        // Steps are exchanged in tens: 1234 steps give 1230 steps exchanged for 123 coins, with 4
        // steps left over.
        waitFor(() -> coins() == before + 123);
        assertEquals(1230, user.exchangedSteps);
    }

    @Test
    public void everyFailedReportIsRetriedOnce() {
        loginWithSteps(0);
        open();
        // helpImages is set when the home load finishes; waiting for it keeps that load away from
        // the failing root.
        waitFor(() -> fragment.helpImages != null);
        // A root the stand-in doesn't serve: every report fails with 404.
        System.setProperty("walk.base.url", server.baseUrl() + "down/");
        // The finally block restores the working URL even if a wait times out, so later requests
        // reach the backend.
        try {
            // Each report fails and is sent once more, making two requests per call, so the count
            // reaches 2 and then 4.
            fragment.presenter.reportSteps("100");
            waitFor(() -> failedReports() == 2);
            fragment.presenter.reportSteps("100");
            waitFor(() -> failedReports() == 4);
        } finally {
            System.setProperty("walk.base.url", server.baseUrl());
        }
    }

    /**
     * Counts the requests on the failing root's report path, under the store's monitor.
     */
    private long failedReports() {
        synchronized (server.store) {
            return server.store.requests.stream().filter(r -> r.path.equals("/down/api/walk/report_walk")).count();
        }
    }

    @Test
    public void theGuideShowsTheHelpImages() {
        loginWithSteps(0);
        open();
        waitFor(() -> fragment.helpImages != null);
        // The tips link starts StepIntroductionActivity with the two help image URLs as "imgs",
        // and that screen adds one child view per image.
        click(R.id.walk_introduction_tips);
        Intent intent = nextStarted();
        assertEquals(2, intent.getStringArrayListExtra("imgs").size());
        StepIntroductionActivity guide = Robolectric.buildActivity(StepIntroductionActivity.class, intent).setup().get();
        assertEquals(2, ((LinearLayout) guide.findViewById(R.id.introduction_content_ly)).getChildCount());
    }

    @Test
    public void theRingAndABubbleBuiltInCodeShowTheirNumbers() {
        FragmentActivity activity = screen();
        StepCountProgressView ring = new StepCountProgressView(activity);
        // Views built in code, without an attribute set, must still show the numbers they are
        // given.
        ring.setStepNum(3000);
        assertEquals("3000", ring.mStepCountText.getText().toString());
        WalkGoldView gold = new WalkGoldView(activity);
        gold.setCoinData("30", 0);
        assertEquals("30", gold.numText.getText().toString());
    }

    @Test
    public void aSecondAnimatedUpdateEndsWithTheRingAtTheStepPercent() {
        // The second update arrives 60 ms into the first update's animation. After both settle,
        // the ring must stand at 51, the percent for 3000 steps, rather than where the interrupted
        // sweep stopped.
        StepCountProgressView ring = new StepCountProgressView(screen(), null);
        ring.updateView("3000", new WalkIndexBean.WalkRewardConfigBean(), new WalkIndexBean.TimeRewardConfigBean(), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        ring.updateView("3000", new WalkIndexBean.WalkRewardConfigBean(), new WalkIndexBean.TimeRewardConfigBean(), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(51, ring.mProgressBar.progress);
    }

    @Test
    public void aReportedGoalKeepsTheRingFullAfterTheSweep() {
        StepCountProgressView ring = new StepCountProgressView(screen(), null);
        // A report of 6500 steps that arrives while the first sweep runs must leave the ring at
        // 100 when the sweep ends.
        ring.updateView("3000", new WalkIndexBean.WalkRewardConfigBean(), new WalkIndexBean.TimeRewardConfigBean(), true);
        ReportStepBean report = new ReportStepBean(Parcel.obtain());
        report.setWalk_num("6500");
        ring.setStepCountData(report);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(100, ring.mProgressBar.progress);
    }

    @Test
    public void aReportLeavesABubbleThatNoLongerExchangesAlone() {
        login();
        StepCountProgressView ring = new StepCountProgressView(screen(), null);
        // The second update replaces the bubble with a type "1" item worth 30, and the report's
        // exchange coin of 99 and state "1" must not overwrite that bubble's number.
        ring.updateView("100", new WalkIndexBean.WalkRewardConfigBean(), bubble("2", "12"), false);
        ring.updateView("100", new WalkIndexBean.WalkRewardConfigBean(), bubble("1", "30"), false);
        ReportStepBean report = new ReportStepBean(Parcel.obtain());
        report.setExchange_coin("99");
        report.setExchange_receive_state("1");
        ring.setStepCountData(report);
        assertEquals("30", ring.mWalkGoldView1.numText.getText().toString());
    }

    @Test
    public void theRingPercentIsDrawnInTheTextColour() {
        CircleProgressView circle = new CircleProgressView(screen(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.cpv_showText, "true").build());
        // Records the paint colour of every drawText call; laid out at 200 by 200, the circle must
        // draw exactly one text, in textColor.
        List<Integer> colours = new ArrayList<>();
        circle.layout(0, 0, 200, 200);
        circle.onDraw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                colours.add(paint.getColor());
            }
        });
        assertEquals(List.of(circle.textColor), colours);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void theRingLapCountIsNotScaledByDensity() {
        // At xhdpi the density is 2, so a rounds value scaled as a dimension would be 6. The lap
        // count must stay 3, so that three laps reach the maximum.
        CircleProgressView circle = new CircleProgressView(screen(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.cpv_rounds, "3").build());
        circle.setLapProgress(3);
        assertEquals(circle.getMaxProgress(), circle.progress);
    }
}
