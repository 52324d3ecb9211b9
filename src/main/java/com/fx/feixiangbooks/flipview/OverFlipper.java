/*
 * Contract for over-flip effects: calculate takes a scroll value and two limit differences, and
 * draw paints onto a Canvas.
 */
package com.fx.feixiangbooks.flipview;

import android.graphics.Canvas;

public interface OverFlipper {

    float calculate(float scrollValue, float minLimitDiff, float maxLimitDiff);

    boolean draw(Canvas canvas);

    float getTotalOverFlip();

    void overFlipEnded();
}
