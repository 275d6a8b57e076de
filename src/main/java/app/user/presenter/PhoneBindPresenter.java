/*
 * Handles phone binding in two steps: sendVerifyCode asks the SMS endpoint for a code and reports
 * through an ActionCallback, and bindPhone submits the phone with that code to the bind-mobile
 * endpoint and reports to a JsonResultView. Only bindPhone uses the inherited loading flag and
 * moves its callback to the main thread; sendVerifyCode does neither.
 */
package app.user.presenter;

import com.google.gson.reflect.TypeToken;
import com.draritro.securityhttp.domain.ResultInfo;
import com.zallatro.walk.user.bean.VerificationInfo;

import app.scratch.base.BasePresenter;
import app.net.endpoints.ApiConfig;
import app.callback2.ActionCallback;
import app.net.request.ApiRequest;
import app.mvp.view.ItemView;
import app.mvp.view.JsonResultView;
import app.scratch.util.ToastUtil;

import rx.Subscriber;
import rx.functions.Action1;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * MVP--P层 绑定手机|发送校验码
 */

public class PhoneBindPresenter extends BasePresenter<JsonResultView> implements ItemView<JsonResultView> {

    /**
     * 绑定手机号
     */
    public void bindPhone(String phone, String code, String type, String mToken, String userId, String loginToken) {
        // Drops the call while a previous bind request is pending; loading is cleared in the
        // response callback.
        if (loading)
            return;
        loading = true;
        // Built from an empty HashMap rather than getParams(url), so none of the entries getParams
        // would supply are in it.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("code", code);
        params.put("type", type);
        params.put("userid", userId);
        params.put("login_token", loginToken);

        // m_token is sent only when type is exactly "2"; for any other type, null included, mToken
        // is ignored.
        if ("2".equals(type)) {
            params.put("m_token", mToken);
        }

        addSubscription(ApiRequest.create(context).fetchAsyncWithFlags(
                ApiConfig.getInstance().getBindMobileUrl(),
                new TypeToken<ResultInfo<JSONObject>>() {
                }.getType(), params, BasePresenter.getDefaultParams(), encodeParams, encodeReturn, postJson)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultInfo<JSONObject>>() {
                    @Override
                    public void call(ResultInfo<JSONObject> resultInfo) {
                        loading = false;
                        if (view != null) {
                            view.complete();
                            if (resultInfo != null) {
                                // On code 1 the server message is toasted and the data, which may
                                // be null, goes to showResult; any other code only shows the
                                // toast.
                                if (resultInfo.getCode() == 1) {
                                    ToastUtil.show(resultInfo.getMsg());
                                    view.showResult(resultInfo.getData());
                                } else {
                                    ToastUtil.show(resultInfo.getMsg());
                                }
                            } else {
                                ToastUtil.show("网络请求失败，请稍后再试~");
                            }
                        }
                    }
                }));
    }

    /**
     * 发送验证码
     */
    public void sendVerifyCode(String phone, final ActionCallback callback) {
        Map<String, String> params = getParams(ApiConfig.getInstance().getSendSmsUrl());
        // The country code travels as its own field fixed at 86, separate from the phone value.
        params.put("country", "86");
        params.put("phone", phone);
        // With no loading guard each call sends a new request, and with no observeOn the callback
        // runs on whatever thread the request emits its result on.
        addSubscription(ApiRequest.create(context).fetchAsyncWithFlags(
                ApiConfig.getInstance().getSendSmsUrl(),
                new TypeToken<ResultInfo<VerificationInfo>>() {
                }.getType(), params, BasePresenter.getDefaultParams(), encodeParams, encodeReturn, postJson)
                .subscribe(new Subscriber<ResultInfo<VerificationInfo>>() {

                    @Override
                    public void onNext(ResultInfo<VerificationInfo> info) {
                        if (info != null) {
                            // Code 1 without VerificationInfo still goes to onError, carrying the
                            // server's code 1 and message.
                            if (1 == info.getCode()) {
                                if (info.getData() == null || info.getData() == null) {
                                    if (callback != null) {
                                        callback.onError(info.getCode(), info.getMsg());
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onSuccess(info.getData());
                                    }
                                }
                            } else {
                                if (callback != null) {
                                    callback.onError(info.getCode(), info.getMsg());
                                }
                            }
                        } else {
                            // A null result and a thrown error both reach callback.onError with -1
                            // and the same message, so callers cannot tell them apart.
                            if (callback != null) {
                                callback.onError(-1, "请求失败，请检查网络连接状态");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onError(-1, "请求失败，请检查网络连接状态");
                        }
                    }

                    // Nothing to do here because every outcome is already reported in onNext or
                    // onError.
                    @Override
                    public void onCompleted() {
                    }
                }));
    }
}
