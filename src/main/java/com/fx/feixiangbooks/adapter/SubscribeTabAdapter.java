/*
 * Passes a shallow copy of the fragment list to HomeDetailPagerAdapter, so later edits to the
 * caller's list leave the tabs unchanged.
 */
package com.fx.feixiangbooks.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅、喜欢页的两个标签页：与 HomeDetailPagerAdapter 相同，不带标题
 */
public class SubscribeTabAdapter extends HomeDetailPagerAdapter {

    public SubscribeTabAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, new ArrayList<Fragment>(fragments), null);
    }
}
