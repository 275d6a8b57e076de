/*
 * Callbacks through which GoldIncomePresenter delivers income history pages and coin exchange
 * outcomes to the screen.
 */
package app.coin.view;

import app.client.core.base.BaseView;

import com.zallatro.walk.coin.bean.GoldIncomeDetails;

public interface GoldDetailsView extends BaseView{

    void showDetails(GoldIncomeDetails data);

    void showDetailsError(int code, String msg);

    void showExchangeSuccess();

    void showExchangeError(int code, String msg);
}
