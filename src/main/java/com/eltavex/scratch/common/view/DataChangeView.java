/*
 * Inflates a state layout with a progress indicator and a message group (icon plus text) and
 * switches between them. showLoading shows only the progress, showErrorView shows only the message
 * group, and hideLoading hides both. A tap on the retry text only calls the OnRefreshListener if
 * one is set; the tap itself changes no visible state.
 */
package com.eltavex.scratch.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltavex.scratch.R;

/**
 * Loading, message and network-error states of a page or list. A tap on the retry text asks the
 * listener to refresh.
 */
public class DataChangeView extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private View progressView;
    private View messageGroup;
    private ImageView iconView;
    private TextView messageView;
    private OnRefreshListener refreshListener;

    public DataChangeView(Context context) {
        this(context, null);
    }

    public DataChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_data_change, this);
        progressView = findViewById(R.id.loading_progress);
        messageGroup = findViewById(R.id.empty_view);
        iconView = findViewById(R.id.iv_view_icon);
        messageView = findViewById(R.id.tv_loading_message);
        findViewById(R.id.tv_loading_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        messageGroup.setVisibility(GONE);
        progressView.setVisibility(VISIBLE);
    }

    /**
     * Hides both children but leaves this view's own visibility as it is.
     */
    public void hideLoading() {
        progressView.setVisibility(GONE);
        messageGroup.setVisibility(GONE);
    }

    /**
     * Shows this view with the message, its icon (0 for none) and the retry text.
     */
    public void showErrorView(String msg, int iconRes) {
        setVisibility(VISIBLE);
        progressView.setVisibility(GONE);
        messageView.setText(msg);
        // An icon resource of 0 hides the icon, so an icon from an earlier error does not stay on
        // screen.
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
        }
        messageGroup.setVisibility(VISIBLE);
    }

    public void showError(String msg) {
        // Uses the network-error icon even for a custom message.
        showErrorView(msg, R.drawable.ic_net_error);
    }

    public void showNetworkError() {
        showErrorView("网络异常，请检查网络后重试", R.drawable.ic_net_error);
    }

    /**
     * Same as hideLoading.
     */
    public void stopLoading() {
        hideLoading();
    }
}
