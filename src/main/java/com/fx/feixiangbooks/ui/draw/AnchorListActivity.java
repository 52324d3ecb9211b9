/*
 * Shows a paged ranking of anchors and lets the user follow or unfollow one. Refresh and the
 * reload button ask for page 1, and load-more raises the page and sets loadingMore, so that
 * onError can undo only that increment. Follow and unfollow go through the same presenter. Their
 * success callbacks mark the row at the adapter's current position as followed or not and post
 * REFRESH_DRAW_DATA on EventBus.
 */
package com.fx.feixiangbooks.ui.draw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.AnchorListAdapter;
import com.fx.feixiangbooks.bean.draw.AnchorList;
import com.fx.feixiangbooks.bean.draw.AttentionAnchorRequest;
import com.fx.feixiangbooks.bean.draw.GetAnchorListRequest;
import com.fx.feixiangbooks.bean.draw.GetAnchorListResponse;
import com.fx.feixiangbooks.bean.mine.CancelAttentionRequest;
import com.fx.feixiangbooks.biz.draw.AnchorListPresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.util.MyPreferences;
import com.fx.feixiangbooks.view.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * class description 主播榜列表界面
 * 
 */
public class AnchorListActivity extends BaseActivity {

	private XListView listView;
	private AnchorListAdapter adapter;
	private AnchorListPresenter anchorListPresenter;
	// 请求参数
	private int page = 1;
	/**
	 * True from onLoadMore until the list response arrives or onError rolls the page back, and
	 * refresh clears it.
	 */
	private boolean loadingMore = false;
	private List<AnchorList> lists = new ArrayList<AnchorList>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_draw_base_list);
		super.onCreate(savedInstanceState);
		presenter = anchorListPresenter = new AnchorListPresenter();
		anchorListPresenter.attachView(this);
		// Shows the progress dialog before the first request, and hideLoading is what closes it.
		showLoading();
		getAnchorList();
	}

	private void getAnchorList() {
		GetAnchorListRequest request = new GetAnchorListRequest();
		request.setPage(page);
		request.setRows(Constants.ROWS);
		anchorListPresenter.getAnchorList(request);
	}

	/**
	 * Takes the member to follow, and the result returns to onSuccess under the follow tag.
	 */
	public void attentionAnchor(String memberId) {
		AttentionAnchorRequest request = new AttentionAnchorRequest();
		request.setMemberId(memberId);
		anchorListPresenter.attentionAnchor(request);
	}

	/**
	 * Takes the member to unfollow, and the result returns to onSuccess under the cancel tag.
	 */
	public void cancelAttentionAnchor(String memberId) {
		CancelAttentionRequest request = new CancelAttentionRequest();
		request.setMemberId(memberId);
		anchorListPresenter.cancelAttentionAnchor(request);
	}

	@Override
	public void initViews() {
		listView = (XListView) findViewById(R.id.listView);
		adapter = new AnchorListAdapter(this);
		listView.setAdapter(adapter);
		listView.setFootHint("查看更多主播");
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				loadingMore = false;
				page = 1;
				getAnchorList();
			}

			@Override
			public void onLoadMore() {
				loadingMore = true;
				++page;
				getAnchorList();
			}
		});

	}

	@Override
	public void initListeners() {
		reloadBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoading();
				page = 1;
				getAnchorList();
			}
		});
	}

	@Override
	public void setHeader() {
		super.setHeader();
		title.setText("主播榜");
	}

	@Override
	public void initData() {

	}

	@Override
	public void onError(String code, String msg) {
		// Code 203 clears the stored token, posts LOGIN_SUCCESS on EventBus and opens
		// LoginActivity.
		if (code.equals("203")) {
			MyPreferences.setToken("");
			EventBus.getDefault().post(Event.LOGIN_SUCCESS);
			startActivity(new Intent(AnchorListActivity.this,
					LoginActivity.class));
		} else if (code.equals(NETWORK_ERROR)) {
			internetErrorLayout.setVisibility(View.VISIBLE);
		} else {
			showToast(code);
		}
		// Only a failed load-more whose msg is empty rolls the page back. For example, a load-more
		// of page 4 that fails with an empty msg leaves page 3, while a failed refresh keeps page
		// 1.
		if (loadingMore && "".equals(msg)) {
			loadingMore = false;
			--page;
		}
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onSuccess(Object object, String tag) {
		internetErrorLayout.setVisibility(View.GONE);
		if (tag.equals("anchor/anchorList")) {
			// loadingMore is cleared as soon as a list response arrives, so a later error cannot
			// roll back a page that has already loaded.
			loadingMore = false;
			GetAnchorListResponse response = (GetAnchorListResponse) object;
			if (page == 1) {
				lists.clear();
			}
			if (response.getBody().getMember() != null) {
				lists.addAll(response.getBody().getMember().getList());
				adapter.setList(lists);

				if (response.getBody().getMember().isHasMore() == false) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}
			}
			if (lists.size() == 0) {
				noContentLayout.setVisibility(View.VISIBLE);
			} else {
				noContentLayout.setVisibility(View.GONE);
			}
			listView.stopRefresh();
			listView.stopLoadMore();
		}
		if (tag.equals("anchor/follow")) {
			// adapter.getPosition() must still point at the row whose follow request just
			// succeeded. isConcern becomes "1" here and "0" in the cancel branch below.
			lists.get(adapter.getPosition()).setIsConcern("1");
			adapter.setList(lists);
			EventBus.getDefault().post(Event.REFRESH_DRAW_DATA);
		}
		if (tag.equals("my/cancel")) {
			lists.get(adapter.getPosition()).setIsConcern("0");
			adapter.setList(lists);
			EventBus.getDefault().post(Event.REFRESH_DRAW_DATA);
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

}
