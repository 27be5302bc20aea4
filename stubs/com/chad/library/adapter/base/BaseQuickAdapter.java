/*
 * Builds the list as one header row holding every header view, then the data rows filled by
 * convert, then a load-more footer; with no data and an empty layout set, it shows the empty view
 * instead. Positions go to callers with the header row taken off. Unlike the library, it has no
 * footer views, no item animations and no full-span rows in grid layouts.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import loadmore.BaseLoadMoreView;
import loadmore.DefaultLoadMoreView;

/** Stand-in for BaseRecyclerViewAdapterHelper's adapter: only the members this app calls. */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder>
        extends RecyclerView.Adapter<K> {
    public static final int HEADER_VIEW = 0x111;
    public static final int LOADING_VIEW = 0x222;
    public static final int EMPTY_VIEW = 0x555;

    protected Context mContext;
    protected List<T> mData;
    protected int mLayoutResId;

    private LinearLayout mHeaderLayout;
    private int mEmptyLayoutResId;
    private boolean mHeadAndEmpty;
    private BaseLoadMoreView mLoadMoreView = new DefaultLoadMoreView();
    private RequestLoadMoreListener mLoadMoreListener;
    private RecyclerView mRecyclerView;
    private boolean mLoadMoreEnable;
    private boolean mLoading;
    private OnItemChildClickListener mOnItemChildClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public List<T> getData() {
        return mData;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        if (mLoadMoreListener != null) {
            mLoadMoreEnable = true;
            mLoading = false;
            mLoadMoreView.setLoadMoreStatus(BaseLoadMoreView.STATUS_DEFAULT);
        }
        notifyDataSetChanged();
    }

    /** Removes the data row at this index. */
    public void remove(int position) {
        mData.remove(position);
        if (mData.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position + getHeaderLayoutCount());
            notifyItemRangeChanged(position + getHeaderLayoutCount(), mData.size() - position);
        }
    }

    /** Adds a view to the header row (one row holds all header views); returns its index there. */
    public int addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.addView(header);
        if (mHeaderLayout.getChildCount() == 1) {
            notifyDataSetChanged();
        }
        return mHeaderLayout.getChildCount() - 1;
    }

    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    /** The layout shown in place of the rows while there is no data. */
    public void setEmptyView(int layoutResId) {
        mEmptyLayoutResId = layoutResId;
        notifyDataSetChanged();
    }

    /** True keeps the header above the empty view. */
    public void setHeaderAndEmpty(boolean isHeadAndEmpty) {
        mHeadAndEmpty = isHeadAndEmpty;
        notifyDataSetChanged();
    }

    private boolean showsEmpty() {
        return mEmptyLayoutResId != 0 && mData.isEmpty();
    }

    public void setLoadMoreView(BaseLoadMoreView loadMoreView) {
        mLoadMoreView = loadMoreView;
    }

    /** Turns load-more on; the listener is asked for more when the footer comes into view. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        mRecyclerView = recyclerView;
        mLoadMoreEnable = true;
        mLoading = false;
    }

    private int getLoadMoreViewCount() {
        if (mLoadMoreListener == null || !mLoadMoreEnable || mData.isEmpty()) {
            return 0;
        }
        boolean endGone = mLoadMoreView.getLoadMoreStatus() == BaseLoadMoreView.STATUS_END
                && mLoadMoreView.isLoadEndMoreGone();
        return endGone ? 0 : 1;
    }

    private int getLoadMorePosition() {
        return getHeaderLayoutCount() + mData.size();
    }

    public void setEnableLoadMore(boolean enable) {
        int before = getLoadMoreViewCount();
        mLoadMoreEnable = enable;
        int after = getLoadMoreViewCount();
        if (before == 1 && after == 0) {
            notifyItemRemoved(getLoadMorePosition());
        } else if (before == 0 && after == 1) {
            mLoadMoreView.setLoadMoreStatus(BaseLoadMoreView.STATUS_DEFAULT);
            notifyItemInserted(getLoadMorePosition());
        }
    }

    /** This page arrived; the next one may be asked for. */
    public void loadMoreComplete() {
        setLoadMoreStatus(BaseLoadMoreView.STATUS_DEFAULT);
    }

    /** No more pages: the footer shows its end view. */
    public void loadMoreEnd() {
        setLoadMoreStatus(BaseLoadMoreView.STATUS_END);
    }

    /** The page failed: the footer shows its fail view; a tap on it asks again. */
    public void loadMoreFail() {
        setLoadMoreStatus(BaseLoadMoreView.STATUS_FAIL);
    }

    private void setLoadMoreStatus(int status) {
        mLoading = false;
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoadMoreView.setLoadMoreStatus(status);
        if (getLoadMoreViewCount() == 0) {
            notifyItemRemoved(getLoadMorePosition());
        } else {
            notifyItemChanged(getLoadMorePosition());
        }
    }

    /**
     * Rows: [header], data rows, [load-more footer]; with no data and an empty view set: [header
     * if setHeaderAndEmpty], empty view. Positions given to callers are data indexes.
     */
    @Override
    public int getItemCount() {
        if (showsEmpty()) {
            return mHeadAndEmpty ? getHeaderLayoutCount() + 1 : 1;
        }
        return getHeaderLayoutCount() + mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (showsEmpty()) {
            return mHeadAndEmpty && position < headers ? HEADER_VIEW : EMPTY_VIEW;
        }
        if (position < headers) {
            return HEADER_VIEW;
        }
        int index = position - headers;
        return index < mData.size() ? getDefItemViewType(index) : LOADING_VIEW;
    }

    /** View type of the data row at this index. */
    protected int getDefItemViewType(int index) {
        return 0;
    }

    /** Layout of a data row of this view type. */
    protected int getRowLayoutId(int viewType) {
        return mLayoutResId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        if (viewType == HEADER_VIEW) {
            if (mHeaderLayout.getParent() != null) {
                ((ViewGroup) mHeaderLayout.getParent()).removeView(mHeaderLayout);
            }
            view = mHeaderLayout;
        } else if (viewType == EMPTY_VIEW) {
            view = new FrameLayout(mContext);
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            int layoutId = viewType == LOADING_VIEW
                    ? mLoadMoreView.getLoadMoreLayoutId() : getRowLayoutId(viewType);
            view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        }
        // This always builds a plain BaseViewHolder and casts it to K, unlike the library, which
        // creates the adapter's own K subclass by reflection.
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        if (viewType == LOADING_VIEW) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLoadMoreView.getLoadMoreStatus() == BaseLoadMoreView.STATUS_FAIL) {
                        mLoadMoreView.setLoadMoreStatus(BaseLoadMoreView.STATUS_DEFAULT);
                        notifyItemChanged(getLoadMorePosition());
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == HEADER_VIEW) {
            return;
        }
        if (viewType == EMPTY_VIEW) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            Object shown = frame.getTag();
            if (shown == null || (Integer) shown != mEmptyLayoutResId) {
                frame.removeAllViews();
                LayoutInflater.from(frame.getContext()).inflate(mEmptyLayoutResId, frame, true);
                frame.setTag(mEmptyLayoutResId);
            }
        } else if (viewType == LOADING_VIEW) {
            if (mLoadMoreView.getLoadMoreStatus() == BaseLoadMoreView.STATUS_DEFAULT && !mLoading) {
                requestLoadMore(holder.itemView);
            }
            mLoadMoreView.convert(holder);
        } else {
            convert(holder, getItem(position - getHeaderLayoutCount()));
        }
    }

    /** Shows the footer as loading; asks the listener for the next page after this layout pass. */
    private void requestLoadMore(View footer) {
        mLoading = true;
        mLoadMoreView.setLoadMoreStatus(BaseLoadMoreView.STATUS_LOADING);
        Runnable request = new Runnable() {
            @Override
            public void run() {
                mLoadMoreListener.onLoadMoreRequested();
            }
        };
        if (mRecyclerView != null) {
            mRecyclerView.post(request);
        } else {
            footer.post(request);
        }
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    void onChildClick(View view, int adapterPosition) {
        if (mOnItemChildClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
            mOnItemChildClickListener.onItemChildClick(this, view,
                    adapterPosition - getHeaderLayoutCount());
        }
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
