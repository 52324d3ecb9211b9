package com.fx.feixiangbooks.citywheelview;

/**
 * 滚轮动作接口类
 */
public interface OnWheelChangedListener {
	/**
	 * 滚轮动作
	 * 
	 * @param wheel
	 *            滚轮的引用
	 * @param oldValue
	 *            老值
	 * @param newValue
	 *            新的值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
