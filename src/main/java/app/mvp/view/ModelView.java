/*
 * Generic view type for T that adds nothing beyond BaseGenericView.
 */
package app.mvp.view;

import app.client.core.base.BaseGenericView;

public interface ModelView<T> extends  BaseGenericView<T> {

}
