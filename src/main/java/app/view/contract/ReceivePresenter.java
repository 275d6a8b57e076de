/*
 * Marker contract for the redemption presenter; it adds nothing to MvpPresenter.
 */
package app.view.contract;

import app.scratch.base.MvpPresenter;

public interface ReceivePresenter<T> extends MvpPresenter<T> {




}
