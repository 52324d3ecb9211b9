/*
 * Loads one album's programs page by page and shows them in a pull-to-refresh list. The album id
 * and type come from the launching intent in initViews, and getAlbumList sends them with every
 * request, so the first request needs initViews to have run. The page field is the only paging
 * state: refresh sets it to 1, load-more raises it and onError steps it back. onSuccess replaces
 * the rows on page 1 and appends them on later pages, and both result callbacks end the list's
 * refresh and load-more animations.
 */
package com.fx.feixiangbooks.ui.draw;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.AlbumListAdapter;
import com.fx.feixiangbooks.bean.draw.GetAlbumListRequest;
import com.fx.feixiangbooks.bean.draw.GetAlbumListResponse;
import com.fx.feixiangbooks.bean.draw.ProgramList;
import com.fx.feixiangbooks.biz.draw.AlbumListPresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * class description 听本册列表界面
 * 
 */
public class AlbumListActivity extends BaseActivity {

	private XListView listView;
	private AlbumListAdapter adapter;
	private AlbumListPresenter albumListPresenter;
	// 请求参数
	private String albumId;
	private int albumType;
	/**
	 * The page is 1-based and names the page that the next request asks for.
	 */
	private int page = 1;
	private List<ProgramList> lists = new ArrayList<ProgramList>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_draw_base_list);
		super.onCreate(savedInstanceState);
		// The presenter is stored in the base field and in a typed field, and the view is attached
		// before the first request so that results can reach onSuccess and onError.
		presenter = albumListPresenter = new AlbumListPresenter();
		albumListPresenter.attachView(this);
		getAlbumList();
	}

	private void getAlbumList() {
		GetAlbumListRequest request = new GetAlbumListRequest();
		request.setPage(page);
		request.setRows(Constants.ROWS);
		request.setAlbumId(albumId);
		request.setAlbumType(albumType);
		albumListPresenter.getAlbumList(request);
	}

	@Override
	public void initViews() {
		albumId = getIntent().getStringExtra("albumId");
		// albumType defaults to 1 when the extra is absent, and both the adapter and every request
		// receive it.
		albumType = getIntent().getIntExtra("albumType", 1);
		Log.d(TAG, "onCreate: " + albumType);
		listView = (XListView) findViewById(R.id.listView);
		adapter = new AlbumListAdapter(this);
		adapter.setAlbumType(albumType);
		listView.setAdapter(adapter);
		listView.setFootHint("查看更多作品");
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				page = 1;
				getAlbumList();
			}

			@Override
			public void onLoadMore() {
				++page;
				getAlbumList();
			}
		});

	}

	@Override
	public void initListeners() {
		reloadBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// onError has already stepped a failed later page back by one, so stepping forward
				// again retries that page. For example, a failed page 3 leaves page 2, and reload
				// asks for page 3 again, while page 1 stays 1.
				if (page > 1) {
					++page;
				}
				getAlbumList();
			}
		});
	}

	@Override
	public void setHeader() {
		super.setHeader();
		String titleText = getIntent().getStringExtra("title");
		title.setText(titleText);
	}

	@Override
	public void initData() {

	}

	@Override
	public void onError(String code, String msg) {
		if (code.equals(NETWORK_ERROR)) {
			internetErrorLayout.setVisibility(View.VISIBLE);
		} else if (code.equals("该专辑中没有任何绘本节目和故事")) {
			noContentVoiceLayout.setVisibility(View.VISIBLE);
		} else {
			showToast(code);
		}
		// The rollback makes the next load-more ask again for the page that failed, and page 1 is
		// never lowered.
		if (page > 1) {
			--page;
		}
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onSuccess(Object object, String tag) {
		internetErrorLayout.setVisibility(View.GONE);
		// Only the album program list tag changes the rows. Any other tag only hides the error
		// layout and stops the list animations.
		if (tag.equals("anchor/anchorAlbumProgramList")) {
			GetAlbumListResponse response = (GetAlbumListResponse) object;
			// The title taken from the intent is replaced by the album name in the response.
			title.setText(response.getBody().getAlbumName());
			if (page == 1) {
				lists.clear();
			}
			if (response.getBody().getProgram() != null) {
				lists.addAll(response.getBody().getProgram().getList());
				adapter.setList(lists);

				// Pull-to-load stays on only while the response reports more pages, and a body
				// without a program keeps the previous setting.
				if (response.getBody().getProgram().isHasMore() == false) {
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

		}
		listView.stopRefresh();
		listView.stopLoadMore();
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
