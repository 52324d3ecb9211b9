/*
 * Shows a ranking list in a pull-to-refresh RecyclerView. initViews wires up the presenter, the
 * list and the refresh listener, then sends the curriculum/rankings request, and onSuccess hands
 * the returned albums to SubscribeAdapter. The request carries no parameters, so the page counter
 * is never sent to the server. Load-more is switched off at setup and again in OnMore. A network
 * error shows the inherited error layout, and any later success hides it again.
 */
package com.fx.feixiangbooks.ui.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.SubscribeAdapter;
import com.fx.feixiangbooks.biz.HttpPresenter;
import com.fx.feixiangbooks.inf.FACallBack;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.view.refresh.BaseSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeRankActivity extends BaseActivity implements FACallBack {

    /**
     * Passed to SubscribeAdapter's constructor as its display type and never changed here.
     */
    private int type = 3;
    private HttpPresenter mPresenter;
    private BaseSwipeRefreshLayout common_refresh;
    private RecyclerView common_recycler;
    private int page = 1;
    private SubscribeAdapter adapter;
    private List<Map<String, Object>> maps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated before super.onCreate, so any view lookup made during the base
        // class's setup finds these views.
        setContentView(R.layout.comment_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void sendTo(Map<String, Object> map, int id) {

    }

    @Override
    public void onSuccess(Object response, String requestName) {
        // This runs on every success before the request name is checked, so any reply clears an
        // earlier no-network screen.
        internetErrorLayout.setVisibility(View.GONE);
        if (!"curriculum/rankings".equals(requestName)) {
            return;
        }
        // The reply must be a Map whose albums entry holds the row maps; a reply of another type
        // throws ClassCastException at this cast.
        Map<String, Object> map = (Map<String, Object>) response;
        List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("albums");
        adapter.addData(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String Code, String errorMsg) {
        // 网络请求出错（无网络）
        if (NETWORK_ERROR.equals(Code)) {
            internetErrorLayout.setVisibility(View.VISIBLE);
        } else {
            // Errors other than the no-network code toast the code itself, not errorMsg.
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
    public void initViews() {
        // The presenter is kept both in the inherited presenter field and in the typed mPresenter
        // that refreshList uses.
        presenter = mPresenter = new HttpPresenter();
        mPresenter.attachView(this);
        common_refresh = (BaseSwipeRefreshLayout) findViewById(R.id.common_refresh);
        common_recycler = (RecyclerView) findViewById(R.id.common_recycler);
        common_recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SubscribeAdapter(this, type, this);
        common_recycler.setAdapter(adapter);
        common_refresh.setLoadMore(false);
        common_refresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                page = 1;
                refreshList();
                // The spinner stops as soon as the request is sent, not when its reply arrives.
                common_refresh.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                page = page + 1;
                common_refresh.setLoadMore(false);
            }
        });
        refreshList();
    }

    /**
     * Sends the rankings request with an empty parameter map, so every pull asks for the same
     * list.
     */
    private void refreshList() {
        Map<String, Object> map = new HashMap<>();
        mPresenter.httpRequest("curriculum/rankings", map, false);
    }

    @Override
    public void initData() {
        title.setText("排行榜");
    }

    @Override
    public void initListeners() {

    }
}
