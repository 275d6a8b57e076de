/*
 * Callbacks ExchangeCashPresenterImpl uses: account info for queries without an amount, and
 * withdrawSuccess with the requested amount echoed back.
 */
package app.view.contract;

import app.scratch.base.CompleteCallback;

import com.eltavex.scratch.bean.ExchangeCashBean;

public interface ExchangeCashView extends CompleteCallback {


    void showAccountInfo(ExchangeCashBean exchangeCashBean);
    void withdrawSuccess(ExchangeCashBean exchangeCashBean,String applyAmount);

}
