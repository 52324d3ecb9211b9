/*
 * Animates a view's height by rewriting its layout height on every frame of a ValueAnimator.
 */
package com.fx.feixiangbooks.util;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * 展开、收起动画
 */
public class NewMineAnimTools {

    /** 在 duration 毫秒内把 view 的高度从 fromHeight 变到 toHeight */
    public static void anim(final View view, int fromHeight, int toHeight, long duration) {
        ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The view must already have layout params from its parent; each setLayoutParams
                // call requests a new layout pass.
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(params);
            }
        });
        animator.start();
    }
}
