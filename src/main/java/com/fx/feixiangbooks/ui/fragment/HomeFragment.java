/*
 * Builds the home screen from one request, "curriculum/homePage". onCreateView inflates the
 * layout. initViews binds the widgets, creates the presenter and sets up three non-scrolling
 * lists, and initData then sends the request. onSuccess casts the response to a map and hands each
 * section list (activitys, adults, advert, frees, hots) to a matching add method, which shows or
 * hides that section and feeds its adapter. Pull-to-refresh and a LOGIN_SUCCESS event both rerun
 * initData. The banner pager and its dot row share adSize: addAdvert sets it before initPoint
 * builds the dots, and setAdvPoint reads it on every page change.
 */
package com.fx.feixiangbooks.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.HomeBannerAdapter;
import com.fx.feixiangbooks.adapter.LimitFreeAdapter;
import com.fx.feixiangbooks.adapter.ParentCourseAdapter;
import com.fx.feixiangbooks.adapter.SlideAdapter;
import com.fx.feixiangbooks.biz.HttpPresenter;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.ui.base.BaseFragment;
import com.fx.feixiangbooks.ui.home.HomeSearchActivity;
import com.fx.feixiangbooks.ui.home.ParentCourseActivity;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.ui.mine.MessageActivity;
import com.fx.feixiangbooks.util.MyPreferences;
import com.fx.feixiangbooks.view.AutoScrollViewPager;
import com.fx.feixiangbooks.view.MarqueeLayout;
import com.fx.feixiangbooks.view.refresh.PullScrollView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment implements View.OnClickListener {


    private TextView fragment_home_hi;
    private TextView fragment_home_search;
    private TextView fragment_home_course_more;
    private RecyclerView fragment_home_time_limit;
    private RecyclerView fragment_home_hot_course;
    private RecyclerView fragment_home_parent_course;
    private AutoScrollViewPager fragment_home_ad;
    private LinearLayout fragment_home_point;
    private ParentCourseAdapter hotAdapter;
    private ParentCourseAdapter parentAdapter;
    private LimitFreeAdapter limitFreeAdapter;
    private int adSize;
    private MarqueeLayout fragment_home_marquee;
    private View fragment_home_time_limit_line;
    private View fragment_home_time_limit_line_;
    private View fragment_home_hot_course_line;
    private View fragment_home_hot_course_line_;
    private SlideAdapter slideAdapter;
    private ImageView fragment_home_news;
    private TextView fragment_home_time_limit_title;
    private TextView fragment_home_hot_course_title;
    private PullScrollView pullScrollView;
    /**
     * Holds the last nickname from the home response, already shortened if it was long;
     * refreshName reuses it.
     */
    String nickName;

    @Override
    public void setHeader() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews reads from view, so the layout must be inflated and assigned first; initData
        // in turn needs the presenter that initViews creates.
        view = inflater.inflate(R.layout.fragment_home, null);
        initViews();
        initData();
        return view;
    }
    @Override
    public void onSuccess(Object response, String requstCode) {
        // The refresh is stopped for every request code, before the code is checked.
        pullScrollView.stopRefresh();
        if("curriculum/homePage".equals(requstCode)){//首页接口
            Map<String,Object> map=(Map<String, Object>) response;
            nickName=((String)map.get("nickName"));
            if (TextUtils.isEmpty(nickName)){
                fragment_home_hi.setText("Hi，小飞象");
            }else {
                // Names longer than four characters are cut to their first three plus "...":
                // "Alexander" (9 characters) becomes "Ale...", while "Anna" (4 characters) is
                // shown whole.
                if (nickName.length()>4){
                    nickName=nickName.subSequence(0,3)+"...";
                }
                fragment_home_hi.setText("Hi,"+nickName);
            }
            // Each section gets the raw list from the map, and a missing key gives null;
            // addActivity passes its list on without a check, while the other add methods treat
            // null the same as empty.
            addActivity((List<Map<String, Object>>) map.get("activitys"));
            addParentCourse((List<Map<String, Object>>) map.get("adults"));
            addAdvert((List<Map<String, Object>>) map.get("advert"));
            addFree((List<Map<String, Object>>) map.get("frees"));
            addHot((List<Map<String, Object>>) map.get("hots"));
        }
    }

    @Override
    public void onError(String error, String requestCode) {
        // Only a failed homePage request stops the refresh and shows the network error toast;
        // errors for other codes are ignored here.
        if ("curriculum/homePage".equals(requestCode)) {
            pullScrollView.stopRefresh();
            toastAll(getString(R.string.net_error));
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    private void addHot(List<Map<String, Object>> result) {
        // An empty list hides the title, both divider lines and the list. A later non-empty list
        // sets them back to VISIBLE.
        if (null == result || result.size() == 0) {
            fragment_home_hot_course_title.setVisibility(View.GONE);
            fragment_home_hot_course_line.setVisibility(View.GONE);
            fragment_home_hot_course_line_.setVisibility(View.GONE);
            fragment_home_hot_course.setVisibility(View.GONE);
        }else {
            fragment_home_hot_course_title.setVisibility(View.VISIBLE);
            fragment_home_hot_course_line.setVisibility(View.VISIBLE);
            fragment_home_hot_course_line_.setVisibility(View.VISIBLE);
            fragment_home_hot_course.setVisibility(View.VISIBLE);
            hotAdapter.addData(result);
            // The adapter must be notified after addData, or the list keeps drawing its old rows.
            hotAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Works like addHot for the time-limited free grid: an empty or null list hides its title,
     * both lines and the grid, and a non-empty one shows them and loads the adapter.
     */
    private void addFree(List<Map<String, Object>> result) {
        if (null == result || result.size() == 0) {
            fragment_home_time_limit_title.setVisibility(View.GONE);
            fragment_home_time_limit_line.setVisibility(View.GONE);
            fragment_home_time_limit.setVisibility(View.GONE);
            fragment_home_time_limit_line_.setVisibility(View.GONE);
        } else {
            fragment_home_time_limit_title.setVisibility(View.VISIBLE);
            fragment_home_time_limit_line.setVisibility(View.VISIBLE);
            fragment_home_time_limit.setVisibility(View.VISIBLE);
            fragment_home_time_limit_line_.setVisibility(View.VISIBLE);
            limitFreeAdapter.addData(result);
            limitFreeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载广告
     */
    private void addAdvert(List<Map<String, Object>> result) {
        if (null == result || result.size() == 0) {
            fragment_home_ad.setVisibility(View.GONE);
        } else {
            fragment_home_ad.setVisibility(View.VISIBLE);
            // adSize must be set before initPoint, which builds one dot per ad, and setAdvPoint
            // later reads it to light the right dot.
            adSize = result.size();
            initPoint();
            HomeBannerAdapter bannerAdapterAdapter = new HomeBannerAdapter(getActivity());
            bannerAdapterAdapter.addData(result);
            // With two or more ads, the adapter is set to loop, auto scroll starts and the dots
            // are shown. A single ad is shown without scrolling and without dots.
            if (adSize > 1) {
                fragment_home_ad.setAdapter(bannerAdapterAdapter.setInfiniteLoop(true));
                fragment_home_ad.setAdapter(bannerAdapterAdapter);
                fragment_home_ad.startAutoScroll();
                fragment_home_point.setVisibility(View.VISIBLE);
            } else {
                fragment_home_ad.setAdapter(bannerAdapterAdapter);
                fragment_home_point.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 金牌课程。
     */
    private void addParentCourse(List<Map<String, Object>> result) {
        // The "more" link is hidden or shown together with the course list.
        if (null == result || result.size() == 0) {
            fragment_home_course_more.setVisibility(View.GONE);
            fragment_home_parent_course.setVisibility(View.GONE);
        } else {
            fragment_home_course_more.setVisibility(View.VISIBLE);
            fragment_home_parent_course.setVisibility(View.VISIBLE);
            parentAdapter.addData(result);
            parentAdapter.notifyDataSetChanged();
        }

    }


    private void addActivity(List<Map<String, Object>> result) {
        // Each successful load builds a new adapter for the marquee and restarts it.
        slideAdapter = new SlideAdapter(getActivity(), result);
        fragment_home_marquee.setAdapter(slideAdapter);
        fragment_home_marquee.start();
    }


    @Override
    public void showLoading() {
        showProgressDialog(R.string.loading);
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void initViews() {
        // The fragment attaches itself to a new presenter here, so the presenter's callbacks reach
        // onSuccess and onError on this fragment.
        mPresenter = new HttpPresenter();
        mPresenter.attachView(this);

        pullScrollView= (PullScrollView) view.findViewById(R.id.pullScrollView);
        // Pull-to-refresh sends the same homePage request again; onSuccess or onError stops the
        // refresh.
        pullScrollView.setOnRefreshListener(new PullScrollView.onRefreshListener() {
            @Override
            public void refresh() {
                initData();
            }
        });
        fragment_home_hi = (TextView) view.findViewById(R.id.fragment_home_hi);
        fragment_home_search = (TextView) view.findViewById(R.id.fragment_home_search);
        fragment_home_news = (ImageView) view.findViewById(R.id.fragment_home_news);
        fragment_home_search.setOnClickListener(this);
        fragment_home_news.setOnClickListener(this);
        //限时免费
        fragment_home_time_limit = (RecyclerView) view.findViewById(R.id.fragment_home_time_limit);
        // The grid has two columns and never scrolls vertically by itself, so all of its rows are
        // laid out in the page and the outer scroll view moves them.
        fragment_home_time_limit.setLayoutManager(new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        limitFreeAdapter = new LimitFreeAdapter(getActivity());
        fragment_home_time_limit.setAdapter(limitFreeAdapter);
        fragment_home_time_limit_title = (TextView) view.findViewById(R.id.fragment_home_time_limit_title);
        fragment_home_time_limit_line = view.findViewById(R.id.fragment_home_time_limit_line);
        fragment_home_time_limit_line_ = view.findViewById(R.id.fragment_home_time_limit_line_);
        //精选热播
        fragment_home_hot_course = (RecyclerView) view.findViewById(R.id.fragment_home_hot_course);
        fragment_home_hot_course.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        hotAdapter = new ParentCourseAdapter(getActivity());
        fragment_home_hot_course.setAdapter(hotAdapter);
        //金牌课程
        fragment_home_parent_course = (RecyclerView) view.findViewById(R.id.fragment_home_parent_course);
        fragment_home_parent_course.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        parentAdapter = new ParentCourseAdapter(getActivity());
        fragment_home_parent_course.setAdapter(parentAdapter);
        fragment_home_course_more = (TextView) view.findViewById(R.id.fragment_home_course_more);
        fragment_home_course_more.setOnClickListener(this);
        //广告轮播
        fragment_home_ad = (AutoScrollViewPager) view.findViewById(R.id.fragment_home_ad);
        fragment_home_point = (LinearLayout) view.findViewById(R.id.fragment_home_point);
        fragment_home_hot_course_title = (TextView) view.findViewById(R.id.fragment_home_hot_course_title);
        fragment_home_hot_course_line = view.findViewById(R.id.fragment_home_hot_course_line);
        fragment_home_hot_course_line_ = view.findViewById(R.id.fragment_home_hot_course_line_);

        // Only onPageSelected is used, to move the highlighted dot to the selected page.
        fragment_home_ad.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setAdvPoint(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //滚动信息
        fragment_home_marquee = (MarqueeLayout) view.findViewById(R.id.fragment_home_marquee);

    }

    /**
     * 动态增加指示点
     */
    private void initPoint() {
        // Old dots are removed first, so a repeat load gives exactly adSize dots. Each dot is a
        // 10dp square; the first starts green and the rest gray.
        fragment_home_point.removeAllViews();
        for (int i = 0; i < adSize; i++) {
            ImageView imageView = new ImageView(getActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.dimen10dp),
                    getResources().getDimensionPixelSize(R.dimen.dimen10dp));
            // Only dots after the first get the 25dp left margin, so the gaps fall between dots
            // and not before the row.
            if (i != 0) {
                layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.dimen25dp);
            }
            imageView.setLayoutParams(layoutParams);
            if (i == 0) {
                imageView.setBackgroundResource(R.mipmap.green_point);
            } else {
                imageView.setBackgroundResource(R.mipmap.gray_point);
            }
            fragment_home_point.addView(imageView);
        }
    }

    private void setAdvPoint(int pos) {
        for (int i = 0; i < adSize; i++) {
            // pos % adSize maps any pager position onto a dot, so positions at or past adSize wrap
            // around: with 3 ads, position 7 lights dot 1.
            if (i == pos % adSize) {
                fragment_home_point.getChildAt(i).setBackgroundResource(R.mipmap.green_point);
            } else {
                fragment_home_point.getChildAt(i).setBackgroundResource(R.mipmap.gray_point);
            }
        }
    }

    @Override
    public void initData() {
        HashMap<String, Object> param = new HashMap<>();
        // The home request sends an empty parameter map.
        mPresenter.httpRequest("curriculum/homePage", param, false);
    }


    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_home_search:
                startActivity(new Intent(getActivity(), HomeSearchActivity.class));
                break;
            case R.id.fragment_home_news:
                // The message button opens the login screen when no token is stored, and the
                // message screen otherwise.
                if (TextUtils.isEmpty(MyPreferences.getToken())){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else {
                    startActivity(new Intent(getActivity(), MessageActivity.class));
                }
                break;
            case R.id.fragment_home_course_more:
                startActivity(new Intent(getActivity(), ParentCourseActivity.class));
                break;
            default:
                break;
        }
    }
    @Override
    public void onEventMainThread(Event event) {
        // After a login success the whole home page is loaded again, which also updates the
        // greeting.
        if (event.equals(Event.LOGIN_SUCCESS)) {
            initData();
        }
    }

    public void refreshName() {
        // Uses the nickname from the last response, with the same cut to three characters plus
        // "..."; when isToken() returns true or there is no nickname, it shows the default
        // greeting.
        if (!isToken() && !TextUtils.isEmpty(nickName)) {
            if (nickName.length() > 4) {
                nickName = nickName.subSequence(0, 3) + "...";
            }
            fragment_home_hi.setText("Hi," + nickName);
        } else {
            fragment_home_hi.setText("Hi，小飞象");
        }
    }

}
