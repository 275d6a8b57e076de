/*
 * Base fragment that nests the subclass layout from getLayoutId inside a shared frame with a
 * loading/error view, and offers a loading dialog that it creates only when first needed.
 * onCreateView builds the frame, and onViewCreated finds the loading view and calls initViews.
 * onDestroy stops loading, dismisses a showing loading dialog and releases the presenter that
 * subclasses assign. Visibility changes reported through setUserVisibleHint are passed on as
 * onVisible and onInvisible.
 */
package com.eltavex.scratch.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.scratch.base.BasePresenter;
import app.toast.LoadingDialog;

import com.eltavex.scratch.R;
import com.eltavex.scratch.common.view.DataChangeView;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

    protected P presenter;
    protected DataChangeView loadingView;
    private LoadingDialog loadingDialog;
    private View contentView;
    public abstract int getLayoutId();


    public <T extends View> T findView(int viewId) {
        return findViewById(viewId);
    }

    /**
     * Returns null while the fragment has no view, that is, before onCreateView or after the view
     * is destroyed. The result type is inferred by the caller, so asking for the wrong type only
     * fails where the result is used.
     */
    public <T extends View> T findViewById(int viewId) {
        if (getView() == null) {
            return null;
        }
        return getView().findViewById(viewId);
    }

    /**
     * 初始化视图
     */
    public abstract void initViews();

    /**
     * 请求刷新
     */
    public void onRefreshRequested() {

    }

    public void showError(int code, String msg) {
        if (contentView != null) {
            contentView.setVisibility(View.INVISIBLE);
        }
        if (loadingView != null) {
            loadingView.showErrorView(msg, code);
        }
    }

    public void showNetError(String msg) {
        // The network-error drawable id is passed as the code argument.
        showError(R.drawable.ic_net_error, msg);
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

    public void showLoading(String message) {
        // Nothing happens when the fragment is detached or its activity is finishing; otherwise
        // one dialog is reused for as long as it exists.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(getActivity());
            }
            loadingDialog.setMessage(message);
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing() && getActivity() != null && !getActivity().isFinishing()) {
            loadingDialog.dismiss();
        }
        // The reference is cleared even when the dialog was not dismissed, so the next showLoading
        // builds a fresh dialog.
        loadingDialog = null;
    }

    /**
     * 对用户可见时回调
     */
    public void onVisible() {

    }

    /**
     * 对用户不可见时回调
     */
    public void onInvisible() {

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.as_fragment_base, null);
        // Inflated without a parent, so its own root layout params are replaced by the
        // MATCH_PARENT params below.
        contentView = getActivity().getLayoutInflater().inflate(getLayoutId(), null);
        if (contentView != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            contentView.setLayoutParams(params);
            ((FrameLayout) view.findViewById(R.id.content_view)).addView(contentView);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView is already set at this point, so the lookup finds the loading view that comes
        // from the base layout.
        loadingView = findView(R.id.base_loading_view);
        loadingView.setOnRefreshListener(new DataChangeView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshRequested();
            }
        });
        //初始化子类的视图
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingView != null) {
            loadingView.stopLoading();
            loadingView = null;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // presenter is assigned by subclasses; release is called before the reference is cleared.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        Runtime.getRuntime().gc();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This runs on every hint change and can be called before the view exists, so onVisible
        // overrides should expect findView to return null.
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }
    }

}
