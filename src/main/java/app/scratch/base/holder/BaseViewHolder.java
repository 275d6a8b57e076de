/*
 * Row view holder that looks up each child view by id once and caches it in a SparseArray. Its
 * setters return the holder so calls can be chained.
 */
package app.scratch.base.holder;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.eltavex.scratch.base.adapter.BaseQuickAdapter;

import java.util.HashSet;
import java.util.LinkedHashSet;

public class BaseViewHolder extends RecyclerView.ViewHolder {
	/**
	 * Views indexed with their IDs
	 */
	public final SparseArray<View> views;

	public BaseViewHolder(View view) {
		super(view);
		views = new SparseArray<>();
		new LinkedHashSet<>();
		new LinkedHashSet<>();
		new HashSet<>();
	}

	/**
	 * Sets the text of the TextView with the given ID.
	 */

	public BaseViewHolder setText(@IdRes int viewId, String value) {
		((TextView) getView(viewId)).setText(value);
		return this;
	}

	public BaseViewHolder setVisible(@IdRes int viewId, boolean visible) {
		View view = getView(viewId);
		// INVISIBLE rather than GONE, so a hidden view still takes up its space.
		view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		return this;
	}

	public BaseViewHolder bindAdapter(BaseQuickAdapter adapter) {
		return this;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(@IdRes int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			// A miss stores the lookup result even when null, so an id absent from this row is
			// searched again on each call.
			view = itemView.findViewById(viewId);
			views.put(viewId, view);
		}
		// Unchecked cast: asking for the wrong view type fails with ClassCastException where the
		// result is used.
		return (T) view;
	}
}
