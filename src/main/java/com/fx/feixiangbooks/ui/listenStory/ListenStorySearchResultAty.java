/*
 * Adapts the record search result screen to listen stories by overriding its request and result
 * hooks. loadSearchResultData sends the text with the inherited page and Constants.ROWS, and
 * setAdapter accumulates each page's stories into lists. StartSearchActivity returns the current
 * text to ListenStorySearchAty as "data", where it prefills the search bar.
 */
package com.fx.feixiangbooks.ui.listenStory;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fx.feixiangbooks.adapter.LSSeaechAdapter;
import com.fx.feixiangbooks.bean.listenStory.LSSearchList;
import com.fx.feixiangbooks.bean.listenStory.LSSearchStory;
import com.fx.feixiangbooks.bean.record.ReSearchResultRequest;
import com.fx.feixiangbooks.biz.Record.ResearchResultPresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.ui.record.ReSearchResultAty;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 听故事搜索结果列表
 */

public class ListenStorySearchResultAty extends ReSearchResultAty{

    private List<LSSearchList> lists = new ArrayList<>();

    @Override
    protected void loadSearchResultData(String searchText) {
        ReSearchResultRequest requestReSearchResult = new ReSearchResultRequest();
        requestReSearchResult.setContent(searchText);
        requestReSearchResult.setPage(page);
        requestReSearchResult.setRows(Constants.ROWS);
        ((ResearchResultPresenter) presenter).fetchListenStorySerchResultData(requestReSearchResult);
    }

    @Override
    protected void setAdapter(Object data) {
        LSSearchStory lsSearchStory = (LSSearchStory) data;
        // Page 1 starts a fresh result set; later pages append to the stories already shown.
        if (page == 1) {
            lists.clear();
        }
        // A new adapter is built and set on every page with the full accumulated list, so the
        // whole list is rebuilt each time.
        LSSeaechAdapter adapter = new LSSeaechAdapter(ListenStorySearchResultAty.this);
        // A null or empty page shows the no-result text only when no earlier pages were loaded.
        if (GeneralUtils.isNotNull(lsSearchStory) && GeneralUtils.isNotNullOrZeroSize(lsSearchStory.getList())){
            lists.addAll(lsSearchStory.getList());
            adapter.setList(lists);
            listView.setAdapter(adapter);
            // Load-more follows the page's hasMore flag only when the page brought items.
            listView.setPullLoadEnable(lsSearchStory.isHasMore());
            listView.setVisibility(View.VISIBLE);
            TvNoResult.setVisibility(View.GONE);
        }
        else if (lists.isEmpty()){
            listView.setVisibility(View.GONE);
            TvNoResult.setVisibility(View.VISIBLE);
        }
        else{
            // An empty later page keeps the shown items and turns load-more off. For example, an
            // empty page 2 after ten items on page 1 leaves those ten items visible.
            listView.setPullLoadEnable(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    protected void StartSearchActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("data", etSearchBar.getText().toString());
        startActivity(ListenStorySearchAty.class, bundle);
        finish();
    }
}
