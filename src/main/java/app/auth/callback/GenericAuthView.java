/*
 * Generic view callback that receives the user id and login token to bind.
 */
package app.auth.callback;

import app.client.core.base.BaseGenericView;

public interface GenericAuthView<T> extends BaseGenericView<T> {
    void bindUser(String userId, String loginToken);
}
