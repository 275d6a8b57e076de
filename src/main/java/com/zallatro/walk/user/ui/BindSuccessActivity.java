/*
 * Tells the user that an account binding succeeded. The "type" extra names what was bound
 * ("2" = WeChat). The OK button, the title's back button and the back key all just leave.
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
 * 绑定成功
 */
public class BindSuccessActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_success);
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
        findViewById(R.id.success_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initData() {
        TextView tips = findViewById(R.id.success_tips);
        tips.setText("2".equals(getIntent().getStringExtra("type")) ? "微信绑定成功" : "绑定成功");
    }
}
