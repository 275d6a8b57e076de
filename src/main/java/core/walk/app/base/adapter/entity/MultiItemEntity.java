package core.walk.app.base.adapter.entity;

/**
 * A list item that names the view type (and so the layout) it is shown with.
 */
public interface MultiItemEntity {
    int getItemType();
}
