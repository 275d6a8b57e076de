/*
 * Splits a list into header rows and ordinary rows by each item's isHeader flag. Headers get the
 * type SECTION_HEADER_VIEW, the section head layout and convertHead. Every other row keeps the
 * base layout and goes through convert or convertPayloads.
 */
package app.client.core.base.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import app.client.core.base.adapter.entity.SectionEntity;
import app.scratch.base.holder.BaseViewHolder;

import com.eltavex.scratch.base.adapter.BaseQuickAdapter;

import java.util.List;

/**
 * Adapter whose header items use their own layout and are bound by convertHead.
 */
public abstract class SectionQuickAdapter<T extends SectionEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    /**
     * Differs from the base EMPTY_VIEW (0x555), so a header and the empty row never share a type.
     */
    public static final int SECTION_HEADER_VIEW = 0x444;

    private final int sectionHeadResId;

    public SectionQuickAdapter(@LayoutRes int layoutResId, @LayoutRes int sectionHeadResId, @Nullable List<T> data) {
        super(layoutResId, data);
        this.sectionHeadResId = sectionHeadResId;
    }

    protected abstract void convertHead(K helper, T item);

    @Override
    protected int getDefItemViewType(int position) {
        T item = getItem(position);
        // An out-of-range position gives a null item and so the ordinary row type 0.
        return item != null && item.isHeader ? SECTION_HEADER_VIEW : 0;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return viewType == SECTION_HEADER_VIEW ? sectionHeadResId : super.getLayoutId(viewType);
    }

    @Override
    protected void bind(K holder, T item, List<Object> payloads) {
        if (holder.getItemViewType() == SECTION_HEADER_VIEW) {
            // Payloads are ignored for headers, which are always bound in full.
            convertHead(holder, item);
        } else {
            super.bind(holder, item, payloads);
        }
    }
}
