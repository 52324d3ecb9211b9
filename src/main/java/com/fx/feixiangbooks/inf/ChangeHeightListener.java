/*
 * Callback receiving a new height together with the pager position it concerns.
 */
package com.fx.feixiangbooks.inf;

public interface ChangeHeightListener {
    //根据点击的九宫格高度更改ViewPager的高度
    void changeData(int changeHeight, int pagerPosition);
}
