/*
 * Sends an encoded authorization string to the WeChat-pay binding endpoint and reports the result
 * to a BindingAuthView. The inherited loading flag blocks a second bindAuth while one is pending,
 * and the main-thread callback clears it before calling complete() and then authSuccess() or
 * authFailed().
 */
package app.user.presenter;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.draritro.securityhttp.domain.ResultInfo;

import app.scratch.base.BasePresenter;
import app.net.endpoints.ApiConfig;
import app.net.request.ApiRequest;
import app.mvp.view.BindingAuthView;
import app.mvp.view.DataView;
import rx.functions.Action1;
import lib.codec.EncodeUtils;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * MVP--P层 授权绑定
 */

public class AuthBindPresenter extends BasePresenter<BindingAuthView> implements DataView<BindingAuthView> {

    /**
     * 绑定请求
     */
    public void bindAuth(String authInfo) {
        // Returns silently while a bind request is still pending, so rapid taps send only one
        // request.
        if (loading)
            return;
        loading = true;
        if (view != null)
            view.showBinding();
        Map<String, String> params = getParams(ApiConfig.getInstance().getBindWeixinPayUrl());
        // authInfo must not be null; its bytes, in the platform default charset, go through
        // EncodeUtils before being sent as auth_info.
        params.put("auth_info", EncodeUtils.encode(authInfo.getBytes()));
        addSubscription(ApiRequest.create(context).fetchAsyncWithFlags(
                ApiConfig.getInstance().getBindWeixinPayUrl(),
                new TypeToken<ResultInfo<JsonObject>>() {
                }.getType(), params, encodeParams, encodeReturn, postJson)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultInfo<JsonObject>>() {
                    @Override
                    public void call(ResultInfo<JsonObject> resultInfo) {
                        loading = false;
                        if (view != null) {
                            view.complete();
                            if (resultInfo != null) {
                                // Only code 1 counts as success; the data payload is not checked,
                                // unlike the WeChat login flow.
                                if (1 == resultInfo.getCode())
                                    view.authSuccess();
                                else
                                    view.authFailed(resultInfo.getCode(), resultInfo.getMsg());
                            } else {
                                // A null result is reported as code -1, so the view handles it
                                // like any other failure.
                                view.authFailed(-1, "绑定失败，请稍后重试~");
                            }
                        }
                    }
                }));
    }
}
