/*
 * Shows the withdrawal-request-submitted screen. The success_ok button and the title bar both call
 * onBackPressed, which only defers to the superclass, so both leave exactly as the system back key
 * does.
 */
package com.zallatro.walk.user.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.zallatro.walk.base.BaseActivity;
import com.eltavex.scratch.common.view.CommentTitleView;
import com.yingyb.sanbb.R;

/**
 *提现申请提交成功
 */
public class WithdrawalSuccessActivity extends BaseActivity {
    @Override
    public void initViews() {
        TextView confirmView = findViewById(R.id.success_ok);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WithdrawalSuccessActivity.this.onBackPressed();
            }
        });

        CommentTitleView titleView = findViewById(R.id.title_view);
        titleView.setOnTitleClickListener(new CommentTitleView.OnTitleClickListener() {
            @Override
            public void onTitleClick(View view) {
                // The default title handling runs first, and only then does the screen back out.
                super.onTitleClick(view);
                WithdrawalSuccessActivity.this.onBackPressed();
            }
        });
        titleView.setStyle(0);
    }

    @Override
    public void initData() {

    }

    /**
     * This override only calls the superclass. It keeps one place where every exit path above
     * converges.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_success);
    }
}
