/*
 * Binds a phone number to the account with an SMS code. The result goes back through
 * BindPhoneManager's subject: "phone&&code" once the backend accepted the binding, or an empty
 * string when the user backs out.
 */
package com.zallatro.walk.user.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.callback2.ActionCallback;
import app.mvp.view.JsonResultView;
import app.scratch.util.ToastUtil;
import app.user.presenter.PhoneBindPresenter;
import app.user.session.BindPhoneManager;
import app.user.session.UserSession;
import app.util2.AppUtils;

import com.zallatro.walk.base.BaseActivity;
import com.eltavex.scratch.common.view.CommentTitleView;
import com.zallatro.walk.common.view.CountdownBotton;
import com.zallatro.walk.user.bean.VerificationInfo;
import com.yingyb.sanbb.R;

import org.json.JSONObject;

/**
 * 绑定手机号
 */
public class BindPhoneActivity extends BaseActivity implements JsonResultView {

    public PhoneBindPresenter presenter;
    public EditText phoneInput;
    public EditText codeInput;
    public CountdownBotton countdownButton;
    /**
     * Kept from the last "next" click, so showResult can report the same phone and code in its
     * "phone&&code" message.
     */
    public String phone;
    public String code;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached before the layout is set, so it already exists when the click
        // handlers that call it are wired up.
        presenter = new PhoneBindPresenter();
        presenter.attachView(this);
        setContentView(R.layout.activity_bind_phone);
    }

    @Override
    public void initViews() {
        CommentTitleView titleView = findViewById(R.id.title_view);
        titleView.setOnTitleClickListener(new CommentTitleView.OnTitleClickListener() {
            @Override
            public void onBackClick(View view) {
                super.onBackClick(view);
                onBackPressed();
            }
        });
        titleView.setStyle(0);
        phoneInput = findViewById(R.id.input_phone);
        codeInput = findViewById(R.id.input_code);
        countdownButton = findViewById(R.id.btn_get_code);
        countdownButton.setOnCountdownClickListener(new CountdownBotton.OnCountdownClickListener() {
            @Override
            public void onCountdownClick() {
                // The number is validated here only for sending the code; the bind step reads the
                // field again on its own click.
                String mobile = phoneInput.getText().toString().trim();
                if (!AppUtils.isValidPhone(mobile)) {
                    ToastUtil.showToast("请输入正确的手机号");
                    return;
                }
                showProgressDialog("正在请求发送验证码...", true);
                presenter.sendVerifyCode(mobile, new ActionCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // Both callbacks close the progress dialog opened just before the request.
                        closeProgressDialog();
                        ToastUtil.showToast("验证码已发送至您的手机");
                        // The countdown lasts 60 seconds unless the reply is a VerificationInfo
                        // with a non-empty delay_time; for example, "90" gives a 90-second
                        // countdown.
                        int delay = 60;
                        if (data instanceof VerificationInfo && !TextUtils.isEmpty(((VerificationInfo) data).getDelay_time())) {
                            delay = Integer.parseInt(((VerificationInfo) data).getDelay_time());
                        }
                        countdownButton.startCountdown(delay);
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        closeProgressDialog();
                        ToastUtil.showToast(message);
                    }
                });
            }
        });
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are read again at click time, so the bound phone is whatever the
                // field holds now, not necessarily the number the code was sent to.
                phone = phoneInput.getText().toString().trim();
                code = codeInput.getText().toString().trim();
                if (!AppUtils.isValidPhone(phone)) {
                    ToastUtil.showToast("请输入正确的手机号");
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToast("验证码不能为空");
                } else {
                    showProgressDialog("绑定中...", true);
                    // The user id and login token come from UserSession; the presenter reports
                    // back through showResult and complete.
                    presenter.bindPhone(phone, code, "1", "", UserSession.getInstance().getUserId(),
                            UserSession.getInstance().getLoginToken());
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void showResult(JSONObject jsonObject) {
        // The session is marked as bound and given the new number before subscribers are told, so
        // a subscriber that reads UserSession sees the new state.
        UserSession.getInstance().setBindPhone("1");
        UserSession.getInstance().setPhoneNum(phone);
        // Subscribers get one value followed by completion; the same pair of calls is made with an
        // empty string when the user backs out.
        BindPhoneManager.getInstance().getSubject().onNext(phone + "&&" + code);
        BindPhoneManager.getInstance().getSubject().onCompleted();
        finish();
    }

    @Override
    public void complete() {
        // Closes the "绑定中..." dialog once the presenter reports that the bind request has ended.
        closeProgressDialog();
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden and an empty result is sent before leaving, so a waiting
        // subscriber learns that no phone was bound.
        AppUtils.hideKeyboard(phoneInput);
        BindPhoneManager.getInstance().getSubject().onNext("");
        BindPhoneManager.getInstance().getSubject().onCompleted();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Stops any countdown that onSuccess started before the presenter is released.
        countdownButton.stopCountdown();
        presenter.release();
        super.onDestroy();
    }
}
