/*
 * Fetches invite-share data from the share image endpoint and delivers it to the attached view on
 * the main thread. A loading flag drops repeat calls while a request is pending. The result code
 * decides whether the view gets the success or the failure callback.
 */
package app.invite.impl;

import app.scratch.base.BasePresenter;
import app.invite.api.InviteContract;
import app.invite.api.InviteShareView;
import app.net.endpoints.ApiConfig;
import app.net.request.ApiRequest;

import com.google.gson.reflect.TypeToken;
import com.draritro.securityhttp.domain.ResultInfo;
import com.zallatro.walk.invite.bean.InviteShareBean;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class InviteSharePresenter extends BasePresenter<InviteShareView> implements InviteContract<InviteShareView> {

    /**
     * Ignores the call while a request is in flight. loading is cleared only inside the result
     * callback below.
     */
    public void requestShareData() {
        if (loading){
            return;
        }
        loading = true;
        // The params are built from the same URL that the request below uses. encodeParams,
        // encodeReturn and postJson are inherited from the base presenter.
        Map<String, String> params = getParams(ApiConfig.getInstance().getShareImgUrl());
        addSubscription(ApiRequest.create(context)
                .fetchAsyncWithFlags(ApiConfig.getInstance().getShareImgUrl(),
                        new TypeToken<ResultInfo<InviteShareBean>>() {
                        }.getType(), params, encodeParams, encodeReturn, postJson)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<ResultInfo<InviteShareBean>>() {
                    @Override
                    public void call(ResultInfo<InviteShareBean> result) {
                        // Cleared before the view check, so a detached view does not block later
                        // requests.
                        loading = false;
                        if (view == null) {
                            return;
                        }
                        view.complete();
                        if (null != result) {
                            // Code 1 means success. Any other code goes to getShareFailed
                            // unchanged, and a null result is reported with code -1.
                            if (1 == result.getCode()) {
                                view.getShareSuccess(result.getData());
                            } else {
                                view.getShareFailed(result.getCode(), result.getMsg());
                            }
                        } else {
                            view.getShareFailed(-1, "获取分享数据失败，请稍后重试~");
                        }
                    }
                }));
    }

}
