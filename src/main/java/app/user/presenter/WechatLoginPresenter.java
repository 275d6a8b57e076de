/*
 * Logs in with WeChat credentials: the access token and open id are sent to the login endpoint
 * with platform 3 and an app id, and the returned UserInfo goes to a UserAuthView. The loading
 * flag keeps overlapping logins from being sent and is cleared in the main-thread callback.
 */
package app.user.presenter;

import com.google.gson.reflect.TypeToken;
import com.draritro.securityhttp.domain.ResultInfo;
import com.zallatro.walk.user.bean.UserInfo;

import app.scratch.base.BasePresenter;
import app.net.endpoints.ApiConfig;
import app.net.request.ApiRequest;
import app.mvp.view.PageView;
import app.mvp.view.UserAuthView;
import rx.functions.Action1;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * MVP--P层 微信登录授权
 */

public class WechatLoginPresenter extends BasePresenter<UserAuthView> implements PageView<UserAuthView> {

    /**
     * 微信登录或绑定
     */
    public void loginWithWechat(String accessToken, String openId) {
        if (loading)
            return;
        loading = true;
        Map<String, String> params = getParams(ApiConfig.getInstance().getLoginUrl());
        // platform and app_id are fixed values; only the token and open id change per call.
        params.put("platform", "3");
        params.put("access_token", accessToken);
        params.put("open_id", openId);
        params.put("app_id", "YOUR_WX_APP_ID");
        addSubscription(ApiRequest.create(context).fetchAsyncWithFlags(
                ApiConfig.getInstance().getLoginUrl(),
                new TypeToken<ResultInfo<UserInfo>>() {
                }.getType(), params, encodeParams, encodeReturn, postJson)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultInfo<UserInfo>>() {
                    @Override
                    public void call(ResultInfo<UserInfo> resultInfo) {
                        loading = false;
                        if (view != null) {
                            view.complete();
                            if (resultInfo != null) {
                                // Success needs code 1 and a non-null UserInfo; code 1 with no
                                // data reaches authFailed with code 1 and the server message.
                                if (1 == resultInfo.getCode() && resultInfo.getData() != null)
                                    view.authSuccess(resultInfo.getData());
                                else
                                    view.authFailed(resultInfo.getCode(), resultInfo.getMsg());
                            } else {
                                // A null result maps to code -1 with the generic failure message.
                                view.authFailed(-1, "绑定失败，请稍后重试~");
                            }
                        }
                    }
                }));
    }

}
