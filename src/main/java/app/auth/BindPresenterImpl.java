/*
 * Sends a user id and login token to the login endpoint and reports the outcome to the attached
 * view. The inherited loading flag drops new calls while a request is pending. The response is
 * observed on the Android main thread, where the flag is cleared and the view is told complete()
 * before it gets a success or failure callback. A result code of 1 with non-null data counts as
 * success. Any other code, or a null result, goes to authFailed.
 */
package app.auth;

import app.auth.callback.AuthView;
import app.auth.callback.GenericAuthView;
import app.scratch.base.BasePresenter;
import app.net.endpoints.ApiConfig;
import app.net.request.ApiRequest;

import com.google.gson.reflect.TypeToken;
import com.draritro.securityhttp.domain.ResultInfo;
import com.zallatro.walk.user.bean.UserInfo;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class BindPresenterImpl extends BasePresenter<AuthView>
    implements GenericAuthView<AuthView> {

  @Override public void bindUser(String userId, String loginToken) {

    // A second bind request made while the first is still pending is silently dropped rather than
    // queued.
    if (loading) {
      return;
    }

    loading = true;

    // getParams supplies the base request parameters for this URL. The two bind fields are added
    // on top of them.
    Map<String, String> map = this.getParams(ApiConfig.getInstance().getLoginUrl());
    map.put("userid", userId);
    map.put("login_token", loginToken);

    addSubscription(
        ApiRequest.create(context)
            .fetchAsyncWithFlags(ApiConfig.getInstance().getLoginUrl(),
                new TypeToken<ResultInfo<UserInfo>>() {
                }.getType(), map, encodeParams, encodeReturn, postJson)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<ResultInfo<UserInfo>>() {
              @Override
              public void call(ResultInfo<UserInfo> resultInfo) {

                loading = false;

                if (view != null) {
                  view.complete();
                  if (resultInfo != null) {
                    if (1 == resultInfo.getCode()
                        && resultInfo.getData() != null) {
                      view.authSuccess(resultInfo.getData());
                    } else {
                      // 显示提示信息
                      view.authFailed(resultInfo.getCode(), resultInfo.getMsg());
                    }
                  } else {
                    // A null response has no server code or message, so the failure is reported
                    // with a local code of -1 and a fixed retry message.
                    view.authFailed(-1, "绑定失败，请稍后重试~");
                  }
                }
              }
            })
    );
  }
}
