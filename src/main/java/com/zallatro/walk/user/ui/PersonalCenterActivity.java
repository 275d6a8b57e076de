/*
 * Personal center: shows what UserSession holds about the signed-in user (avatar, nickname with
 * id, phone number, WeChat binding). It makes no request.
 */
package com.zallatro.walk.user.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.scratch.util.ImageLoader;
import app.user.session.UserSession;
import app.util2.AppUtils;

import com.zallatro.walk.base.BaseActivity;
import com.eltavex.scratch.common.view.CommentTitleView;
import com.yingyb.sanbb.R;

/**
 * 个人中心
 */
public class PersonalCenterActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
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
    }

    @Override
    public void initData() {
        // Every field is read from the session once, when the screen loads; it does not change
        // while the screen is open.
        UserSession session = UserSession.getInstance();
        ImageView avatar = findViewById(R.id.pensonal_center_avatar);
        // The default head drawable is passed for both image arguments, so it appears while the
        // avatar loads and if it cannot be loaded.
        ImageLoader.getInstance().loadWithOptions(this, avatar, session.getAvatar(),
                R.drawable.ic_default_user_head, R.drawable.ic_default_user_head);
        ((TextView) findViewById(R.id.pensonal_nickname)).setText(session.getNickname() + "  ID:" + session.getUserId());
        // An empty or missing number shows "未绑定"; otherwise AppUtils.maskPhoneNumber formats the
        // number before it is shown.
        String phone = session.getPhoneNum();
        ((TextView) findViewById(R.id.pensonal_phone)).setText("手机号：" + (TextUtils.isEmpty(phone) ? "未绑定" : AppUtils.maskPhoneNumber(phone)));
        ((TextView) findViewById(R.id.pensonal_wx)).setText("微信：" + (session.isBindWx() ? "已绑定" : "未绑定"));
    }
}
