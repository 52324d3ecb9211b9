/*
 * Callback for finished image loading, with a shared constant imgNum of 5.
 */
package com.fx.feixiangbooks.ui.draw;

public interface ImgaeLoadCompleteMonitor {

	void onComplete();

	public static final int imgNum=5;
}
