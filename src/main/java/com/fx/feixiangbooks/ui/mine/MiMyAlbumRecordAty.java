/*
 * Reuses the search-result screen to list the user's own recorded albums, inheriting its list
 * view, presenter, page counter and rows. initData and the refresh and load-more listeners all go
 * through fetchServerData, which asks the presenter for the current page. onSuccess clears the
 * rows on page 1, passes the returned book to setAdapter and hides the search bar and clear
 * button. Tapping a row opens that book's introduction marked as unpublished, and a
 * BACKTO_UNPUBLISH event closes this screen.
 */
package com.fx.feixiangbooks.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fx.feixiangbooks.bean.record.ReHomeBody;
import com.fx.feixiangbooks.bean.record.ReHomeRequest;
import com.fx.feixiangbooks.biz.Record.ResearchResultPresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.ui.draw.WorkIntroduceActivity;
import com.fx.feixiangbooks.ui.record.ReSearchResultAty;
import com.fx.feixiangbooks.view.XListView;

/**
 * 我的声书
 */
public class MiMyAlbumRecordAty extends ReSearchResultAty {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void initData() {
		fetchServerData();
	}
	
	@Override
	public void initListeners() {
		super.initListeners();
		listView.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				page = 1;
				fetchServerData();
			}
			
			@Override
			public void onLoadMore() {
				page ++;
				fetchServerData();
			}
		});
	}
	
	private void fetchServerData(){
		ReHomeRequest request = new ReHomeRequest();
		request.setPage(page);
		// Rows per page come from Constants.ROWS; the inherited presenter is cast to
		// ResearchResultPresenter to reach the album request.
		request.setRows(Constants.ROWS);
		((ResearchResultPresenter)presenter).fetchMyAlbumRecordData(request);
	}
	
	@Override
	public void onSuccess(Object response, String code) {
		if(page == 1)
			list.clear();
		
		setAdapter(((ReHomeBody)response).getBook());
		etSearchBar.setVisibility(View.GONE);
		btnClear.setVisibility(View.GONE);
		listView.stopLoadMore();
		listView.stopRefresh();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, WorkIntroduceActivity.class);
		Bundle bundle = new Bundle();
		// Position minus one indexes book's list, so position 1 opens its first entry.
		bundle.putString("bookId", book.getList().get(position - 1).getBookId());
		bundle.putBoolean("unpublish", true);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	@Override
	public void onError(String errorMsg, String code) {
		super.onError(errorMsg, code);
	}
	
	@Override
	public void onEventMainThread(Event event) {
		super.onEventMainThread(event);
		if(event.equals(Event.BACKTO_UNPUBLISH)){
			finish();
		}
	}
}
