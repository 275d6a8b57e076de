/*
 * Abstract fragment base that embeds the subclass layout from getLayoutId into a shared
 * fragment_base frame, whose DataChangeView serves loading and error states. onCreateView builds
 * the frame, and onViewCreated finds the loading view, wires its refresh to onRetry and then calls
 * initViews. onDestroy detaches the presenter. setUserVisibleHint turns visibility changes into
 * onVisible and onInvisible calls, and a LoadingDialog is shown and dismissed on demand.
 */
package com.zallatro.walk.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.scratch.base.BasePresenter;
import app.widget.LoadingDialog;

import com.eltavex.scratch.common.view.DataChangeView;
import com.yingyb.sanbb.R;

/**
 * 功能描述: Fragment 基类
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {


    public P presenter;

    /** 核心内容视图 */
    public View contentView;

    /** 加载视图   空布局   异常视图*/
    public DataChangeView loadingView;

    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    /**
     * Searches only the fragment's root view and returns null when getView has none; the return
     * type is inferred from the caller.
     */
    public  <T extends View> T findViewById(int id) {
        if(getView() == null) {
            return null;
        }
        return getView().findViewById(id);
    }

    /**
     * Hides the content with INVISIBLE and passes the message and icon to the loading view, which
     * makes itself visible.
     */
    public void showErrorPage(int iconRes, String message){

        //隐藏内容视图
        if(null != contentView){
            contentView.setVisibility(View.INVISIBLE);
        }

        //显示加载视图
        if(null != loadingView){
            loadingView.showErrorView(message,iconRes);
        }
    }

    /**
     *  成功后刷新视图
     */
    public void showContent() {
        //使加载视图回复初始状态
        if (null != loadingView) {
            loadingView.stopLoading();
            loadingView.setVisibility(View.GONE);
        }
        //显示内容视图
        if (null != contentView) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    public LoadingDialog loadingDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both layouts are inflated with a null parent, so the explicit MATCH_PARENT params are
        // set before the content is added into content_view.
        View view = inflater.inflate(R.layout.fragment_base, null);

        // 加载核心内容试图
        contentView = getActivity().getLayoutInflater().inflate(getLayoutId(), null);
        if(contentView != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            contentView.setLayoutParams(params);
            FrameLayout layoutContent = view.findViewById(R.id.content_view);
            layoutContent.addView(contentView);
        }

        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if(loadingView != null) {
            loadingView.stopLoading();
            loadingView = null;
        }
        // Detaches and then nulls the presenter, so it no longer reaches this fragment after
        // destruction.
        if(presenter != null) {
            presenter.detach();
            presenter = null;
        }
        Runtime.getRuntime().gc();
    }

    public abstract void initViews();

    public abstract int getLayoutId();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so getView already returns the wrapper that contains
        // base_loading_view.
        loadingView = findView(R.id.base_loading_view);
        loadingView.setOnRefreshListener(new DataChangeView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRetry();
            }
        });
        initViews();
    }

    public void onRetry() {

    }

    public void onVisible() {

    }

    public void onInvisible() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint that super has just stored, so each call dispatches exactly one of
        // onVisible or onInvisible, even when the same value is set again.
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    public void showNetError(String message){
        showErrorPage(R.drawable.ic_net_error, message);
    }

    /**
     * 加载dialog
     * @param msg       提示信息
     */
    public void showLoading(String msg) {

        // Skips showing when there is no activity or it is finishing, since the dialog needs a
        // live activity window.
        if(getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Created lazily and reused across shows until dismissLoading discards it; the next show
        // then builds a new dialog.
        if(loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }

        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    public void dismissLoading() {

        if(loadingDialog != null && loadingDialog.isShowing()
                && !getActivity().isFinishing()) {
            loadingDialog.dismiss();
        }
        // Cleared even when the dialog was not dismissed, for example when the activity is
        // finishing.
        loadingDialog = null;
    }

}
