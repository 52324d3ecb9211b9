package com.fx.feixiangbooks.citywheelview;

/**
 * 滚动监听接口类
 */
public interface OnWheelScrollListener {
	/**
	 * 滚动开始时调用的方法.
	 * 
	 * @param wheel  滚轮的引用
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * 滚动停止时调用的方法.
	 * 
	 * @param wheel  滚轮的引用
	 */
	void onScrollingFinished(WheelView wheel);
}
