/*
 * Draws a text-only picker: each item comes from an adapter, has the label appended and is drawn
 * centered, larger and darker in the middle slot. A fractional position in items drives drawing;
 * every touch release, drag or tap, animates to a whole item, then wraps it into range, stores it
 * as selected and notifies the listener. Loop mode lets position run past either end and draws
 * items modulo the count; otherwise position is clamped. setCurrentItem sets the selection without
 * notifying.
 */
package com.fx.feixiangbooks.datewheelview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import com.fx.feixiangbooks.datewheelview.adapter.WheelAdapter;

/**
 * 滚轮：上下拖动或甩动选择一项，停下时对齐到中间一项并回调 OnItemSelectedListener
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 7;
    /**
     * Row height is this multiple of the text size.
     */
    private static final float LINE_SPACING = 2.0f;
    private static final int COLOR_CENTER = 0xFF313131;
    private static final int COLOR_OUTER = 0xFFA8A8A8;
    private static final int COLOR_DIVIDER = 0xFFD5D5D5;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean isLoop = true;
    private String label;

    private final Paint paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintIndicator = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float textSize;
    /**
     * Row height in pixels, derived in setTextSize; e.g. 16 sp at a scale of 2 gives 32 px text
     * and 64 px rows.
     */
    private float itemHeight;

    /** 当前滚动位置，以项为单位（0 表示第一项在中间） */
    private float position;
    /**
     * Kept apart from position, which is fractional during drags and animations; getCurrentItem
     * reports this value.
     */
    private int selectedItem;

    private ValueAnimator animator;
    private VelocityTracker velocityTracker;
    private float lastY;
    private final int minimumVelocity;
    private final int maximumVelocity;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        paintOuterText.setColor(COLOR_OUTER);
        paintOuterText.setTextAlign(Paint.Align.CENTER);
        paintCenterText.setColor(COLOR_CENTER);
        paintCenterText.setTextAlign(Paint.Align.CENTER);
        paintIndicator.setColor(COLOR_DIVIDER);
        setTextSize(16);
    }

    /**
     * 字号（sp）
     */
    public final void setTextSize(float size) {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        // Outer rows use 90% of the text size so the center row stands out.
        paintOuterText.setTextSize(textSize * 0.9f);
        paintCenterText.setTextSize(textSize);
        itemHeight = textSize * LINE_SPACING;
        requestLayout();
        invalidate();
    }

    public final void setCyclic(boolean cyclic) {
        isLoop = cyclic;
        invalidate();
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Keeps the selected index if it still fits, else takes the last item: index 30 with a
        // 28-item adapter becomes 27. The adapter must not be null here.
        setCurrentItem(Math.min(selectedItem, Math.max(0, adapter.getItemsCount() - 1)));
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    /**
     * 显示在每项后面的单位，如“年”
     */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public final void setCurrentItem(int currentItem) {
        stopAnimation();
        // Neither clamps nor notifies the listener, so callers pass an in-range index.
        selectedItem = currentItem;
        position = currentItem;
        invalidate();
    }

    public final int getCurrentItem() {
        return selectedItem;
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Seven rows tall: 64 px rows give 448 px before resolveSize applies the parent's limit.
        int height = (int) (itemHeight * VISIBLE_ITEMS);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float top = centerY - itemHeight / 2;
        float bottom = centerY + itemHeight / 2;
        canvas.drawLine(0, top, getWidth(), top, paintIndicator);
        canvas.drawLine(0, bottom, getWidth(), bottom, paintIndicator);

        // One extra item is drawn past each edge; e.g. position 5.5 covers indexes 1 to 10.
        int first = (int) Math.floor(position) - VISIBLE_ITEMS / 2 - 1;
        int last = (int) Math.ceil(position) + VISIBLE_ITEMS / 2 + 1;
        for (int i = first; i <= last; i++) {
            int index = i;
            if (isLoop) {
                // Wraps any integer into 0..count-1: with 12 items, -1 becomes 11 and 13 becomes
                // 1.
                index = ((i % count) + count) % count;
            } else if (i < 0 || i >= count) {
                continue;
            }
            // y is the row's vertical center; rows more than one row outside the view are skipped.
            float y = centerY + (i - position) * itemHeight;
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            String text = getContentText(adapter.getItem(index));
            // Only the row within half a row of position gets the center paint, so the highlight
            // switches as a row crosses the middle.
            boolean center = Math.abs(i - position) < 0.5f;
            Paint paint = center ? paintCenterText : paintOuterText;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Ascent is negative, so subtracting the mean of ascent and descent puts the text's
            // visual middle on y.
            float baseline = y - (fm.ascent + fm.descent) / 2;
            canvas.drawText(text, centerX, baseline, paint);
        }
    }

    private String getContentText(Object item) {
        String text = item == null ? "" : item.toString();
        return label == null ? text : text + label;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // No touch slop here: every move scrolls, and moving the finger up increases
                // position.
                float dy = lastY - event.getY();
                lastY = event.getY();
                position = limit(position + dy / itemHeight);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // A release below fling speed snaps to the nearest item; a fling adds 0.3 s of
                // travel, e.g. -1500 px/s with 64 px rows adds about 7 items.
                float target = position;
                if (Math.abs(velocity) > minimumVelocity) {
                    // 甩动：按速度多滚几项
                    target = position - velocity / itemHeight * 0.3f;
                }
                // Every release, including a plain tap, ends in an animation that notifies the
                // listener, even when the item is unchanged.
                smoothScrollTo(Math.round(limit(target)));
                break;
        }
        return true;
    }

    private float limit(float value) {
        if (isLoop) {
            // In loop mode position is unbounded and may go negative; onScrollFinished brings it
            // back into range.
            return value;
        }
        return Math.max(0, Math.min(value, getCount() - 1));
    }

    private void smoothScrollTo(final int target) {
        stopAnimation();
        float distance = Math.abs(target - position);
        animator = ValueAnimator.ofFloat(position, target);
        // 150 ms plus 60 ms per item, at most 600 ms.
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
            // selecting its target.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    onScrollFinished(target);
                }
            }
        });
        animator.start();
    }

    private void onScrollFinished(int target) {
        int count = getCount();
        // In loop mode target may lie outside the range: -1 with 12 items selects 11. Resetting
        // position to the wrapped index doesn't shift the picture, since drawing repeats every
        // count items.
        int index = ((target % count) + count) % count;
        position = index;
        selectedItem = index;
        invalidate();
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(index);
        }
    }

    private void stopAnimation() {
        if (animator != null) {
            // The field is cleared before cancel so the cancel callbacks see no running animator.
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }
}
