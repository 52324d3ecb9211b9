/*
 * Shows a swipeable guide made from the pictures in GUIDE_PICS, one full-size ImageView per
 * picture in a ViewPager. The enter button appears only while the last page is selected, and
 * tapping it opens MainActivity and closes the guide.
 */
package com.fx.feixiangbooks.ui.login;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.VerticalAdapter;
import com.fx.feixiangbooks.ui.MainActivity;
import com.fx.feixiangbooks.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动的引导页：左右滑动几张引导图，最后一页进入首页
 */
public class WelcomActivity extends BaseActivity {

    /**
     * Page order follows this array, and its length also decides which page counts as the last.
     */
    private static final int[] GUIDE_PICS = {R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3};

    private ViewPager viewPager;
    private Button enterBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_welcom);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        enterBtn = (Button) findViewById(R.id.enterBtn);
        List<View> views = new ArrayList<View>();
        for (int pic : GUIDE_PICS) {
            ImageView imageView = new ImageView(this);
            // FIT_XY stretches each picture to fill the page, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(pic);
            views.add(imageView);
        }
        viewPager.setAdapter(new VerticalAdapter(views));
        // Hidden at start because the pager opens on the first page.
        enterBtn.setVisibility(View.GONE);
    }

    @Override
    public void initListeners() {
        enterBtn.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 只有最后一页显示进入按钮
                enterBtn.setVisibility(position == GUIDE_PICS.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.enterBtn) {
            startActivity(MainActivity.class, null);
            // finish closes the guide, so pressing back on the home screen does not return here.
            finish();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(String error, String tag) {

    }

    @Override
    public void onSuccess(Object data, String tag) {

    }
}
