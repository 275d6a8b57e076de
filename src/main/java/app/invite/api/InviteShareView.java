/*
 * View callbacks that receive either the share data or a failure code and message.
 */
package app.invite.api;

import app.client.core.base.BaseView;

import com.zallatro.walk.invite.bean.InviteShareBean;

public interface InviteShareView extends BaseView {
    void getShareSuccess(InviteShareBean shareBean);
    void getShareFailed(int code, String msg);

}
