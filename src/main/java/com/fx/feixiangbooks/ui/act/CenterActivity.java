/*
 * Lists activities page by page from activity/activityList, with pull to refresh and load more.
 * The page field drives each request; page 1 clears the list in maps, and later pages append to
 * it, so the full list is always handed to the adapter. On opening, if there is a network and a
 * login token, likes saved offline are uploaded through activity/like and removed once the server
 * accepts them.
 */
package com.fx.feixiangbooks.ui.act;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.CenterAdapter;
import com.fx.feixiangbooks.biz.HttpPresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.util.ActDoLike;
import com.fx.feixiangbooks.util.MyPreferences;
import com.fx.feixiangbooks.util.WifiUtils;
import com.fx.feixiangbooks.view.refresh.BaseSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CenterActivity extends BaseActivity {
    /**
     * Next page to request; it starts at 1, and each refresh or retry resets it to 1.
     */
    private int page = 1;
    private HttpPresenter mPresenter;
    private CenterAdapter adapter;
    private RecyclerView recyclerView;
    private BaseSwipeRefreshLayout refreshLayout;
    /**
     * All rows loaded so far, across pages; the whole list is passed to the adapter each time.
     */
    private List<Map<String,Object>> maps = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_center);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        presenter = mPresenter = new HttpPresenter();
        presenter.attachView(this);
        adapter = new CenterAdapter(this);
        recyclerView = (RecyclerView) findViewById(R.id.activity_center_recyclerView);
        refreshLayout = (BaseSwipeRefreshLayout) findViewById(R.id.activity_center_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                page = 1;
                refreshList();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // The page is raised before the request, so one pull asks for the next page.
                ++page;
                refreshList();
                refreshLayout.setLoadMore(false);
            }
        });
        // The first page is loaded as soon as the views are set up.
        refreshList();
    }

    private void refreshList() {
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("rows",Constants.ROWS);
        mPresenter.httpRequest("activity/activityList",map);
    }

    @Override
    public void initData() {
        title.setText("活动中心");
        doLike();
    }

    @Override
    public void initListeners() {
        reloadBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.reloadBtn) {
            page = 1;
            refreshList();
        }
    }

    @Override
    public void onError(String code, String api) {
        if (NETWORK_ERROR.equals(code)) {
            internetErrorLayout.setVisibility(View.VISIBLE);
        } else {
            // Errors from the offline like upload are not toasted, so a failed sync stays silent.
            if (!"activity/like".equals(api)){
                showToast(code);
            }
        }
    }

    @Override
    public void onSuccess(Object Data, String api) {
        internetErrorLayout.setVisibility(View.GONE);
        if ("activity/activityList".equals(api)) {
            // On page 1 the old rows are dropped before the new ones are added, so a refresh
            // replaces the list.
            if (page == 1){
                maps.clear();
            }
            Map<String,Object> datas = (Map<String, Object>) Data;
            Map<String,Object> objects = (Map< String, Object>) datas.get("activitys");
            List<Map<String,Object>> loadMaps = (List<Map<String, Object>>) objects.get("list");
            // An empty page 1 clears the shown list; an empty later page only shows a no-more
            // toast and leaves the list as it is.
            if (loadMaps == null || loadMaps.size() == 0) {
                if (page != 1) {
                    showToast("没有更多了！");
                } else {
                    adapter.addData(maps);
                    adapter.notifyDataSetChanged();
                }
                return;
            }
            maps.addAll(loadMaps);
            adapter.addData(maps);
            adapter.notifyDataSetChanged();
        } else if ("activity/like".equals(api)) {
            if (doLike != null){
                // Once the server has accepted the upload, the saved likes are deleted so they are
                // not sent again.
                doLike.deleteAll();
            }
        }
    }

    private void doLike() {
        // Runs only with a network and a token; otherwise doLike stays null, which is why
        // onSuccess checks it.
        if (!TextUtils.isEmpty(WifiUtils.getNetworkType())) {
            if (TextUtils.isEmpty(MyPreferences.getToken())) {
                return;
            }
            doLike = new ActDoLike(this);
            List<Map<String, Object>> likes = new ArrayList<>();
            if (doLike.getCount() > 0) {
                // If no likes are stored, an empty likes list is still sent.
                likes = doLike.allLike();
            }
            Map<String, Object> map = new HashMap<>();
            map.put("likes", likes);
            mPresenter.httpRequest("activity/like", map, false);
        }
    }

    @Override
    public void showLoading() {
        showProgressDialog(R.string.loading);
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    private ActDoLike doLike;
}
