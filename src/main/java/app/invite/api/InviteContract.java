/*
 * Generic view contract that adds nothing to BaseGenericView beyond binding its type.
 */
package app.invite.api;

import app.client.core.base.BaseGenericView;

public interface InviteContract<T> extends BaseGenericView<T> {
}
