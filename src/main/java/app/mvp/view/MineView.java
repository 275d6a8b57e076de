/*
 * Callbacks for the mine page: inviter binding success, the user info and task reward beans to
 * show, and errors carrying a code and message.
 */
package app.mvp.view;

import com.zallatro.walk.user.bean.IndexMineBean;
import com.zallatro.walk.user.bean.MineTaskRewardBean;

import app.client.core.base.BaseView;

public interface MineView extends BaseView {

    void bindInviterSuccess();

    void showMineInfo(IndexMineBean userInfo);

    void showError(int errCode, String errMsg);

    void showTaskReward(MineTaskRewardBean taskRewardBean);

}
