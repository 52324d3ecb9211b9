/*
 * Keeps a stack of page views that the pager has removed and hands the most recent one back to
 * getView as its convertView. A view can be reused for any position, so getView must reset all of
 * its content.
 */
package com.fx.feixiangbooks.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 复用页面视图的 PagerAdapter：划走的页面视图收起来，下一页 getView 时作为 convertView 交回。
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final List<View> scrapViews = new ArrayList<View>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Takes the last scrapped view, so the stack works last in, first out. On the first pages
        // the stack is empty and getView receives null.
        View convertView = scrapViews.isEmpty() ? null : scrapViews.remove(scrapViews.size() - 1);
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // Each destroyed page joins the stack, so it holds at most the pages destroyed and not yet
        // reused.
        scrapViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 返回 position 页的视图；convertView 不为 null 时可复用
     */
    public abstract View getView(int position, View convertView, ViewGroup container);
}
