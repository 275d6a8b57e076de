/*
 * About screen: the app name with its version, and links to the user agreement and the privacy
 * policy, which open in the web page screen.
 */
package com.zallatro.walk.user.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import app.util2.AppUtils;

import com.zallatro.walk.base.BaseActivity;
import com.eltavex.scratch.common.view.CommentTitleView;
import com.zallatro.walk.webview.ui.WebViewActivity;
import com.yingyb.sanbb.R;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
    }

    @Override
    public void initViews() {
        CommentTitleView titleView = findViewById(R.id.title_view);
        // The title's back button goes through onBackPressed, so it behaves like the back key.
        titleView.setOnTitleClickListener(new CommentTitleView.OnTitleClickListener() {
            @Override
            public void onBackClick(View view) {
                super.onBackClick(view);
                onBackPressed();
            }
        });
        titleView.setStyle(0);
        findViewById(R.id.about_agreement_text).setOnClickListener(this);
        findViewById(R.id.about_policy_text).setOnClickListener(this);
    }

    @Override
    public void initData() {
        TextView appName = findViewById(R.id.about_appname);
        // The version is appended after " V"; for example, version name 1.2 shows as the app name
        // followed by " V1.2".
        appName.setText(getString(R.string.app_name) + " V" + AppUtils.getVersionName());
    }

    @Override
    public void onClick(View v) {
        // Only the agreement and policy texts register this listener, so any click that is not on
        // the agreement text is the policy text.
        if (v.getId() == R.id.about_agreement_text) {
            WebViewActivity.loadUrl(this, "http://docs.example/upload/user_agreement.html", "《用户协议》");
        } else {
            WebViewActivity.loadUrl(this, "http://docs.example/upload/privacy_policy.html", "《隐私政策》");
        }
    }
}
