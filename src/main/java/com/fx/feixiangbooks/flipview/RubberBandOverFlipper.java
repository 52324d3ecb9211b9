/*
 * Over-flip handler that lets the page keep turning past the first or last page with growing
 * resistance, so the shown overshoot stays below 70 degrees however far the finger goes. It draws
 * nothing; FlipView shows the overshoot by drawing the turned page and animates it back on
 * release.
 */
package com.fx.feixiangbooks.flipview;

import android.graphics.Canvas;

/**
 * 橡皮筋模式：翻过第一页或最后一页时，页面跟着手指翻起，但越拉越紧，最多翻起 MAX_OVER_FLIP_DISTANCE 度；
 * 松手后由 FlipView 弹回
 */
public class RubberBandOverFlipper implements OverFlipper {

    /**
     * Limit in degrees that the damped overshoot approaches but never reaches.
     */
    private static final float MAX_OVER_FLIP_DISTANCE = 70;

    private float mTotalOverFlip;

    @Override
    public float calculate(float flipDistance, float minFlipDistance, float maxFlipDistance) {
        float limit;
        if (flipDistance < minFlipDistance) {
            limit = minFlipDistance;
        } else if (flipDistance > maxFlipDistance) {
            limit = maxFlipDistance;
        } else {
            mTotalOverFlip = 0;
            return flipDistance;
        }
        // Signed raw overshoot, reported to FlipView's over-flip listener.
        mTotalOverFlip = flipDistance - limit;
        // 拉得越远阻力越大，趋近于 MAX_OVER_FLIP_DISTANCE
        float damped = (float) (MAX_OVER_FLIP_DISTANCE
                * (1 - Math.exp(-Math.abs(mTotalOverFlip) / MAX_OVER_FLIP_DISTANCE)));
        // A raw overshoot of 70 past max shows max + 70*(1 - e^-1), about 44.2, and 140 shows
        // about 60.5; before min the sign makes it negative.
        return limit + Math.signum(mTotalOverFlip) * damped;
    }

    @Override
    public boolean draw(Canvas canvas) {
        // 越界由页面本身翻起表现，不另外绘制
        return false;
    }

    @Override
    public float getTotalOverFlip() {
        return mTotalOverFlip;
    }

    @Override
    public void overFlipEnded() {
        mTotalOverFlip = 0;
    }
}
