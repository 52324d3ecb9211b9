/*
 * Pauses and resumes the ValueAnimator passed in, keeping a flag that isPause and isPlay report;
 * the update callback does no work.
 */
package com.fx.feixiangbooks.ui.listenStory;

import android.animation.ValueAnimator;

/**
 * 可暂停的动画监听：暂停时让动画停在暂停那一刻的进度上，继续播放时从那里接着转
 */
public class MyAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final ValueAnimator animator;
    /** 是否处于暂停状态 */
    private boolean isPause = false;

    public MyAnimatorUpdateListener(ValueAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // 暂停与继续由动画自身的 pause/resume 完成，这里不再回拨进度
    }

    /**
     * Sets the flag before pausing, so isPause reads true even if the animator was not running.
     */
    public void pause() {
        isPause = true;
        animator.pause();
    }

    public void play() {
        isPause = false;
        animator.resume();
    }

    public boolean isPause() {
        return isPause;
    }

    public boolean isPlay() {
        return !isPause;
    }
}
