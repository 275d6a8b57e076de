/*
 * Callbacks for the withdrawal record list: show a list of records, show the empty state, or show
 * an error with its code and message.
 */
package app.mvp.view;

import com.zallatro.walk.user.bean.WithdrawalRecordBean;

import app.client.core.base.BaseView;

import java.util.List;

public interface WithdrawRecordView extends BaseView {


    /**
     * 显示提现列表
     */
    void showRecordLists(List<WithdrawalRecordBean.ListBean> lists);


    /**
     * 显示空白
     */
    void showListsEmpty();

    /**
     * 显示列表错误
     */
    void showListsError(int errCode, String errMsg);

}
