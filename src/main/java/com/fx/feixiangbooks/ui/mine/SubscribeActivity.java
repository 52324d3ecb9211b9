/*
 * Hosts two SubscribeFragment pages in a ViewPager under two text tabs: one page created with type
 * 1 for books and one with type 2 for courses. Tapping a tab switches the pager and restyles the
 * tabs. Swiping changes the page and restyles the tabs through the page-change listener.
 * setIconView is the one method that draws the selected state, and the back image closes the
 * activity.
 */
package com.fx.feixiangbooks.ui.mine;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.SubscribeTabAdapter;
import com.fx.feixiangbooks.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅页
 */

public class SubscribeActivity extends BaseActivity {
    private ImageView activity_subscribe_back;
    private TextView activity_subscribe_book;
    private TextView activity_subscribe_courses;
    private ViewPager activity_subscribe_pager;
    private SubscribeTabAdapter tabAdapter;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        setContentView(R.layout.activity_subscribe);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
    }

    @Override
    public void showLoading() {
        showProgressDialog(R.string.loading);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onError(String errorMsg, String event) {
    }

    @Override
    public void onSuccess(Object data, String event) {

    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void initViews() {
        activity_subscribe_back = (ImageView) findViewById(R.id.activity_subscribe_back);
        activity_subscribe_back.setOnClickListener(this);
        activity_subscribe_book = (TextView) findViewById(R.id.activity_subscribe_book);
        activity_subscribe_courses = (TextView) findViewById(R.id.activity_subscribe_courses);
        activity_subscribe_book.setOnClickListener(this);
        activity_subscribe_courses.setOnClickListener(this);
        initTab();
    }

    private void initTab(){
        List<Fragment> fragmentList = new ArrayList<>();
        SubscribeFragment subscribeBookFragment = new SubscribeFragment();
        // Types 1 and 2 tell each fragment which list to show, matching tab positions 0 and 1.
        subscribeBookFragment.setType(1);
        SubscribeFragment subscribeCourseFragment = new SubscribeFragment();
        subscribeCourseFragment.setType(2);
        fragmentList.add(subscribeBookFragment);
        fragmentList.add(subscribeCourseFragment);
        tabAdapter = new SubscribeTabAdapter(getSupportFragmentManager(),fragmentList);
        activity_subscribe_pager = (ViewPager) findViewById(R.id.activity_subscribe_pager);
        activity_subscribe_pager.setAdapter(tabAdapter);
        // With only two pages, a limit of 2 keeps the page that is off screen alive, so switching
        // tabs does not rebuild its fragment.
        activity_subscribe_pager.setOffscreenPageLimit(2);
        activity_subscribe_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Keeps the tab styling in step with swipes as well as taps, using the same position
            // numbering as the tabs.
            @Override
            public void onPageSelected(int position) {
                //0:书   1：课程
                setIconView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // This override handles only these three ids and does not call the superclass onClick.
        switch (v.getId()) {
            case R.id.activity_subscribe_back:
                finish();
                break;
            case R.id.activity_subscribe_book:
                // The tab style is applied right away. setCurrentItem also fires onPageSelected
                // when the page actually changes, which applies the same style again.
                setIconView(0);
                activity_subscribe_pager.setCurrentItem(0);
                break;
            case R.id.activity_subscribe_courses:
                setIconView(1);
                activity_subscribe_pager.setCurrentItem(1);
                break;
        }
    }

    private void setIconView(int pos){
        // Bounds are set from the drawable's minimum size because setCompoundDrawables draws with
        // whatever bounds the drawable already has.
        Drawable drawable = getResources().getDrawable(R.mipmap.enroll_line);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        //0:书   1：课程
        if (pos == 0){
            activity_subscribe_book.setCompoundDrawables(null, null, null, drawable);
            activity_subscribe_courses.setCompoundDrawables(null, null, null, null);
            // The selected tab gets black text and the underline drawable; the other tab gets gray
            // text and no drawable.
            activity_subscribe_book.setTextColor(Color.parseColor("#000000"));
            activity_subscribe_courses.setTextColor(Color.parseColor("#5c5c5c"));
        }else {
            activity_subscribe_book.setCompoundDrawables(null, null, null, null);
            activity_subscribe_courses.setCompoundDrawables(null, null, null, drawable);
            activity_subscribe_book.setTextColor(Color.parseColor("#5c5c5c"));
            activity_subscribe_courses.setTextColor(Color.parseColor("#000000"));
        }
    }
}
