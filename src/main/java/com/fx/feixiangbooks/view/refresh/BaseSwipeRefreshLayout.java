/*
 * Adds load-more to SwipeRefreshLayout's pull-down refresh by attaching one scroll listener to the
 * first RecyclerView found among its descendants. The list is looked up after inflation and again
 * when a listener is set, whichever first finds it, and it is attached only once. A gesture that
 * moved the list toward its end and came to rest at the bottom calls OnMore, but only while more
 * pages remain, the footer is enabled and no refresh is showing.
 */
package com.fx.feixiangbooks.view.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 下拉刷新 + 上拉加载更多：包着一个 RecyclerView，下拉回调 OnFresh，
 * 列表向上滑到底停下时回调 OnMore（setLoadMore(false) 或 setIsFootEnable(false) 时不回调）。
 */
public class BaseSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Serves both callbacks; the refresh listener reads this field at call time rather than
     * capturing it.
     */
    private OnFreshOrMoreListener listener;
    /** 服务器还有下一页 */
    private boolean loadMore = true;
    /** 允许上拉加载 */
    private boolean footEnable = true;
    /**
     * Cached once found and never searched again, so a list added or swapped later is not tracked.
     */
    private RecyclerView recyclerView;
    /** 本次滑动是否向列表末尾移动过 */
    private boolean scrolledToEnd = false;

    /**
     * A single final instance, so attaching it can only ever add this one listener.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            // Positive dy means the content moved toward its end; nothing else in the gesture
            // clears the flag.
            if (dy > 0) {
                scrolledToEnd = true;
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            // Dragging and settling are ignored, so a fling is judged once, when it stops.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            // The flag is cleared at every rest, so the next gesture must scroll down again; a tap
            // at the bottom (dy 0) never fires OnMore.
            boolean moved = scrolledToEnd;
            scrolledToEnd = false;
            // canScrollVertically(1) false means nothing is left below the visible rows.
            if (moved && !view.canScrollVertically(1) && loadMore && footEnable && !isRefreshing()
                    && listener != null) {
                listener.OnMore();
            }
        }
    };

    public BaseSwipeRefreshLayout(Context context) {
        super(context);
    }

    public BaseSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        attachRecyclerView();
    }

    public void setOnFreshOrMoreListener(OnFreshOrMoreListener l) {
        listener = l;
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.OnFresh();
                }
            }
        });
        // Covers lists present only after inflation, such as views built in code; the null check
        // inside stops a second attachment.
        attachRecyclerView();
    }

    /**
     * @param loadMore 是否还有下一页可加载
     */
    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    /** 是否允许上拉加载更多 */
    public void setIsFootEnable(boolean enable) {
        footEnable = enable;
    }

    /** 是否允许下拉刷新 */
    public void setIsHeadEnable(boolean enable) {
        // Only the pull gesture is switched off; load-more still follows its own flags.
        setEnabled(enable);
    }

    private void attachRecyclerView() {
        if (recyclerView == null) {
            recyclerView = findRecyclerView(this);
            if (recyclerView != null) {
                recyclerView.addOnScrollListener(scrollListener);
            }
        }
    }

    /**
     * Depth-first in child order, so a list nested in an earlier child wins over a later sibling.
     */
    private static RecyclerView findRecyclerView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                RecyclerView found = findRecyclerView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public interface OnFreshOrMoreListener {
        void OnFresh();

        void OnMore();
    }
}
