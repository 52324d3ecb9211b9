package com.fx.feixiangbooks.datewheelview;

/**
 * The value arrives as a plain Object, so implementers must cast it back themselves.
 */
public interface OnDismissListener {

	 /**
     * 监听器回调方法
     * @param object 当前选择的日期
     */
    public void onDismiss(Object object);
}
