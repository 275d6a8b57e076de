/*
 * Abstract activity base that wraps every subclass layout in a shared frame holding a
 * DataChangeView for loading and error states, and enables swipe-to-close through a SwipeBackHelper.
 * onCreate must run first because it creates the SwipeBackHelper that findViewById and
 * getSwipeBackLayout depend on; it also makes the status bar transparent on Lollipop and above.
 * setContentView builds the wrapper and then calls initViews and initData, so subclasses find
 * their views ready in those hooks. showErrorPage and showContent switch between the error view and
 * the content view, and a retry tap goes to onRetry.
 */
package com.zallatro.walk.base;

import android.content.Context;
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
import app.util2.AppUtils;

import com.eltavex.scratch.base.TopBaseActivity;
import com.eltavex.scratch.base.back.SwipeBackLayout;
import com.eltavex.scratch.common.view.DataChangeView;
import com.yingyb.sanbb.R;

/**
 * 功能描述: Activity基类
 */
public abstract class BaseActivity extends TopBaseActivity implements SwipeBackCallback {

    /**
     * Created in onCreate; while it is null, findViewById and getSwipeBackLayout both return null.
     */
    public SwipeBackHelper swipeBackHelper;
    public DataChangeView loadingView;
    public View                contentView;

    /**
     * Hides the content with INVISIBLE, which keeps its layout space, then shows the loading view
     * with the given message and icon. Either view is null before setContentView, and in that case
     * its half of the work is skipped.
     */
    public void showErrorPage(int iconRes, String message){
        if (null != contentView){
            contentView.setVisibility(View.INVISIBLE);
        }
        if (null != loadingView){
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showErrorView(message, iconRes);
        }
    }

    /**
     *    如果已经显示了其他状态，再显示正常视图
     */
    public void showContent(){
        // Resets the loading view before hiding it, so a later show starts from its initial state.
        if(null != loadingView ) {
            loadingView.stopLoading();
            loadingView.setVisibility(View.GONE);
        }
        if(null != contentView ) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // Looks in the window first and falls back to the SwipeBackHelper's views. Without a SwipeBackHelper
        // it returns null even for views that exist in the window.
        if(swipeBackHelper != null) {
            View v = super.findViewById(id);
            if(v == null && swipeBackHelper != null) {
                v = swipeBackHelper.findViewById(id);
            }
            return (T) v;
        }
        return null;
    }

    public SwipeBackLayout getSwipeBackLayout(){
        if(swipeBackHelper != null) {
            return swipeBackHelper.getSwipeBackLayout();
        }
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackHelper = new SwipeBackHelper(this);
        swipeBackHelper.attach();
        SwipeBackLayout swipeBackLayout = getSwipeBackLayout();
        // Called without a null check, so this relies on the SwipeBackHelper initialized just above to
        // supply a SwipeBackLayout.
        swipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        swipeBackLayout.setScrollThreshold(0.8f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Clearing the translucent flags and requesting a fullscreen, stable layout lets
            // content draw under the status bar, which the transparent color then leaves visible.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets and drops the loading view after the superclass teardown, so no reference to it
        // remains.
        if(loadingView != null) {
            loadingView.stopLoading();
            loadingView = null;
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if(swipeBackHelper != null) {
            swipeBackHelper.attachToActivity();
        }
    }

    /**
     * 滑动关闭当前页面
     */
    public void scrollToFinishActivity() {
        AppUtils.setTranslucent(this);
        // Needs onCreate to have run, since the SwipeBackLayout comes from the SwipeBackHelper; the
        // same holds for setSwipeBackEnable.
        SwipeBackLayout swipeBackLayout = getSwipeBackLayout();
        swipeBackLayout.scrollToFinishActivity();
    }

    /**
     * 设置背景透明度
     * @param alpha
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 设置是否可以通过手势关闭
     * @param enabled
     */
    public void setSwipeBackEnable(boolean enabled) {
        SwipeBackLayout swipeBackLayout = getSwipeBackLayout();
        swipeBackLayout.setEnableGesture(enabled);
    }

    /**
     * Empty hook called when the user taps refresh on the loading view; subclasses override it to
     * reload.
     */
    public  void    onRetry(){

    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The subclass layout is inflated on its own, stretched to MATCH_PARENT and added into the
        // container of activity_base.
        View view = getLayoutInflater().inflate(R.layout.activity_base, null);
       contentView = View.inflate(this,layoutResID,null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(params);
        FrameLayout frameLayoutContent=view.findViewById(R.id.container);
        frameLayoutContent.addView(contentView);
        // 必须在后调用
        getWindow().setContentView(view);

       // Looked up only after the window content is set, so base_loading_view inside activity_base
       // can be found.
       loadingView = findViewById(R.id.base_loading_view);

        loadingView.setOnRefreshListener(new DataChangeView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRetry();
            }
        });

        // These hooks run last, so subclasses see contentView and loadingView already assigned. If
        // setContentView ran before super.onCreate, findViewById would return null and the
        // listener call above would fail.
        initViews();
        initData();
    }

    public abstract void initViews();
    public abstract void initData();
    /**
     * Returns this activity as a Context.
     */
    public Context getActivityContext(){
        return this;
    }
}
