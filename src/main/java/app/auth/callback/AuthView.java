/*
 * Callbacks a view gets when authentication succeeds with user info or fails with a code and
 * message.
 */
package app.auth.callback;

import app.client.core.base.BaseView;

import com.zallatro.walk.user.bean.UserInfo;

public interface AuthView extends BaseView {

    void authSuccess(UserInfo userInfo);

    void authFailed(int code, String msg);


}
