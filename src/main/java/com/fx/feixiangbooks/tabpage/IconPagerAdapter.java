package com.fx.feixiangbooks.tabpage;

/**
 * Supplies a drawable resource id for each tab index, alongside the page count.
 */
public interface IconPagerAdapter {
	/**
	 * Get icon representing the page at <code>index</code> in the adapter.
	 */
	int getIconResId(int index);

	// From PagerAdapter
	public int getCount();
}
