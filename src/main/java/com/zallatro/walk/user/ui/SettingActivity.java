/*
 * Runs the settings screen, which opens the personal center and about pages, shows and clears the
 * cache size, and logs the user out. initData and initViews look up views in the layout that
 * onCreate sets, so they only work after setContentView has run. onClick depends on clearDataView
 * having been assigned in initData before the clear row is tapped.
 */
package com.zallatro.walk.user.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import app.route.AppRouter;
import app.walk.core.user.cache.CacheManager;
import app.user.session.UserSession;
import app.scratch.util.ToastUtil;

import com.zallatro.walk.base.BaseActivity;
import com.eltavex.scratch.common.view.CommentTitleView;
import com.yingyb.sanbb.R;

import org.simple.eventbus.EventBus;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the cache-size label that initData fills and onClick overwrites after a clear.
     */
    public TextView clearDataView;

    @Override
    public void initData() {
        clearDataView = findViewById(R.id.setting_clear_data);
        clearDataView.setText(CacheManager.getCacheSize(this));
    }

    @Override
    public void initViews() {
        CommentTitleView titleView = findViewById(R.id.title_view);
        titleView.setOnTitleClickListener(new CommentTitleView.TitleClickListener() {
            @Override
            public void onBackClick(View view) {
                super.onBackClick(view);
                onBackPressed();
            }
        });
        findViewById(R.id.setting_personal).setOnClickListener(this);
        findViewById(R.id.setting_aboutus).setOnClickListener(this);
        View clearView = findViewById(R.id.setting_clear_itemLy);
        clearView.setOnClickListener(this);

        TextView logoutView = findViewById(R.id.setting_logout);
        // The logout row gets its listener only while logged in, and it is hidden otherwise, so
        // the logout case in onClick is reached only from a logged-in session.
        if (UserSession.getInstance().isLoggedIn()) {
            logoutView.setVisibility(View.VISIBLE);
            logoutView.setOnClickListener(this);
        } else {
            logoutView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_personal:
                AppRouter.startActivity(PersonalCenterActivity.class.getName());
                break;
            case R.id.setting_aboutus:
                AppRouter.startActivity(AboutUsActivity.class.getName());
                break;
            case R.id.setting_clear_itemLy:
                CacheManager.clearCache(this);
                // Writes a fixed zero text after clearing instead of asking CacheManager for the
                // new size.
                clearDataView.setText("0M");
                ToastUtil.show("清理成功");
                break;
            case R.id.setting_logout:
                // The session is cleared before the user_logout_success event is posted, so
                // subscribers that read UserSession already see it logged out. The login screen
                // then gets is_logout set to "1", and this screen finishes so back does not return
                // to it.
                UserSession.getInstance().clearSession();
                EventBus.getDefault().post(Boolean.TRUE, "user_logout_success");
                ToastUtil.show("退出登录成功");
                AppRouter.startActivityWithExtras(LoginActivity.class.getName(),
                        new String[]{"is_logout", "1"});
                finish();
                break;
            default:break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }

}
