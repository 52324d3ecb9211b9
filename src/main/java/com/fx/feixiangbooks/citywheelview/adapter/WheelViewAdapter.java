package com.fx.feixiangbooks.citywheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮的Adapter
 */
public interface WheelViewAdapter {
	/**
	 * 获取需要的视图
	 * @param index		项目的索引
	 * @param cachedView	缓存视图
	 * @param parent	父视图
	 * @return	需要的视图
	 */
	public View getItem(int index, View cachedView, ViewGroup parent);
	
	/**
	 * 获取项目个数
	 * @return	项目个数
	 */
	public int getItemsCount();
	
	/**
	 * 获取空的视图
	 * @param cachedView	缓存视图
	 * @param parent		父视图
	 * @return	空的视图
	 */
	public View getEmptyItem(View cachedView, ViewGroup parent);
	
	/**
	 * 注册DataSetObserver	数据
	 * @param observer	数据集合观察者
	 */
	public void registerDataSetObserver(DataSetObserver observer);
	
	/**
	 * 注销一个DataSetObserver
	 * @param observer	数据集合观察者
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
