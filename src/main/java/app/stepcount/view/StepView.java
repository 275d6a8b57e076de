package app.stepcount.view;

import app.client.core.base.BaseView;

import com.zallatro.walk.ad.bean.GoldRewardBean;
import com.zallatro.walk.stepcount.bean.ReportStepBean;
import com.zallatro.walk.stepcount.bean.WalkIndexBean;

/**
 * Callbacks the walk screen receives from WalkPresenterImpl after step report, index load, reward
 * and failed requests.
 */
public interface StepView extends BaseView {

  /**
   * 上报成功
   *
   * @param data 上报数据
   */
  void onReportStepSuccess(ReportStepBean data);

  /**
   * 首页加载完成
   * @param data 首页数据
   * @param isRefresh 是否刷新数据
   */
  void onWalkIndexLoaded(WalkIndexBean data, boolean isRefresh);

  /**
   * 领取金币的接口成功了
   */
  void onGoldReward(GoldRewardBean data);

  /**
   * 请求失败
   */
  void onRequestFailed(int code, String message);
}
