/*
 * Search result screen that lists programs through DrawBaseAdapter. loadSearchResultData sends the
 * query with the inherited page to the presenter's drawing search. setAdapter turns a ProgramItem
 * into rows, clearing them on page 1 and appending later pages. StartSearchActivity opens
 * DrawSearchAty for a new query, and this screen closes when that one reports it has started a
 * search.
 */
package com.fx.feixiangbooks.ui.draw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fx.feixiangbooks.adapter.DrawBaseAdapter;
import com.fx.feixiangbooks.bean.draw.ProgramItem;
import com.fx.feixiangbooks.bean.draw.ProgramList;
import com.fx.feixiangbooks.bean.record.ReSearchResultRequest;
import com.fx.feixiangbooks.biz.Record.ResearchResultPresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.ui.record.ReSearchResultAty;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.ArrayList;
import java.util.List;

public class DrawSearchResultAty extends ReSearchResultAty {

    private DrawBaseAdapter adapter;
    private List<ProgramList> lists = new ArrayList<ProgramList>();

    @Override
    public void initViews() {
        super.initViews();
        adapter = new DrawBaseAdapter(this);
        listView.setAdapter(adapter);
    }

    /**
     * The presenter field is cast to ResearchResultPresenter, so it must hold one.
     */
    protected void loadSearchResultData(String content) {
        ReSearchResultRequest body = new ReSearchResultRequest();
        body.setContent(content);
        body.setPage(page);
        body.setRows(Constants.ROWS);
        ((ResearchResultPresenter) presenter).fetchDrawSearchResultData(body);
    }

    protected void setAdapter(Object data) {
        ProgramItem body = (ProgramItem) data;
        if (page == 1) {
            lists.clear();
        }
        // With nothing loaded yet, a null body or an empty list hides the list and shows the no-result text.
        if (GeneralUtils.isNotNull(body) && GeneralUtils.isNotNullOrZeroSize(body.getList())) {
            lists.addAll(body.getList());
            adapter.setList(lists);
            listView.setPullLoadEnable(body.isHasMore());
            listView.setVisibility(View.VISIBLE);
            TvNoResult.setVisibility(View.GONE);
        } else if (!lists.isEmpty()) {
            listView.setPullLoadEnable(false);
        } else {
            listView.setVisibility(View.GONE);
            TvNoResult.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens DrawSearchAty with the current text under "data" and request code 123.
     */
    protected void StartSearchActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("data", etSearchBar.getText().toString());
        bundle.putInt("searchType", getIntent().getExtras().getInt("searchType"));
        openActivityForResult(DrawSearchAty.class, 123, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // DrawSearchAty sets 234 before starting MSearchActivity, so this older result screen
        // closes too.
        if (requestCode == 123 && resultCode == 234) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

}
