/*
 * Shows an interstitial ad in a full-screen dialog with a rotating light image, a pulsing ad
 * button and a close button hidden behind a short countdown. initView looks up the views, and
 * showAd places the ad view and starts the three animations and the timer. onDetachedFromWindow
 * cancels these and nulls them, so the next showAd creates them anew. After showAd, back presses
 * and outside taps no longer cancel the dialog, and the close button appears only when the
 * countdown ends.
 */
package ad.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ad.manager.InsertAdManager;
import app.scratch.base.BaseDialog;
import app.scratch.util.SystemUtils;

import com.eltavex.scratch.R;

import java.util.Locale;

public class InsertAdDialog extends BaseDialog {

    public FrameLayout adContainer;

    public AnimatorSet buttonAnimator;

    public CountDownTimer countDownTimer;

    public ImageView closeButton;

    public LinearLayout timerLayout;

    public TextView timerText;

    public ValueAnimator lightAnimator;

    public ImageView adButton;


    public InsertAdDialog(@NonNull Activity context) {
        super(context, R.style.CenterDialogAnimationStyle);
        setContentView(R.layout.as_dialog_insert_ads);

        // Widens the dialog window to fill the screen in both directions.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The animators repeat without end and the timer outlives the view, so all are stopped
        // here; nulling them lets the null checks in the start methods rebuild them on the next
        // show.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (buttonAnimator != null) {
            buttonAnimator.cancel();
            buttonAnimator = null;
        }

        if(lightAnimator != null) {
            lightAnimator.cancel();
            lightAnimator = null;
        }
    }


    @Override
    public void initView() {
        closeButton = findViewById(R.id.icon_dialog_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        timerLayout = findViewById(R.id.insert_ad_timedownLy);
        timerText = findViewById(R.id.insert_ads_timedown);
        adButton = findViewById(R.id.insert_ad_btn);
        adContainer = findViewById(R.id.ads_container);


    }

    public void showAd(View adView) {
        if (adView != null) {
            adContainer.removeAllViews();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The height comes from the screen's shorter side less 54dp; e.g. values of 1080 and
            // 162 px give 918, and position "2" scales that to 918*3/2 = 1377.
            int adHeight = SystemUtils.getShortestSide() - SystemUtils.dpToPx(54.0F);
            if("2".equals(InsertAdManager.getInstance().getAdPosition())){
                params.height = adHeight*3/2;
            } else {
                params.height = adHeight;
            }

            // A view that already has a parent cannot be added to another container, so it is
            // detached first.
            detachFromParent(adView);
            adContainer.addView(adView, params);
        }

        // Back presses and outside taps are disabled, leaving the close button as the way to
        // dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        startLightAnimation();
        startCountDown();
        startButtonAnimation();
    }


    public final void startButtonAnimation() {
        adButton.setVisibility(View.VISIBLE);
        // The animator is created once per attachment, so a second showAd keeps the running
        // animation instead of stacking another.
        if (buttonAnimator == null) {
            // Scales from 1.0 to 0.8 and back every 200 ms on both axes, repeating without end.
            ValueAnimator scaleXAnimator = ObjectAnimator.ofFloat(adButton, "scaleX", new float[]{1.0f, 0.8f});
            ValueAnimator scaleYAnimator = ObjectAnimator.ofFloat(adButton, "scaleY", new float[]{1.0f, 0.8f});
            scaleXAnimator.setDuration(200);
            scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scaleXAnimator.setRepeatMode(ValueAnimator.REVERSE);

            scaleYAnimator.setDuration(200);
            scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scaleYAnimator.setRepeatMode(ValueAnimator.REVERSE);

            buttonAnimator = new AnimatorSet();
            buttonAnimator.playTogether(scaleXAnimator, scaleYAnimator);
            buttonAnimator.start();
        }
    }

    public final void startCountDown() {
        closeButton.setVisibility(View.GONE);
        timerLayout.setVisibility(View.VISIBLE);
        // Any running countdown is cancelled, so repeated calls restart from the full duration.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Runs 3500 ms with 1000 ms ticks. Ticks near 3500, 2500 and 1500 ms floor to 3, 2 and 1
        // seconds in the label, then onFinish swaps the timer for the close button.
        countDownTimer = new CountDownTimer(3500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerText.setText(String.format(Locale.CHINESE, "%d秒", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                closeButton.setVisibility(View.VISIBLE);
                timerLayout.setVisibility(View.INVISIBLE);
            }
        };
        // The start is posted through the timer text view, so it begins on the UI thread after the
        // current message completes.
        timerText.post(new Runnable() {
            @Override
            public void run() {
                countDownTimer.start();
            }
        });
    }


    public final void detachFromParent(View adView) {
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }


    public final void startLightAnimation() {
        ImageView lightView = findViewById(R.id.ad_dialog_light);
        // Sizes the light image to the shorter screen side. The rotation takes 3 s per full turn
        // at constant speed and repeats until onDetachedFromWindow cancels it.
        lightView.getLayoutParams().height = SystemUtils.getShortestSide();
        if (lightAnimator == null) {
            lightAnimator = ObjectAnimator.ofFloat(lightView, "rotation", new float[]{0.0F, 360.0f});
            lightAnimator.setDuration(3000);
            lightAnimator.setInterpolator(new LinearInterpolator());
            lightAnimator.setRepeatCount(ValueAnimator.INFINITE);
            lightAnimator.start();
        }

    }


}
