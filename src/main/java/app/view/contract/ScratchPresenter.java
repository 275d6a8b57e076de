/*
 * Marker contract for the scratch presenter; it adds nothing to MvpPresenter.
 */
package app.view.contract;

import app.scratch.base.MvpPresenter;

public interface ScratchPresenter<T> extends MvpPresenter<T> {




}
