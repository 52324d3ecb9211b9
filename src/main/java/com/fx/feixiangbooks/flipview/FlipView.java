/*
 * Shows an adapter's pages as a book whose right half turns about the vertical centre line onto
 * the left. All position lives in one flip distance in degrees, 180 per page, so page n rests at
 * n*180. setFlipDistance pulls in the page under that distance and the next one, settle snaps to
 * the nearest page and keeps only its neighbours, and dispatchDraw paints both halves plus the
 * turning half from the same distance. Touch drags, animations and flipTo/smoothFlipTo all write
 * that distance, and an OverFlipper shapes and draws drags past the first or last page.
 */
package com.fx.feixiangbooks.flipview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * 翻页控件：像翻书一样左右翻动适配器提供的页面。
 * 页面的右半边绕书脊翻到左边，露出下一页；手指拖动、松手后的惯性翻页、代码里的 flipTo/smoothFlipTo 都走同一套翻页距离
 * （每页 180 度）。翻到第一页之前或最后一页之后时交给 OverFlipper（发光或橡皮筋）处理。
 * 禁止翻页时（setmIsFlippingEnabled(false)），用户的翻页（手指拖动，或 setUserAction(true) 之后的一次翻页）被拒绝并提示 toastMsg；
 * 代码直接发起的翻页照常进行。
 */
public class FlipView extends FrameLayout {

    /**
     * 翻页监听：翻页停稳在新的一页上时回调
     */
    public interface OnFlipListener {
        /**
         * Called from settle with the settled page and the adapter's item id for it, only when the
         * page differs from the previous one.
         */
        void onFlippedToPage(FlipView v, int position, long id);
    }

    /**
     * 翻页前监听：决定要翻到另一页时（页面改变之前）回调
     */
    public interface PreOnFlipListener {
        /**
         * Called from flipTo and animateTo before the distance starts moving, and only when the
         * target differs from the current page.
         */
        void PreonFlippedToPage(FlipView v, int position, int prevPosition, long id);
    }

    /**
     * 越界翻页监听：在第一页之前或最后一页之后继续拖动时回调
     */
    public interface OnOverFlipListener {
        /**
         * Called on each drag step past an end, with the magnitude of the over-flipper's
         * accumulated over-flip and the 180 degrees per page for scaling.
         */
        void onOverFlip(FlipView v, OverFlipMode mode, boolean overFlippingPrevious,
                        float overFlipDistance, float flipDistancePerPage);
    }

    /**
     * Degrees of turn per page: a distance of 450 means page 2 is half turned toward page 3 (450 /
     * 180 = 2.5).
     */
    private static final int FLIP_DISTANCE_PER_PAGE = 180;
    /**
     * Animation time for a flip of one page or more; shorter flips scale down linearly from it.
     */
    private static final int PEAK_ANIM_DURATION = 600;
    /**
     * Floor for animation time, so a flip of 0.1 page takes 200 ms instead of 60.
     */
    private static final int MIN_ANIM_DURATION = 200;

    /**
     * 禁止翻页时，用户翻页被拒绝后提示的文字；为空时不提示
     */
    public String toastMsg;

    private ListAdapter mAdapter;
    /**
     * Cached adapter count, refreshed only in setAdapter and dataSetChanged.
     */
    private int mPageCount = 0;
    private int mCurrentPageIndex = -1;
    /**
     * -1 while there are no pages; otherwise page * 180 when settled and a value between two pages
     * while turning.
     */
    private float mFlipDistance = -1;

    private boolean mIsFlippingEnabled = true;
    /**
     * One-shot flag, read and cleared by refuseUserFlip on the next flipTo or smoothFlipTo.
     */
    private boolean mUserAction = false;

    private OnFlipListener mOnFlipListener;
    private PreOnFlipListener mPreOnFlipListener;
    private OnOverFlipListener mOnOverFlipListener;
    private OverFlipMode mOverFlipMode;
    private OverFlipper mOverFlipper;

    /** 已加入的页面（下标 -> View） */
    private final SparseArray<View> mActivePages = new SparseArray<View>();
    /** 可复用的页面，按 view type 分组 */
    private final SparseArray<List<View>> mScrapPages = new SparseArray<List<View>>();

    /**
     * Camera, matrix and half rectangles are reused on every frame so drawing allocates nothing.
     */
    private final Camera mCamera = new Camera();
    private final Matrix mMatrix = new Matrix();
    private final Rect mLeftRect = new Rect();
    private final Rect mRightRect = new Rect();

    /**
     * Non-null only while a flip animation runs; startTouch uses it to catch a running flip under
     * the finger.
     */
    private ValueAnimator mFlipAnimator;

    // 触摸
    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private final int mMaximumVelocity;
    private VelocityTracker mVelocityTracker;
    private float mDownX, mDownY, mLastX;
    private boolean mIsFlipping;
    /**
     * Set when the gesture moved vertically past the slop first; such a gesture never flips and is
     * not a click.
     */
    private boolean mIsUnableToFlip;
    /**
     * Set when a horizontal drag was rejected because flipping is disabled, so the toast shows
     * once per gesture and no click follows.
     */
    private boolean mRefused;
    /**
     * Page at drag start; drag limits the turn to one page either side of it.
     */
    private int mDragStartPage;
    /**
     * Distance following the finger before the one-page limit or the over-flipper shapes it.
     */
    private float mRawFlipDistance;

    /**
     * Both change and invalidation rebuild the pages through dataSetChanged.
     */
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }

        @Override
        public void onInvalidated() {
            dataSetChanged();
        }
    };

    public FlipView(Context context) {
        this(context, null);
    }

    public FlipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledPagingTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        // Clears the ViewGroup default that marks the view as not drawing itself.
        setWillNotDraw(false);
        setOverFlipMode(OverFlipMode.GLOW);
    }

    /***************************** 对外接口 *****************************/

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        // Scrap views are cleared after recycling because their view types belong to the old
        // adapter.
        recycleAllPages();
        mScrapPages.clear();
        mAdapter = adapter;
        mPageCount = adapter == null ? 0 : adapter.getCount();
        mCurrentPageIndex = -1;
        mFlipDistance = -1;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        if (mPageCount > 0) {
            setFlipDistance(0);
            // Opens on page 0 without calling onFlippedToPage, since notify is false.
            settle(false);
        }
        invalidate();
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public int getPageCount() {
        return mPageCount;
    }

    public int getCurrentPage() {
        return mCurrentPageIndex;
    }

    public void setOverFlipMode(OverFlipMode overFlipMode) {
        mOverFlipMode = overFlipMode;
        // The drag and draw code skip the over-flipper when it is null.
        mOverFlipper = OverFlipperFactory.create(this, overFlipMode);
    }

    public OverFlipMode getOverFlipMode() {
        return mOverFlipMode;
    }

    public void setOnFlipListener(OnFlipListener onFlipListener) {
        mOnFlipListener = onFlipListener;
    }

    public void setPreOnFlipListener(PreOnFlipListener preOnFlipListener) {
        mPreOnFlipListener = preOnFlipListener;
    }

    public void setOnOverFlipListener(OnOverFlipListener onOverFlipListener) {
        mOnOverFlipListener = onOverFlipListener;
    }

    public boolean ismIsFlippingEnabled() {
        return mIsFlippingEnabled;
    }

    public void setmIsFlippingEnabled(boolean isFlippingEnabled) {
        mIsFlippingEnabled = isFlippingEnabled;
    }

    /**
     * 标记下一次 flipTo/smoothFlipTo 是用户的操作：禁止翻页时它会被拒绝
     */
    public void setUserAction(boolean userAction) {
        mUserAction = userAction;
    }

    /**
     * 直接翻到某页（无动画）
     */
    public void flipTo(int page) {
        // The user flag is consumed here even when the flip goes ahead.
        if (refuseUserFlip()) {
            return;
        }
        // Any page is rejected while the count is 0.
        if (page < 0 || page > mPageCount - 1) {
            // 没有这一页（页面还没加载，或已是最后一页）
            return;
        }
        // Cancels a running animation so its updates cannot overwrite the jump.
        endFlip();
        notifyPreFlip(page);
        setFlipDistance(page * FLIP_DISTANCE_PER_PAGE);
        // settle reports onFlippedToPage only if the page actually changed.
        settle(true);
    }

    /**
     * 带动画翻到某页
     */
    public void smoothFlipTo(int page) {
        if (refuseUserFlip()) {
            return;
        }
        if (page < 0 || page > mPageCount - 1) {
            // 没有这一页（页面还没加载，或已是最后一页）
            return;
        }
        animateTo(page);
    }

    /***************************** 页面 *****************************/

    private void dataSetChanged() {
        // Stops any animation before positions are rebuilt.
        endFlip();
        int oldCurrent = mCurrentPageIndex;
        mPageCount = mAdapter == null ? 0 : mAdapter.getCount();
        // Every page is returned to scrap because positions may now map to different items; settle
        // fetches them again.
        recycleAllPages();
        if (mPageCount == 0) {
            mCurrentPageIndex = -1;
            mFlipDistance = -1;
        } else {
            // Clamps the old page into the new range: old 7 with 5 pages gives page 4, old -1
            // gives page 0.
            int page = Math.max(0, Math.min(oldCurrent, mPageCount - 1));
            mCurrentPageIndex = oldCurrent;
            setFlipDistance(page * FLIP_DISTANCE_PER_PAGE);
            // Because mCurrentPageIndex keeps the old value, settle reports only a clamped page,
            // such as 4 after 7, and only if a page was shown before.
            settle(oldCurrent >= 0);
        }
        invalidate();
    }

    private void setFlipDistance(float flipDistance) {
        mFlipDistance = flipDistance;
        // Floor gives the page at or below the distance: 450 gives 2, and -30 gives -1, which
        // obtainPage ignores.
        int base = (int) Math.floor(flipDistance / FLIP_DISTANCE_PER_PAGE);
        obtainPage(base);
        // Between pages the next one is needed too: 450 loads pages 2 and 3, 360 loads only 2.
        if (flipDistance != base * FLIP_DISTANCE_PER_PAGE) {
            obtainPage(base + 1);
        }
        invalidate();
    }

    /**
     * 翻页停稳：更新当前页，回收不相邻的页面，需要时回调 onFlippedToPage
     */
    private void settle(boolean notify) {
        // Rounds to the nearest page: 280 / 180 = 1.56 settles on page 2.
        int page = Math.round(mFlipDistance / FLIP_DISTANCE_PER_PAGE);
        page = Math.max(0, Math.min(page, mPageCount - 1));
        mFlipDistance = page * FLIP_DISTANCE_PER_PAGE;
        boolean changed = page != mCurrentPageIndex;
        mCurrentPageIndex = page;
        // Walks backwards because recyclePage removes entries and shifts later indices.
        for (int i = mActivePages.size() - 1; i >= 0; i--) {
            int index = mActivePages.keyAt(i);
            if (index < page - 1 || index > page + 1) {
                recyclePage(index);
            }
        }
        // Keeps both neighbours ready so a new drag can draw at once; obtainPage ignores indices
        // outside the range.
        obtainPage(page - 1);
        obtainPage(page);
        obtainPage(page + 1);
        invalidate();
        if (changed && notify && mOnFlipListener != null) {
            mOnFlipListener.onFlippedToPage(this, page, mAdapter.getItemId(page));
        }
    }

    private View obtainPage(int index) {
        // Returns null for indices outside the pages; every caller accepts that.
        if (index < 0 || index >= mPageCount) {
            return null;
        }
        View page = mActivePages.get(index);
        if (page != null) {
            return page;
        }
        int viewType = mAdapter.getItemViewType(index);
        View convertView = null;
        List<View> scrap = mScrapPages.get(viewType);
        // Takes the last scrap view of the same type and hands it to the adapter as convertView.
        if (scrap != null && !scrap.isEmpty()) {
            convertView = scrap.remove(scrap.size() - 1);
        }
        page = mAdapter.getView(index, convertView, this);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Adding without requesting layout avoids a layout pass for each page fetched while
        // turning, so the page is measured and laid out here by hand.
        addViewInLayout(page, -1, params, true);
        mActivePages.put(index, page);
        if (getWidth() > 0 && getHeight() > 0) {
            page.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            page.layout(0, 0, getWidth(), getHeight());
        } else {
            // Before the view has a size, the page is sized later by onMeasure and onLayout.
            requestLayout();
        }
        return page;
    }

    private void recyclePage(int index) {
        View page = mActivePages.get(index);
        if (page == null) {
            return;
        }
        mActivePages.remove(index);
        removeViewInLayout(page);
        // An index past the count, left by a shrunken data set, is filed under type 0 instead of
        // asking the adapter.
        int viewType = index < mPageCount ? mAdapter.getItemViewType(index) : 0;
        // Negative view types, such as Adapter.IGNORE_ITEM_VIEW_TYPE, are dropped instead of being
        // reused.
        if (viewType >= 0) {
            List<View> scrap = mScrapPages.get(viewType);
            if (scrap == null) {
                scrap = new ArrayList<View>();
                mScrapPages.put(viewType, scrap);
            }
            scrap.add(page);
        }
    }

    private void recycleAllPages() {
        for (int i = mActivePages.size() - 1; i >= 0; i--) {
            recyclePage(mActivePages.keyAt(i));
        }
    }

    /***************************** 翻页 *****************************/

    /**
     * 用户的翻页在禁止翻页时被拒绝，并提示 toastMsg
     */
    private boolean refuseUserFlip() {
        // Reading and clearing the flag makes it cover a single call.
        boolean userAction = mUserAction;
        mUserAction = false;
        if (userAction && !mIsFlippingEnabled) {
            showToastMsg();
            return true;
        }
        return false;
    }

    private void showToastMsg() {
        if (toastMsg != null && toastMsg.length() > 0) {
            Toast.makeText(getContext(), toastMsg, Toast.LENGTH_SHORT).show();
        }
    }

    private void notifyPreFlip(int page) {
        if (page != mCurrentPageIndex && mPreOnFlipListener != null) {
            mPreOnFlipListener.PreonFlippedToPage(this, page, mCurrentPageIndex, mAdapter.getItemId(page));
        }
    }

    private void animateTo(int page) {
        endFlip();
        notifyPreFlip(page);
        float target = page * FLIP_DISTANCE_PER_PAGE;
        float start = mFlipDistance;
        float pages = Math.abs(target - start) / FLIP_DISTANCE_PER_PAGE;
        // Scales time by pages covered: 300 to 360 is 0.33 page, 200 ms; 450 to 180 is 1.5 pages,
        // capped at 600 ms.
        int duration = (int) Math.max(MIN_ANIM_DURATION, Math.min(PEAK_ANIM_DURATION, pages * PEAK_ANIM_DURATION));
        mFlipAnimator = ValueAnimator.ofFloat(start, target);
        mFlipAnimator.setDuration(duration);
        mFlipAnimator.setInterpolator(new DecelerateInterpolator());
        mFlipAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setFlipDistance((Float) animation.getAnimatedValue());
            }
        });
        mFlipAnimator.addListener(new AnimatorListenerAdapter() {
            // Per-animation flag, because onAnimationEnd also fires after cancel.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The field is cleared only if it still holds this animator, since endFlip has
                // already nulled it and a newer animation may be stored.
                if (mFlipAnimator == animation) {
                    mFlipAnimator = null;
                }
                // A cancelled animation does not settle; whoever cancelled it either settles or
                // takes over as a drag.
                if (!cancelled) {
                    settle(true);
                }
            }
        });
        mFlipAnimator.start();
    }

    /**
     * 停止正在进行的翻页动画，停在当前位置
     */
    private void endFlip() {
        if (mFlipAnimator != null) {
            ValueAnimator animator = mFlipAnimator;
            // The field is nulled before cancel so the end callback fired by cancel sees a
            // different animator.
            mFlipAnimator = null;
            animator.cancel();
        }
    }

    /***************************** 触摸 *****************************/

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without pages, every touch goes to the children.
        if (mPageCount == 0) {
            return false;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            resetTouch();
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
            // A down is stolen only when startTouch caught a running animation.
            return mIsFlipping;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            checkStartFlip(ev);
        }
        // Once a horizontal drag starts, the rest of the gesture is taken from the children.
        return mIsFlipping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mPageCount == 0) {
            return false;
        }
        // Created lazily for each gesture and recycled in resetTouch.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!mIsFlipping) {
                    startTouch(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsFlipping) {
                    checkStartFlip(ev);
                }
                if (mIsFlipping) {
                    drag(ev.getX());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsFlipping) {
                    // Velocity in pixels per second, capped at the system maximum.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    finishDrag(mVelocityTracker.getXVelocity());
                } else if (!mIsUnableToFlip && !mRefused) {
                    performClick();
                }
                resetTouch();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mIsFlipping) {
                    // A cancelled drag settles with zero velocity, which means the nearest page.
                    finishDrag(0);
                }
                resetTouch();
                break;
        }
        // Consumes every event while there are pages.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void startTouch(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mLastX = mDownX;
        mIsUnableToFlip = false;
        mRefused = false;
        mIsFlipping = false;
        // Touching during an animation stops it where it is and continues as a drag, but only
        // while flipping is enabled.
        if (mFlipAnimator != null && mIsFlippingEnabled) {
            // 接住正在进行的翻页
            endFlip();
            beginDrag();
        }
    }

    private void checkStartFlip(MotionEvent ev) {
        if (mIsFlipping || mIsUnableToFlip || mRefused) {
            return;
        }
        float dx = Math.abs(ev.getX() - mDownX);
        float dy = Math.abs(ev.getY() - mDownY);
        // A flip needs horizontal travel past the slop that is larger than the vertical travel.
        if (dx > mTouchSlop && dx > dy) {
            if (!mIsFlippingEnabled) {
                mRefused = true;
                showToastMsg();
                return;
            }
            // Resets the last X so the slop already travelled is not added to the turn.
            mLastX = ev.getX();
            beginDrag();
            if (getParent() != null) {
                // The parent stops intercepting, so a scrolling parent cannot take the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else if (dy > mTouchSlop) {
            mIsUnableToFlip = true;
        }
    }

    private void beginDrag() {
        mIsFlipping = true;
        mDragStartPage = mCurrentPageIndex;
        mRawFlipDistance = mFlipDistance;
    }

    private void drag(float x) {
        // A finger moving left gives a positive delta, which turns toward the next page.
        float delta = mLastX - x;
        mLastX = x;
        if (getWidth() == 0) {
            return;
        }
        // A full-width drag is 180 degrees: on a 1080 px view, 540 px to the left adds 90.
        mRawFlipDistance += delta * FLIP_DISTANCE_PER_PAGE / getWidth();
        // 一次拖动最多翻过一页
        float lowest = Math.max(0, mDragStartPage - 1) * FLIP_DISTANCE_PER_PAGE;
        // Window of one page either side of the start page: from page 3 of 10 the range is 360 to
        // 720.
        float highest = Math.min(mPageCount - 1, mDragStartPage + 1) * FLIP_DISTANCE_PER_PAGE;
        float min = 0;
        float max = (mPageCount - 1) * FLIP_DISTANCE_PER_PAGE;
        if (mRawFlipDistance < min || mRawFlipDistance > max) {
            // Without an over-flipper the distance is simply clamped to the ends.
            float distance = mOverFlipper == null ? Math.max(min, Math.min(mRawFlipDistance, max))
                    : mOverFlipper.calculate(mRawFlipDistance, min, max);
            setFlipDistance(distance);
            if (mOnOverFlipListener != null && mOverFlipper != null) {
                mOnOverFlipListener.onOverFlip(this, mOverFlipMode, mRawFlipDistance < min,
                        Math.abs(mOverFlipper.getTotalOverFlip()), FLIP_DISTANCE_PER_PAGE);
            }
        } else {
            // The clamp is stored back into the raw value so reversing direction responds at once.
            mRawFlipDistance = Math.max(lowest, Math.min(mRawFlipDistance, highest));
            setFlipDistance(mRawFlipDistance);
        }
    }

    private void finishDrag(float velocityX) {
        mIsFlipping = false;
        // Lets the over-flipper release its glow and reset its total.
        if (mOverFlipper != null) {
            mOverFlipper.overFlipEnded();
        }
        int page;
        if (Math.abs(velocityX) > mMinimumVelocity) {
            // 向左甩翻到下一页，向右甩翻到上一页
            float position = mFlipDistance / FLIP_DISTANCE_PER_PAGE;
            // A leftward fling (negative velocity) rounds up: at 200, which is 1.11 pages, it goes
            // to page 2, and a rightward fling goes to page 1.
            page = velocityX < 0 ? (int) Math.ceil(position) : (int) Math.floor(position);
        } else {
            page = Math.round(mFlipDistance / FLIP_DISTANCE_PER_PAGE);
        }
        // Clamps results from overshoot, e.g. a rightward fling at -40 floors to -1 and becomes 0.
        page = Math.max(0, Math.min(page, mPageCount - 1));
        // The flip always animates, even back to the page it started on.
        animateTo(page);
    }

    private void resetTouch() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        mIsFlipping = false;
    }

    /***************************** 布局与绘制 *****************************/

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 takes the spec size for AT_MOST and EXACTLY, and 0 when the spec
        // is unspecified.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        // Every page fills the whole view; the halves are chosen when drawing.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Halves split at w/2, matching the spine about which rotate turns the page.
        mLeftRect.set(0, 0, w / 2, h);
        mRightRect.set(w / 2, 0, w, h);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mPageCount == 0 || mFlipDistance < -FLIP_DISTANCE_PER_PAGE) {
            return;
        }
        long drawingTime = getDrawingTime();
        // At 450, base is 2 and degrees is 90, the page standing on its edge.
        int base = (int) Math.floor(mFlipDistance / FLIP_DISTANCE_PER_PAGE);
        float degrees = mFlipDistance - base * FLIP_DISTANCE_PER_PAGE;
        View front = mActivePages.get(base);
        // At rest, only the whole current page is drawn.
        if (degrees == 0) {
            if (front != null) {
                drawChild(canvas, front, drawingTime);
            }
        } else {
            View back = mActivePages.get(base + 1);
            // 左半边：翻过来之前仍是前一页的左半
            drawHalf(canvas, front, mLeftRect, drawingTime);
            // 右半边：下一页的右半
            drawHalf(canvas, back, mRightRect, drawingTime);
            // 正在翻动的半页
            canvas.save();
            // Under 90 degrees the front page's right half rises from flat toward the spine.
            if (degrees < 90) {
                canvas.clipRect(mRightRect);
                rotate(canvas, -degrees);
                if (front != null) {
                    drawChild(canvas, front, drawingTime);
                }
            } else {
                canvas.clipRect(mLeftRect);
                // Past 90 the back page's left half falls onto the left side: at 135 it is drawn
                // turned by 45, reaching 0 at 180.
                rotate(canvas, FLIP_DISTANCE_PER_PAGE - degrees);
                if (back != null) {
                    drawChild(canvas, back, drawingTime);
                }
            }
            canvas.restore();
        }
        // draw returns true while an edge effect is still animating, so another frame is
        // requested.
        if (mOverFlipper != null && mOverFlipper.draw(canvas)) {
            invalidate();
        }
    }

    private void drawHalf(Canvas canvas, View page, Rect half, long drawingTime) {
        if (page == null) {
            return;
        }
        canvas.save();
        canvas.clipRect(half);
        drawChild(canvas, page, drawingTime);
        canvas.restore();
    }

    /**
     * 绕中线（书脊）转动
     */
    private void rotate(Canvas canvas, float degrees) {
        // Camera save and restore keep the rotation from adding up across frames.
        mCamera.save();
        mCamera.rotateY(degrees);
        mCamera.getMatrix(mMatrix);
        mCamera.restore();
        // The camera turns about the origin, so the centre is moved to the origin and back, which
        // makes the vertical centre line the axis.
        mMatrix.preTranslate(-getWidth() / 2f, -getHeight() / 2f);
        mMatrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        canvas.concat(mMatrix);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animation so it stops setting the distance on a detached view.
        endFlip();
    }
}
