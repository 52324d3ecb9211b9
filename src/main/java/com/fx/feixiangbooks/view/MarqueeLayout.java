/*
 * Shows one adapter view at a time and, once started, flips to the next one every FLIP_INTERVAL
 * milliseconds with a vertical slide. setAdapter replaces all children and stops flipping, so
 * start must be called again after it.
 */
package com.fx.feixiangbooks.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import com.fx.feixiangbooks.adapter.BaseMarqueeLayoutAdapter;

/**
 * 竖直滚动的跑马灯（首页活动）：适配器的每条数据一个视图，start 后每隔 3 秒
 * 当前一条向上移出、下一条从下方移入，循环显示。
 */
public class MarqueeLayout extends ViewFlipper {

    private static final int FLIP_INTERVAL = 3000;
    private static final long ANIM_DURATION = 500;

    public MarqueeLayout(Context context) {
        this(context, null);
    }

    public MarqueeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /**
     * Offsets are fractions of the view's own height. slide(1f, 0f) enters from one full height
     * below, for example 40px below for a 40px row, and slide(0f, -1f) leaves one height upward,
     * each over ANIM_DURATION ms.
     */
    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /**
     * 换成 adapter 的全部条目（替换原有条目）
     */
    public void setAdapter(BaseMarqueeLayoutAdapter adapter) {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, this);
            addView(view);
        }
    }

    /** 开始滚动；只有一条时不滚动 */
    public void start() {
        // With zero or one child there is nothing to flip to.
        if (getChildCount() > 1) {
            startFlipping();
        }
    }
}
