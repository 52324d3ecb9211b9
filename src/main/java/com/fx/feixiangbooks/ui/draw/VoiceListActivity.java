/*
 * Shows the paged voice-ranking list from the "picture/newvoicelist" service. A VoiceListPresenter
 * is attached in onCreate and fetches page 1, and its callbacks fill a shared list.
 * Pull-to-refresh and the reload button both restart at page 1, while load-more raises page first.
 * onError hands a raised page back so that the same page is requested next time.
 */
package com.fx.feixiangbooks.ui.draw;

import android.os.Bundle;
import android.view.View;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.VoiceListAdapter;
import com.fx.feixiangbooks.bean.draw.GetVoiceListRequest;
import com.fx.feixiangbooks.bean.draw.GetVoiceListResponse;
import com.fx.feixiangbooks.bean.draw.ProgramList;
import com.fx.feixiangbooks.biz.draw.VoiceListPresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新声榜列表
 */
public class VoiceListActivity extends BaseActivity {

    private XListView listView;
    private VoiceListPresenter voiceListPresenter;
    private VoiceListAdapter adapter;

    private int page = 1;
    private List<ProgramList> lists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so that it is in place for whatever the base
        // class sets up.
        setContentView(R.layout.activity_draw_base_list);
        super.onCreate(savedInstanceState);

        voiceListPresenter = new VoiceListPresenter();
        presenter = voiceListPresenter;
        voiceListPresenter.attachView(this);

        getVoiceList();
    }

    private void getVoiceList() {
        GetVoiceListRequest request = new GetVoiceListRequest();
        request.setPage(page);
        request.setRows(Constants.ROWS);
        voiceListPresenter.getVoiceList(request);
    }

    @Override
    public void initViews() {
        listView = (XListView)findViewById(R.id.listView);
        adapter = new VoiceListAdapter(this);
        listView.setAdapter(adapter);
        listView.setFootHint("查看更多作品");
        // page always holds the page being requested, so refresh sets it to 1 and load-more
        // increments it before each call.
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getVoiceList();
            }

            @Override
            public void onLoadMore() {
                page++;
                getVoiceList();
            }
        });
    }

    @Override
    public void initListeners() {
        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload restarts from page 1, so after a network error the whole list is fetched
                // again and replaced.
                page = 1;
                getVoiceList();
            }
        });
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("绘本新声榜");
    }

    @Override
    public void onError(String errorMessage, String serviceName) {
        // Network failures and other errors both reach the page step-back below; only the visible
        // feedback differs.
        if (errorMessage.equals(NETWORK_ERROR)){
            internetErrorLayout.setVisibility(View.VISIBLE);
        }else{
            showToast(errorMessage);
        }
        // A failed load-more gives its page back, so the next request asks for it again.
        if (page > 1) page--;
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onSuccess(Object result, String serviceName) {
        internetErrorLayout.setVisibility(View.GONE);
        if (serviceName.equals("picture/newvoicelist")) {
            GetVoiceListResponse response = (GetVoiceListResponse) result;
            // Clearing on page 1 makes a refresh replace rows instead of duplicating them.
            if (page == 1) lists.clear();
            lists.addAll(response.getBody().getProgram().getList());
            adapter.setList(lists);

            // hasMore controls the footer: when the server reports no further pages, load-more is
            // turned off.
            if (!response.getBody().getProgram().isHasMore()) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }
            // The empty view is judged on the accumulated list, not on this single response.
            if (lists.size()==0){
                noContentLayout.setVisibility(View.VISIBLE);
            }else {
                noContentLayout.setVisibility(View.GONE);
            }
        }
        // These calls sit outside the service check, so a successful response from any service
        // ends both pull animations.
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

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
