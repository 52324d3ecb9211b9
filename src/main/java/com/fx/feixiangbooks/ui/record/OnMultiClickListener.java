/*
 * Filters rapid repeat clicks; only clicks at least 1000 ms after the last accepted one reach
 * onMultiClick.
 */
package com.fx.feixiangbooks.ui.record;

import android.view.View;

/**
 * 防止连续点击：距上一次有效点击不足 MIN_CLICK_DELAY_TIME 毫秒的点击被忽略，有效点击回调 onMultiClick
 */
public abstract class OnMultiClickListener implements View.OnClickListener {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long curClickTime = System.currentTimeMillis();
        // With clicks at 0, 500 and 1000 ms, the first and third pass, and the second is dropped
        // without resetting the timer.
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            onMultiClick(v);
        }
    }
}
