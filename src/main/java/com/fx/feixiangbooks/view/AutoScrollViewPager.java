/*
 * Drives page turns from a main-thread Handler: scrollRunnable turns one page and reposts itself,
 * so the loop runs while isAutoScroll stays true. startAutoScroll and stopAutoScroll set that
 * flag, a touch pauses and resumes it, and window attach and detach only add or remove the pending
 * callback while leaving the flag as it is.
 */
package com.fx.feixiangbooks.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动翻页的 ViewPager（广告轮播）：startAutoScroll 后每隔 interval 翻到下一页，
 * 最后一页之后回到第一页；手指按住时暂停，移出窗口时暂停、回到窗口时继续。
 */
public class AutoScrollViewPager extends ViewPager {

    /** 翻页间隔（毫秒） */
    private static final long INTERVAL = 3000;

    private boolean isAutoScroll = false;
    /**
     * Remembers that a finger press stopped scrolling, so only that pause is resumed on release.
     */
    private boolean isStoppedByTouch = false;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            sendScrollMessage();
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        isAutoScroll = true;
        sendScrollMessage();
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        handler.removeCallbacks(scrollRunnable);
    }

    /**
     * Removing first keeps at most one callback pending, so calling startAutoScroll twice does not
     * double the speed.
     */
    private void sendScrollMessage() {
        handler.removeCallbacks(scrollRunnable);
        if (isAutoScroll) {
            handler.postDelayed(scrollRunnable, INTERVAL);
        }
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // With zero or one page nothing moves, but run still reposts, so turning begins once more
        // pages arrive.
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next >= count) {
            // Wrapping to the first page skips the animation rather than smooth-scrolling back
            // across every page.
            setCurrentItem(0, false);
        } else {
            setCurrentItem(next, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // A press while not auto-scrolling sets no flag, so lifting the finger does not start
        // scrolling that was stopped by a call.
        if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
            isStoppedByTouch = true;
            stopAutoScroll();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && isStoppedByTouch) {
            isStoppedByTouch = false;
            startAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes after reattaching only when isAutoScroll is still true, since sendScrollMessage
        // checks it.
        sendScrollMessage();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scrollRunnable);
        super.onDetachedFromWindow();
    }
}
