/*
 * Supplies the default load-more footer layout and the ids of its loading, failed and ended views;
 * the ended id is non-zero, so that view is used.
 */
package app.scratch.base.loadmore;

import com.eltavex.scratch.R;

public final class DefaultLoadMoreView extends LoadMoreView {

	@Override
	public int getLayoutId() {
		return R.layout.as_recyler_view_load_more_layout;
	}

	@Override
	public int getLoadingViewId() {
		return R.id.load_more_loading_view;
	}

	@Override
	public int getLoadFailViewId() {
		return R.id.load_more_load_fail_view;
	}

	@Override
	public int getLoadEndViewId() {
		return R.id.load_more_load_end_view;
	}
}
