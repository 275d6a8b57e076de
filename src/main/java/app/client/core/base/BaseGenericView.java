package app.client.core.base;

import app.scratch.base.MvpPresenter;

/**
 * Marker base of the presenter contracts bound to a view type T.
 */
public interface BaseGenericView<T> extends MvpPresenter<T> {
}
