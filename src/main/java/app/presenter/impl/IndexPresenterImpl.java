/*
 * Loads the scratch-card home data and reports it to IndexView on the main thread. It subscribes
 * with a full Subscriber, so transport failures reach onError rather than onNext. The loading flag
 * is not checked or set before sending; the callbacks only clear it, so repeated calls send
 * repeated requests. Errors reach the view through showRequestError, with -1 for transport failure
 * or a null reply, -2 for success without data, and otherwise the server code.
 */
package app.presenter.impl;

import app.api.urls.ApiUrls;
import app.scratch.base.BasePresenter;
import app.view.contract.IndexPresenter;
import app.view.contract.IndexView;
import app.http.ApiRequest;

import com.google.gson.reflect.TypeToken;
import com.draritro.securityhttp.domain.ResultInfo;
import com.eltavex.scratch.bean.ScratchIndexBean;

import rx.Subscriber;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class IndexPresenterImpl extends BasePresenter<IndexView> implements IndexPresenter<IndexView> {

    /**
     * showLoading only decides whether the loading view is shown; the request is sent either way.
     */
    public void loadIndex(boolean showLoading) {
        if (view != null && showLoading) {
            view.showLoadingView();
        }
        Map<String, String> params = getParams(ApiUrls.getInstance().getScratchIndexUrl());

        addSubscription(ApiRequest.create(context).requestWithFlags(ApiUrls.getInstance().getScratchIndexUrl(),
                new TypeToken<ResultInfo<ScratchIndexBean>>() {}.getType(),
                params,
                BasePresenter.getDefaultParams(),
                BasePresenter.encodeParams,
                BasePresenter.encodeReturn,
                BasePresenter.postJson)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<ScratchIndexBean>>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted runs after onNext on a normal finish, so complete follows
                        // either the data or the error display; it is not reached after onError.
                        if (view == null) return;
                        view.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        if (view == null) return;
                        view.showRequestError(-1, "请求失败，请检查网络连接状态");
                    }

                    @Override
                    public void onNext(final ResultInfo<ScratchIndexBean> resultInfo) {
                        loading = false;
                        if (view == null) return;
                        if (resultInfo != null) {

                            // A success code with null data is reported as -2, which keeps it
                            // apart from server codes passed through unchanged.
                            if (1 == resultInfo.getCode()) {
                                if (resultInfo.getData() != null) {
                                    view.showScratchIndex(resultInfo.getData());
                                } else {
                                    view.showRequestError(-2, resultInfo.getMsg());

                                }
                            } else {
                                view.showRequestError(resultInfo.getCode(), resultInfo.getMsg());
                            }
                        } else {
                            // A null reply uses the same -1 code as a transport failure.
                            view.showRequestError(-1, "网络请求失败");

                        }

                    }
                }));
    }


}
