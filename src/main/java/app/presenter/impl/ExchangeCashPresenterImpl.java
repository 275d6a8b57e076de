/*
 * Sends a withdrawal request or, when no amount is given, an account-info query to the same
 * endpoint, and routes the reply to ExchangeCashView on the main thread. The inherited loading
 * flag makes a second call return at once while a request is pending. The subscription uses only
 * an Action1 reply callback, and that callback is the only place the flag is cleared. The
 * applyAmount test made when building the request is repeated on the reply to choose between
 * withdrawSuccess and showAccountInfo.
 */
package app.presenter.impl;

import android.text.TextUtils;

import app.api.urls.ApiUrls;
import app.scratch.base.BasePresenter;
import app.view.contract.ExchangeCashPresenter;
import app.view.contract.ExchangeCashView;
import app.http.ApiRequest;
import app.scratch.util.ToastUtil;

import com.google.gson.reflect.TypeToken;
import com.draritro.securityhttp.domain.ResultInfo;
import com.eltavex.scratch.bean.ExchangeCashBean;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class ExchangeCashPresenterImpl extends BasePresenter<ExchangeCashView> implements ExchangeCashPresenter<ExchangeCashView> {

    /**
     * Parameters start from getParams for this URL and are posted with the base presenter's
     * default parameters and its shared encoding and JSON flags.
     */
    public void requestWithdraw(String applyAmount, String phone,String code,String type) {
        if (loading) return;
        loading = true;

        Map<String, String> params = getParams(ApiUrls.getInstance().getWithDrawCouponUrl());

        // Without an amount the request acts as an account info query, and the response goes to
        // showAccountInfo.
        if (!TextUtils.isEmpty(applyAmount)) {
            params.put("apply_amount", applyAmount);
        }


        // Phone and code are added together, and only when code is non-empty; a phone without a
        // code is not sent.
        if (!TextUtils.isEmpty(code)) {
            params.put("phone", phone);
            params.put("code", code);
        }

        // Only null falls back to "2"; an empty string is sent unchanged.
        if (type==null){
            type="2";
        }

        params.put("type",  type);



        addSubscription(ApiRequest.create(context).requestWithFlags(ApiUrls.getInstance().getWithDrawCouponUrl(),
                new TypeToken<ResultInfo<ExchangeCashBean>>() {}.getType(),
                params,
                BasePresenter.getDefaultParams(),
                BasePresenter.encodeParams,
                BasePresenter.encodeReturn,
                BasePresenter.postJson)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<ResultInfo<ExchangeCashBean>>() {
                    @Override
                    public void call(final ResultInfo<ExchangeCashBean> resultInfo) {
                        // The flag is cleared before the view check, so a detached view does not
                        // leave later calls blocked.
                        loading = false;
                        if (view == null) return;
                        if (resultInfo != null) {

                            // Code 1 means success. For example, applyAmount "10" leads to
                            // withdrawSuccess with "10" and a toast of the server message, while
                            // an empty amount leads to showAccountInfo with no toast.
                            if (resultInfo.getCode()==1){
                                if (!TextUtils.isEmpty(applyAmount)){
                                    view.withdrawSuccess(resultInfo.getData(),applyAmount);
                                    ToastUtil.showToast(resultInfo.getMsg());
                                }else {
                                    view.showAccountInfo(resultInfo.getData());
                                }

                            }else {
                                // Only failure replies call complete here; success replies hand
                                // the data over and leave ending progress to the view.
                                view.complete();
                                ToastUtil.showToast(resultInfo.getMsg());
                            }


                        } else {
                            view.complete();
                            ToastUtil.showToast("网络请求失败，请稍后再试~");
                        }

                    }
                }));
    }
}
