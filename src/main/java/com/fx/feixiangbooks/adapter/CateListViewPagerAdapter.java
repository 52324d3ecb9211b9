/*
 * Splits picture book categories into ViewPager pages. Each page is a newly built four-column
 * GridView, added in instantiateItem and removed again in destroyItem.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.fx.feixiangbooks.bean.draw.CategoryList;

import java.util.List;

/**
 * 绘本分类翻页：每页一个 GridView，由 CateListGridViewAdapter 显示该页的 8 个分类
 */
public class CateListViewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<CategoryList> list;

    public CateListViewPagerAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<CategoryList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Ceiling division into pages of 8: 9 categories give (9+7)/8 = 2 pages, and a null list
        // gives none.
        return list == null ? 0 : (list.size() + 7) / 8;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView gridView = new GridView(context);
        gridView.setNumColumns(4);
        CateListGridViewAdapter adapter = new CateListGridViewAdapter(context);
        // Each page's adapter gets the full list and its page number rather than a pre-cut slice.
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
        // Works because instantiateItem returns the view itself as the key object.
        return view == object;
    }
}
