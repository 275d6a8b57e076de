/*
 * Supplies one row per item of mData, or a single empty row while the list is empty and an empty
 * view has been set. Subclasses pick a type with getDefItemViewType and a layout with getLayoutId,
 * then fill rows in convert. Binding the last data row starts a load-more request. The loadingMore
 * and loadMoreEnded flags guard that request, and loadMoreComplete, loadMoreEnd, loadMoreFail and
 * setNewData reset them.
 */
package com.eltavex.scratch.base.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.scratch.base.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter that binds each item of a list to a layout through convert, with row
 * clicks, an empty view shown while the list is empty, and load-more requested when the last row
 * is bound.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * Reserved type for the empty row; subclass view types must differ from it, or their rows
     * would be taken for the empty view.
     */
    public static final int EMPTY_VIEW = 0x555;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    protected Context mContext;
    protected int mLayoutResId;
    /**
     * The list passed in is held as is, not copied, so changes the caller makes to it show after
     * the next notify call.
     */
    protected List<T> mData;

    private OnItemClickListener onItemClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private boolean loadMoreEnabled;
    /**
     * loadingMore is true from a request until the page reports back; loadMoreEnded blocks further
     * requests until setNewData.
     */
    private boolean loadingMore;
    private boolean loadMoreEnded;
    private FrameLayout emptyLayout;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.mLayoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    /**
     * A partial (payload) bind; by default it binds the row in full.
     */
    protected void convertPayloads(K helper, T item, @NonNull List<Object> payloads) {
        convert(helper, item);
    }

    public List<T> getData() {
        return mData;
    }

    @Nullable
    public T getItem(int position) {
        // Out-of-range positions give null instead of throwing, and the type lookups rely on this.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(@Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        // A fresh list starts paging over, so both load-more flags are cleared.
        loadingMore = false;
        loadMoreEnded = false;
        notifyDataSetChanged();
    }

    public void addData(@NonNull List<T> newData) {
        // Appends to the held list in place, so when the caller's own list is held, that list
        // grows too.
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        this.recyclerView = recyclerView;
        // Registering a listener also turns load-more on.
        this.loadMoreEnabled = true;
    }

    public void setEnableLoadMore(boolean enable) {
        this.loadMoreEnabled = enable;
    }

    /**
     * The requested page has arrived; the next bind of the last row may ask for another.
     */
    public void loadMoreComplete() {
        loadingMore = false;
    }

    /**
     * No more pages: load-more stays off until setNewData.
     */
    public void loadMoreEnd() {
        loadingMore = false;
        loadMoreEnded = true;
    }

    public void loadMoreFail() {
        loadingMore = false;
    }

    public void setEmptyView(View emptyView) {
        // One FrameLayout is created and reused, so a later call only swaps its child.
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        // A view may have only one parent, so it is first removed from any old one.
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        emptyLayout.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        notifyDataSetChanged();
    }

    private boolean showsEmptyView() {
        return emptyLayout != null && mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        // The single empty row replaces the list only while mData is empty; once data arrives, the
        // count is the data size again.
        return showsEmptyView() ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmptyView() ? EMPTY_VIEW : getDefItemViewType(position);
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == EMPTY_VIEW) {
            // The same emptyLayout serves every empty holder, so it is detached from any holder
            // still holding it before being reused.
            if (emptyLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyLayout.getParent()).removeView(emptyLayout);
            }
            return (K) new BaseViewHolder(emptyLayout);
        }
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        final K holder = (K) new BaseViewHolder(view);
        holder.bindAdapter(this);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so a row moved since binding reports where
                // it is now. NO_POSITION, as during a removal, is skipped.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        onBindViewHolder(holder, position, new ArrayList<Object>());
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position, @NonNull List<Object> payloads) {
        if (holder.getItemViewType() == EMPTY_VIEW) {
            // The empty row has no item, and returning here also keeps it from asking for more.
            return;
        }
        bind(holder, mData.get(position), payloads);
        // Example: with 20 items, binding position 19 asks for the next page.
        if (position == mData.size() - 1) {
            requestLoadMore();
        }
    }

    /**
     * Full binds go to convert and payload binds to convertPayloads.
     */
    protected void bind(K holder, T item, List<Object> payloads) {
        if (payloads.isEmpty()) {
            convert(holder, item);
        } else {
            convertPayloads(holder, item, payloads);
        }
    }

    private void requestLoadMore() {
        if (loadMoreListener == null || !loadMoreEnabled || loadingMore || loadMoreEnded) {
            return;
        }
        // Set before the request runs, so further binds of the last row do nothing until
        // loadMoreComplete, loadMoreEnd or loadMoreFail.
        loadingMore = true;
        Runnable request = new Runnable() {
            @Override
            public void run() {
                loadMoreListener.onLoadMoreRequested();
            }
        };
        // Posted, so the listener never changes the data while the list is binding.
        if (recyclerView != null) {
            recyclerView.post(request);
        } else {
            // Without a RecyclerView, the listener is called at once, inside the bind.
            request.run();
        }
    }
}
