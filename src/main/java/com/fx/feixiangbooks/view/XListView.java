/*
 * Resizes a header view with the finger while the list is at its top, and turns a release past
 * mHeaderViewHeight into a refresh. A Scroller then animates the header's height back. A footer,
 * added on the first setAdapter, starts loading more when clicked or when scrolling stops at the
 * end. mPullRefreshing and mPullLoading block repeated requests until the caller ends them, and no
 * load more starts during a refresh.
 */
package com.fx.feixiangbooks.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.fx.feixiangbooks.R;

/**
 * 带下拉刷新头和“加载更多”脚的 ListView。
 * 头部占 position 0；下拉超过头部高度松手触发 onRefresh，滑到底部或点脚部触发 onLoadMore，
 * 数据回来后调用 stopRefresh / stopLoadMore。加载更多要先 setPullLoadEnable(true)。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** 下拉时列表移动距离与手指移动距离之比 */
    private static final float OFFSET_RADIO = 1.8f;
    /**
     * Milliseconds the header takes to spring back.
     */
    private static final int SCROLL_DURATION = 400;

    /**
     * Header and footer display states; only the header uses STATE_READY.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_REFRESHING = 2;

    /**
     * -1 marks that no touch position is being tracked.
     */
    private float mLastY = -1;
    /**
     * Drives the header height animation; its y value is used as the height, not as a scroll
     * offset.
     */
    private Scroller mScroller;
    private IXListViewListener mListViewListener;

    private View mHeaderView;
    private View mHeaderContent;
    private TextView mHeaderHint;
    private ProgressBar mHeaderProgress;
    /** 松手即刷新的下拉高度，也是刷新中头部停留的高度 */
    private int mHeaderViewHeight;
    /**
     * True from a release past the threshold until stopRefresh.
     */
    private boolean mPullRefreshing = false;

    private View mFooterView;
    private View mFooterContent;
    private TextView mFooterHint;
    private ProgressBar mFooterProgress;
    /**
     * Footer text when idle; it is restored after each load.
     */
    private String mFootHint = "查看更多";
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;
    /**
     * Prevents the footer from being added again when setAdapter is called more than once.
     */
    private boolean mIsFooterReady = false;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // The list listens to its own scroll state to detect reaching the end. A later
        // setOnScrollListener call would replace this listener and end automatic loading.
        super.setOnScrollListener(this);

        LayoutInflater inflater = LayoutInflater.from(context);
        mHeaderView = inflater.inflate(R.layout.view_xlistview_header, this, false);
        mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
        mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
        mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.xlistview_header_progressbar);
        addHeaderView(mHeaderView);
        // Fixed 60dp threshold, for example 180px at density 3.0; the header's measured height is
        // not used.
        mHeaderViewHeight = (int) (60 * context.getResources().getDisplayMetrics().density);

        mFooterView = inflater.inflate(R.layout.view_xlistview_footer, this, false);
        mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
        mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
        mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
        // The footer is attached but shows nothing until setPullLoadEnable(true).
        mFooterContent.setVisibility(View.GONE);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 脚部放在调用方自己的 header/footer 之后，只加一次
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView);
        }
        super.setAdapter(adapter);
    }

    /**
     * 是否可以加载更多：false 时隐藏脚部
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!enable) {
            mFooterContent.setVisibility(View.GONE);
            mFooterView.setOnClickListener(null);
        } else {
            // Enabling again also clears the loading flag, so a load still in progress no longer
            // blocks the next one.
            mPullLoading = false;
            mFooterContent.setVisibility(View.VISIBLE);
            setFooterState(STATE_NORMAL);
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /**
     * 脚部平时显示的文字，如“查看更多作品”
     */
    public void setFootHint(String hint) {
        mFootHint = hint;
        // While loading, the new hint is only stored, and setFooterState shows it once loading
        // ends.
        if (!mPullLoading) {
            mFooterHint.setText(hint);
        }
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            // The flag is cleared before resetHeaderHeight so the header collapses to 0 instead of
            // stopping at the refresh height.
            mPullRefreshing = false;
            setHeaderState(STATE_NORMAL);
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            setFooterState(STATE_NORMAL);
        }
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    private void startLoadMore() {
        // Ignored while disabled, already loading or refreshing; stopLoadMore clears the loading
        // flag.
        if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
            return;
        }
        mPullLoading = true;
        setFooterState(STATE_REFRESHING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private void setFooterState(int state) {
        if (state == STATE_REFRESHING) {
            mFooterProgress.setVisibility(View.VISIBLE);
            mFooterHint.setText("正在加载...");
        } else {
            mFooterProgress.setVisibility(View.GONE);
            mFooterHint.setText(mFootHint);
        }
    }

    private void setHeaderState(int state) {
        mHeaderProgress.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
        if (state == STATE_REFRESHING) {
            mHeaderHint.setText("正在刷新...");
        } else if (state == STATE_READY) {
            mHeaderHint.setText("松开刷新");
        } else {
            mHeaderHint.setText("下拉刷新");
        }
    }

    private int getVisibleHeight() {
        // The visible height is stored as the header content's layout height.
        return mHeaderContent.getLayoutParams().height;
    }

    private void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
        // Negative heights are clamped to 0, so dragging up closes the header without going past
        // closed.
        lp.height = Math.max(0, height);
        mHeaderContent.setLayoutParams(lp);
    }

    private void updateHeaderHeight(float delta) {
        setVisibleHeight((int) delta + getVisibleHeight());
        if (!mPullRefreshing) {
            // Once refreshing, the hint stays on the refreshing text while the user keeps
            // dragging.
            setHeaderState(getVisibleHeight() > mHeaderViewHeight ? STATE_READY : STATE_NORMAL);
        }
        // Keeps the header row at the top while its height changes under the finger.
        setSelection(0);
    }

    /** 松手后头部回弹：刷新中停在头部高度，否则收起 */
    private void resetHeaderHeight() {
        int height = getVisibleHeight();
        // Nothing to animate when the header is closed.
        if (height == 0) {
            return;
        }
        // A refreshing header pulled only partly open stays where it is, instead of growing to
        // full height.
        if (mPullRefreshing && height <= mHeaderViewHeight) {
            return;
        }
        int finalHeight = mPullRefreshing ? mHeaderViewHeight : 0;
        // Animates from the current height to the target height. At 250px while refreshing, with a
        // 180px threshold, it scrolls by -70 to rest at 180.
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Recovers a start position if ACTION_DOWN was not seen here.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Only the header row at the top can be resized, and only when it is already open
                // or the finger moves down. An upward move with the header closed scrolls the list
                // as normal.
                if (getFirstVisiblePosition() == 0 && (getVisibleHeight() > 0 || deltaY > 0)) {
                    // Finger movement is divided by OFFSET_RADIO, so a 90px drag grows the header
                    // by 50px.
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                // If the header has scrolled out of view, its height is left as it is on release.
                if (getFirstVisiblePosition() == 0) {
                    // A refresh starts once per release past the threshold; a release while
                    // refreshing only springs the header back.
                    if (!mPullRefreshing && getVisibleHeight() > mHeaderViewHeight) {
                        mPullRefreshing = true;
                        setHeaderState(STATE_REFRESHING);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                break;
        }
        // Always passes the event on, so normal scrolling and item clicks still work.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // On each frame while the Scroller runs, its current y becomes the header height and
        // another frame is requested.
        if (mScroller.computeScrollOffset()) {
            setVisibleHeight(mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer rows, so the positions line up with it;
        // startLoadMore still decides whether a load starts.
        if (scrollState == SCROLL_STATE_IDLE && getCount() > 0
                && getLastVisiblePosition() >= getCount() - 1) {
            // 滑到底（脚部露出）自动加载下一页
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }

    /**
     * 刷新与加载更多的回调
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
