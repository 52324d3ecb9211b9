/*
 * Clips the normal ImageView drawing to a rounded rectangle that covers the whole view whenever
 * the radius is positive.
 */
package com.fx.feixiangbooks.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：按 setCornerDp 给的圆角半径（像素）裁剪后绘制。
 */
public class RoundImageView extends ImageView {

    private float cornerRadius;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param corner 圆角半径，单位像素（调用方传 getDimension 的结果）
     */
    public void setCornerDp(int corner) {
        cornerRadius = corner;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of 0, which is the default, or a negative radius draws exactly like a plain
        // ImageView.
        if (cornerRadius > 0) {
            clipPath.reset();
            // The path is rebuilt on every draw from the current size. A 100x100 view with radius
            // 10 gets a square with 10px round corners, so size changes need no extra handling.
            rect.set(0, 0, getWidth(), getHeight());
            clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
            // save and restore limit the clip to the image drawing; without restore the clip would
            // stay on the canvas.
            canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
