/*
 * Callbacks reporting auth success with the resulting UserInfo, or failure with code and message.
 */
package app.mvp.view;

import com.zallatro.walk.user.bean.UserInfo;

import app.client.core.base.BaseView;

public interface UserAuthView extends BaseView {

    void authSuccess(UserInfo userInfo);

    void authFailed(int errCode, String errMsg);

}
