/*
 * Base activity that wraps every subclass layout in a shared frame holding a loading/error view,
 * and attaches swipe-to-close through SwipeBackHelper. onCreate must run first, because
 * findViewById returns null until the helper exists, and setContentView depends on it to find the
 * loading view. setContentView inserts the layout, wires the loading view's refresh to
 * onRefreshRequested and then calls initViews and initData, so subclasses receive both hooks right
 * after setting their content. showError and showContent switch between the content and the
 * loading view.
 */
package com.eltavex.scratch.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.scratch.base.back.SwipeBackCallback;
import app.scratch.base.back.SwipeBackHelper;
import app.scratch.util.SystemUtils;

import com.eltavex.scratch.R;
import com.eltavex.scratch.base.back.SwipeBackLayout;
import com.eltavex.scratch.common.view.DataChangeView;

public abstract class BaseActivity extends TopBaseActivity implements SwipeBackCallback {

    protected DataChangeView loadingView;
    private View contentView;
    private SwipeBackHelper swipeBackHelper;

    /**
     * 初始化视图
     */
    public abstract void initViews();

    /**
     * 初始化数据维度
     */
    public abstract void initData();

    /**
     * 请求刷新
     */
    public void onRefreshRequested() {

    }

    /**
     * INVISIBLE keeps the content's space in the layout while the loading view shows the message
     * and code.
     */
    public void showError(int code, String msg) {
        if (contentView != null) {
            contentView.setVisibility(View.INVISIBLE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showErrorView(msg, code);
        }
    }

    public void showContent() {
        if (loadingView != null) {
            loadingView.stopLoading();
            loadingView.setVisibility(View.GONE);
        }
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // Before onCreate creates the helper, this returns null for every id. After that, ids that
        // are not found in the window are looked up through the helper.
        if (swipeBackHelper != null) {
            View view = super.findViewById(id);
            if (view == null && swipeBackHelper != null) {
                return (T) swipeBackHelper.findViewById(id);
            } else {
                return (T) view;
            }
        } else {
            return null;
        }
    }


    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackHelper != null ? swipeBackHelper.getSwipeBackLayout() : null;
    }

    /**
     * 设置屏幕是否可以滑动关闭
     *
     * @param enable 为true则开启，为false则关闭
     */
    public void setSwipeBackEnable(boolean enable) {
        // getSwipeBackLayout returns null until onCreate has made the helper, so this may only be
        // called after onCreate.
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackHelper = new SwipeBackHelper(this);
        swipeBackHelper.attach();
        SwipeBackLayout layout = getSwipeBackLayout();
        layout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        layout.setScrollThreshold(0.8f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // From Lollipop the translucent flags are cleared and the layout extends under the
            // status bar, which is then painted transparent, so subclass layouts have to leave
            // room for the status bar themselves.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (swipeBackHelper != null) {
            // onPostCreate runs once per creation, after onStart.
            swipeBackHelper.attachToActivity();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingView != null) {
            loadingView.stopLoading();
            loadingView = null;
        }
    }

    /**
     * 滑动Finish
     */
    public void scrollToFinishActivity() {
        SystemUtils.setActivityTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    /**
     * 控制窗口背景透明度
     *
     * @param bgAlpha 0.0-1.0
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Sets the alpha of the whole window, from 0 (fully transparent) to 1 (opaque); for
        // example, 0.5f shows it at half strength.
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResId) {
        // The base layout is inflated without a parent, and the subclass layout is added to its
        // container frame stretched to MATCH_PARENT in both directions.
        View view = getLayoutInflater().inflate(R.layout.as_activity_base, null);
        contentView = View.inflate(this, layoutResId, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(params);
        ((FrameLayout) view.findViewById(R.id.container)).addView(contentView);
        getWindow().setContentView(view);
        // Found through the overridden findViewById, which needs the helper from onCreate, so
        // super.onCreate must run before setContentView.
        loadingView = findViewById(R.id.base_loading_view);
        loadingView.setOnRefreshListener(new DataChangeView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshRequested();
            }
        });
        //初始化子类的视图
        initViews();
        //默认加载数据
        initData();
    }
}
