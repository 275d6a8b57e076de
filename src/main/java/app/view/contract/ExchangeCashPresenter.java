/*
 * Marker contract for the withdrawal presenter; it adds nothing to MvpPresenter.
 */
package app.view.contract;

import app.scratch.base.MvpPresenter;

public interface ExchangeCashPresenter<T> extends MvpPresenter<T> {




}
