/*
 * Holds the data list for a marquee-style layout; subclasses build each item's view from mDatas.
 */
package com.fx.feixiangbooks.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * MarqueeLayout 的适配器：每条数据一个视图，由子类的 getView 给出。
 */
public abstract class BaseMarqueeLayoutAdapter<T> {

    protected List<T> mDatas;

    public BaseMarqueeLayoutAdapter(List<T> datas) {
        this.mDatas = datas;
    }

    public int getCount() {
        // A null list counts as zero views.
        return mDatas == null ? 0 : mDatas.size();
    }

    public abstract View getView(int position, View view, ViewGroup parent);
}
