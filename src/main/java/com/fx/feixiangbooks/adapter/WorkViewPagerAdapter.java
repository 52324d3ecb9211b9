/*
 * Shows the PicsList images as pages, each holding a four-column GridView. Each page gets a new
 * WorkGridViewAdapter that is given the whole list and the page index.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.fx.feixiangbooks.bean.record.PicsList;

import java.util.List;

/**
 * 作品详情图片翻页：每页一个 GridView，由 WorkGridViewAdapter 显示该页的 4 张图
 */
public class WorkViewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<PicsList> list;

    public WorkViewPagerAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<PicsList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Rounds up to whole pages: 9 images give (9+3)/4 = 3 pages, 8 give 2, and 0 give 0.
        return list == null ? 0 : (list.size() + 3) / 4;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new GridView and adapter are built for every page, and destroyItem only removes the
        // view, so nothing is reused.
        GridView gridView = new GridView(context);
        gridView.setNumColumns(4);
        WorkGridViewAdapter adapter = new WorkGridViewAdapter(context);
        adapter.setList(list, position);
        gridView.setAdapter(adapter);
        container.addView(gridView);
        return gridView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
