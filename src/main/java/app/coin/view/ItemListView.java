/*
 * Marker interface with no members of its own; RewardPresenter implements it.
 */
package app.coin.view;

import app.client.core.base.BaseGenericView;

public interface ItemListView<T> extends BaseGenericView<T> {
}
