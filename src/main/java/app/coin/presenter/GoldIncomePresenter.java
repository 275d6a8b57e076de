/*
 * Loads pages of the gold income history and requests a coin exchange, reporting each outcome to
 * the attached GoldDetailsView. Both methods share the inherited loading flag, so only one request
 * of either kind runs at a time; a call made while one is in flight returns at once and is not
 * queued. Each request builds its params with getParams for its URL and fetches asynchronously.
 * The result is delivered on the main thread, where the callback clears loading, calls complete()
 * on the view and then routes success or error to the matching view method. Each subscription is
 * passed to addSubscription.
 */
package app.coin.presenter;

import app.net.endpoints.ApiConfig;
import app.coin.view.GoldDetailsView;
import app.coin.view.PageListView;
import app.scratch.base.BasePresenter;
import app.net.request.ApiRequest;

import com.google.gson.reflect.TypeToken;
import com.draritro.securityhttp.domain.ResultInfo;
import com.zallatro.walk.coin.bean.GoldIncomeDetails;

import java.util.Map;

import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 金币收益明细
 */
public class GoldIncomePresenter extends BasePresenter<GoldDetailsView> implements PageListView<GoldDetailsView> {

    /**
     * Success needs both code 1 and non-null data. Code 1 with null data, or any other code, goes
     * to showExchangeError with the server's code and message. A null result is reported as code
     * -1 with a fixed network failure message.
     */
    public void exchange() {

        // A second tap while an exchange or page load is pending is dropped, not deferred.
        if (loading) return;

        loading = true;

        Map<String, String> params;

        final String url = ApiConfig.getInstance().getExchangeCoinUrl();

        params = getParams(url);

        Subscription s = ApiRequest.create(context)
                .fetchAsyncWithFlags(url, new TypeToken<ResultInfo<JSONObject>>() {
                }.getType(), params, getDefaultParams(), encodeParams, encodeReturn, postJson)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultInfo<JSONObject>>() {
                    @Override
                    public void call(ResultInfo<JSONObject> resultInfo) {
                        // The flag is cleared before the view check; returning first would leave
                        // loading true and block every later request once the view had detached.
                        loading = false;
                        if (view == null) return;
                        // complete() runs on every outcome, success or error, so the screen can
                        // end its refresh or loading state before the result is shown.
                        view.complete();

                        if (resultInfo != null) {
                            if (1 == resultInfo.getCode()) {
                                if (resultInfo.getData() != null) {
                                    if (view != null) view.showExchangeSuccess();
                                } else {
                                    if (view != null) view.showExchangeError(resultInfo.getCode(), resultInfo.getMsg());
                                }
                            } else {
                                if (view != null) view.showExchangeError(resultInfo.getCode(), resultInfo.getMsg());
                            }
                        } else {
                            if (view != null) view.showExchangeError(-1, "网络请求失败，请稍后再试~");
                        }
                    }
                });

        addSubscription(s);
    }

    /**
     * Same flow as exchange, but against the paged URL, and the response is parsed as
     * GoldIncomeDetails.
     */
    public void loadDetails(int page) {
        if (loading) return;

        loading = true;

        Map<String, String> params;

        final String url = ApiConfig.getInstance().getExchangeCoinPageUrl();

        params = getParams(url);
        // The page number is sent as a decimal string; for example, page 3 becomes "page" = "3".
        params.put("page", String.valueOf(page));

        Subscription s = ApiRequest.create(context)
                .fetchAsyncWithFlags(url, new TypeToken<ResultInfo<GoldIncomeDetails>>() {
                }.getType(), params, getDefaultParams(), encodeParams, encodeReturn, postJson)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultInfo<GoldIncomeDetails>>() {
                    @Override
                    public void call(ResultInfo<GoldIncomeDetails> resultInfo) {
                        // As in exchange, the flag is reset before anything can return, so a
                        // detached view never leaves the presenter stuck in loading.
                        loading = false;

                        if (view == null) return;

                        view.complete();

                        if (resultInfo != null) {
                            if (1 == resultInfo.getCode()) {
                                if (resultInfo.getData() != null) {
                                    // The whole GoldIncomeDetails object is handed to the view;
                                    // splitting it into rows is left to the view.
                                    if (view != null) view.showDetails(resultInfo.getData());
                                } else {
                                    if (view != null) view.showDetailsError(resultInfo.getCode(), resultInfo.getMsg());
                                }
                            } else {
                                if (view != null) view.showDetailsError(resultInfo.getCode(), resultInfo.getMsg());
                            }
                        } else {
                            // A null result is treated as a network failure and reported with code
                            // -1.
                            if (view != null) view.showDetailsError(-1, "网络请求失败，请稍后再试~");
                        }
                    }
                });

        addSubscription(s);
    }
}
