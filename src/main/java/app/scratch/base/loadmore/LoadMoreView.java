/*
 * Base for load-more footers: subclasses supply a layout and three view ids, and convert shows the
 * views that match the current status on a holder. A load-end id of 0 means the footer has no end
 * view, which is then never touched and counts as hidden.
 */
package app.scratch.base.loadmore;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;

import app.scratch.base.holder.BaseViewHolder;

public abstract class LoadMoreView {


	/**
	 * 每种状态只显示加载中、加载失败、加载结束中的一个。
	 */

	public int status = STATUS_DEFAULT;

	/**
	 * Read by isLoadEndHidden only when a load-end view id exists.
	 */
	public boolean loadEndHidden = false;

	/**
	 * STATUS_DEFAULT hides all three views, and each other status shows exactly its own view.
	 */
	public static final int STATUS_DEFAULT = 1;
	public static final int STATUS_LOADING = 2;
	public static final int STATUS_FAIL = 3;
	public static final int STATUS_END = 4;

	/**
	 * Only stores the value; the footer changes when convert next runs on a holder.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	public final void setLoadFailedVisible(BaseViewHolder helper, boolean visible) {
		helper.setVisible(getLoadFailViewId(), visible);
	}

	public final void setLoadingVisible(BaseViewHolder helper, boolean visible) {
		helper.setVisible(getLoadingViewId(), visible);
	}

	public int getStatus() {
		return status;
	}

	/**
	 * LoadEndView 不一定存在，不存在时视为隐藏。
	 */
	public final boolean isLoadEndHidden() {
		return getLoadEndViewId() == 0 ? true : loadEndHidden;
	}

	public void convert(BaseViewHolder holder) {
		// A status outside 1–4 matches no case and leaves the views as they were.
		switch (status) {
			case STATUS_DEFAULT:
				setLoadingVisible(holder, false);
				setLoadFailedVisible(holder, false);
				setLoadEndVisible(holder, false);
				break;
			case STATUS_LOADING:
				setLoadingVisible(holder, true);
				setLoadFailedVisible(holder, false);
				setLoadEndVisible(holder, false);
				break;
			case STATUS_FAIL:
				setLoadingVisible(holder, false);
				setLoadFailedVisible(holder, true);
				setLoadEndVisible(holder, false);
				break;
			case STATUS_END:
				setLoadingVisible(holder, false);
				setLoadFailedVisible(holder, false);
				setLoadEndVisible(holder, true);
				break;
		}
	}

	public final void setLoadEndVisible(BaseViewHolder holder, boolean visible) {
		int viewId = getLoadEndViewId();
		if (viewId != 0) {
			holder.setVisible(viewId, visible);
		}
	}

	/**
	 * 返回布局的layout
	 */
	@LayoutRes
	public abstract int getLayoutId();

	/**
	 * 返回加载结束布局的id
	 */
	@IdRes
	public abstract int getLoadEndViewId();

	/**
	 * 返回加载失败布局的id
	 */
	@IdRes
	public abstract int getLoadFailViewId();

	/**
	 * 返回加载中布局的id
	 */
	@IdRes
	public abstract int getLoadingViewId();

}
