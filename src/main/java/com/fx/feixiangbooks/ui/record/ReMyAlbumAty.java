/*
 * Shows a paged list of albums and lets the user pick one, handing its id and name back to the
 * caller with result code 4466 before finishing. Every load goes through loadAlbumData, which
 * builds a request from the shared page, status and seq fields and passes it to the presenter;
 * replies come back through onSuccess or onError. Refresh resets page to 1 and load-more advances
 * it. onError steps page back and records failedPage so the reload button can retry. Changing the
 * sort order, or returning from the album-creation screen opened with request 1100, resets the
 * paging state and loads again.
 */
package com.fx.feixiangbooks.ui.record;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.record.ReAlbumEntity;
import com.fx.feixiangbooks.bean.record.ReAlbumItem;
import com.fx.feixiangbooks.bean.record.ReAlbumRequest;
import com.fx.feixiangbooks.biz.Record.ReMyAlbumPresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.ui.record.Adapter.ReAlbumAdapter;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.MyPreferences;
import com.fx.feixiangbooks.view.ActionSheetView;
import com.fx.feixiangbooks.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class ReMyAlbumAty extends BaseActivity implements
		AdapterView.OnItemClickListener {

	protected XListView xListView;
	protected Button btnSort;
	protected ReAlbumAdapter adapter;
	protected ReMyAlbumPresenter presenter;
	/**
	 * Accumulates items across pages and is cleared only when a page-1 reply arrives; the adapter
	 * and the selectItem lookups both read this same list.
	 */
	protected List<ReAlbumItem> reAlbumEntities = new ArrayList<ReAlbumItem>();
	protected ReAlbumEntity albumEntity;
	protected TextView tvTotal;
	/**
	 * 1-based page of the next request; refresh sets it to 1 and load-more increments it before
	 * the call.
	 */
	protected int page = 1;
	protected int status = 4;// 0 未发布 2 展示中 4 全部
	/**
	 * Sort order sent with each request, toggled between 1 and 2 by the sort button, whose text
	 * follows it.
	 */
	protected int seq = 1;
	private ActionSheetView actionSheet;
	/**
	 * Index into reAlbumEntities of the album chosen from a row action or a list tap.
	 */
	private int selectItem;
	/**
	 * Set from the "select" extra and passed to the adapter; it stays false when the intent
	 * carries no extras.
	 */
	private boolean fromSelectAlbum = false;
	/**
	 * Page number of the last failed request, which the reload button asks for again.
	 */
	private int failedPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so that findViewById can find its views from
		// then on.
		setContentView(R.layout.activity_re_my_album_aty);
		super.onCreate(savedInstanceState);

	}

	@Override
	public void initViews() {

		btnSort = (Button) findViewById(R.id.btnSort);
		xListView = (XListView) findViewById(R.id.listView);
		tvTotal = (TextView) findViewById(R.id.tvTotal);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// A bundle without the "select" key yields true, not false.
			fromSelectAlbum = bundle.getBoolean("select", true);
		}
		setAdapter();

		// loadAlbumData calls the presenter directly, so it has to be attached before the first
		// load.
		presenter = new ReMyAlbumPresenter();
		presenter.attachView(this);
	}

	@Override
	public void initListeners() {

		btnSort.setOnClickListener(this);
		xListView.setOnItemClickListener(this);
		right.setOnClickListener(this);

		xListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {

				page = 1;
				loadAlbumData();
			}

			@Override
			public void onLoadMore() {

				// Incremented before loading; if the request fails, onError steps it back so the
				// same page is asked for on the next pull.
				page++;
				loadAlbumData();
			}
		});

		reloadBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retries the failed page with the current status and seq.
				page = failedPage;
				loadAlbumData();
			}
		});

	}

	@Override
	public void initData() {

		loadAlbumData();
	}

	@Override
	public void onError(String message, String tag) {
		
		// message is compared with equals, so it must not be null. The "203" reply clears the
		// stored token and opens the login screen, a network error shows the error layout, and
		// anything else is shown as a toast.
		if (message.equals("203")) {
			
			MyPreferences.setToken("");
			startActivity(new Intent(ReMyAlbumAty.this,LoginActivity.class));
			
		} else if (message.equals(NETWORK_ERROR)) {

			internetErrorLayout.setVisibility(View.VISIBLE);
		} else {

			showToast(message);
		}

		// The failed page is requested again by the reload button or the next pull.
		failedPage = page;
		// Example: a failed load-more for page 3 leaves failedPage 3 and page 2, so both the next
		// pull (2 + 1) and the reload button ask for page 3; a failed page 1 stays at 1.
		if (page > 1) {
			page--;
		}

		xListView.stopRefresh();
		xListView.stopLoadMore();
	}

	@Override
	public void onSuccess(Object object, String url) {

		internetErrorLayout.setVisibility(View.GONE);

		// Both album-list URLs share this handling; for any other URL only the pull indicators are
		// stopped below.
		if (url.equals("record/getalbumlist")||url.equals("my/getalbumlist")) {// 加载数据

			albumEntity = (ReAlbumEntity) object;

			// A page-1 reply replaces the list, while later pages append to it.
			if (page == 1) {
				reAlbumEntities.clear();
			}

			if (albumEntity != null) {

				reAlbumEntities.addAll(albumEntity.getList());
				// Load-more stays enabled only while the reply reports further pages.
				xListView.setPullLoadEnable(albumEntity.isHasMore());

				// The adapter gets the whole accumulated list; for example, 10 items on page 1 and
				// then 5 on page 2 show 共15张专辑.
				adapter.setmDatas(reAlbumEntities);

				// Counts the accumulated list.
				tvTotal.setText(String.format("共%d张专辑",
						reAlbumEntities.size()));
			}else{
				
				// A null entity shows zero, though items kept from earlier pages stay in the list
				// and still decide the empty view below.
				tvTotal.setText(String.format("共%d张专辑", 0));
			}
			
			if (reAlbumEntities.size() == 0) {
				noContentLayout.setVisibility(View.VISIBLE);
			} else {
				noContentLayout.setVisibility(View.GONE);
			}
		}

		// Runs for every URL, so neither indicator is left running after a reply.
		xListView.stopRefresh();
		xListView.stopLoadMore();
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
	public void setHeader() {
		super.setHeader();

		title.setText("我的专辑");
		right.setText("新建专辑");
	}

	/**
	 * 设置adapter
	 */
	protected void setAdapter() {

		// The callback maps the tapped row's albumId to an index and then opens the action sheet
		// for that index.
		adapter = new ReAlbumAdapter(this, reAlbumEntities,
				R.layout.album_item, fromSelectAlbum, new ReAlbumAdapter.Callback() {

					@Override
					public void actionClick(View v, int tag1, int tag2,
							int tag3, String albumId) {
						// The loop scans all items, so with duplicate ids the last match wins;
						// with no match, selectItem keeps its earlier value.
						for (int j = 0; j < reAlbumEntities.size(); j++) {
							if (reAlbumEntities.get(j).getAlbumId()
									.equals(albumId)) {

								selectItem = j;
							}
						}

						showActionSheet(GeneralUtils.getRootView(ReMyAlbumAty.this));
					}
				});

		adapter.setmDatas(reAlbumEntities);
		xListView.setAdapter(adapter);
		xListView.setFootHint("查看更多作品");
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.btnSort:

			// Any seq other than 1 switches back to 1.
			if (seq == 1) {
				seq = 2;
				btnSort.setText(R.string.sortInverted);
			} else {
				seq = 1;
				btnSort.setText(R.string.sort);
			}

			// 排序改变后从第一页重新加载
			page = 1;
			loadAlbumData();

			break;
			
		case R.id.tv_right:
			
			Bundle extras = new Bundle();
			extras.putString("title", "新建专辑");
			Intent intent = new Intent(ReMyAlbumAty.this, ReCreateAlbumAty.class);
			intent.putExtras(extras);
			// Request 1100 is answered in onActivityResult, which reloads from a reset state.
			startActivityForResult(intent, 1100);
			break;
			
		default:
			
			break;
		}

		// Runs after the switch for every clicked view, including the ones handled above.
		super.onClick(v);
	}

	protected void showFilterDialog() {

		final Dialog dialog = new Dialog(this, R.style.commom_dialog_style);

		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_my_album, null);
		Button btnAll = (Button) view.findViewById(R.id.btnAll);
		Button btnShowing = (Button) view.findViewById(R.id.btnShowing);
		Button btnNotPublish = (Button) view.findViewById(R.id.btnNotPublish);

		((Button) view.findViewById(R.id.btnNotOk))
				.setVisibility(View.GONE);

		// Highlights the button that matches the current filter; a status outside 0, 2 and 4
		// leaves no button highlighted.
		switch (status) {
		case 0:
			btnNotPublish.setTextColor(getResources().getColor(
					R.color.theme_green));
			break;

		case 2:
			btnShowing.setTextColor(getResources().getColor(R.color.theme_green));
			break;

		case 4:
			btnAll.setTextColor(getResources().getColor(R.color.theme_green));
			break;

		default:
			break;
		}

		btnAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Each choice sets status and reloads with the current page and seq before closing
				// the dialog.
				status = 4;
				loadAlbumData();
				dialog.dismiss();
			}
		});

		btnShowing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				status = 2;
				loadAlbumData();
				dialog.dismiss();
			}
		});

		btnNotPublish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				status = 0;
				loadAlbumData();
				dialog.dismiss();
			}
		});

		dialog.setContentView(view);
		dialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The list position is shifted down by one, so position 1 maps to item 0.
		selectItem = position - 1;
		ReAlbumItem item = reAlbumEntities.get(selectItem);
		Intent mIntent = new Intent();
		Bundle mBundle = new Bundle();
		mBundle.putString("albumId", item.getAlbumId());
		mBundle.putString("albumName", item.getAlbumName());
		mIntent.putExtras(mBundle);
		// Uses the same result code and extras as the action-sheet path.
		setResult(4466, mIntent);
		
		finish();
	}
	
	public void showActionSheet(View v) {
		String[] items = { "添加节目" };
		actionSheet = new ActionSheetView(ReMyAlbumAty.this, items,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						String tag = (String) v.getTag();
						// Tag "f" returns the album at selectItem; any other tag sets no result
						// here. Either way the sheet is closed and the activity finishes.
						if (tag.equals("f")) {
							ReAlbumItem item = reAlbumEntities
									.get(selectItem);
							Intent mIntent = new Intent();
							Bundle mBundle = new Bundle();
							mBundle.putString("albumId", item.getAlbumId());
							mBundle.putString("albumName",
									item.getAlbumName());
							mIntent.putExtras(mBundle);
							setResult(4466, mIntent);

						} else if (tag.equals("s")) {

						}

						actionSheet.dismiss();
						finish();
					}
				});
		actionSheet.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 获取专辑列表
	 */
	protected void loadAlbumData() {
		
		
		// Each request takes status, page and seq as they stand at call time; rows per page comes
		// from Constants.ROWS.
		ReAlbumRequest request = new ReAlbumRequest();
		request.setStatus(status);
		request.setRows(Constants.ROWS);
		request.setPage(page);
		request.setSeq(seq);
		presenter.fetchRecordAlbumData(request);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Any result code for request 1100, cancel included, resets to page 1, all statuses and
		// the default sort, then reloads.
		if (requestCode == 1100) {
			page = 1;
			status = 4;
			seq = 1;
			btnSort.setText(R.string.sort);
			loadAlbumData();
		}
	}
}
