/*
 * Lets a list adapter be written as a single convert method. getView takes a ViewHolder for the
 * row, reusing the one on a recycled row when present, and hands it with the item to convert. The
 * data list is held by reference, not copied.
 */
package com.fx.feixiangbooks.ui.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 通用列表适配器：一种条目布局，子类在 convert 里绑定一条数据。
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    protected Context mContext;
    /**
     * Same list object the caller passed; if the caller changes it later, notifyDataSetChanged
     * must follow.
     */
    protected List<T> mDatas;
    protected int mLayoutId;

    public BaseAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.mLayoutId = layoutId;
    }

    /**
     * 换一组数据并刷新列表
     */
    public void setmDatas(List<T> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as no rows, so getView, and through it getItem, only see positions
        // below this count.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T item);
}
