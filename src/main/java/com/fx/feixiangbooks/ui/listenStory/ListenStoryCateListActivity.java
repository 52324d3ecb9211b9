/*
 * Lists the stories in one listen-story category. The category is chosen by the "categoryId" extra
 * and the title comes from the "categoryName" extra. The adapter is attached once in initViews,
 * and each successful page is handed to it through setList. Refresh, load-more and reload drive
 * the shared page counter in the same way as the other paged screens: page 1 clears the list,
 * later pages append, and errors roll back a load-more.
 */
package com.fx.feixiangbooks.ui.listenStory;

import android.os.Bundle;
import android.view.View;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.ListenStoryCateAdapter;
import com.fx.feixiangbooks.bean.listenStory.LSGetCateListRequest;
import com.fx.feixiangbooks.bean.listenStory.LSGetCateListResponse;
import com.fx.feixiangbooks.bean.listenStory.LSGetCateLists;
import com.fx.feixiangbooks.biz.listenStory.ListenStoryCategoryPresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 *  听故事 分类列表
 */

public class ListenStoryCateListActivity  extends BaseActivity{
    private XListView listView;

    private ListenStoryCateAdapter adapter;
    private ListenStoryCategoryPresenter listenStoryCategoryPresenter;

    private String categoryId = "";
    private String categoryName = "";
    private int page = 1;

    private List<LSGetCateLists> lists = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_draw_base_list);
        super.onCreate(savedInstanceState);
        // getExtras() is dereferenced directly, so the activity must be started with a bundle.
        categoryId = getIntent().getExtras().getString("categoryId");
        listenStoryCategoryPresenter = new ListenStoryCategoryPresenter();
        presenter = listenStoryCategoryPresenter;
        listenStoryCategoryPresenter.attachView(this);
        getCateList();

    }

    private void getCateList() {
        LSGetCateListRequest request = new LSGetCateListRequest();
        request.setCategoryId(categoryId);
        request.setPage(page);
        request.setRows(Constants.ROWS);
        // The request carries the current categoryId and page, with Constants.ROWS items per page.
        listenStoryCategoryPresenter.getCateList(request);
    }

    @Override
    public void initViews() {
        listView = (XListView) findViewById(R.id.listView);
        adapter = new ListenStoryCateAdapter(ListenStoryCateListActivity.this);
        // The adapter is set once here; onSuccess only replaces its backing list.
        listView.setAdapter(adapter);
        listView.setFootHint("查看更多作品");
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes onSuccess clear the accumulated stories before adding the new ones.
                page = 1;
                getCateList();
            }

            @Override
            public void onLoadMore() {
                // The page is incremented before the request and restored by onError on failure.
                page++;
                getCateList();
            }
        });
    }

    @Override
    public void initListeners() {
        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                getCateList();
            }
        });
    }

    @Override
    public void setHeader() {
        super.setHeader();
        // The title is read from the same extras bundle, so that bundle is required here too.
        categoryName = getIntent().getExtras().getString("categoryName");
        title.setText(categoryName);
    }

    @Override
    public void onError(String msg, String code) {
        if (msg.equals(NETWORK_ERROR)) {
            internetErrorLayout.setVisibility(View.VISIBLE);
        } else {
            showToast(msg);
        }
        // This keeps a failed load-more from skipping a page, because the next attempt requests
        // the same page number again.
        if (page > 1) {
            page--;
        }
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onSuccess(Object data, String path) {
        internetErrorLayout.setVisibility(View.GONE);
        //分类下的故事列表
        if (path.equals("listen/classificationList")) {
            LSGetCateListResponse response = (LSGetCateListResponse) data;
            if (page == 1) {
                lists.clear();
            }
            // Both branches stop refresh and load-more. Both show the no-content layout only when
            // the accumulated list is empty, for example after a first page that returns zero
            // stories.
            if (response.getBody().getProgram() != null) {
                lists.addAll(response.getBody().getProgram().getList());
                adapter.setList(lists);
                // Load-more is enabled or disabled from the server's hasMore flag on every page.
                if (!response.getBody().getProgram().isHasMore()) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
                if (lists.size() == 0) {
                    noContentLayout.setVisibility(View.VISIBLE);
                } else {
                    noContentLayout.setVisibility(View.GONE);
                }
                listView.stopRefresh();
                listView.stopLoadMore();
            } else {
                if (lists.size() == 0) {
                    noContentLayout.setVisibility(View.VISIBLE);
                } else {
                    noContentLayout.setVisibility(View.GONE);
                }
                listView.stopRefresh();
                listView.stopLoadMore();
            }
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

    @Override
    public void initData() {

    }


}
