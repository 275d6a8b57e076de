/*
 * Marker contract for the home-data presenter; it adds nothing to MvpPresenter.
 */
package app.view.contract;

import app.scratch.base.MvpPresenter;

public interface IndexPresenter<T> extends MvpPresenter<T> {




}
