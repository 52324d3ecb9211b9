/*
 * Holds one inflated list row and remembers the child views looked up in it. get reuses the holder
 * stored as the row's tag or inflates a new row. getViewById searches for a child only once and
 * then answers from the cache.
 */
package com.fx.feixiangbooks.ui.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * BaseAdapter 的条目持有者：缓存条目里按 id 找到的视图。
 */
public class ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<View>();
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        // Inflated with the parent's layout params but not attached; the AdapterView attaches the
        // returned row itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * 复用 convertView 上的 ViewHolder，没有时填充 layoutId 新建一个
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // A recycled view whose tag is not a ViewHolder is ignored, and a new row is inflated.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            return new ViewHolder(context, parent, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getViewById(int viewId) {
        View view = mViews.get(viewId);
        // A missing id caches null, so it is searched again on the next call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // V is whatever type the caller assigns to; a wrong type fails with ClassCastException at
        // the call site.
        return (V) view;
    }

    public ViewHolder setTextView(int viewId, String text) {
        TextView textView = getViewById(viewId);
        textView.setText(text);
        // Returns this so several setTextView calls can be chained.
        return this;
    }
}
