/*
 * Draws the step-count card: a progress ring toward a fixed 6000-step target, the step total, a
 * claim button for the step reward, and four coin bubbles for timed rewards or a step exchange.
 * updateView takes the full page data, binds each bubble to one reward item and remembers which
 * bubble is the exchange one; setStepCountData later refreshes only the steps, the button and that
 * exchange bubble. Reward codes, coin amounts and exchange values are kept in fields and read back
 * when a click is forwarded to GoldBtnListener. A main-thread Handler runs an optional sweep of
 * the ring before it settles on the real percentage.
 */
package com.zallatro.walk.stepcount.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import app.route.AppRouter;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.zallatro.walk.common.view.CircleProgressView;
import com.zallatro.walk.stepcount.bean.ReportStepBean;
import com.zallatro.walk.stepcount.bean.WalkIndexBean;
import com.zallatro.walk.user.ui.LoginActivity;
import com.yingyb.sanbb.R;

import app.user.session.UserSession;

import java.util.ArrayList;
import java.util.List;

public class StepCountProgressView extends FrameLayout implements View.OnClickListener {

    public CircleProgressView  mProgressBar;
    public TextView          mStepCountText;
    public TextView          mRewardDescText;
    public TextView          mRewardBtn;
    public WalkGoldView      mWalkGoldView1;
    public WalkGoldView      mWalkGoldView2;
    public WalkGoldView      mWalkGoldView3;
    public WalkGoldView      mWalkGoldView4;
    public GoldBtnListener   mGoldBtnListener;
    public AnimatorSet       mRewardAnimator;
    /**
     * Code of the claimable step reward; only replaced when the server marks the reward
     * receivable, so it can hold a value from an earlier update.
     */
    public String            mReceiveCode;
    public String            mReceiveCoin;
    public String            mExchangeWalk;
    /**
     * Last receive state of the exchange item; "1" enables the exchange bubble in
     * setStepCountData.
     */
    public String            mExchangeReceiveState;
    /**
     * Bubble whose item has data_type "2", found in updateView and reused by setStepCountData;
     * null when no such item was bound.
     */
    public WalkGoldView      mExchangeGoldView;
    /**
     * Real ring percentage (0 to 100) the sweep ends on.
     */
    public int               progressPercent = 0;
    /**
     * Current sweep value; it moves in steps of 2 from wherever the last sweep stopped, so it
     * stays even and can land exactly on 100 and 0.
     */
    public int               animProgress    = 0;
    /**
     * Makes sure the switch from rising to falling is posted once per sweep; updateView clears it.
     */
    public boolean           mFinishSent;
    //进度条先涨满再回落到实际进度
    public Handler           mProgressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // What 1 raises the ring by 2 and reposts itself about 1 ms later until it reaches
            // 100, then posts what 2 once.
            if (msg.what == 1) {
                animProgress += 2;
                if (animProgress < 100) {
                    mProgressBar.setProgress(animProgress);
                    Message message = mProgressHandler.obtainMessage(1);
                    mProgressHandler.sendMessageDelayed(message, 1);
                } else if (animProgress == 100) {
                    mProgressBar.setProgress(animProgress);
                    if (!mFinishSent) {
                        Message message = mProgressHandler.obtainMessage(2);
                        mProgressHandler.sendMessageDelayed(message, 1);
                        mFinishSent = true;
                    }
                }
            } else if (msg.what == 2) {
                // What 2 lowers the ring by 2 per tick down to 0, then jumps to the real
                // percentage; if that is 0 the ring simply stays empty.
                animProgress -= 2;
                if (animProgress > 0) {
                    mProgressBar.setProgress(animProgress);
                    Message message = mProgressHandler.obtainMessage(2);
                    mProgressHandler.sendMessageDelayed(message, 1);
                } else if (animProgress == 0) {
                    mProgressBar.setProgress(animProgress);
                    if (progressPercent > 0) {
                        mProgressBar.setProgress(progressPercent);
                    }
                }
            }
            super.handleMessage(msg);
        }
    };

    public String getReceiveCode() {

        return mReceiveCode;
    }

    public StepCountProgressView(@NonNull Context context) {
        this(context, null);
    }

    public StepCountProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        inflate(context, R.layout.view_step_count_progress, this);
        mProgressBar = findViewById(R.id.progressbar);
        mStepCountText = findViewById(R.id.step_count_tv);
        mRewardDescText = findViewById(R.id.step_count_reward_desc);
        mRewardBtn = findViewById(R.id.step_count_reward_btn);
        mWalkGoldView1 = findViewById(R.id.walk_gold_1);
        mWalkGoldView2 = findViewById(R.id.walk_gold_2);
        mWalkGoldView3 = findViewById(R.id.walk_gold_3);
        mWalkGoldView4 = findViewById(R.id.walk_gold_4);
        mRewardBtn.setOnClickListener(this);
        mWalkGoldView1.setOnClickListener(this);
        mWalkGoldView2.setOnClickListener(this);
        mWalkGoldView3.setOnClickListener(this);
        mWalkGoldView4.setOnClickListener(this);


        ImageView walkManView = findViewById(R.id.ic_walk_man);
        Glide.with(getContext()).asGif()
                .load(Integer.valueOf(R.drawable.ic_walk_man))
                .into(walkManView);
    }

    /**
     * Binds the whole card: ring and step text, then the claim button, then the four bubbles. When
     * logged out it stops after showing fixed sample coins, so no reward item is bound and the
     * stored codes are left unchanged.
     */
    public void updateView(String walkNum, WalkIndexBean.WalkRewardConfigBean walkRewardConfigBean, WalkIndexBean.TimeRewardConfigBean timeRewardConfigBean, boolean isShowAnim) {
        progressPercent = 0;
        mFinishSent = false;
        //渐变进度条
        try {
            // Example: "3000" gives 3000 / 6000 * 100 = 50, bumped to 51; "5990" truncates to 99
            // and is not bumped; "0" gives 1, so any parsed count below 6000 shows at least a
            // sliver. A non-numeric string leaves the ring unchanged at this point but still
            // resets progressPercent to 0.
            double stepCount = Double.parseDouble(walkNum);
            if (stepCount >= 6000) {
                progressPercent = 100;

            } else {
                progressPercent = (int) (stepCount / 6000 * 100);
                if (progressPercent < 99) {
                    progressPercent++;
                }
            }
            mProgressBar.setProgress(progressPercent);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The handler is null after the view has been detached, so no sweep starts then; the 100
        // ms delay shows the real value briefly before the sweep.
        if (isShowAnim && mProgressHandler != null) {
            // A sweep still running is stopped first, so only one sweep moves the ring.
            mProgressHandler.removeMessages(1);
            mProgressHandler.removeMessages(2);
            Message message = mProgressHandler.obtainMessage(1);
            mProgressHandler.sendMessageDelayed(message, 100);
        }


        //步数文字
        mStepCountText.setText(walkNum);
        //领取步数文字
        mRewardDescText.setText(walkRewardConfigBean.getReceive_txt());

        // The button reads "go log in" and stays clickable, but its click still goes to
        // onRewardReceive with whatever coin and code were stored before.
        if (!UserSession.getInstance().isLoggedIn()) {
            mRewardBtn.setText("去登录");
            mRewardBtn.setEnabled(true);
            if (mRewardAnimator != null) {
                mRewardAnimator.cancel();
                mRewardAnimator = null;
            }
            mWalkGoldView1.setCoinData("30", 0);
            mWalkGoldView2.setCoinData("20", 300);
            mWalkGoldView3.setCoinData("25", 600);
            mWalkGoldView4.setCoinData("40", 900);
            return;

        }

        // Receive state "1" means the step reward can be claimed: its code and coins are kept for
        // the click, and the button pulses.
        if ("1".equals(walkRewardConfigBean.getReceive_state())) {
            mReceiveCode = walkRewardConfigBean.getReceive_code();
            mReceiveCoin = walkRewardConfigBean.getReceive_coin();
            mRewardBtn.setTag(walkRewardConfigBean);
            mRewardBtn.setText("领取金币");
            mRewardBtn.setEnabled(true);
            // Only one pulse animator is created; further updates while it runs reuse it instead
            // of stacking new ones.
            if (mRewardAnimator == null) {
                // Scales the button between full size and 85% every 600 ms, reversing forever
                // until cancelled.
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mRewardBtn, "scaleX", 1, 0.85f);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mRewardBtn, "scaleY", 1, 0.85f);
                scaleXAnimator.setDuration(600);
                scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                scaleXAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                scaleYAnimator.setDuration(600);
                scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                scaleYAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                mRewardAnimator = new AnimatorSet();
                mRewardAnimator.playTogether(scaleXAnimator, scaleYAnimator);
                mRewardAnimator.start();
            }
        } else {
            mRewardBtn.setText("继续努力");
            mRewardBtn.setEnabled(false);
            if (mRewardAnimator != null) {
                mRewardAnimator.cancel();
                mRewardAnimator = null;
            }
        }
        // A null list is replaced on the bean itself, so later readers of that bean also see an
        // empty list.
        if (timeRewardConfigBean.getList() == null) {
            timeRewardConfigBean.setList(new ArrayList<WalkIndexBean.TimeRewardConfigListBean>());
        }
        List<WalkIndexBean.TimeRewardConfigListBean> timeRewardConfigs = timeRewardConfigBean.getList();
        if (timeRewardConfigs == null) {
            timeRewardConfigs = new ArrayList<>();
        }
        // Items beyond the fourth are ignored. If more than one item has data_type "2", the last
        // one wins as the exchange target. When no item has that type there is no exchange target;
        // the exchange step fields keep their old values.
        mExchangeGoldView = null;
        // Each bubble gets a start delay 300 ms after the previous one so they bob out of step; a
        // missing item hides its bubble. The item is also stored as the view tag for onClick.
        if (timeRewardConfigs.size() > 0) {
            WalkIndexBean.TimeRewardConfigListBean config = timeRewardConfigs.get(0);
            mWalkGoldView1.setTag(config);
            mWalkGoldView1.bindRewardConfig(config, 0);
            if ("2".equals(config.getData_type())) {
                mExchangeWalk = config.getWalk_num();
                mExchangeReceiveState = config.getReceive_state();
                mExchangeGoldView = mWalkGoldView1;
            }
        } else {
            mWalkGoldView1.bindRewardConfig(null, -1);
        }

        if (timeRewardConfigs.size() > 1) {
            WalkIndexBean.TimeRewardConfigListBean config = timeRewardConfigs.get(1);
            mWalkGoldView2.setTag(config);
            mWalkGoldView2.bindRewardConfig(config, 300);
            if ("2".equals(config.getData_type())) {
                mExchangeWalk = config.getWalk_num();
                mExchangeReceiveState = config.getReceive_state();
                mExchangeGoldView = mWalkGoldView2;
            }
        } else {
            mWalkGoldView2.bindRewardConfig(null, -1);
        }

        if (timeRewardConfigs.size() > 2) {
            WalkIndexBean.TimeRewardConfigListBean config = timeRewardConfigs.get(2);
            mWalkGoldView3.setTag(config);
            mWalkGoldView3.bindRewardConfig(config, 600);
            if ("2".equals(config.getData_type())) {
                mExchangeWalk = config.getWalk_num();
                mExchangeReceiveState = config.getReceive_state();
                mExchangeGoldView = mWalkGoldView3;
            }
        } else {
            mWalkGoldView3.bindRewardConfig(null, -1);
        }

        if (timeRewardConfigs.size() > 3) {
            WalkIndexBean.TimeRewardConfigListBean config = timeRewardConfigs.get(3);
            mWalkGoldView4.setTag(config);
            mWalkGoldView4.bindRewardConfig(config, 900);
            if ("2".equals(config.getData_type())) {
                mExchangeWalk = config.getWalk_num();
                mExchangeReceiveState = config.getReceive_state();
                mExchangeGoldView = mWalkGoldView4;
            }
        } else {
            mWalkGoldView4.bindRewardConfig(null, -1);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are forwarded only when a listener is set; without one, even the login redirect
        // does not happen.
        switch (v.getId()) {
            case R.id.step_count_reward_btn:
                if (mGoldBtnListener != null) {
                    // Type "3" is the step reward; an empty coin string is sent as "0".
                    mGoldBtnListener.onRewardReceive("3", TextUtils.isEmpty(mReceiveCoin) ? "0" : mReceiveCoin, mReceiveCode);
                }
                break;
            case R.id.walk_gold_1:
            case R.id.walk_gold_2:
            case R.id.walk_gold_3:
            case R.id.walk_gold_4:
                if (mGoldBtnListener != null) {
                    // Logged-in clicks read the item from the bubble's tag: type "2" exchanges
                    // steps using the stored exchange walk count, type "1" claims a timed reward
                    // by its code, and any other type does nothing.
                    if (UserSession.getInstance().isLoggedIn()) {
                        WalkIndexBean.TimeRewardConfigListBean tag = (WalkIndexBean.TimeRewardConfigListBean) v.getTag();
                        if (tag!=null&&"2".equals(tag.getData_type())) {
                            mGoldBtnListener.onExchangeStep("1", mExchangeWalk);
                        } else if (tag!=null&&"1".equals(tag.getData_type())) {
                            mGoldBtnListener.onRewardClaim("2", tag.getCode());

                        }

                    } else {
                        AppRouter.startActivity(LoginActivity.class.getName());
                    }
                }
                break;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the button pulse and drops pending sweep ticks so they cannot run on a detached
        // view.
        if (mRewardAnimator != null) {
            mRewardAnimator.cancel();
            mRewardAnimator = null;
        }
        if (mProgressHandler != null) {
            mProgressHandler.removeMessages(1);
            mProgressHandler.removeMessages(2);
            // With the handler gone, later updateView calls skip the sweep but still set the ring
            // directly.
            mProgressHandler = null;
        }
    }

    public void setGoldBtnListener(GoldBtnListener goldBtnListener) {
        mGoldBtnListener = goldBtnListener;
    }

    public interface GoldBtnListener {
        //type 2：时间奖励
        void onRewardClaim(String type, String code);

        //type 3：步数奖励
        void onRewardReceive(String type, String coin, String code);

        //type 1:步数兑换
        void onExchangeStep(String type, String walkNum);
    }

    /**
     * Logged-out variant: same ring formula as updateView (for example 1200 steps gives 20, shown
     * as 21), plus the fixed sample coins; the button is not changed.
     */
    public void setStepNum(int stepNum) {
        progressPercent = 0;
        if (stepNum >= 6000) {
            progressPercent = 100;
        } else {
            progressPercent = (int) ((double) stepNum / 6000 * 100);
            if (progressPercent < 99) {
                progressPercent++;
            }
        }
        mProgressBar.setProgress(progressPercent);
        mStepCountText.setText(String.valueOf(stepNum));
        mWalkGoldView1.setCoinData("30", 0);
        mWalkGoldView2.setCoinData("20", 300);
        mWalkGoldView3.setCoinData("25", 600);
        mWalkGoldView4.setCoinData("40", 900);
    }

    //更新数据
    public void setStepCountData(ReportStepBean data) {
        // Partial refresh after steps are reported; it never starts the sweep and does not touch
        // the bubbles other than the exchange one.
        if (data == null) {
            return;
        }
        String walkNum = data.getWalk_num();

        try {
            // A null walk count makes parseDouble throw NullPointerException, hence the wider
            // catch; the ring then keeps its previous value.
            double stepCount = Double.parseDouble(walkNum);
            if (stepCount >= 6000) {
                progressPercent = 100;
                mProgressBar.setProgress(progressPercent);
            } else {
                progressPercent = (int) (stepCount / 6000 * 100);
                if (progressPercent < 99) {
                    progressPercent++;
                }
                mProgressBar.setProgress(progressPercent);
            }

        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }
        //步数文字
        mStepCountText.setText(walkNum);
        //领取步数文字
        mRewardDescText.setText(data.getReceive_txt());

        // Exchange values now come from the step report and replace those taken from the page
        // data.
        mExchangeWalk = data.getExchange_walk();
        mExchangeReceiveState = data.getExchange_receive_state();
        if (mExchangeGoldView != null) {
            // The exchange bubble is enabled and bobs, with a 20 ms delay, only when the exchange
            // state is "1"; otherwise it is disabled and still.
            mExchangeGoldView.updateCoin(data.getExchange_coin(), "1".equals(mExchangeReceiveState), 20);
        }
        // Same button rules as updateView, except the button tag is not updated here.
        if ("1".equals(data.getReceive_state())) {
            mReceiveCode = data.getReceive_code();
            mReceiveCoin = data.getReceive_coin();
            mRewardBtn.setText("领取金币");
            mRewardBtn.setEnabled(true);
            if (mRewardAnimator == null) {
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mRewardBtn, "scaleX", 1, 0.85f);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mRewardBtn, "scaleY", 1, 0.85f);
                scaleXAnimator.setDuration(600);
                scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                scaleXAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                scaleYAnimator.setDuration(600);
                scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                scaleYAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                mRewardAnimator = new AnimatorSet();
                mRewardAnimator.playTogether(scaleXAnimator, scaleYAnimator);
                mRewardAnimator.start();
            }
        } else {
            mRewardBtn.setText("继续努力");
            mRewardBtn.setEnabled(false);
            if (mRewardAnimator != null) {
                mRewardAnimator.cancel();
                mRewardAnimator = null;
            }
        }
    }
}
