/*
 * Drives the scratch-card screen with two requests: loadScratchDetail fetches a card by code, and
 * submitScratch claims its reward along with the ad-viewing details. Both show the loading view
 * first and subscribe with a full Subscriber on the main thread. Failures from the detail load go
 * to showRequestError and failures from the submission go to showCheckError, so the view can tell
 * which step failed. Neither method checks the loading flag before sending; the callbacks only
 * clear it.
 */
package app.presenter.impl;

import app.api.urls.ApiUrls;
import app.scratch.base.BasePresenter;
import app.view.contract.ScratchPresenter;
import app.view.contract.ScratchView;
import app.http.ApiRequest;

import com.google.gson.reflect.TypeToken;
import com.draritro.securityhttp.domain.ResultInfo;
import com.eltavex.scratch.bean.ScratchDetailBean;
import com.eltavex.scratch.bean.ScratchRewardBean;

import rx.Subscriber;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class ScratchPresenterImpl extends BasePresenter<ScratchView> implements ScratchPresenter<ScratchView> {


    /**
     * Posts the three values under reward_code, look_ad_video and ad_code, as given, to the
     * card/receive address.
     */
    public void submitScratch(String rewardCode, String lookAdVideo, String adCode) {
        if (view != null) {
            view.showLoadingView();
        }

        Map<String, String> params = getParams(ApiUrls.getInstance().getReceiveRewardUrl());
        params.put("reward_code", rewardCode);
        params.put("look_ad_video", lookAdVideo);
        params.put("ad_code", adCode);


        addSubscription(ApiRequest.create(context).requestWithFlags(ApiUrls.getInstance().getReceiveRewardUrl(),
                new TypeToken<ResultInfo<ScratchRewardBean>>() {}.getType(),
                params,
                BasePresenter.getDefaultParams(),
                BasePresenter.encodeParams,
                BasePresenter.encodeReturn,
                BasePresenter.postJson)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<ScratchRewardBean>>() {
                    @Override
                    public void onCompleted() {
                        if (view == null) return;
                        // Runs after onNext on a normal finish; it is not reached after onError.
                        view.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        if (view == null) return;
                        // -1 marks a transport failure.
                        view.showCheckError(-1, "请求失败，请检查网络连接状态");
                    }

                    @Override
                    public void onNext(final ResultInfo<ScratchRewardBean> resultInfo) {
                        loading = false;
                        if (view == null) return;
                        if (resultInfo != null) {

                            if (1 == resultInfo.getCode()) {
                                // Here a success code with null data is also reported as -1, so by
                                // code alone the view cannot tell it from a transport failure.
                                if (resultInfo.getData() != null) {
                                    view.showScratchResult(resultInfo.getData());
                                } else {
                                    view.showCheckError(-1, resultInfo.getMsg());
                                }
                            } else {
                                // Server failure codes are passed through unchanged.
                                view.showCheckError(resultInfo.getCode(), resultInfo.getMsg());
                            }
                        } else {
                            // A null reply gets the same code and message as a transport failure.
                            view.showCheckError(-1, "请求失败，请检查网络连接状态");

                        }

                    }
                }));
    }

    /**
     * Posts the card code to the card/detail address and reports the outcome through
     * showScratchDetail or showRequestError.
     */
    public void loadScratchDetail(String code) {
        if (view != null) {
            view.showLoadingView();
        }

        Map<String, String> params = getParams(ApiUrls.getInstance().getScratchDetailUrl());
        params.put("code", code);


        addSubscription(ApiRequest.create(context).requestWithFlags(ApiUrls.getInstance().getScratchDetailUrl(),
                new TypeToken<ResultInfo<ScratchDetailBean>>() {}.getType(),
                params,
                BasePresenter.getDefaultParams(),
                BasePresenter.encodeParams,
                BasePresenter.encodeReturn,
                BasePresenter.postJson)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<ScratchDetailBean>>() {
                    @Override
                    public void onCompleted() {
                        if (view == null) return;
                        // Follows onNext on a normal finish, so progress ends after the detail or
                        // the error is shown.
                        view.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        if (view == null) return;
                        view.showRequestError(-1, "请求失败，请检查网络连接状态");
                    }

                    @Override
                    public void onNext(final ResultInfo<ScratchDetailBean> resultInfo) {
                        loading = false;
                        if (view == null) return;
                        if (resultInfo != null) {

                            if (1 == resultInfo.getCode()) {
                                if (resultInfo.getData() != null) {
                                    view.showScratchDetail(resultInfo.getData());
                                } else {
                                    // Unlike submitScratch, success without data is reported as -2
                                    // here.
                                    view.showRequestError(-2, resultInfo.getMsg());
                                }
                            } else {
                                // Server failure codes are passed through unchanged.
                                view.showRequestError(resultInfo.getCode(), resultInfo.getMsg());
                            }
                        } else {
                            // A null reply is treated the same as a transport failure, with -1.
                            view.showRequestError(-1, "请求失败，请检查网络连接状态");

                        }

                    }
                }));
    }


}
