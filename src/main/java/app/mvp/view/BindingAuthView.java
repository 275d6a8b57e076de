/*
 * Callbacks through which a presenter reports auth success, auth failure with code and message, or
 * asks to show binding.
 */
package app.mvp.view;

import app.client.core.base.BaseView;

public interface BindingAuthView extends BaseView {

    void authSuccess();

    void authFailed(int errCode, String errMsg);

    void showBinding();

}
