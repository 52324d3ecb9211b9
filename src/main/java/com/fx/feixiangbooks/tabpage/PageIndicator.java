/*
 * Contract for a tab strip bound to a ViewPager: it receives page-change events, moves to a chosen
 * position and redraws when the data changes.
 */
package com.fx.feixiangbooks.tabpage;

import android.support.v4.view.ViewPager;

/**
 *
 * @see ViewPager
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
	public void setViewPager(ViewPager view);

	public void setViewPager(ViewPager view, int initialPosition);

	public void setCurrentItem(int item);

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	public void notifyDataSetChanged();
}
