/*
 * Shows the user's purchases as a paged list built from the "my/v2.0.0/purchase" request.
 * initViews sets up the RecyclerView, the adapter and the pull/load-more listener, then asks for
 * the first page. refreshList sends the current page and Constants.ROWS through the HttpPresenter,
 * and onSuccess and onError handle the reply. The page field is shared by all of these: a pull
 * resets it to 1, load-more raises it before the request, and onSuccess clears the accumulated
 * rows only when it is 1.
 */
package com.fx.feixiangbooks.ui.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.BoughtAdapter;
import com.fx.feixiangbooks.biz.HttpPresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.view.refresh.BaseSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 
 * @ClassName: BoughtActivity.java
 * @Description: 已购
 * 
 */
public class BoughtActivity extends BaseActivity {

	private RecyclerView common_recycler;
	private BaseSwipeRefreshLayout common_refresh;
	private HttpPresenter mPresenter;
	/**
	 * One-based page counter. OnMore raises it, OnFresh resets it, and a failed load-more lowers
	 * it again.
	 */
	private int page = 1;
	/**
	 * Holds every row loaded so far across pages; the whole list is handed to the adapter on each
	 * reply.
	 */
	private List<Map<String, Object>> maps = new ArrayList<Map<String, Object>>();
	private BoughtAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_bought);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onError(String flag, String message) {
		if (NETWORK_ERROR.equals(flag)) {
			// 网络连接错误
			internetErrorLayout.setVisibility(View.VISIBLE);
		} else {
			showToast(flag);
		}
		// A failed load-more steps back to the last loaded page, so it can be asked for again.
		if (!NETWORK_ERROR.equals(flag) && "my/v2.0.0/purchase".equals(message) && page > 1) {
			page--;
			common_refresh.setLoadMore(true);
		}
	}

	@Override
	public void onSuccess(Object result, String url) {
		// Any successful reply hides the network-error layout, whatever its url.
		internetErrorLayout.setVisibility(View.GONE);
		if ("my/v2.0.0/purchase".equals(url)) {
			if (page == 1) {
				maps.clear();
			}
			Map<String, Object> map = (Map<String, Object>) result;

			// The reply must carry "hasMore" as a Boolean, because the unboxing cast fails if the
			// key is absent; it re-enables or keeps off load-more.
			boolean hasMore = (boolean) map.get("hasMore");
			common_refresh.setLoadMore(hasMore);

			List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("list");
			// An empty page after the first only shows the "no more" toast. An empty first page
			// passes the just-cleared list to the adapter, so stale rows disappear.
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
			// The adapter receives the full accumulated list, not just the new page: for example
			// 10 rows from page 1 plus 10 from page 2 hands over 20.
			adapter.addData(maps);
			adapter.notifyDataSetChanged();
		}

	}

	public void showLoading() {
		showProgressDialog(R.string.loading);
	}

	public void hideLoading() {
		hideProgressDialog();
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
	public void setHeader() {
		super.setHeader();
		reloadBtn.setOnClickListener(this);
	}

	@Override
	public void initListeners() {
	}

	@Override
	public void initViews() {
		mPresenter = new HttpPresenter();
		mPresenter.attachView(this);

		common_refresh = (BaseSwipeRefreshLayout) findViewById(R.id.common_refresh);
		common_recycler = (RecyclerView) findViewById(R.id.common_recycler);
		common_recycler.setLayoutManager(new LinearLayoutManager(BoughtActivity.this));
		adapter = new BoughtAdapter(this);
		common_recycler.setAdapter(adapter);

		common_refresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
			@Override
			public void OnFresh() {
				page = 1;
				refreshList();
				// The refresh spinner is stopped as soon as the request is sent, not when the
				// reply arrives.
				common_refresh.setRefreshing(false);
			}

			@Override
			public void OnMore() {
				page += 1;
				refreshList();
				// Load-more stays off until onSuccess turns it back on from hasMore, or onError
				// does so after stepping the page back.
				common_refresh.setLoadMore(false);
			}
		});

		refreshList();
	}

	private void refreshList() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("page", page);
		map.put("rows", Constants.ROWS);
		mPresenter.httpRequest("my/v2.0.0/purchase", map, false);
	}

	@Override
	public void initData() {
		title.setText("已购");
		// Another HttpPresenter is stored in both the base presenter field and mPresenter, so
		// whichever of initData and initViews runs last decides the instance refreshList uses.
		presenter = mPresenter = new HttpPresenter();
		mPresenter.attachView(this);
	}

}
