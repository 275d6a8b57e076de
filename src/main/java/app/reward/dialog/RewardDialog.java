/*
 * Full-width dialog that shows a coin reward with a light image spinning endlessly behind it. The
 * constructor sets the layout and window attributes. initView, an override of BaseDialog, finds
 * the views, starts the rotation and makes a tap on the root dismiss the dialog. Callers fill in
 * the amount with setCoinText, and the animator is cancelled once the dialog leaves the window.
 */
package app.reward.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import app.scratch.base.BaseDialog;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.yingyb.sanbb.R;

public class RewardDialog extends BaseDialog {
    public ValueAnimator rotateAnimator;
    public TextView coinText;

    public RewardDialog(@NonNull Activity context) {
        super(context, R.style.CenterDialogAnimationStyle);
        setContentView(R.layout.dialog_step_reward_layout);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // A dim amount of 0.95 darkens what lies behind the dialog almost completely; the changed
        // attributes only take effect once written back with setAttributes.
        layoutParams.dimAmount = 0.95f;
        getWindow().setAttributes(layoutParams);
    }

    public static RewardDialog create(Activity context) {
        return new RewardDialog(context);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops the infinite repeat from running after the dialog is gone, and nulling
        // the field lets the next initView build a fresh animator.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    @Override
    public void initView() {
        ImageView rotateImageView = findViewById(R.id.reward_head_light);
        coinText = findViewById(R.id.step_reward_coin);

        // Guard keeps a second initView call from starting a second animator on the same view.
        if (rotateAnimator == null) {
            rotateAnimator = ObjectAnimator.ofFloat(rotateImageView, "rotation", 0, 360);
            // One full turn every 3000 ms; the linear interpolator keeps the speed constant so
            // each repeat joins the next without easing.
            rotateAnimator.setDuration(3 * 1000);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.start();
        }

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        findViewById(R.id.root_reward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Needs initView to have run first, otherwise coinText is null. Returns this so calls can be
     * chained.
     */
    public RewardDialog setCoinText(String count) {
        coinText.setText(count);
        return this;
    }
}
