/*
 * Shows one coin bubble with an amount and an optional label that bobs up and down while it can be
 * tapped. setCoinData shows a fixed amount, bindRewardConfig shows or hides the bubble from one
 * timed-reward item, and both use updateCoin, which also owns the bobbing animator. Passing a
 * negative delay or a disabled state stops the bob.
 */
package com.zallatro.walk.stepcount.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util2.AppUtils;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.zallatro.walk.stepcount.bean.WalkIndexBean;
import com.yingyb.sanbb.R;

public class WalkGoldView extends LinearLayout {

    public TextView descText;
    public TextView numText;

    /**
     * Single bobbing animator; null whenever the bubble is still.
     */
    public ValueAnimator translationAnimator;

    public WalkGoldView(Context context) {
        this(context, null);
    }

    public WalkGoldView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        inflate(context, R.layout.view_walk_gold, this);
        numText = findViewById(R.id.walk_gold_num);
        descText = findViewById(R.id.walk_gold_desc);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (translationAnimator != null) {
            translationAnimator.cancel();
            translationAnimator = null;
        }
    }

    //设置金币数字
    public void setCoinData(String num, int animStartDelay) {
        // An empty amount hides the bubble but keeps its layout space, since INVISIBLE is used
        // rather than GONE.
        if (TextUtils.isEmpty(num)) {
            setEnabled(false);
            setVisibility(INVISIBLE);

        } else {
            updateCoin(num, true, animStartDelay);
            descText.setVisibility(GONE);
            setVisibility(VISIBLE);
        }

    }

    /**
     * A null item cancels the bob, disables and hides the bubble; the caller passes -1 as the
     * delay in that case.
     */
    public void bindRewardConfig(WalkIndexBean.TimeRewardConfigListBean bean, int animStartDelay) {
        if (bean == null) {
            if (translationAnimator != null) {
                translationAnimator.cancel();
                translationAnimator = null;
            }
            setEnabled(false);
            setVisibility(INVISIBLE);
            return;
        }

        // Receive state "0" shows the coin and bobs it; items of data_type "2" also get the
        // step-exchange label.
        if ("0".equals(bean.getReceive_state())) {
            updateCoin(bean.getCoin(), true, animStartDelay);
            if ("2".equals(bean.getData_type())) {
                descText.setText("步数兑换");
                descText.setVisibility(VISIBLE);

            } else {
                descText.setVisibility(GONE);
            }
        } else {
            // Any other state only hides the bubble; its enabled flag and any running bob are left
            // as they were.
            setVisibility(INVISIBLE);

        }

    }

    //设置金币数字
    public void updateCoin(String num, boolean enabled, int animStartDelay) {
        // Only the enabled path makes a hidden bubble visible again; a disabled update keeps the
        // current visibility.
        if (enabled && getVisibility() == INVISIBLE) {
            setVisibility(VISIBLE);
        }
        numText.setText(num);
        if (enabled) {
            setEnabled(enabled);
            if (animStartDelay >= 0) {
                // An existing animator is kept, so its first start delay stays; a new delay only
                // applies after the animator has been cancelled.
                if (translationAnimator == null) {
                    // Moves the bubble from its place up 10 dp over 1000 ms and back, repeating
                    // forever.
                    translationAnimator = ObjectAnimator.ofFloat(this, "translationY", 0, -AppUtils.dp2px(10.0f));
                    translationAnimator.setDuration(1000);
                    translationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                    translationAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                    translationAnimator.setStartDelay(animStartDelay);
                    translationAnimator.start();
                }
            } else {
                if (translationAnimator != null) {
                    translationAnimator.cancel();
                    translationAnimator = null;
                }
            }
        } else {
            // A disabled bubble stops bobbing but keeps showing the new amount.
            setEnabled(false);
            if (translationAnimator != null) {
                translationAnimator.cancel();
                translationAnimator = null;
            }
        }
    }

}
