/*
 * Drives the account screen with three requests, each a POST to its own endpoint with results
 * handled on the main thread: loading the account summary, submitting an inviter bind code and
 * claiming a task reward. All three share the inherited loading flag, so while any one is pending
 * the other two return without doing anything. The account load reports failures through
 * view.showError, while the bind and reward calls report failures as toasts and only call a view
 * result method on success.
 */
package app.user.presenter;

import com.google.gson.reflect.TypeToken;
import com.draritro.securityhttp.domain.ResultInfo;
import com.zallatro.walk.user.bean.IndexMineBean;
import com.zallatro.walk.user.bean.MineTaskRewardBean;

import app.scratch.base.BasePresenter;
import app.net.endpoints.ApiConfig;
import app.net.request.ApiRequest;
import app.user.session.UserSession;
import app.mvp.view.MineView;
import app.mvp.view.ModelView;
import app.scratch.util.ToastUtil;

import rx.Subscriber;
import rx.functions.Action1;

import java.util.Map;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * MVP--P层 我的帐户
 */

public class MinePresenter extends BasePresenter<MineView> implements ModelView<MineView> {

    /**
     * 加载我的帐户信息
     */
    public void loadMineInfo() {
        // Checked through isLoading() rather than the field, but it guards the same flag that
        // every method here sets.
        if (isLoading())
            return;
        loading = true;

        Map<String, String> params = getParams(ApiConfig.getInstance().getPersonalCenterUrl());
        // The user id is read from the UserSession singleton at call time.
        params.put("userid", UserSession.getInstance().getUserId());
        addSubscription(ApiRequest.create(context).fetchAsyncWithFlags(
                ApiConfig.getInstance().getPersonalCenterUrl(),
                new TypeToken<ResultInfo<IndexMineBean>>() {
                }.getType(), params, BasePresenter.getDefaultParams(), encodeParams, encodeReturn, postJson)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<IndexMineBean>>() {
                    // For a normal response onCompleted follows onNext, so complete() runs after
                    // the data or error is already shown; it is not called when onError fires.
                    @Override
                    public void onCompleted() {
                        if (view != null)
                            view.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse failures arrive here instead of onNext; clearing
                        // loading lets the screen retry.
                        loading = false;
                        if (view != null)
                            view.showError(-1, "获取失败：请求失败，请检查网络连接状态");
                    }

                    @Override
                    public void onNext(ResultInfo<IndexMineBean> info) {
                        loading = false;
                        if (view != null) {
                            if (info != null) {
                                // Three failures are told apart: code 1 with no data gives -2, any
                                // other code passes the server's code and message, and a null
                                // result gives -1.
                                if (1 == info.getCode()) {
                                    if (info.getData() != null) {
                                        if (view != null)
                                            view.showMineInfo(info.getData());
                                    } else {
                                        if (view != null)
                                            view.showError(-2, "数据为空");
                                    }
                                } else {
                                    if (view != null)
                                        view.showError(info.getCode(), info.getMsg());
                                }
                            } else {
                                if (view != null)
                                    view.showError(-1, "获取失败：请求失败，请检查网络连接状态");
                            }
                        }
                    }
                }));
    }

    /**
     * 提交绑定码
     */
    public void bindCode(String code) {
        // Shares the loading flag with loadMineInfo, so a bind attempt made while the account info
        // loads is dropped.
        if (isLoading())
            return;
        loading = true;
        Map<String, String> params = getParams(ApiConfig.getInstance().getBindShareUrl());
        params.put("bind_code", code);
        addSubscription(ApiRequest.create(context).fetchAsyncWithFlags(
                ApiConfig.getInstance().getBindShareUrl(),
                new TypeToken<ResultInfo<JSONObject>>() {
                }.getType(), params, BasePresenter.getDefaultParams(), encodeParams, encodeReturn, postJson)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultInfo<JSONObject>>() {
                    @Override
                    public void call(ResultInfo<JSONObject> info) {
                        loading = false;
                        if (view != null) {
                            view.complete();
                            if (info != null) {
                                // Success needs both code 1 and a non-null payload; code 1 with
                                // null data falls through to a toast of the server message.
                                if (info.getCode() == 1 && info.getData() != null) {
                                    view.bindInviterSuccess();
                                } else {
                                    ToastUtil.show(info.getMsg());
                                }
                            } else {
                                // Only a toast; the view gets complete() above but no failure
                                // callback.
                                ToastUtil.show("网络请求失败，请稍后再试~");
                            }
                        }
                    }
                }));
    }

    /**
     * 领取任务奖励
     *
     * @param receiveId 领取奖励id
     */
    public void receiveReward(String receiveId) {
        if (isLoading())
            return;
        loading = true;
        Map<String, String> params = getParams(ApiConfig.getInstance().getReceiveRewardUrl());
        params.put("receive_id", receiveId);
        addSubscription(ApiRequest.create(context).fetchAsyncWithFlags(
                ApiConfig.getInstance().getReceiveRewardUrl(),
                new TypeToken<ResultInfo<MineTaskRewardBean>>() {
                }.getType(), params, BasePresenter.getDefaultParams(), encodeParams, encodeReturn, postJson)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultInfo<MineTaskRewardBean>>() {
                    @Override
                    public void call(ResultInfo<MineTaskRewardBean> info) {
                        loading = false;
                        if (view != null) {
                            view.complete();
                            if (info != null) {
                                if (info.getCode() == 1 && info.getData() != null) {
                                    // Same success rule as bindCode: code 1 plus a non-null
                                    // MineTaskRewardBean, which is handed straight to the view.
                                    view.showTaskReward(info.getData());
                                } else {
                                    ToastUtil.show(info.getMsg());
                                }
                            } else {
                                ToastUtil.show("网络请求失败，请稍后再试~");
                            }
                        }
                    }
                }));
    }
}
