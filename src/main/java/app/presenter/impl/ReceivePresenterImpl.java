/*
 * Redeems a settlement reward by code and passes the settlement template from a successful reply
 * to ReceiveView; any other outcome is shown as a toast. The loading flag makes a second call
 * return at once while a request is pending, and the single reply callback clears it.
 */
package app.presenter.impl;

import app.api.urls.ApiUrls;
import app.scratch.base.BasePresenter;
import app.view.contract.ReceivePresenter;
import app.view.contract.ReceiveView;
import app.http.ApiRequest;
import app.scratch.util.ToastUtil;

import com.google.gson.reflect.TypeToken;
import com.draritro.securityhttp.domain.ResultInfo;
import com.eltavex.scratch.bean.ReceiveRewardBean;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class ReceivePresenterImpl extends BasePresenter<ReceiveView> implements ReceivePresenter<ReceiveView> {
    /**
     * Returns immediately while an earlier redemption is still pending.
     */
    public void receiveReward(String code) {
        if (loading) return;
        loading = true;

        Map<String, String> params = getParams(ApiUrls.getInstance().getSettlementReceiveUrl());


        params.put("code", code);


        addSubscription(ApiRequest.create(context).requestWithFlags(ApiUrls.getInstance().getSettlementReceiveUrl(),
                new TypeToken<ResultInfo<ReceiveRewardBean>>() {}.getType(),
                params,
                BasePresenter.getDefaultParams(),
                BasePresenter.encodeParams,
                BasePresenter.encodeReturn,
                BasePresenter.postJson)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<ResultInfo<ReceiveRewardBean>>() {
                    @Override
                    public void call(final ResultInfo<ReceiveRewardBean> resultInfo) {
                        loading = false;
                        if (view == null) return;
                        // complete is called for every reply that reaches an attached view, before
                        // the outcome is examined.
                        view.complete();

                        if (resultInfo != null) {

                            if (resultInfo.getCode()==1){
                                // Success without data shows only the server message, and the view
                                // gets no result callback.
                                if (resultInfo.getData()==null){
                                    ToastUtil.showToast(resultInfo.getMsg());
                                }else {
                                    // Only the settlement template field of the reply data reaches
                                    // the view.
                                    view.templateReceiveResult(resultInfo.getData().getSettlement_template());
                                }

                            }else {
                                ToastUtil.showToast(resultInfo.getMsg());
                            }


                        } else {
                            // A null reply gets a generic network-failure toast.
                            ToastUtil.showToast("网络请求失败，请稍后再试~");
                        }

                    }
                }));
    }
}
