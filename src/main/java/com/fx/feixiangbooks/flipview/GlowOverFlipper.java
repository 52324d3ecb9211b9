/*
 * Over-flip handler that keeps the page at the first or last page and turns the extra drag into a
 * pull on one of two EdgeEffect glows, left for before the first page and right for past the last.
 * calculate runs on each drag step with the raw distance, draw runs each frame from
 * FlipView.dispatchDraw, and overFlipEnded runs on release.
 */
package com.fx.feixiangbooks.flipview;

import android.graphics.Canvas;
import android.widget.EdgeEffect;

/**
 * 发光模式：翻过第一页或最后一页时，页面不动，在对应的边上显示发光效果
 */
public class GlowOverFlipper implements OverFlipper {

    /**
     * Same scale as FlipView, so one page of over-drag pulls the glow by 1.
     */
    private static final float FLIP_DISTANCE_PER_PAGE = 180;

    private final FlipView mFlipView;
    private final EdgeEffect mPreviousEdgeEffect;
    private final EdgeEffect mNextEdgeEffect;
    /**
     * Signed over-flip from the last calculate: negative before the first page, positive past the
     * last.
     */
    private float mTotalOverFlip;

    public GlowOverFlipper(FlipView flipView) {
        mFlipView = flipView;
        mPreviousEdgeEffect = new EdgeEffect(flipView.getContext());
        mNextEdgeEffect = new EdgeEffect(flipView.getContext());
    }

    @Override
    public float calculate(float flipDistance, float minFlipDistance, float maxFlipDistance) {
        float overFlip;
        if (flipDistance < minFlipDistance) {
            overFlip = flipDistance - minFlipDistance;
        } else if (flipDistance > maxFlipDistance) {
            overFlip = flipDistance - maxFlipDistance;
        } else {
            overFlip = 0;
        }
        // Only growth in the over-flip pulls: a total going from 30 to 45 pulls the right glow by
        // 15 / 180, about 0.083, and moving back pulls nothing.
        float delta = overFlip - mTotalOverFlip;
        mTotalOverFlip = overFlip;
        if (overFlip > 0 && delta > 0) {
            mNextEdgeEffect.onPull(delta / FLIP_DISTANCE_PER_PAGE);
        } else if (overFlip < 0 && delta < 0) {
            mPreviousEdgeEffect.onPull(-delta / FLIP_DISTANCE_PER_PAGE);
        }
        // The page itself never passes the ends.
        return Math.max(minFlipDistance, Math.min(flipDistance, maxFlipDistance));
    }

    @Override
    public boolean draw(Canvas canvas) {
        int width = mFlipView.getWidth();
        int height = mFlipView.getHeight();
        boolean needsMoreDrawing = false;
        if (!mPreviousEdgeEffect.isFinished()) {
            // 左边缘
            canvas.save();
            // Rotating by 270 and shifting by the height lays the effect's top edge along the left
            // side; the size is swapped to match the rotation.
            canvas.rotate(270);
            canvas.translate(-height, 0);
            mPreviousEdgeEffect.setSize(height, width);
            needsMoreDrawing |= mPreviousEdgeEffect.draw(canvas);
            canvas.restore();
        }
        if (!mNextEdgeEffect.isFinished()) {
            // 右边缘
            canvas.save();
            canvas.rotate(90);
            canvas.translate(0, -width);
            mNextEdgeEffect.setSize(height, width);
            needsMoreDrawing |= mNextEdgeEffect.draw(canvas);
            canvas.restore();
        }
        // True keeps FlipView invalidating until both glows fade.
        return needsMoreDrawing;
    }

    @Override
    public float getTotalOverFlip() {
        return mTotalOverFlip;
    }

    @Override
    public void overFlipEnded() {
        mPreviousEdgeEffect.onRelease();
        mNextEdgeEffect.onRelease();
        mTotalOverFlip = 0;
    }
}
