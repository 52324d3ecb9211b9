package com.fx.feixiangbooks.ui.listenStory;

import android.animation.ValueAnimator;

/**
 * 可暂停的动画监听：暂停时把动画停在暂停那一刻的进度上，继续播放时从那里接着转
 */
public class MyAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final ValueAnimator animator;
    /** 是否处于暂停状态 */
    private boolean isPause = false;
    /** 暂停时动画已播放的时间 */
    private long mCurrentPlayTime = 0;

    public MyAnimatorUpdateListener(ValueAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (isPause) {
            // 每一帧都拨回暂停时的进度
            animation.setCurrentPlayTime(mCurrentPlayTime);
        }
    }

    public void pause() {
        if (!isPause) {
            mCurrentPlayTime = animator.getCurrentPlayTime();
        }
        isPause = true;
    }

    public void play() {
        isPause = false;
    }

    public boolean isPause() {
        return isPause;
    }

    public boolean isPlay() {
        return !isPause;
    }
}
