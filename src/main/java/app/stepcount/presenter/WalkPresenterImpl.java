/*
 * Presenter for the walk screen that makes three requests: report a step count, load the index
 * data and claim a step reward. Each request builds parameters from its endpoint URL, sends them
 * with the inherited encode and post flags plus getDefaultParams(), and handles the parsed
 * ResultInfo on the Android main thread. A code of 1 with non-null data is success in every
 * handler. loadWalkIndex and receiveReward share the inherited loading flag, so while one of them
 * is pending, calls to either are dropped. reportSteps ignores that flag and instead retries one
 * failed report.
 */
package app.stepcount.presenter;

import app.scratch.base.BasePresenter;
import app.net.endpoints.ApiConfig;
import app.net.request.ApiRequest;
import app.stepcount.view.StepView;
import app.stepcount.view.WalkPresenter;
import app.scratch.util.ToastUtil;

import com.google.gson.reflect.TypeToken;
import com.draritro.securityhttp.domain.ResultInfo;
import com.zallatro.walk.stepcount.bean.ReceiveRewardBean;
import com.zallatro.walk.stepcount.bean.ReportStepBean;
import com.zallatro.walk.stepcount.bean.WalkIndexBean;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Results reach the screen through the inherited view field. Each handler checks that field for
 * null before touching it, because the view may have been detached by the time a response arrives.
 */
public class WalkPresenterImpl extends BasePresenter<StepView>
        implements WalkPresenter<StepView> {
    /**
     * Counts failed report attempts; it is reset on a successful report and after giving up.
     */
    public int retryCount = 0; 	//重试的次号

    public WalkPresenterImpl() {
    }

    /**
     * 上报步数
     */
    public void reportSteps(final String step) {

        // The step count is sent as the string it was given, with no parsing or range check here.
        Map<String, String> map = this.getParams(ApiConfig.getInstance().getReportWalkUrl());
        map.put("num", step);

        // Unlike the other two requests, this one neither checks nor sets loading. A report can
        // therefore run alongside an index load or a reward claim.
        addSubscription(
                ApiRequest.create(context)
                        .fetchAsyncWithFlags(ApiConfig.getInstance().getReportWalkUrl(),
                                new TypeToken<ResultInfo<ReportStepBean>>() {
                                }.getType(), map, getDefaultParams(), encodeParams, encodeReturn, postJson)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ResultInfo<ReportStepBean>>() {
                            // retryCount is incremented before the view check, on every response
                            // including successful ones. A success then sets it back to 0.
                            @Override
                            public void call(ResultInfo<ReportStepBean> resultInfo) {

                                //计数器加1
                                retryCount++;

                                // Retries happen only inside this block, so a failed report made
                                // while no view is attached is not resent.
                                if (view != null) {
                                    view.complete();
                                    if (resultInfo != null) {
                                        if (1 == resultInfo.getCode() && resultInfo.getData() != null) {
                                            // Clearing the counter on success gives the next
                                            // report its full retry allowance.
                                            retryCount = 0;
                                            view.onReportStepSuccess(resultInfo.getData());
                                        } else {
                                            // With retryCount now 1 after the first failure, one
                                            // retry is sent; after the second failure it is 2,
                                            // retrying stops and the count starts again.
                                            if (retryCount < 2) {
                                                reportSteps(step);
                                            } else {
                                                retryCount = 0;
                                            }
                                        }
                                    } else {
                                        //如果重试次数不操作2次，并且上报结果result 为空，则进行上报操作
                                        if (retryCount < 2) {
                                            // A null result follows the same rule as an error
                                            // code. The first null triggers one resend with the
                                            // same step string, and the second stops retrying and
                                            // resets the counter.
                                            reportSteps(step);
                                        } else {
                                            retryCount = 0;
                                        }
                                    }
                                }
                            }
                        })
        );
    }

    /**
     * 加载首页数据
     */
    public void loadWalkIndex(final boolean isRefresh) {

        // The same flag guards receiveReward, so a reward claim made during an index load is
        // ignored, and the reverse.
        if (loading) {
            return;
        }

        loading = true;

        Map<String, String> map = this.getParams(ApiConfig.getInstance().getIndexUrl());
        // The type value is sent exactly as given. The view gets only the parsed data and the
        // isRefresh flag.
        map.put("type", "2");

        addSubscription(
                ApiRequest.create(context)
                        .fetchAsyncWithFlags(ApiConfig.getInstance().getIndexUrl(),
                                new TypeToken<ResultInfo<WalkIndexBean>>() {
                                }.getType(), map, getDefaultParams(), encodeParams, encodeReturn, postJson)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ResultInfo<WalkIndexBean>>() {
                            @Override
                            public void call(ResultInfo<WalkIndexBean> resultInfo) {

                                // The flag is cleared before the view check, so a response that
                                // arrives after the view detached still allows the next load.
                                loading = false;

                                if (view != null) {
                                    view.complete();
                                    if (resultInfo != null) {
                                        // isRefresh is not used by the request itself. It is
                                        // passed back to the view unchanged so the view can tell a
                                        // refresh from a first load.
                                        if (1 == resultInfo.getCode() && resultInfo.getData() != null) {
                                            //显示数据
                                            view.onWalkIndexLoaded(resultInfo.getData(), isRefresh);
                                        } else {
                                            // Failures are reported twice: the view receives the
                                            // code and message, and the same message is also shown
                                            // as a toast.
                                            view.onRequestFailed(resultInfo.getCode(), resultInfo.getMsg());
                                            ToastUtil.show(resultInfo.getMsg());
                                        }
                                    } else {
                                        // A null result gets code -1 with a fixed network-error
                                        // message, which is also toasted.
                                        view.onRequestFailed(-1, "网络请求失败，请稍后再试~");
                                        ToastUtil.show("网络请求失败，请稍后再试~");
                                    }
                                }
                            }
                        })
        );
    }

    //领取计步金币
    public void receiveReward(String type, String num, String code) {

        // The guard is shared with loadWalkIndex, so only one of the two requests can be in flight
        // at a time.
        if (loading) {
            return;
        }

        loading = true;

        // type, num and code are passed through as given, with no validation here.
        Map<String, String> map = this.getParams(ApiConfig.getInstance().getReceiveRewardUrl());
        map.put("type", type);
        map.put("num", num);
        map.put("code", code);

        addSubscription(
                ApiRequest.create(context)
                        .fetchAsyncWithFlags(ApiConfig.getInstance().getReceiveRewardUrl(),
                                new TypeToken<ResultInfo<ReceiveRewardBean>>() {
                                }.getType(), map, getDefaultParams(), encodeParams, encodeReturn, postJson)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ResultInfo<ReceiveRewardBean>>() {
                            @Override
                            public void call(ResultInfo<ReceiveRewardBean> resultInfo) {

                                loading = false;

                                if (view != null) {
                                    view.complete();
                                    if (resultInfo != null) {
                                        // On success the view receives only the settlement
                                        // template from the response, not the whole bean. On
                                        // failure only a toast is shown and onRequestFailed is
                                        // never called.
                                        if (1 == resultInfo.getCode() && resultInfo.getData() != null) {
                                            //显示数据
                                            view.onGoldReward(resultInfo.getData().getSettlement_template());
                                        } else {
                                            //显示提示信息
                                            ToastUtil.show(resultInfo.getMsg());
                                        }
                                    } else {
                                        ToastUtil.show("网络请求失败，请稍后再试~");
                                    }
                                }
                            }
                        })
        );
    }

}
