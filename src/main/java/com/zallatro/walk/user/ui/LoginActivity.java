/*
 * WeChat sign-in screen. The WeChat button authorizes through WxAuthHelper and hands the token to
 * WechatLoginPresenter; a successful login is saved in UserSession, announced on the event bus as
 * "user_login_success", and the intent that was held back for login ("target_intent") is started.
 */
package com.zallatro.walk.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import app.scratch.util.ToastUtil;
import app.user.presenter.WechatLoginPresenter;
import app.user.session.UserSession;
import app.mvp.view.UserAuthView;
import app.walk.core.wechat.auth.WxAuthHelper;
import app.walk.core.wechat.listener.WxAuthListener;
import com.zallatro.walk.webview.ui.WebViewActivity;

import com.zallatro.walk.base.BaseActivity;
import com.zallatro.walk.user.bean.UserInfo;
import com.yingyb.sanbb.R;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 微信登录
 */
public class LoginActivity extends BaseActivity implements UserAuthView, View.OnClickListener {

    public WechatLoginPresenter presenter;
    public View agreementIcon;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new WechatLoginPresenter();
        presenter.attachView(this);
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initViews() {
        findViewById(R.id.login_close).setOnClickListener(this);
        findViewById(R.id.login_wx_btn).setOnClickListener(this);
        findViewById(R.id.user_agreement_text).setOnClickListener(this);
        findViewById(R.id.privacy_policy_text).setOnClickListener(this);
        agreementIcon = findViewById(R.id.agreement_select_icon);
        // The agreement box starts ticked; each tap on it flips the selected state.
        agreementIcon.setSelected(true);
        agreementIcon.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_close) {
            onBackPressed();
        } else if (id == R.id.agreement_select_icon) {
            v.setSelected(!v.isSelected());
        } else if (id == R.id.user_agreement_text) {
            WebViewActivity.loadUrl(this, "http://docs.example/upload/user_agreement.html", "《用户协议》");
        } else if (id == R.id.privacy_policy_text) {
            WebViewActivity.loadUrl(this, "http://docs.example/upload/privacy_policy.html", "《隐私政策》");
        } else if (id == R.id.login_wx_btn) {
            // WeChat login starts only while the agreement icon is selected; otherwise a toast
            // explains why.
            if (!agreementIcon.isSelected()) {
                ToastUtil.showToast("请先阅读并同意《用户协议》和《隐私政策》");
                return;
            }
            wechatLogin();
        }
    }

    public void wechatLogin() {
        // The dialog opened here is closed in onFailure if authorization fails, or in complete()
        // once the presenter is done.
        showProgressDialog("登录中...", true);
        WxAuthHelper.getInstance().authorize(this, "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET", true, new WxAuthListener() {
            @Override
            public void onSuccess(JSONObject json) {
                // optString returns an empty string for a missing key, so a reply without a token
                // still reaches the presenter, with empty values.
                presenter.loginWithWechat(json.optString("access_token"), json.optString("openid"));
            }

            @Override
            public void onFailure(int code, String error) {
                closeProgressDialog();
                ToastUtil.showToast(error);
            }
        });
    }

    @Override
    public void authSuccess(UserInfo userInfo) {
        UserSession.getInstance().saveUserInfo(userInfo);
        EventBus.getDefault().post(Boolean.TRUE, "user_login_success");
        // With no target intent, for example when login was opened directly, the screen just
        // finishes.
        Intent target = getIntent().getParcelableExtra("target_intent");
        if (target != null) {
            startActivity(target);
        }
        finish();
    }

    @Override
    public void authFailed(int errCode, String errMsg) {
        // Only shows the message; the progress dialog is closed in complete().
        ToastUtil.showToast(errMsg);
    }

    @Override
    public void complete() {
        closeProgressDialog();
    }

    @Override
    public void onDestroy() {
        // Releases the presenter when the screen is destroyed.
        presenter.release();
        super.onDestroy();
    }
}
