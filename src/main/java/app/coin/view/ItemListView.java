package app.coin.view;

import app.base.BaseGenericView;

/**
 * Marker interface that adds nothing to BaseGenericView.
 */
public interface ItemListView<T> extends BaseGenericView<T> {
}
