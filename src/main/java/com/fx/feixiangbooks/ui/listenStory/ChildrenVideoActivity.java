/*
 * Shows a paged list of short videos for one member, whose id arrives as the "memberId" intent
 * extra, and opens a detail screen when a row is tapped. onCreate attaches a WorkDetailPresenter
 * and requests page 1. Pull-to-refresh, load-more and the reload button each set page and call
 * getMicroVideoList again. Results come back through onSuccess, which replaces the list for page 1
 * and appends for later pages, while onError undoes a failed load-more step. The page field is
 * shared by all of these paths, so each request uses whatever value it holds when sent.
 */
package com.fx.feixiangbooks.ui.listenStory;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.ChildrenVideoAdapter;
import com.fx.feixiangbooks.bean.draw.MicroVideoList;
import com.fx.feixiangbooks.bean.draw.MicroVideoListRequest;
import com.fx.feixiangbooks.bean.draw.MicroVideoListResponse;
import com.fx.feixiangbooks.bean.draw.WorkDetailBody;
import com.fx.feixiangbooks.biz.draw.WorkDetailPresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.ui.draw.MicroVideoDetailActivity;
import com.fx.feixiangbooks.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 *  孩子视频
 */

public class ChildrenVideoActivity extends BaseActivity{

    private WorkDetailPresenter workDetailPresenter;

    private XListView listView;
    private ChildrenVideoAdapter smallVideoAdapter;

    private int page = 1;
    private String memberId = "";

    private WorkDetailBody workDetailData;
    private List<MicroVideoList> microVideoLists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_childrenvideo);
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when the extra is missing, so memberId can end up null
        // rather than keeping its "" default.
        memberId = getIntent().getStringExtra("memberId");
        workDetailPresenter = new WorkDetailPresenter();
        // Also stored in the inherited presenter field, alongside the typed reference this class
        // uses for its own calls.
        presenter = workDetailPresenter;
        workDetailPresenter.attachView(this);
        // The first request goes out with page still at its initial value of 1.
        getMicroVideoList();
    }

    //获取小视频列表
    private void getMicroVideoList() {
        // Each call builds a fresh request from the current memberId and page, asking for
        // Constants.ROWS items per page.
        MicroVideoListRequest microVideoListRequest = new MicroVideoListRequest();
        microVideoListRequest.setMemberId(memberId);
        microVideoListRequest.setPage(page);
        microVideoListRequest.setRows(Constants.ROWS);
        workDetailPresenter.getMicroVideoList(microVideoListRequest);
    }



    @Override
    public void initViews() {
        listView = (XListView) findViewById(R.id.listView);
        smallVideoAdapter = new ChildrenVideoAdapter(ChildrenVideoActivity.this);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes onSuccess clear the old items, so a refresh replaces the
                // list instead of appending to it.
                page = 1;
                getMicroVideoList();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request is sent; onError steps it back if the
                // request fails.
                page++;
                getMicroVideoList();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one ahead of the index into microVideoLists, so position 1
                // maps to the first video.
                String videoId = microVideoLists.get(position - 1).getVideoId();
                Bundle bundle = new Bundle();
                bundle.putString("videoId", videoId);
                ChildrenVideoActivity.this.startActivity(MicroVideoDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onSuccess(Object data, String path) {
        internetErrorLayout.setVisibility(View.GONE);
        // Only this path is handled, but the network-error layout is hidden for any successful
        // response.
        if (path.equals("microvideo/getlist")) {
            MicroVideoListResponse response = (MicroVideoListResponse) data;
            if (page == 1) {
                microVideoLists.clear();
            }
            // When the body has no video block, the no-content layout is shown and the list and
            // adapter are left untouched.
            if (response.getBody().getVideo() != null) {
                noContentLayout.setVisibility(View.GONE);
                microVideoLists.addAll(response.getBody().getVideo().getList());
                smallVideoAdapter.setList(microVideoLists);
                // The adapter is attached only when page 1 arrives; later pages only notify it
                // that the shared list has grown.
                if (page == 1) {
                    listView.setAdapter(smallVideoAdapter);
                } else {
                    smallVideoAdapter.notifyDataSetChanged();
                }
                listView.setFootHint("查看更多视频");
                // The server's hasMore flag decides whether load-more stays available after this
                // page.
                if (!response.getBody().getVideo().isHasMore()) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
            } else {
                noContentLayout.setVisibility(View.VISIBLE);
            }
            // Both stop calls run after every handled response, ending whichever gesture started
            // the request.
            listView.stopLoadMore();
            listView.stopRefresh();
        }
    }

    @Override
    public void onError(String msg, String code) {
        if (msg.equals(BaseActivity.NETWORK_ERROR)) {
            internetErrorLayout.setVisibility(View.VISIBLE);
        } else {
            showToast(msg);
        }
        // A failed load-more moves back one page. For example, if page 3 fails, page returns to 2
        // and the next load-more asks for 3 again. Page never drops below 1.
        if (page > 1) {
            page--;
        }
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("亲子视频");
    }

    @Override
    public void initListeners() {
        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload starts again from page 1.
                page = 1;
                getMicroVideoList();
            }
        });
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
