/*
 * Hosts the app's two-tab home screen: a pager holding the step-count and mine fragments, driven
 * by a custom bottom tab bar. onCreate may first open the update screen from update info kept in
 * the session. It then builds the pager and tabs and, until the user agrees, shows a privacy
 * dialog that cannot be dismissed; confirming stores consent and shows a new-user coin reward. A
 * back press returns to the first tab before a second, quick press leaves. New intents can switch
 * tabs through an "index" extra, stored in tabIndex.
 */
package com.zallatro.walk.index.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import app.ui.privacy.PrivacyDialog;
import app.reward.dialog.RewardDialog;
import app.route.AppRouter;
import app.manager.AppManager2;
import app.start.StartConfigManager;
import app.start.UpdateManager;
import app.scratch.util.Logger;
import app.walk.core.util.PreferenceHelper;
import app.scratch.util.ToastUtil;
import app.base.common.util.WindowUtil;

import com.eltavex.scratch.base.TopBaseActivity;
import com.zallatro.walk.common.view.NoScrollViewPager;
import com.zallatro.walk.index.adapter.AppFragmentPagerAdapter;
import com.zallatro.walk.index.ui.view.MainTabItem;
import com.zallatro.walk.start.manager.AppManager;
import com.zallatro.walk.start.model.bean.ConfigBean;
import com.zallatro.walk.start.model.bean.PageBean;
import com.zallatro.walk.start.model.bean.UpdataApkInfo;
import com.zallatro.walk.start.ui.BuildManagerActivity;
import com.zallatro.walk.stepcount.ui.StepCountFragment;
import com.zallatro.walk.user.ui.LoginActivity;
import com.zallatro.walk.user.ui.fragment.IndexMineFragment;
import com.yingyb.sanbb.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends TopBaseActivity {
    public List<Fragment> fragments = null;
    public NoScrollViewPager viewPager;
    public MainTabItem bottomMenu;
    public long lastBackPressTime = 0L;
    public int tabIndex = 0;

    public AppFragmentPagerAdapter pagerAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (UpdateManager.getInstance().isUpdateShown()) {
            // Reads the session entry "updata_apk_info"; the cast assumes whatever is stored there
            // is an UpdataApkInfo.
            UpdataApkInfo updataApkInfo = (UpdataApkInfo) AppManager2.getInstance().getSession().get("updata_apk_info");
            if (updataApkInfo != null) {
                BuildManagerActivity.start(updataApkInfo);
            }
        }
        initFragment();
        // The stored flag only becomes true in onConfirm below, so the dialog reappears on every
        // creation until the user confirms.
        if (!PreferenceHelper.getInstance().getBoolean("agree_privacy_service", false)) {
            PrivacyDialog privacyDialog = PrivacyDialog.create(this);
            // Neither a back press nor an outside touch can close the dialog, so it ends only
            // through onCancel or onConfirm.
            privacyDialog.makeCancelable(false);
            privacyDialog.makeCanceledOnTouchOutside(false);
            privacyDialog.setListener(new PrivacyDialog.PrivacyDialogListener() {
                @Override
                public void onCancel() {
                    super.onCancel();
                    // Declining the privacy terms closes this screen.
                    MainActivity.this.finish();
                }

                @Override
                public void onConfirm() {
                    super.onConfirm();
                    PreferenceHelper.getInstance().putBoolean("agree_privacy_service", true);
                    ConfigBean configBean = StartConfigManager.getInstance().getConfig();
                    // Fallback shown when the start config is missing or its newbies_reward_coin
                    // is null or empty.
                    String text = "5000";
                    if (configBean != null && !TextUtils.isEmpty(configBean.getNewbies_reward_coin())) {
                        text = configBean.getNewbies_reward_coin();
                    }
                    RewardDialog dialog = RewardDialog.create(MainActivity.this);
                    dialog.setCoinText(text);
                    dialog.show();
                }
            });
            privacyDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bottomMenu != null) {
            bottomMenu.clearSelection();
        }
        // Runs on every destroy, including a rotation recreate unless the manifest handles that
        // change itself.
        AppManager.getInstance().exitApp();
    }

    public final void initFragment() {
        Logger.debug("MainActivity", "initFragment");
        viewPager = findViewById(R.id.main_view_pager);
        bottomMenu = findViewById(R.id.main_bottom_menu);
        fragments = new ArrayList<>();

        fragments.add(new StepCountFragment());
        fragments.add(new IndexMineFragment());
        pagerAdapter = new AppFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, 2, so both fragments stay alive and switching tabs
        // never rebuilds them.
        viewPager.setOffscreenPageLimit(fragments.size());
        bottomMenu.setDoubleRefresh(true);
        bottomMenu.setOnTabChangeListener(new MainTabItem.OnTabChangeListener() {
            @Override
            public void onTabSelected(int position) {
                // false means the switch happens without the smooth-scroll animation.
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselected(int position) {
                showTab(position);
            }

            @Override
            public void onCustomTabClicked(View view) {
                // Custom tabs must carry a PageBean tag, or the cast throws. An empty open_url
                // does nothing.
                if (view.getTag() != null) {
                    PageBean bean = (PageBean) view.getTag();
                    if (!TextUtils.isEmpty(bean.getOpen_url())) {
                        AppRouter.openUrl(bean.getOpen_url());
                    }
                }
            }

            @Override
            public void onLoginRequired() {
                // The login screen is opened through the router by class name, not by a direct
                // Intent.
                AppRouter.startActivity(LoginActivity.class.getName());
            }
        });

        // The tab order must match the fragments list, so that tab position 0 is the walk page and
        // 1 is the mine page.
        List<PageBean> itemList = new ArrayList<>();

        PageBean item = new PageBean();
        item.setType("0");
        item.setText("走走");
        item.setSelector(true);
        item.setLocal_res(R.drawable.ic_index_walk_selector);
        itemList.add(item);

        item = new PageBean();
        item.setType("0");
        item.setText("我的");
        item.setSelector(true);
        // Only this tab sets need_login to "1"; the walk tab leaves it unset.
        item.setNeed_login("1");
        item.setLocal_res(R.drawable.ic_index_mine_selector);
        itemList.add(item);
        // At first creation tabIndex is still 0, so the walk tab starts selected. The launching
        // intent's index extra is not read here.
        bottomMenu.setTabs(itemList, tabIndex);
    }

    @Override
    public void onBackPressed() {
        if (bottomMenu != null) {
            // On any tab other than the first, back returns to tab 0 and restores the light status
            // bar. It returns before touching lastBackPressTime, so the exit timer is unaffected.
            if (viewPager != null && viewPager.getCurrentItem() != 0) {
                bottomMenu.selectTab(0, true);
                WindowUtil.setLightStatusBar(true, this);
                return;
            }
        }
        long curTime = System.currentTimeMillis();
        // Example: first press at t=10000 with last=0 gives isEnd true, a toast and last=10000. A
        // press at 11500 is 1500 ms later, not more than 2000, so isEnd is false and the activity
        // leaves. A press at 13000 instead is 3000 ms later and only toasts again.
        boolean isEnd = (curTime - lastBackPressTime) > 2000 | (0 == lastBackPressTime);

        if (!isEnd) {
            lastBackPressTime = curTime;
            super.onBackPressed();
        } else {
            lastBackPressTime = curTime;
            ToastUtil.show("再按一次离开");
        }

    }

    public final void showTab(int index) {
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String index = intent.getStringExtra("index");
        try {
            // A missing extra gives parseInt(null), which throws NumberFormatException, so both a
            // missing and a non-numeric value fall back to tab 0. A numeric value is passed on
            // unchecked.
            tabIndex = Integer.parseInt(index);
        } catch (NumberFormatException ignore) {
            tabIndex = 0;
        }
        if (bottomMenu != null) {
            bottomMenu.selectTab(tabIndex, true);
        }
    }
}
