/*
 * Claims a reward identified by a code and passes the returned settlement template to RewardView.
 * It shares the inherited loading flag, so repeat calls are ignored while a claim is in flight.
 * The response arrives on the main thread, clears the flag and calls complete() on the view, then
 * either hands the template to the view or shows a toast.
 */
package app.coin.presenter;

import app.net.endpoints.ApiConfig;
import app.coin.view.ItemListView;
import app.coin.view.RewardView;
import app.scratch.base.BasePresenter;
import app.net.request.ApiRequest;
import app.scratch.util.ToastUtil;

import com.google.gson.reflect.TypeToken;
import com.draritro.securityhttp.domain.ResultInfo;
import com.zallatro.walk.stepcount.bean.ReceiveRewardBean;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class RewardPresenter extends BasePresenter<RewardView> implements ItemListView<RewardView> {
    /**
     * The code is sent as the "code" param to the settlement URL.
     */
    public void receiveReward(final String code) {
        if (loading) return;

        loading = true;

        Map<String, String> params;

        final String url = ApiConfig.getInstance().getSettlementUrl();

        params = getParams(url);
        params.put("code", code);

        Subscription s = ApiRequest.create(context)
                .fetchAsyncWithFlags(url, new TypeToken<ResultInfo<ReceiveRewardBean>>() {
                        }.getType(),
                        params, getDefaultParams(), encodeParams, encodeReturn, postJson)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultInfo<ReceiveRewardBean>>() {
                    @Override
                    public void call(ResultInfo<ReceiveRewardBean> resultInfo) {
                        // The flag is cleared before the view null check, so a closed screen does
                        // not block later claims.
                        loading = false;
                        if (view == null) return;
                        view.complete();

                        if (resultInfo != null) {
                            if (resultInfo.getCode() == 1) {
                                // Code 1 without data counts as a failure: the server message is
                                // shown as a toast and the view callback is not called.
                                if (resultInfo.getData() == null) {
                                    ToastUtil.show(resultInfo.getMsg());
                                } else {
                                    view.templateReceiveResult(resultInfo.getData().getSettlement_template());
                                }
                            } else {
                                // Any code other than 1 shows the server's message as it is.
                                ToastUtil.show(resultInfo.getMsg());
                            }
                        } else {
                            // A null result gets a fixed network failure message.
                            ToastUtil.show("网络请求失败，请稍后再试~");
                        }
                    }
                });

        addSubscription(s);
    }

}
