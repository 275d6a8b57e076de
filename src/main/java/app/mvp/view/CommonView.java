/*
 * View type that adds no methods to BaseView.
 */
package app.mvp.view;

import app.client.core.base.BaseView;

public interface CommonView extends BaseView {

}
