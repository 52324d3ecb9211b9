/*
 * A linear layout manager whose smooth scrolls run at a settable pace and stop short of item
 * decorations. smoothScrollToPosition builds a LinearSmoothScroller that asks this manager for the
 * scroll direction and reads slideTime as milliseconds per pixel. Once the target view is laid
 * out, the scroller subtracts the decoration on the leading side and sets a decelerating final
 * move.
 */
package com.fx.feixiangbooks.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class MLinearLayoutManager extends LinearLayoutManager {
    private Context context;
    private float slideTime=1.0f;
    public MLinearLayoutManager(Context context) {
        super(context);
    }

    public MLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.context = context;
    }

    /**
     * 设置每像素滑动所用的毫秒数
     * @param slideTime
     */
    public void setSlideTime(float slideTime) {
        // Read by the scroller's speed callback, so it affects smooth scrolls started after this
        // call; the default is 1.0.
        this.slideTime = slideTime;
    }
    @Override
    public boolean canScrollVertically() {
        return super.canScrollVertically();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        return MLinearLayoutManager.this
                                .computeScrollVectorForPosition(targetPosition);
                    }

                    // 速度自己设定
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Larger values slow the scroll: at 1.0 a 500-pixel linear stretch is
                        // timed at 500 ms, and at 2.0 it is timed at 1000 ms.
                        return slideTime;
                    }

                    // 扣除装饰宽高后按减速插值滚动到目标位置
                    @Override
                    protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                        // Without a layout manager the scroller is no longer attached, so the
                        // action is left untouched.
                        if (getLayoutManager() == null) {
                            return;
                        }

                        int dx = calculateDxToMakeVisible(targetView, getHorizontalSnapPreference());
                        int dy = calculateDyToMakeVisible(targetView, getVerticalSnapPreference());

                        int dxdx=0;
                        int dydy=0;


                        // A positive dx loses the left decoration width, otherwise the right width
                        // is added: dx=120 with a 20 px left decoration gives 100, dx=-120 with a
                        // 20 px right decoration gives -100, and dx=0 becomes the right width.
                        if (dx > 0) {
                            dxdx=dx - getLayoutManager().getLeftDecorationWidth(targetView);
                        } else {
                            dxdx=dx + getLayoutManager().getRightDecorationWidth(targetView);
                        }
                        if (dy > 0) {
                            dydy=dy - getLayoutManager().getTopDecorationHeight(targetView);
                        } else {
                            dydy=dy + getLayoutManager().getBottomDecorationHeight(targetView);
                        }

                        // The straight-line length of the move (300 and 400 give 500) is used to
                        // time the deceleration.
                        final int distance = (int) Math.sqrt(dxdx * dxdx + dydy * dydy);
                        final int time = calculateTimeForDeceleration(distance);
                        if (time > 0) {
                            // The deltas are negated as in LinearSmoothScroller itself, since the
                            // computed values say how far the view must move, which is the
                            // opposite of the scroll; a time of zero leaves the action unchanged.
                            action.update(-dxdx, -dydy, time, new DecelerateInterpolator());

                        }

                    }
                };

        // The target must be set before starting, because the scroller searches for that position
        // while it runs.
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

}
