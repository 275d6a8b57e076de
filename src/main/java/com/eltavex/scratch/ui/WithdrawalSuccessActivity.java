/*
 * Shows a withdrawal success screen. startSuccessActivity launches it through Router with a "tips"
 * extra, and initData renders that extra as HTML when it is non-empty. Both the OK button and the
 * title's left button leave through onBackPressed.
 */
package com.eltavex.scratch.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.router.Router;

import com.eltavex.scratch.R;
import com.eltavex.scratch.base.BaseActivity;
import com.eltavex.scratch.common.view.CommentTitleView;

public class WithdrawalSuccessActivity extends BaseActivity {

    /**
     * Static entry point; the tips text is optional and may contain HTML markup.
     */
    public static void startSuccessActivity(String tips) {
        Intent intent = Router.createClassIntent(WithdrawalSuccessActivity.class.getName());
        intent.putExtra("tips", tips);
        Router.launch(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.as_activity_withdrawal_success);
    }

    @Override
    public void initViews() {
        findViewById(R.id.success_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        CommentTitleView commentTitleView = findViewById(R.id.title_view);
        commentTitleView.setOnTitleClickListener(new CommentTitleView.OnTitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                super.onLeftClick(v);
                WithdrawalSuccessActivity.this.onBackPressed();
            }
        });
        // The title's right button is made visible, but no right-click handler is overridden here.
        commentTitleView.setRightVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        String tips = getIntent().getStringExtra("tips");
        // A missing or empty extra leaves the layout's own text in success_tips.
        if (!TextUtils.isEmpty(tips)) {
            TextView textView = findViewById(R.id.success_tips);
            textView.setText(Html.fromHtml(tips));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
