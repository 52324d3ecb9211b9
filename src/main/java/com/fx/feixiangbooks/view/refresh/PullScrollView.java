/*
 * Adds pull-to-refresh to a ScrollView. When the view is at the top, dragging down moves its
 * single child down by half the finger distance, and a hint is drawn in the gap. If the child is
 * released past refreshHeight, refreshing is set, refresh() is called and the child animates to
 * refreshHeight; otherwise it returns to 0. The offset field holds the target translation and
 * picks the hint text, while drawing follows the child's actual translation. stopRefresh() clears
 * the state and animates back.
 */
package com.fx.feixiangbooks.view.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可下拉刷新的 ScrollView：在顶部继续下拉时内容随手指下移，露出提示文字；
 * 下拉超过一定距离松手回调 refresh()，内容停在刷新位置直到 stopRefresh()。
 */
public class PullScrollView extends ScrollView {

    /** 内容移动距离与手指移动距离之比 */
    private static final float OFFSET_RADIO = 2f;
    /**
     * Milliseconds for the settle animation.
     */
    private static final long ANIM_DURATION = 300;

    private onRefreshListener listener;
    /**
     * 60dp in pixels, for example 180px at density 3; with the ratio of 2 the finger must travel
     * more than 120dp.
     */
    private final int refreshHeight;
    /**
     * -1 means no gesture is being tracked; it is reset on release.
     */
    private float lastY = -1;
    private float offset = 0;
    /**
     * Stays true until stopRefresh(), so a second release neither calls refresh() again nor lets
     * the content return to 0.
     */
    private boolean refreshing = false;
    private final Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PullScrollView(Context context) {
        this(context, null);
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        refreshHeight = (int) (60 * density);
        hintPaint.setColor(0xFF999999);
        hintPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        hintPaint.setTextAlign(Paint.Align.CENTER);
        setWillNotDraw(false);
    }

    public void setOnRefreshListener(onRefreshListener listener) {
        this.listener = listener;
    }

    /** 刷新结束，内容回到顶部 */
    public void stopRefresh() {
        refreshing = false;
        animateOffset(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds the start when the first event seen is a MOVE, because an earlier DOWN may have
        // gone to the child, so the first delta is 0 instead of a jump.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Once the content is pulled, upward moves are handled here as well, shrinking it
                // back before the list may scroll; for example, offset 30 with the finger 100px up
                // gives 30 − 50, which is clamped to 0.
                if (getScrollY() == 0 && (offset > 0 || deltaY > 0)) {
                    setOffset(offset + deltaY / OFFSET_RADIO);
                    // Consumed so ScrollView does not also scroll with the same move.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                // Without a pull, the release goes to ScrollView for normal fling handling.
                if (offset > 0) {
                    if (!refreshing && offset > refreshHeight) {
                        refreshing = true;
                        if (listener != null) {
                            listener.refresh();
                        }
                    }
                    // A release during a refresh still settles at refreshHeight.
                    animateOffset(refreshing ? refreshHeight : 0);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setOffset(float value) {
        offset = Math.max(0, value);
        View content = getChildAt(0);
        if (content != null) {
            content.setTranslationY(offset);
        }
        invalidate();
    }

    private void animateOffset(final float target) {
        View content = getChildAt(0);
        if (content == null) {
            offset = target;
            return;
        }
        // Set at once to the target, so the hint text reflects where the content is going while
        // the translation animates.
        offset = target;
        content.animate().translationY(target).setDuration(ANIM_DURATION)
                .setUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(android.animation.ValueAnimator animation) {
                        // Redraws each frame so the hint keeps up with the moving child.
                        invalidate();
                    }
                }).start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View content = getChildAt(0);
        // Uses the live translation, not offset, so the hint tracks the animation.
        float shown = content == null ? 0 : content.getTranslationY();
        if (shown > 0) {
            String hint = refreshing ? "正在刷新..." : (offset > refreshHeight ? "松开刷新" : "下拉刷新");
            // Centres the text in the revealed gap; for example, shown 120 with ascent −30 and
            // descent 8 gives a baseline of 60 + 11 = 71, plus the scroll position.
            float y = getScrollY() + shown / 2 - (hintPaint.descent() + hintPaint.ascent()) / 2;
            canvas.drawText(hint, getWidth() / 2f, y, hintPaint);
        }
    }

    public interface onRefreshListener {
        void refresh();
    }
}
