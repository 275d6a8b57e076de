/*
 * Lets one list mix row layouts: each item supplies its own view type, and addItemType links that
 * type to a layout. The base adapter asks getDefItemViewType for the type and then getLayoutId for
 * the layout it inflates, so every type must be registered before rows are created.
 */
package app.base.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;

import app.scratch.base.holder.BaseViewHolder;

import com.eltavex.scratch.base.adapter.BaseQuickAdapter;

import core.walk.app.base.adapter.entity.MultiItemEntity;

import java.util.List;

/**
 * Adapter whose rows take their view type from the item and their layout from addItemType.
 */
public abstract class BaseMultiItemAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemAdapter(@Nullable List<T> data) {
        // The layout id 0 passed to the base is never inflated, because getLayoutId is overridden
        // below.
        super(0, data);
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = getItem(position);
        return item != null ? item.getItemType() : 0;
    }

    @Override
    protected int getLayoutId(int viewType) {
        // A type that was never registered yields 0 from the SparseIntArray rather than an
        // exception.
        return layouts.get(viewType);
    }
}
