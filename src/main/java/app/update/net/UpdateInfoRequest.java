/*
 * Posts the installed version code plus device, user, channel and site identifiers to the
 * version-compare endpoint and reports through an ActionCallback whether a newer build is offered.
 * The request is subscribed on the main thread or an io thread depending on ui, and results always
 * arrive on the main thread. Only a code-1 response whose data has a higher version code reaches
 * onSuccess; every other outcome goes to onError, and a null callback is ignored.
 */
package app.update.net;

import android.text.TextUtils;

import app.App;
import app.callback2.ActionCallback;
import app.net.request.ApiRequest;
import app.net.endpoints.ApiConfig;
import app.scratch.base.BasePresenter;
import app.user.session.UserSession;
import app.util2.AppUtils;
import app.walk.core.util.ChannelHelper;
import app.walk.core.util.ConfigManager;

import com.google.gson.reflect.TypeToken;
import com.draritro.securityhttp.domain.ResultInfo;
import com.zallatro.walk.WalkApplication;
import com.eltavex.scratch.common.bean.AppConfigInfo;
import com.zallatro.walk.start.model.bean.UpdataApkInfo;

import rx.Subscriber;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class UpdateInfoRequest {

    public static void requestUpdateInfo(final int ui, final ActionCallback callback) {

        // Captured once so onNext compares the server version against the same value that was
        // sent.
        final int version = AppUtils.getVersionCode();
        Map<String, String> params = new HashMap<String, String>();
        AppConfigInfo appConfigInfo = ConfigManager.getInstance().getAppConfig(WalkApplication.getInstance().getApplicationContext());
        params.put("imeil", WalkApplication.mUuid);
        // User id and token are sent only for a logged-in session, meaning a non-empty user id.
        if (!TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
            params.put("userid", UserSession.getInstance().getUserId());
            params.put("login_token", UserSession.getInstance().getLoginToken());
        }
        params.put("version_code", version + "");
        params.put("agent_id", ChannelHelper.getInstance().getAgentId());
        // Site and soft ids are omitted when no app config is available.
        if (appConfigInfo != null) {
            params.put("site_id", appConfigInfo.getSite_id());
            params.put("soft_id", appConfigInfo.getSoft_id());
        }

        // The anonymous TypeToken subclass keeps the generic ResultInfo<UpdataApkInfo> type that
        // erasure would otherwise lose, so the response can be parsed into it.
        Type type = new TypeToken<ResultInfo<UpdataApkInfo>>() {
        }.getType();

        // ui == 1 subscribes on the main thread and any other value on io; observeOn puts every
        // callback on the main thread.
        ApiRequest.create(App.getContext())
                .fetchAsyncWithFlags(ApiConfig.getInstance().getVersionCompareUrl(), type, params, BasePresenter.getDefaultParams(),
                        BasePresenter.encodeParams, BasePresenter.encodeReturn, BasePresenter.postJson)
                .subscribeOn(1 == ui ? AndroidSchedulers.mainThread() : rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<UpdataApkInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse failures are reported as code -1 with an empty message.
                        if (null != callback) {
                            callback.onError(-1, "");
                        }
                    }

                    @Override
                    public void onNext(ResultInfo<UpdataApkInfo> result) {
                        if (result != null) {
                            if (1 == result.getCode()) {
                                // E.g. local 20: server 21 succeeds, while server 20 or missing
                                // data yields onError(-1) with the server's message even though
                                // the call itself succeeded.
                                if (result.getData() != null && result.getData().getVersion_code() > version) {
                                    if (null != callback) {
                                        callback.onSuccess(result.getData());
                                    }
                                }
                                else {
                                    if (null != callback) {
                                        callback.onError(-1, result.getMsg());
                                    }
                                }
                            }
                            else {
                                // Server codes other than 1 are passed through unchanged with
                                // their message.
                                if (null != callback) {
                                    callback.onError(result.getCode(), result.getMsg());
                                }
                            }
                        }
                        else {
                            if (null != callback) {
                                callback.onError(-1, "");
                            }
                        }
                    }
                });
    }

}
