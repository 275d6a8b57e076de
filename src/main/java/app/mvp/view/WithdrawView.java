/*
 * Callbacks for the withdrawal screen, each given the WithdrawalBean: account info, an unbound
 * Alipay account, or a finished withdrawal with its type.
 */
package app.mvp.view;

import com.zallatro.walk.user.bean.WithdrawalBean;

import app.client.core.base.BaseView;

public interface WithdrawView extends BaseView {

    void showAccountInfo(WithdrawalBean withdrawalBean);

    void alipayNotBind(WithdrawalBean withdrawalBean);

    void withdrawSuccess(WithdrawalBean withdrawalBean,String withdrawType);

}
