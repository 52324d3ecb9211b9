/*
 * Draws a vertical picker whose rows are Views supplied by an adapter, scrolled by dragging or
 * flinging and snapped to a whole row. A fractional position, in rows, drives drawing; currentItem
 * changes only when a snap animation ends or setCurrentItem is called, and change listeners fire
 * only then. Row Views are cached per index, measured to the view width and drawn by translating
 * the canvas, and the row height comes from the first row. Adapter data changes drop the cache and
 * the height so both are rebuilt on the next measure.
 */
package com.fx.feixiangbooks.citywheelview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import com.fx.feixiangbooks.citywheelview.adapter.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮：条目由 WheelViewAdapter 提供（View），上下拖动或甩动选择，停下时对齐到中间一项。
 * 选中项改变时回调 OnWheelChangedListener，开始/停止滚动回调 OnWheelScrollListener，点击条目回调 OnWheelClickedListener。
 */
public class WheelView extends View {

    private static final int DEF_VISIBLE_ITEMS = 5;
    private static final int COLOR_DIVIDER = 0xFFD5D5D5;

    private WheelViewAdapter viewAdapter;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private int currentItem = 0;
    /** 当前滚动位置，以项为单位 */
    private float position = 0;
    /**
     * Height of one row in pixels, taken from row 0; 0 means not yet measured or no rows, which
     * stops both drawing and touch handling.
     */
    private int itemHeight = 0;

    private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();
    private final List<OnWheelClickedListener> clickingListeners = new LinkedList<OnWheelClickedListener>();

    /** 条目 View 的缓存，键为条目下标（空条目用负数） */
    private final SparseArray<View> itemViews = new SparseArray<View>();
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ValueAnimator animator;
    private VelocityTracker velocityTracker;
    /**
     * downY is where the touch started, for the slop test; lastY is the previous event's y, for
     * incremental scrolling.
     */
    private float downY, lastY;
    /**
     * Set once a drag passes touch slop; cleared only by finishScrolling after a snap completes.
     */
    private boolean isScrollingPerformed;
    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;

    /**
     * Adapter changes may alter row Views and sizes, so the cache and row height are dropped and a
     * new layout is requested.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            itemViews.clear();
            itemHeight = 0;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        dividerPaint.setColor(COLOR_DIVIDER);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    /**
     * Unregisters from the previous adapter so its changes no longer reset this view, then resets
     * cache, height and position to the kept currentItem.
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        stopAnimation();
        itemViews.clear();
        itemHeight = 0;
        position = currentItem;
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 选中某项；与原来不同时回调 OnWheelChangedListener
     */
    public void setCurrentItem(int index) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        // Out-of-range indexes are clamped: with 10 rows, 15 selects 9 and -3 selects 0. Position
        // is set even when the index is unchanged, which snaps any fractional scroll back to a
        // whole row.
        index = Math.max(0, Math.min(index, count - 1));
        stopAnimation();
        position = index;
        invalidate();
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    private int getCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /***************************** 条目 *****************************/

    private View getItemView(int index, int width) {
        // Real rows use their index as key; each out-of-range slot gets its own negative key, -1
        // minus the low 16 bits, e.g. index -1 gives -65536 and index 10 with 10 rows gives -11,
        // so empty slots keep separate cached Views and never share keys with real rows.
        int key = index >= 0 && index < getCount() ? index : -1 - (index & 0xFFFF);
        View cached = itemViews.get(key);
        View view;
        if (key >= 0) {
            // The cached View is passed to the adapter for reuse, and whatever comes back replaces
            // it in the cache.
            view = viewAdapter.getItem(index, cached, null);
        } else {
            view = viewAdapter.getEmptyItem(cached, null);
        }
        if (view == null) {
            return null;
        }
        itemViews.put(key, view);
        // Each row is measured at exact width and free height, then laid out at the origin so
        // onDraw only needs to translate the canvas.
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, width, view.getMeasuredHeight());
        return view;
    }

    private int getItemHeight(int width) {
        if (itemHeight == 0 && getCount() > 0) {
            // Row 0 sets the height for every row; the width is kept at least 1 so a view not yet
            // laid out still measures with a positive exact width.
            View view = getItemView(0, Math.max(width, 1));
            itemHeight = view == null ? 0 : view.getMeasuredHeight();
        }
        return itemHeight;
    }

    /***************************** 测量与绘制 *****************************/

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Height fits visibleItems rows, e.g. 48 px rows × 5 = 240 px, and resolveSize then
        // applies the parent's limit.
        int height = getItemHeight(width) * visibleItems;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int h = getItemHeight(width);
        if (h == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        // One extra row is drawn past each edge so partly shown rows appear; e.g. position 3.4
        // with 5 visible rows draws indexes 0 to 7, and indexes below 0 or past the end become
        // empty rows.
        int first = (int) Math.floor(position) - visibleItems / 2 - 1;
        int last = (int) Math.ceil(position) + visibleItems / 2 + 1;
        for (int i = first; i <= last; i++) {
            View view = getItemView(i, width);
            if (view == null) {
                continue;
            }
            // The row whose index equals position is centered vertically and each step away shifts
            // by h, so at position 3.4 row 3 sits 0.4 h above center.
            float top = centerY + (i - position) * h - h / 2f;
            canvas.save();
            canvas.translate(0, top);
            view.draw(canvas);
            canvas.restore();
        }
        // 中间选中区的上下两条线
        canvas.drawLine(0, centerY - h / 2f, width, centerY - h / 2f, dividerPaint);
        canvas.drawLine(0, centerY + h / 2f, width, centerY + h / 2f, dividerPaint);
    }

    /***************************** 触摸 *****************************/

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int h = getItemHeight(getWidth());
        // Without rows or a measured height there is nothing to scroll, so the gesture is not
        // consumed.
        if (!isEnabled() || getCount() == 0 || h == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                downY = lastY = event.getY();
                if (getParent() != null) {
                    // Keeps parents such as scroll containers from taking over vertical drags that
                    // land on the wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Scrolling starts only once the finger is more than touch slop from the down
                // point; smaller moves are treated as a tap.
                if (!isScrollingPerformed && Math.abs(event.getY() - downY) > touchSlop) {
                    isScrollingPerformed = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                if (isScrollingPerformed) {
                    // Moving the finger up raises position; the pixel change is divided by row
                    // height and clamped to the first and last rows.
                    position = limit(position + (lastY - event.getY()) / h);
                    invalidate();
                }
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second, capped at the system maximum; the tracker is
                // recycled here so each gesture obtains a fresh one.
                velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (isScrollingPerformed) {
                    float target = position;
                    if (Math.abs(velocity) > minimumVelocity) {
                        // A fling adds 0.3 s of travel in rows: -2000 px/s with 50 px rows moves
                        // 12 rows forward before rounding and clamping.
                        target = position - velocity / h * 0.3f;
                    }
                    smoothScrollTo(Math.round(limit(target)));
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // 点击：点中的条目
                    int offset = Math.round((event.getY() - getHeight() / 2f) / h);
                    int index = currentItem + offset;
                    // Taps on empty slots past either end are ignored; performClick runs the
                    // view's standard click handling before the listeners.
                    if (index >= 0 && index < getCount()) {
                        performClick();
                        for (OnWheelClickedListener listener : clickingListeners) {
                            listener.onItemClicked(this, index);
                        }
                    }
                }
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private float limit(float value) {
        return Math.max(0, Math.min(value, getCount() - 1));
    }

    /**
     * Duration grows by 60 ms per row from 150 ms and is capped at 600: 3 rows take 330 ms, 8 or
     * more take 600.
     */
    private void smoothScrollTo(final int target) {
        stopAnimation();
        float distance = Math.abs(target - position);
        animator = ValueAnimator.ofFloat(position, target);
        animator.setDuration((long) Math.min(600, 150 + distance * 60));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                position = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Cancel is followed by onAnimationEnd, so this flag keeps a cancelled snap from
            // committing its target.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    // The field is cleared first so the stopAnimation inside setCurrentItem finds
                    // nothing to cancel; setCurrentItem then fires change listeners if the row
                    // differs.
                    animator = null;
                    setCurrentItem(target);
                    finishScrolling();
                }
            }
        });
        animator.start();
    }

    private void finishScrolling() {
        // Reports the end only of a drag whose start was reported.
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }

    private void stopAnimation() {
        if (animator != null) {
            // The field is cleared before cancel so the callbacks run during cancel see no current
            // animator.
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A running snap would otherwise keep changing position and invalidating a view that is no
        // longer shown.
        stopAnimation();
    }
}
