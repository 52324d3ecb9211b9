/*
 * Shows liked items in two tabs, each a LikeFragment given type 1 or 2, held in a ViewPager.
 * Tapping a tab label moves the pager, and swiping fires onPageSelected. Both paths call
 * setIconView, which keeps the underline drawable and the text colours matched to the current
 * page. The network callbacks do nothing.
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
 * 
 * 
 * @ClassName: LikeActivity.java
 * @Description: 喜欢
 * 
 */
public class LikeActivity extends BaseActivity {

	private ImageView activity_like_back;
	private TextView activity_like_book;
	private TextView activity_like_courses;
	private ViewPager activity_like_pager;

	private SubscribeTabAdapter tabAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_like);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onError(String flag, String message) {
		
	}

	@Override
	public void onSuccess(Object result, String url) {

	}

	public void showLoading() {
		showProgressDialog(R.string.loading);
	}

	public void hideLoading() {
		hideProgressDialog();
	}

	@Override
	public void initListeners() {
	}

	@Override
	public void initViews() {
		activity_like_back = (ImageView) findViewById(R.id.activity_like_back);
		activity_like_back.setOnClickListener(this);
		activity_like_book = (TextView) findViewById(R.id.activity_like_book);
		activity_like_courses = (TextView) findViewById(R.id.activity_like_courses);
		activity_like_book.setOnClickListener(this);
		activity_like_courses.setOnClickListener(this);
		// initTab runs after the labels are found because setIconView, called from its page
		// listener, uses them.
		initTab();
	}

	private void initTab() {
		List<Fragment> fragments = new ArrayList<Fragment>();
		LikeFragment fragment = new LikeFragment();
		// Type 1 sits at index 0 (book label) and type 2 at index 1 (courses label); this order
		// must match the 0/1 mapping in onClick and setIconView.
		fragment.setType(1);
		LikeFragment coursesFragment = new LikeFragment();
		coursesFragment.setType(2);
		fragments.add(fragment);
		fragments.add(coursesFragment);
		tabAdapter = new SubscribeTabAdapter(getSupportFragmentManager(), fragments);
		activity_like_pager = (ViewPager) findViewById(R.id.activity_like_pager);
		activity_like_pager.setAdapter(tabAdapter);
		// A limit of 2 covers both pages, so neither fragment's view is torn down when switching
		// tabs.
		activity_like_pager.setOffscreenPageLimit(2);
		activity_like_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setIconView(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		// super.onClick is not called, so only these three views are handled here.
		switch (v.getId()) {
		case R.id.activity_like_back:
			finish();
			break;
		case R.id.activity_like_book:
			// setCurrentItem fires onPageSelected only when the page changes, which sets the same
			// state again. The direct call covers tapping the tab that is already selected.
			setIconView(0);
			activity_like_pager.setCurrentItem(0);
			break;
		case R.id.activity_like_courses:
			setIconView(1);
			activity_like_pager.setCurrentItem(1);
			break;
		}
	}

	private void setIconView(int i) {
		Drawable drawable = getResources().getDrawable(R.mipmap.enroll_line);
		// setCompoundDrawables draws with the drawable's bounds, so they are set to its minimum
		// size first; without them the underline would not appear.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		// Any index other than 0 selects the courses tab.
		if (i == 0) {
			activity_like_book.setCompoundDrawables(null, null, null, drawable);
			activity_like_courses.setCompoundDrawables(null, null, null, null);
			activity_like_book.setTextColor(Color.parseColor("#000000"));
			activity_like_courses.setTextColor(Color.parseColor("#5c5c5c"));
		} else {
			activity_like_book.setCompoundDrawables(null, null, null, null);
			activity_like_courses.setCompoundDrawables(null, null, null, drawable);
			activity_like_book.setTextColor(Color.parseColor("#5c5c5c"));
			activity_like_courses.setTextColor(Color.parseColor("#000000"));
		}
		
	}

	@Override
	public void initData() {
		title.setText("喜欢");
	}

}
