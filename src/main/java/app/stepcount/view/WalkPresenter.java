/*
 * Walk presenter type that adds no members beyond BaseGenericView.
 */
package app.stepcount.view;

import app.client.core.base.BaseGenericView;

public interface WalkPresenter<T> extends BaseGenericView<T> {
}
