/*
 * Shows the paged withdrawal history. WithdrawRecordPresenter loads one page and answers through
 * showRecordLists, showListsEmpty or showListsError. page is the shared state: a full reload,
 * pull-to-refresh and the empty view's retry reset it to 1, and load-more increments it before
 * requesting. An error puts page back to loadedPage, the last page shown. Page 1 results replace
 * the list, and later pages are appended.
 */
package com.zallatro.walk.user.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.withdraw.adapter.WithdrawalRecordAdapter;
import app.mvp.view.WithdrawRecordView;
import app.user.presenter.WithdrawRecordPresenter;
import app.scratch.util.ToastUtil;

import com.zallatro.walk.base.BaseActivity;
import com.eltavex.scratch.base.adapter.BaseQuickAdapter;
import com.eltavex.scratch.common.view.CommentTitleView;
import com.eltavex.scratch.common.view.DataChangeView;
import com.zallatro.walk.user.bean.WithdrawalRecordBean;
import com.yingyb.sanbb.R;

import java.util.List;

public class WithdrawalRecordActivity extends BaseActivity implements WithdrawRecordView {
    public WithdrawRecordPresenter recordPresenter;
    public int page;
    public int loadedPage;
    public SwipeRefreshLayout swipeRefreshLayout;
    public WithdrawalRecordAdapter recordAdapter;
    public DataChangeView dataChangeView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_record);

        recordPresenter = new WithdrawRecordPresenter();
        recordPresenter.attachView(this);
        // loadRecords null-checks recordAdapter and dataChangeView, so this first request is sent
        // whether or not the list views exist yet.
        loadRecords(true);
    }

    @Override
    public void initData() {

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

        RecyclerView listView = findViewById(R.id.recyler_view);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setHasFixedSize(true);
        recordAdapter = new WithdrawalRecordAdapter(null);
        recordAdapter.setEnableLoadMore(true);
        recordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more and the retry callback both skip while the presenter reports a load in
                // progress, so one pending request never advances page twice.
                if (recordPresenter != null && !recordPresenter.isLoading()) {
                    page++;
                    recordPresenter.loadPage(page);
                }
            }
        }, listView);
        dataChangeView = new DataChangeView(this);
        dataChangeView.setOnRefreshListener(new DataChangeView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (recordPresenter != null && !recordPresenter.isLoading()) {
                    dataChangeView.showLoading();
                    page = 1;
                    recordPresenter.loadPage(page);
                }
            }
        });
        // dataChangeView is the adapter's empty view, so its loading, error and retry states
        // appear only while the list has no rows.
        recordAdapter.setEmptyView(dataChangeView);
        listView.setAdapter(recordAdapter);

        swipeRefreshLayout = findViewById(R.id.swiper_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRecords(false);
            }
        });

    }

    /**
     * With an empty list the full-screen loading view shows; with rows already present, the swipe
     * spinner shows instead. Either way page returns to 1 and the first page is requested, unless
     * a request is still pending.
     */
    public final void loadRecords(boolean showLoading) {
        if (null != recordAdapter) {
            if (recordAdapter.getData() == null || recordAdapter.getData().size() <= 0) {
                if (dataChangeView != null) {
                    dataChangeView.showLoading();
                }
            } else {
                swipeRefreshLayout.setRefreshing(true);
            }
        }
        if (!recordPresenter.isLoading()) {
            page = 1;
            recordPresenter.loadPage(page);
        }
    }

    @Override
    public void showListsError(int errorCode, String msg) {
        swipeRefreshLayout.setRefreshing(false);
        if (dataChangeView != null) {
            dataChangeView.showNetworkError();
        }
        if (recordAdapter != null) {
            recordAdapter.loadMoreFail();
            List<WithdrawalRecordBean.ListBean> list = recordAdapter.getData();
            // With rows on screen the error is only toasted; with an empty list it is shown in the
            // empty view instead.
            if (list != null && list.size() > 0) {
                ToastUtil.showToast(msg);
            } else if (dataChangeView != null) {
                dataChangeView.showError(msg);
            }
        }
        // Goes back to the last page shown, so the failed page is asked for again. For example,
        // load-more raises page to 3, an error brings it back to 2, and the next load-more requests
        // 3 again. A failed refresh keeps the pages on screen, and a failed first load drops to 0.
        page = loadedPage;
    }

    public void showErrorView() {

    }

    @Override
    public void showListsEmpty() {
        swipeRefreshLayout.setRefreshing(false);
        if (dataChangeView != null) {
            dataChangeView.hideLoading();
        }
        if (recordAdapter != null) {
            recordAdapter.loadMoreEnd();
            // An empty first page clears the list, while an empty later page only ends load-more
            // and keeps the earlier rows.
            if (1 == page) {
                recordAdapter.setNewData(null);
            }
        }
    }

    @Override
    public void showRecordLists(List<WithdrawalRecordBean.ListBean> list) {
        swipeRefreshLayout.setRefreshing(false);
        loadedPage = page;
        if (dataChangeView != null) {
            dataChangeView.hideLoading();
        }
        if (recordAdapter != null) {
            recordAdapter.loadMoreComplete();
            // Page 1 replaces the data, so a refresh drops old rows; other pages are appended
            // after them.
            if (1 == page) {
                recordAdapter.setNewData(list);
            } else {
                recordAdapter.addData(list);
            }
        }
    }

    @Override
    public void complete() {

    }
}
