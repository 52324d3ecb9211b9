/*
 * Shows a paged list of programs for one category and age range. The screen is opened with
 * categoryId, ageRange and categoryName in the intent extras. Refresh and the reload button ask
 * for page 1, load-more raises the page, and onError steps a failed later page back. onSuccess
 * clears the rows on page 1, appends the program list and hands the whole list to the adapter on
 * every response.
 */
package com.fx.feixiangbooks.ui.draw;

import android.os.Bundle;
import android.view.View;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.DrawBaseAdapter;
import com.fx.feixiangbooks.bean.draw.GetCateListRequest;
import com.fx.feixiangbooks.bean.draw.GetCateListResponse;
import com.fx.feixiangbooks.bean.draw.ProgramList;
import com.fx.feixiangbooks.biz.draw.CategoryListPresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * class description 分类标签跳转列表
 * 
 */
public class CateListActivity extends BaseActivity {

	private XListView listView;
	private DrawBaseAdapter adapter;
	private CategoryListPresenter categoryListPresenter;
	// 请求参数
	private String categoryId = "";
	private String ageRange;
	private String categoryName = "";
	private int page = 1;
	private List<ProgramList> lists = new ArrayList<ProgramList>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_draw_base_list);
		super.onCreate(savedInstanceState);
		// getExtras() must be non-null here, so the activity has to be started with a bundle, and
		// these extras are read before the first request sends them.
		categoryId = getIntent().getExtras().getString("categoryId");
		ageRange = getIntent().getExtras().getString("ageRange");
		// The typed presenter is also stored in the base presenter field, and attachView comes
		// before getCateList so that results reach this activity.
		presenter = categoryListPresenter = new CategoryListPresenter();
		categoryListPresenter.attachView(this);
		getCateList();
	}

	private void getCateList() {
		GetCateListRequest request = new GetCateListRequest();
		request.setCategoryId(categoryId);
		request.setAgeRange(ageRange);
		request.setPage(page);
		request.setRows(Constants.ROWS);
		categoryListPresenter.getCateList(request);
	}

	@Override
	public void initViews() {
		listView = (XListView) findViewById(R.id.listView);
		adapter = new DrawBaseAdapter(this);
		listView.setAdapter(adapter);
		listView.setFootHint("查看更多作品");
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				page = 1;
				getCateList();
			}

			@Override
			public void onLoadMore() {
				++page;
				getCateList();
			}
		});

	}

	@Override
	public void initListeners() {
		reloadBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike load-more, a reload starts again at page 1, so a retry after a failed
				// later page reloads from the beginning.
				page = 1;
				getCateList();
			}
		});
	}

	@Override
	public void setHeader() {
		super.setHeader();
		// setHeader also keeps the category name in a field.
		categoryName = getIntent().getExtras().getString("categoryName");
		title.setText(categoryName);
	}

	@Override
	public void initData() {

	}

	@Override
	public void onError(String code, String msg) {
		if (code.equals(NETWORK_ERROR)) {
			internetErrorLayout.setVisibility(View.VISIBLE);
		} else {
			showToast(code);
		}
		// A failed load-more keeps the page it had before the request.
		if (page > 1) {
			--page;
		}
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onSuccess(Object object, String tag) {
		internetErrorLayout.setVisibility(View.GONE);
		// Only the classification list tag is handled. Any other tag only hides the network error
		// layout and leaves the list animations as they are.
		if (tag.equals("picture/classificationlist")) {
			GetCateListResponse response = (GetCateListResponse) object;
			if (page == 1) {
				lists.clear();
			}
			// New rows and the load-more state are taken only when the body carries a program.
			if (response.getBody().getProgram() != null) {
				lists.addAll(response.getBody().getProgram().getList());

				if (response.getBody().getProgram().isHasMore() == false) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}
			}
			// Because the adapter is set outside the null check, a page-1 response with no program
			// shows an empty list rather than the old rows.
			adapter.setList(lists);

			if (lists.size() == 0) {
				noContentLayout.setVisibility(View.VISIBLE);
			} else {
				noContentLayout.setVisibility(View.GONE);
			}
			listView.stopRefresh();
			listView.stopLoadMore();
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
