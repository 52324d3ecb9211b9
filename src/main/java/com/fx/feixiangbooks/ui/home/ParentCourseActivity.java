/*
 * Shows a paged course list in a pull-to-refresh RecyclerView. refreshList posts page and
 * Constants.ROWS to curriculum/adultList, and onSuccess gathers the returned rows into maps and
 * hands the whole list to ParentCourseAdapter after each reply. Pull-to-refresh resets page to 1,
 * load-more increments it, and the server's hasMore flag turns load-more on or off. On error the
 * page counter is rolled back so the same page can be asked for again. The reload button repeats
 * the request for the current page.
 */
package com.fx.feixiangbooks.ui.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.ParentCourseAdapter;
import com.fx.feixiangbooks.biz.HttpPresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.view.refresh.BaseSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentCourseActivity extends BaseActivity {

    private HttpPresenter mPresenter;
    private BaseSwipeRefreshLayout common_refresh;
    private RecyclerView common_recycler;
    private ParentCourseAdapter adapter;
    private int page = 1;
    private List<Map<String, Object>> maps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.comment_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSuccess(Object response, String requestName) {
        internetErrorLayout.setVisibility(View.GONE);
        if (!"curriculum/adultList".equals(requestName)) {
            return;
        }
        // Page 1 starts a fresh list; later pages add to the rows already held.
        if (page == 1) {
            maps.clear();
        }
        Map<String, Object> map = (Map<String, Object>) response;
        // The server's hasMore flag decides whether load-more stays enabled after this reply.
        boolean hasMore = (boolean) map.get("hasMore");
        common_refresh.setLoadMore(hasMore);
        List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("list");
        // An empty page 1 still hands the adapter the just-cleared list; an empty later page only
        // shows a toast and leaves the data as it was.
        if (list == null || list.size() == 0) {
            if (page != 1) {
                showToast("没有更多了！");
            } else {
                adapter.addData(maps);
                adapter.notifyDataSetChanged();
            }
            return;
        }
        maps.addAll(list);
        // The whole gathered list is passed each time, not only the new rows; for example, after
        // two pages of 10 rows each, maps holds 20.
        adapter.addData(maps);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String Code, String errorMsg) {
        // Undoes OnMore's increment so a retry asks for the same page, for example a failed page 3
        // goes back to 2, and re-enables the load-more that OnMore switched off.
        if (page > 1) {
            page = page - 1;
            common_refresh.setLoadMore(true);
        }
        // 网络请求出错（无网络）
        if (NETWORK_ERROR.equals(Code)) {
            // The full error layout appears only when the list is empty; when rows are already on
            // screen the error is just toasted.
            if (maps.size() == 0) {
                internetErrorLayout.setVisibility(View.VISIBLE);
            } else {
                showToast(Code);
            }
        } else {
            showToast(Code);
        }
    }

    @Override
    public void showLoading() {
        this.showProgressDialog(R.string.loading);
    }

    @Override
    public void hideLoading() {
        this.hideProgressDialog();
    }

    @Override
    public void setHeader() {
        super.setHeader();
        // Routes reloadBtn clicks to onClick below, which sends the request again for the current
        // page.
        reloadBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.reloadBtn:
                refreshList();
                break;
        }
    }

    @Override
    public void initViews() {
        presenter = mPresenter = new HttpPresenter();
        mPresenter.attachView(this);
        common_refresh = (BaseSwipeRefreshLayout) findViewById(R.id.common_refresh);
        common_recycler = (RecyclerView) findViewById(R.id.common_recycler);
        common_recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ParentCourseAdapter(this);
        common_recycler.setAdapter(adapter);
        common_refresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                page = 1;
                refreshList();
                common_refresh.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                page = page + 1;
                refreshList();
                // Load-more stays disabled until a reply's hasMore, or an error, turns it back on.
                common_refresh.setLoadMore(false);
            }
        });
        refreshList();
    }

    private void refreshList() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("rows", Constants.ROWS);
        mPresenter.httpRequest("curriculum/adultList", map, false);
    }

    @Override
    public void initData() {
        title.setText("小象学院");
    }

    @Override
    public void initListeners() {

    }
}
