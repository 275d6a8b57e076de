package com.zallatro.walk.common.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Button that, once started, shows the seconds left and ignores taps until the count reaches
 * zero; then its own text comes back and it is enabled again.
 */
public class CountdownBotton extends AppCompatTextView {

    public interface OnCountdownClickListener {
        void onCountdownClick();
    }

    private OnCountdownClickListener listener;
    private CountDownTimer timer;
    private CharSequence normalText;

    public CountdownBotton(Context context) {
        this(context, null);
    }

    public CountdownBotton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timer == null && listener != null) {
                    listener.onCountdownClick();
                }
            }
        });
    }

    public void setOnCountdownClickListener(OnCountdownClickListener listener) {
        this.listener = listener;
    }

    public void startCountdown(int seconds) {
        stopCountdown();
        normalText = getText();
        setEnabled(false);
        setText(seconds + "s");
        timer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(((millisUntilFinished + 999) / 1000) + "s");
            }

            @Override
            public void onFinish() {
                stopCountdown();
            }
        };
        timer.start();
    }

    /**
     * Cancels a running count and restores the text; does nothing when none is running.
     */
    public void stopCountdown() {
        if (timer == null) {
            return;
        }
        timer.cancel();
        timer = null;
        setText(normalText);
        setEnabled(true);
    }
}
