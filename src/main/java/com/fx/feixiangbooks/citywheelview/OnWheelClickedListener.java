package com.fx.feixiangbooks.citywheelview;

/**
 * Wheel item 点击监听接口类
 */
public interface OnWheelClickedListener {
    /**
     * 滚轮点击监听
     *
     * @param wheel the wheel view
     * @param itemIndex the item index
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
