/*
 * Builds a row of bottom tabs from a list of PageBean entries and turns taps on them into listener
 * callbacks. setTabs rebuilds the row, creating one MainTabView per entry by its selector flag or
 * type string, storing it in tabViews at the entry's position and marking a default tab when that
 * tab is not a custom type. Taps go through onTabClicked, which checks login and handles a repeat
 * tap when doubleRefresh is on. It then moves the selection for type "0" or passes the view to
 * onCustomTabClicked for types "1" to "3". selectedIndex is the selection state that setTabs,
 * onTabClicked, clearSelection and selectTab share, and the listener must be set before setTabs to
 * hear the default-tab event.
 */
package com.zallatro.walk.index.ui.view;

import android.content.Context;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.App;
import app.user.session.UserSession;
import app.scratch.util.ImageLoader;

import com.zallatro.walk.start.model.bean.PageBean;
import com.zallatro.walk.utils.ScreenUtils;
import com.umeng.analytics.MobclickAgent;
import com.yingyb.sanbb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 主tab 自定义组合
 */
public class MainTabItem extends FrameLayout {
    /**
     * Views are added at their list position; a type "1" tab with an empty image URL shows nothing
     * and holds its position with a view that is not in the tab row.
     */
    public List<MainTabView> tabViews;
    /**
     * May be null, and every callback site checks for that before calling it.
     */
    public OnTabChangeListener listener;
    /**
     * Position in tabViews of the tab drawn as selected, or -1 when none is.
     */
    public int selectedIndex = -1;
    /**
     * Fetched from the system service the first time a repeat tap triggers vibration, then reused.
     */
    public Vibrator vibrator;
    /**
     * When true, tapping the already selected tab calls onTabReselected and returns before the
     * analytics event and type handling run.
     */
    public boolean doubleRefresh;

    public MainTabItem(@NonNull Context context) {
        this(context, null);
    }

    public MainTabItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 双击刷新
     */
    public void setDoubleRefresh(boolean doubleRefresh) {
        this.doubleRefresh = doubleRefresh;
    }

    /**
     * Inflates view_main_table into this frame, and setTabs later finds view_tab_layout inside it
     * to hold the tab views.
     */
    public MainTabItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_main_table, this);
    }

    /**
     * 事件回调,
     */
    public interface OnTabChangeListener {
        /**
         * Fired by setTabs for a non-custom default tab, by taps on type "0" tabs, and by
         * selectTab when dispatchEvent is true.
         */
        void onTabSelected(int index);

        /**
         * 双击当前选中tab
         */
        void onTabReselected(int index);

        /**
         * Called when the tapped tab's need_login is "1" and no user is logged in, and nothing
         * else runs for that tap.
         */
        void onLoginRequired();

        /**
         * Receives the tapped view for types "1", "2" and "3", and selectedIndex is left unchanged
         * for these.
         */
        void onCustomTabClicked(View view);
    }

    public void setOnTabChangeListener(OnTabChangeListener l) {
        listener = l;
    }

    public void setTabs(List<PageBean> tabs, int defaultTab) {
        final LinearLayout tabLayout = findViewById(R.id.view_tab_layout);
        if (tabLayout.getChildCount() > 0) {
            tabLayout.removeAllViews();
        }

        if (tabViews == null) {
            tabViews = new ArrayList<>();
        }
        tabViews.clear();
        // Reset because the old views were just removed, so an old index would point into the new
        // list.
        selectedIndex = -1;
        List<Integer> customTabIndexes = new ArrayList<>();
        if (tabs != null && tabs.size() > 0) {
            // Width 0 with weight 1 gives each added view an equal share of the row, and one
            // params object is shared by all of them.
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);

            // 不同类型的tab
            for (int i = 0; i < tabs.size(); i++) {
                final PageBean tab = tabs.get(i);
                // The selector flag is checked before the type, so such a tab always uses its
                // local resource icon.
                if (tab.isSelector()) {
                    final MainTabView tabUiView = new MainTabView(getContext());
                    tabUiView.setTag(tab);
                    tabUiView.setTabContentWithResource(tab.getText(),
                            tab.getLocal_res());
                    tabLayout.addView(tabUiView, params);
                    // The id equals the list position, and onTabClicked uses getId() to index
                    // tabViews, so the two must stay equal.
                    tabUiView.setId(i);
                    final int index = i;
                    tabUiView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onTabClicked(v, index);
                        }
                    });

                    // add(i, …) needs tabViews to already hold exactly i views, so each earlier
                    // entry must have matched one of these branches.
                    tabViews.add(i, tabUiView);
                } else if ("0".equals(tab.getType())) {// 普通Tab(网络图标)
                    final MainTabView tabUiView = new MainTabView(getContext());
                    tabUiView.setTag(tab);
                    tabUiView.setTabContentWithUrls(tab.getText(),
                            tab.getIcon(), tab.getIcon_check());
                    tabLayout.addView(tabUiView, params);
                    tabUiView.setId(i);
                    final int index = i;
                    tabUiView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onTabClicked(v, index);
                        }
                    });

                    tabViews.add(i, tabUiView);
                } else if ("1".equals(tab.getType())) {// 图片Tab
                    // Recording the index here keeps a type "1" tab from becoming the default
                    // selection even when it has no image.
                    customTabIndexes.add(i);
                    if (!TextUtils.isEmpty(tab.getImg_url())) {
                        ImageView imageView = new ImageView(getContext());
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        // 加载图片
                        ImageLoader.getInstance().loadImage(imageView, tab.getImg_url());
                        MainTabView tabUiView = new MainTabView(getContext());
                        FrameLayout.LayoutParams lp
                                = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                        tabUiView.addView(imageView, lp);
                        tabUiView.setTag(tab);
                        tabUiView.setId(i);
                        final int index = i;
                        tabUiView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onTabClicked(v, index);
                            }
                        });
                        tabLayout.addView(tabUiView, params);

                        tabViews.add(i, tabUiView);
                    } else {
                        // This view has no tag or click listener and is never added to the row,
                        // and it only keeps later positions aligned.
                        tabViews.add(i, new MainTabView(getContext()));
                    }
                } else if ("2".equals(tab.getType())) {
                    customTabIndexes.add(i);
                    final MainTabView tabUiView = new MainTabView(getContext());
                    tabUiView.setTag(tab);
                    // Type "2" icons are forced to 35 by 27 dp, with a 5 dp bottom margin set
                    // inside setIconSize.
                    tabUiView.setIconSize(ScreenUtils.dpToPx(35), ScreenUtils.dpToPx(27));
                    tabUiView.setTabContentWithUrls(tab.getText(),
                            tab.getIcon(), tab.getIcon_check());
                    tabLayout.addView(tabUiView, params);
                    tabUiView.setId(i);
                    final int index = i;
                    tabUiView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onTabClicked(v, index);
                        }
                    });

                    tabViews.add(i, tabUiView);
                } else if ("3".equals(tab.getType())) {
                    customTabIndexes.add(i);
                    final MainTabView tabUiView = new MainTabView(getContext());
                    tabUiView.setTag(tab);
                    tabUiView.setTabContentWithUrls(tab.getText(),
                            tab.getIcon(), tab.getIcon_check());
                    tabLayout.addView(tabUiView, params);
                    tabUiView.setId(i);
                    final int index = i;
                    tabUiView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onTabClicked(v, index);
                        }
                    });

                    tabViews.add(i, tabUiView);
                }
            }

            // For example, with five tabs and defaultTab 2, a type "0" tab 2 is selected and
            // onTabSelected(2) fires. If tab 2 is type "2", nothing is selected and selectedIndex
            // stays -1.
            if (defaultTab > -1 && tabViews.size() > defaultTab) {
                boolean isCustomize = false;
                for (Integer index : customTabIndexes) {
                    if (defaultTab == index) {
                        isCustomize = true;
                        break;
                    }
                }
                if (!isCustomize) {
                    tabViews.get(defaultTab).setTabSelected(true);
                    selectedIndex = defaultTab;
                    if (listener != null) {
                        listener.onTabSelected(selectedIndex);
                    }
                }
            }
        }
    }

    /**
     * Uses the view's id rather than index as its position in tabViews, and reads the PageBean
     * stored as the view's tag.
     */
    public final void onTabClicked(View view, int index) {
        if (view.getTag() == null) {
            return;
        }
        PageBean tab = (PageBean) view.getTag();
        int id = view.getId();
        // The early return sits inside the listener check, so with no listener a login-required
        // tap goes on to normal handling.
        if ("1".equals(tab.getNeed_login())
                && !UserSession.getInstance().isLoggedIn()) {
            if (listener != null) {
                listener.onLoginRequired();
                return;
            }
        }
        // For example, with doubleRefresh on and tab 0 selected, tapping tab 0 vibrates and calls
        // onTabReselected(0) without touching selection.
        if (doubleRefresh && selectedIndex == id && listener != null) {
            try {
                if (vibrator == null) {
                    vibrator = (Vibrator) getContext()
                            .getSystemService(Context.VIBRATOR_SERVICE);
                }
                // Vibrates for 30 ms. A RuntimeException, such as a SecurityException when the
                // vibrate permission is absent, is only printed so the reselect callback still
                // runs.
                vibrator.vibrate(30);
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
            listener.onTabReselected(id);
            return;
        }
        // The event name is "main_tab_" plus the target id, for example "main_tab_5". It is logged
        // for every tap that passes the login and reselect checks.
        MobclickAgent.onEvent(App.getInstance().getApplicationContext(), "main_tab_" + tab.getTarget_id());
        if (tabViews != null && tabViews.size() > id) {
            if ("0".equals(tab.getType())) {// 普通Tab(网络图标)
                if (selectedIndex > -1) {
                    tabViews.get(selectedIndex).setTabSelected(false);
                }
                tabViews.get(id).setTabSelected(true);
                if (listener != null) {
                    listener.onTabSelected(id);
                }
                // Set after the callback, so inside onTabSelected the field still holds the
                // previous selection.
                selectedIndex = id;
            } else if ("1".equals(tab.getType())) {
                if (listener != null) {
                    listener.onCustomTabClicked(view);
                }
            } else if ("2".equals(tab.getType())) {
                if (listener != null) {
                    listener.onCustomTabClicked(view);
                }
            } else if ("3".equals(tab.getType())) {
                if (listener != null) {
                    listener.onCustomTabClicked(view);
                }
            }
        }
    }

    /**
     * 清除当前的选中状态标记
     */
    public void clearSelection() {
        // The bounds check keeps a stale index from touching a view that is no longer in the list.
        if (selectedIndex > -1 && tabViews != null && tabViews.size() > selectedIndex) {
            tabViews.get(selectedIndex).setTabSelected(false);
        }
        selectedIndex = -1;
    }

    /**
     * index must be below tabViews.size() when the list is non-empty, because only the lower bound
     * is checked here.
     */
    public void selectTab(int index, boolean dispatchEvent) {
        if (index < 0) {
            return;
        }
        // Selecting the current tab again does nothing and fires no event.
        if (selectedIndex == index) {
            return;
        }
        if (tabViews != null && tabViews.size() > 0) {
            if (selectedIndex > -1) {
                tabViews.get(selectedIndex).setTabSelected(false);
            }

            tabViews.get(index).setTabSelected(true);
        }
        // Stored even when tabViews is null or empty, so a later setTabs reset is needed to clear
        // it.
        selectedIndex = index;
        if (dispatchEvent && listener != null) {
            listener.onTabSelected(selectedIndex);
        }
    }
}
