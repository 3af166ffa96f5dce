// Stand-in for LRecyclerView (not served): a RecyclerView that refreshes on a pull down at its top and loads more when scrolled to its end.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

/**
 * A pull down of 64dp or more while the list is at its top starts a refresh (and lets paging
 * start over); stopping at the end of the list starts a load-more unless loading is off or
 * setNoMore(true) was called. A footer row shows the loading or no-more hint. With an empty
 * view set, the empty view shows instead of the list while the wrapped adapter has no rows.
 */
public class LRecyclerView extends RecyclerView {

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private View emptyView;
    private LRecyclerViewAdapter wrapAdapter;
    private TextView footerView;
    private String loadingHint = "正在加载...";
    private String noMoreHint = "没有更多了";
    private float downY;
    private boolean pulledDown;

    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public LRecyclerView(Context context) {
        super(context);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        wrapAdapter = adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        updateFooter();
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    /** The third hint is for a network error, which nothing reports here, so it is not shown. */
    public void setFooterViewHint(String loading, String noMore, String noNetWork) {
        loadingHint = loading;
        noMoreHint = noMore;
        updateFooter();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        updateFooter();
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        updateFooter();
    }

    public void setNoMore(boolean noMore) {
        loadingMore = false;
        this.noMore = noMore;
        updateFooter();
    }

    /**
     * Ends the refresh or load-more under way. The callers mark the last page themselves with
     * setNoMore, so the page size changes nothing here.
     */
    public void refreshComplete(int pageSize) {
        refreshing = false;
        loadingMore = false;
        updateFooter();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                pulledDown = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float pull = ev.getRawY() - downY;
                // The list does not move and no refresh header appears during the pull, unlike
                // LRecyclerView, whose arrow header follows the finger; here a pull counts only by
                // how far the finger has travelled since the press while the list sits at its top.
                if (!canScrollVertically(-1) && pull >= 64 * getResources().getDisplayMetrics().density) {
                    pulledDown = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pulledDown && pullRefreshEnabled && refreshListener != null && !refreshing && !loadingMore) {
                    refreshing = true;
                    noMore = false;
                    updateFooter();
                    refreshListener.onRefresh();
                }
                pulledDown = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                pulledDown = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && loadMoreListener != null && loadMoreEnabled && !noMore
                && !refreshing && !loadingMore && !canScrollVertically(1)
                && getAdapter() != null && getAdapter().getItemCount() > 0) {
            loadingMore = true;
            updateFooter();
            loadMoreListener.onLoadMore();
        }
    }

    private void updateFooter() {
        if (wrapAdapter == null) {
            return;
        }
        String hint = null;
        if (loadMoreListener != null && loadMoreEnabled) {
            hint = loadingMore ? loadingHint : noMore ? noMoreHint : null;
        }
        if (hint == null) {
            wrapAdapter.setFooterView(null);
            return;
        }
        if (footerView == null) {
            // The footer is a plain line of text, where LRecyclerView's loading footer shows a
            // progress animation beside its hint.
            footerView = new TextView(getContext());
            footerView.setGravity(Gravity.CENTER);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            footerView.setPadding(0, padding, 0, padding);
            footerView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        footerView.setText(hint);
        wrapAdapter.setFooterView(footerView);
    }

    private void updateEmptyView() {
        if (emptyView == null || getAdapter() == null) {
            return;
        }
        int rows = wrapAdapter != null ? wrapAdapter.getInnerItemCount() : getAdapter().getItemCount();
        emptyView.setVisibility(rows == 0 ? View.VISIBLE : View.GONE);
        setVisibility(rows == 0 ? View.GONE : View.VISIBLE);
    }
}
