/*
 * Spins the image view one full turn every ROUND_DURATION ms while started, using a single lazily
 * created ObjectAnimator on the rotation property. stop keeps the animator for reuse, while
 * destory drops it so the next start builds a new one.
 */
package com.fx.feixiangbooks.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * 录音按钮：start 后不停旋转表示正在录音，stop 停下并转回原位，destory 释放动画。
 */
public class RotateButton extends ImageView {

    private static final long ROUND_DURATION = 2000;

    private ObjectAnimator animator;

    public RotateButton(Context context) {
        super(context);
    }

    public RotateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start() {
        // The animator is created once and then reused. Its repeat count is infinite, so only
        // cancel ends it.
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
            animator.setDuration(ROUND_DURATION);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
        }
        // Calling start while it is already spinning does nothing, rather than restarting from 0
        // degrees.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
        }
        // Cancelling leaves the view at whatever angle it had reached, so the angle is reset here
        // explicitly.
        setRotation(0f);
    }

    public void destory() {
        if (animator != null) {
            animator.cancel();
            animator.removeAllListeners();
            animator = null;
        }
    }
}
