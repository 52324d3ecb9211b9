/*
 * A ViewPager that never intercepts or consumes touches, so swipes pass to its children and pages
 * change only from code. The one-argument setCurrentItem always jumps without animation.
 */
package com.fx.feixiangbooks.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 首页四个 Tab 的 ViewPager：不能左右滑动（页面里还有横向滑动的轮播图），只由底部 Tab 切换，切换时不做滑动动画
 */
public class MainActivityViewPager extends ViewPager {

    public MainActivityViewPager(Context context) {
        super(context);
    }

    public MainActivityViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
