/*
 * Mirrors a ViewPager as a horizontal strip of tabs, one per adapter page. setViewPager registers
 * this view as the pager's page-change listener and builds the tabs through notifyDataSetChanged.
 * After that, selection flows both ways: tapping a tab sets the pager's item, and the pager's
 * onPageSelected calls setCurrentItem to mark the tab and scroll it to the centre. Page events are
 * forwarded to the listener set with setOnPageChangeListener. setViewPager must be called before
 * notifyDataSetChanged or setCurrentItem.
 */
package com.fx.feixiangbooks.tabpage;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fx.feixiangbooks.R;

/**
 * 跟随 ViewPager 的 Tab 指示器：每页一个 Tab（标题取 getPageTitle，适配器实现 IconPagerAdapter 时标题上方显示图标），
 * 当前页的 Tab 处于选中状态（图标和文字颜色可用 selector 区分）；点击 Tab 切换页面。
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

    private final LinearLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Survives tab rebuilds and is clamped there when pages are removed.
     */
    private int mSelectedTabIndex;
    private ColorStateList mTabTextColor;
    private float mTabTextSize;

    /**
     * One listener serves all tabs and reads the page index stored on the tapped TabView. The
     * pager then calls back onPageSelected, which updates the tab state.
     */
    private final OnClickListener mTabClickListener = new OnClickListener() {
        public void onClick(View view) {
            int newSelected = ((TabView) view).index;
            mViewPager.setCurrentItem(newSelected);
        }
    };

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // fillViewport lets the weighted tabs stretch across the full width when they fit.
        setFillViewport(true);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabPageIndicator);
        mTabTextColor = a.getColorStateList(R.styleable.TabPageIndicator_tpiTextColor);
        // The default is 12 sp converted to pixels, because addTab sets the text size in pixels.
        mTabTextSize = a.getDimension(R.styleable.TabPageIndicator_tpiTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        a.recycle();

        mTabLayout = new LinearLayout(context);
        mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Rebinding the same pager returns early, so the listener is never registered twice.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        PagerAdapter adapter = view.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = view;
        view.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilds every tab from scratch; call this after the adapter's pages or titles change.
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        IconPagerAdapter iconAdapter = null;
        if (adapter instanceof IconPagerAdapter) {
            iconAdapter = (IconPagerAdapter) adapter;
        }
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            if (title == null) {
                title = "";
            }
            // 0 means no icon, and addTab checks for it.
            int iconResId = iconAdapter != null ? iconAdapter.getIconResId(i) : 0;
            addTab(i, title, iconResId);
        }
        // With the selection at 4 and only 3 pages, the index becomes 2; with no pages it becomes
        // 0.
        if (mSelectedTabIndex > count - 1) {
            mSelectedTabIndex = Math.max(0, count - 1);
        }
        setCurrentItem(mSelectedTabIndex);
        requestLayout();
    }

    private void addTab(int index, CharSequence text, int iconResId) {
        TabView tabView = new TabView(getContext());
        tabView.index = index;
        tabView.setFocusable(true);
        tabView.setOnClickListener(mTabClickListener);
        tabView.setText(text);
        tabView.setGravity(Gravity.CENTER);
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSize);
        if (mTabTextColor != null) {
            tabView.setTextColor(mTabTextColor);
        }
        if (iconResId != 0) {
            // The icon is the top drawable, so it sits above the text.
            tabView.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
        }
        // Zero width with weight 1 gives every tab an equal share of the strip.
        mTabLayout.addView(tabView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mSelectedTabIndex = item;
        // The guard ends the loop in which the pager's setCurrentItem fires onPageSelected, which
        // calls back here: on the second pass the pager is already on the item.
        if (mViewPager.getCurrentItem() != item) {
            mViewPager.setCurrentItem(item);
        }
        final int tabCount = mTabLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final View child = mTabLayout.getChildAt(i);
            final boolean isSelected = (i == item);
            child.setSelected(isSelected);
            if (isSelected) {
                animateToTab(child);
            }
        }
    }

    private void animateToTab(final View tabView) {
        // Posting defers the scroll until after layout, so getLeft and getWidth are valid even
        // just after the tabs were rebuilt.
        post(new Runnable() {
            public void run() {
                // Centres the tab: with a 720 px view, a tab at left 900 and 180 px wide gives 900
                // - (720-180)/2 = 630. smoothScrollTo clamps values outside the scroll range.
                final int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
            }
        });
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Tabs are updated before the outside listener hears of the change.
        setCurrentItem(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    private static class TabView extends TextView {
        private int index;

        TabView(Context context) {
            super(context);
        }
    }
}
