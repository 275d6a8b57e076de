/*
 * Loads withdrawal records 20 per page and passes them to a WithdrawRecordView with a header item
 * inserted wherever the group value changes. lastGroup holds the group of the last record across
 * calls, so a group that continues onto the next page gets no second header; it is reset only when
 * page 1 returns data.
 */
package app.user.presenter;

import app.scratch.base.BasePresenter;
import app.net.endpoints.ApiConfig;
import app.net.request.ApiRequest;
import app.mvp.view.StateView;
import app.mvp.view.WithdrawRecordView;
import app.scratch.util.ToastUtil;

import com.google.gson.reflect.TypeToken;
import com.draritro.securityhttp.domain.ResultInfo;
import com.zallatro.walk.user.bean.WithdrawalRecordBean;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * MVP--P层 提现记录
 */

public class WithdrawRecordPresenter extends BasePresenter<WithdrawRecordView> implements StateView<WithdrawRecordView> {
    /**
     * Starts empty, so the first record with a non-empty group gets a header.
     */
    public String lastGroup = "";

    /**
     * 加载数据
     */
    public void loadPage(final int page) {
        if (loading)
            return;
        loading = true;
        Map<String, String> params = getParams(ApiConfig.getInstance().getWithdrawalsRecordUrl());
        params.put("page", String.valueOf(page));
        params.put("page_size", "20");
        addSubscription(ApiRequest.create(context).fetchAsyncWithFlags(
                ApiConfig.getInstance().getWithdrawalsRecordUrl(),
                new TypeToken<ResultInfo<WithdrawalRecordBean>>() {
                }.getType(),
                params, BasePresenter.getDefaultParams(), encodeParams, encodeReturn, postJson)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultInfo<WithdrawalRecordBean>>() {
                    @Override
                    public void call(ResultInfo<WithdrawalRecordBean> resultInfo) {
                        loading = false;
                        if (view != null) {
                            if (resultInfo != null) {
                                if (resultInfo.getCode() == 1) {
                                    // Missing data, a null list and an empty list all count as
                                    // empty, and then lastGroup is left as it was, even for page
                                    // 1.
                                    if (resultInfo.getData() == null || resultInfo.getData().getList() == null || resultInfo.getData().getList().size() == 0) {
                                        view.showListsEmpty();
                                    } else {
                                        // Resetting before grouping makes a refresh start headers
                                        // anew; without it the first header would vanish whenever
                                        // the first group equals the old last one.
                                        if (page == 1) {
                                            lastGroup = "";
                                        }
                                        view.showRecordLists(groupRecords(resultInfo.getData().getList()));
                                    }
                                } else {
                                    // A non-1 code both toasts the message and puts the list into
                                    // its error state.
                                    ToastUtil.show(resultInfo.getMsg());
                                    view.showListsError(resultInfo.getCode(), resultInfo.getMsg());
                                }
                            } else {
                                view.showListsError(-1, "网络请求失败，请稍后再试~");
                                ToastUtil.show("网络请求失败，请稍后再试~");
                            }
                        }
                    }
                }));
    }

    /**
     * 按分组插入标题项
     */
    public final List<WithdrawalRecordBean.ListBean> groupRecords(List<WithdrawalRecordBean.ListBean> list) {
        // Builds a new list and leaves the input unchanged. Example: lastGroup "" and groups A, A,
        // B give header A, rec, rec, header B, rec, with lastGroup ending as B, so a next page of
        // B, C gives rec, header C, rec.
        List<WithdrawalRecordBean.ListBean> grouped = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            WithdrawalRecordBean.ListBean listBean = list.get(i);
            // A record without a group gets no header of its own and leaves lastGroup as it is.
            if (lastGroup != null) {
                if (listBean.getGroup() != null && !lastGroup.equals(listBean.getGroup())) {
                    lastGroup = listBean.getGroup();
                    //分组标题
                    grouped.add(new WithdrawalRecordBean.ListBean(true, lastGroup));
                }
            }
            grouped.add(listBean);
        }
        return grouped;
    }
}
