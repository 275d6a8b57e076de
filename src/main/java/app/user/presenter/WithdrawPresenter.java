/*
 * Sends a withdrawal request to one endpoint, or with no amount fetches the account's withdrawal
 * information from it, and routes the reply to a WithdrawView. The inherited loading flag blocks a
 * second call until the main-thread callback clears it. Code 1117 takes its own path, handing the
 * returned data to alipayNotBind.
 */
package app.user.presenter;

import android.text.TextUtils;

import app.scratch.base.BasePresenter;
import app.net.endpoints.ApiConfig;
import app.net.request.ApiRequest;
import app.mvp.view.SubView;
import app.mvp.view.WithdrawView;
import app.scratch.util.ToastUtil;

import com.google.gson.reflect.TypeToken;
import com.draritro.securityhttp.domain.ResultInfo;
import com.zallatro.walk.user.bean.WithdrawalBean;

import rx.functions.Action1;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * MVP--P层 账户提现
 */

public class WithdrawPresenter extends BasePresenter<WithdrawView> implements SubView<WithdrawView> {

    /**
     * 提现请求
     * @param amount 提现金额
     * @param phone 手机号
     * @param code 验证码
     * @param withdrawType 提现类型
     */
    public void withdraw(final String amount, String phone, String code, String type, int withdrawType) {
        if (loading)
            return;
        loading = true;
        Map<String, String> params = getParams(ApiConfig.getInstance().getWithDrawUrl());
        // A null or empty amount leaves apply_amount out, and the reply is then treated as account
        // info, not a finished withdrawal.
        if (!TextUtils.isEmpty(amount))
            params.put("apply_amount", amount);
        // phone is sent only with a non-empty code, so a call without a verification code sends
        // neither.
        if (!TextUtils.isEmpty(code)) {
            params.put("phone", phone);
            params.put("code", code);
        }
        params.put("type", type);
        // withdrawType is sent as its decimal string, e.g. 2 becomes "2".
        params.put("withdraw_type", String.valueOf(withdrawType));
        addSubscription(ApiRequest.create(context).fetchAsyncWithFlags(
                ApiConfig.getInstance().getWithDrawUrl(),
                new TypeToken<ResultInfo<WithdrawalBean>>() {
                }.getType(), params, getDefaultParams(), encodeParams, encodeReturn, postJson)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultInfo<WithdrawalBean>>() {
                    @Override
                    public void call(ResultInfo<WithdrawalBean> resultInfo) {
                        loading = false;
                        if (view != null) {
                            if (resultInfo != null) {
                                if (resultInfo.getCode() == 1) {
                                    // Uses the same amount test as the request: amount "10" leads
                                    // to withdrawSuccess(data, "10") plus a toast, while amount ""
                                    // leads to showAccountInfo(data).
                                    if (!TextUtils.isEmpty(amount)) {
                                        view.withdrawSuccess(resultInfo.getData(), amount);
                                        ToastUtil.show(resultInfo.getMsg());
                                    } else {
                                        view.showAccountInfo(resultInfo.getData());
                                    }
                                } else if (resultInfo.getCode() == 1117) {
                                    view.alipayNotBind(resultInfo.getData());
                                    ToastUtil.show(resultInfo.getMsg());
                                } else {
                                    // complete() is called only on these failure branches; the
                                    // success and 1117 branches do not call it here.
                                    view.complete();
                                    ToastUtil.show(resultInfo.getMsg());
                                }
                            } else {
                                view.complete();
                                ToastUtil.show("网络请求失败，请稍后再试~");
                            }
                        }
                    }
                }));
    }
}
