/*
 * Pages through a fixed list of ready-made views. Each view is added to the pager container when
 * it is needed and removed when the pager drops it.
 */
package com.fx.feixiangbooks.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class VerticalAdapter extends PagerAdapter {
    private List<View> mViews;

    public VerticalAdapter(List<View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews == null ? 0 : mViews.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(mViews.get(position));
        // The view itself serves as the page key, which is why isViewFromObject compares by
        // identity.
        return mViews.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view by position from the same list, so the list must not change while pages
        // are attached.
        container.removeView(mViews.get(position));
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
