/*
 * Collects an SMS code that confirms a withdrawal and hands it back through
 * WithdrawVerifyManager's subject. startVerify launches the screen with the account and its type.
 * initData then fills in the account, the label and the masked phone, or finishes at once if there
 * is no account. The countdown button requests a code through PhoneBindPresenter and starts the
 * timer. Submitting emits the typed code and completes the subject, while backing out emits an
 * empty string and completes it, so the waiting side can tell a code from a cancel.
 */
package com.zallatro.walk.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import app.route.AppRouter;
import app.callback2.ActionCallback;
import app.user.presenter.PhoneBindPresenter;
import app.user.session.UserSession;
import app.user.session.WithdrawVerifyManager;
import app.mvp.view.JsonResultView;
import app.util2.AppUtils;
import app.scratch.util.ToastUtil;

import com.zallatro.walk.base.BaseActivity;
import com.eltavex.scratch.common.view.CommentTitleView;
import com.zallatro.walk.common.view.CountdownBotton;
import com.zallatro.walk.user.bean.VerificationInfo;
import com.yingyb.sanbb.R;

import org.json.JSONObject;

/**
 * 输入提现验证码
 */
public class WithdrawalVerifyActivity extends BaseActivity implements JsonResultView {

    public EditText codeInput;
    /**
     * Mirrors the trimmed text of codeInput on every change. The submit button relies on this
     * field, not on the EditText itself.
     */
    public String code;
    public EditText mobileInput;
    /**
     * Taken from the session in initData. It is read from the input only when the session had no
     * number.
     */
    public String mobile;
    public CountdownBotton countdownButton;

    /**
     * The "acount" and "type" keys must match the ones read back in initData.
     */
    public static void startVerify(String account,String type) {
        Intent intent = AppRouter.newIntent(WithdrawalVerifyActivity.class.getName());
        intent.putExtra("acount", account);
        intent.putExtra("type", type);
        AppRouter.launchIntent(intent);
    }

    @Override
    public void complete() {
        closeProgressDialog();
    }

    public void showErrorView() {

    }

    @Override
    public void initViews() {

        CommentTitleView titleView = findViewById(R.id.title_view);
        titleView.setOnTitleClickListener(new CommentTitleView.OnTitleClickListener() {
            @Override
            public void onTitleClick(View view) {
                super.onTitleClick(view);
                WithdrawalVerifyActivity.this.onBackPressed();
            }
        });
        titleView.setStyle(0);
        final TextView postButton = findViewById(R.id.btn_post);
        codeInput = findViewById(R.id.input_code);
        mobileInput = findViewById(R.id.withdrawal_mobile);
        countdownButton = findViewById(R.id.btn_get_code);

        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToast("验证码不能为空");
                    // The shake runs only once onCreate has loaded the animation.
                    if (shakeAnimation != null) {
                        codeInput.startAnimation(shakeAnimation);
                    }
                } else {
                    // The code is emitted and the subject completed, then finish runs directly.
                    // This skips onBackPressed, so no empty cancel value follows the code.
                    WithdrawVerifyManager.getInstance().getSubject().onNext(code);
                    WithdrawVerifyManager.getInstance().getSubject().onCompleted();
                    finish();
                }
            }
        });

        // The button starts disabled and is enabled by the text watcher as soon as the trimmed
        // code is non-empty.
        postButton.setEnabled(false);

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming makes input of only spaces count as empty, which keeps the button
                // disabled.
                code = s.toString().trim();
                postButton.setEnabled(!TextUtils.isEmpty(code));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        countdownButton.setOnCountdownClickListener(new CountdownBotton.OnCountdownClickListener() {

            @Override
            public void onCountdownClick() {
                // When the session supplied a number, the field holds a masked copy and is
                // disabled. Reading it then would yield masked text, so the stored number is kept.
                if (TextUtils.isEmpty(mobile)) {
                    mobile = mobileInput.getText().toString().trim();
                }

                // Anything shorter than 11 characters is rejected here, before the stricter checks
                // in validateMobileAndRequestCode.
                if (mobile.length() < 11) {
                    ToastUtil.showToast("请输入正确的手机号");
                } else {
                    validateMobileAndRequestCode();
                }
            }
        });
    }

    public final void validateMobileAndRequestCode() {
        // This is a second gate: an empty or malformed number stops the request before any dialog
        // is shown.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showToast("手机号码不能为空");
        } else if (!AppUtils.isValidPhone(mobile)) {
            ToastUtil.showToast("手机号码格式不正确");
        } else {
            /*
             * 请求发送验证码
             */
            getVerificationCode(mobile);
        }
    }

    public void getVerificationCode(String phone) {
        // Both callbacks close this dialog, whether the send succeeds or fails.
        showProgressDialog("正在请求发送验证码...", true);
        PhoneBindPresenter presenter = new PhoneBindPresenter();
        presenter.sendVerifyCode(phone, new ActionCallback() {

            @Override
            public void onSuccess(Object data) {
                WithdrawalVerifyActivity.this.closeProgressDialog();
                ToastUtil.showToast("验证码已发送至您的手机");
                if (data != null && data instanceof VerificationInfo) {
                    VerificationInfo info = (VerificationInfo) data;
                    // The countdown defaults to 60 seconds unless the server supplies delay_time.
                    // For example, "90" gives a 90-second countdown. The countdown starts only
                    // when data is a VerificationInfo.
                    int delay = 60;
                    if (!TextUtils.isEmpty(info.getDelay_time())) {
                        delay = Integer.parseInt(info.getDelay_time());
                    }
                    countdownButton.startCountdown(delay);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                WithdrawalVerifyActivity.this.closeProgressDialog();
                ToastUtil.showToast(message);
            }
        });
    }

    @Override
    public void initData() {
        mobile = UserSession.getInstance().getPhoneNum();

        String account = getIntent().getStringExtra("acount");

        // With no account the screen closes before any view is filled in. This path emits nothing
        // on the subject.
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast("请先完善提现方式");
            finish();
            return;
        }

        String type = getIntent().getStringExtra("type");
        // Type "2" relabels the account line as WeChat. Any other type keeps the layout's own
        // label.
        if ("2".equals(type)) {
            TextView accountLabel = findViewById(R.id.withdrawal_acount_label);
            accountLabel.setText("提现微信：");
        }

        if (!TextUtils.isEmpty(mobile)) {
            mobileInput.setText(AppUtils.maskPhoneNumber(mobile));
            mobileInput.setEnabled(false);
        }

        TextView accountText = findViewById(R.id.withdrawal_alipay_acount);
        accountText.setText(account);
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden and an empty string is emitted as the cancel signal, both before
        // super finishes the activity.
        AppUtils.hideKeyboard(codeInput);
        WithdrawVerifyManager.getInstance().getSubject().onNext("");
        WithdrawVerifyManager.getInstance().getSubject().onCompleted();
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_verify);
        // The shake animation is loaded here, after setContentView. The submit handler checks it
        // for null before use.
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
    }

    public Animation shakeAnimation;

    @Override
    public void onDestroy() {
        // The animation is cancelled and the countdown timer stopped, so neither keeps running
        // after the screen is gone.
        if (shakeAnimation != null) {
            shakeAnimation.cancel();
        }
        countdownButton.stopCountdown();
        super.onDestroy();
        this.shakeAnimation = null;
    }

    @Override
    public void showResult(JSONObject object) {

    }
}
