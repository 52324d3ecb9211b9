/*
 * Shows a paged list of followed items from the "monther/concernList" service. onCreate attaches a
 * MotherCareListPresenter and asks for page 1, and the presenter answers through onSuccess or
 * onError. The page field and the accumulated lists are shared by every path: refresh resets page
 * to 1, load-more raises it before requesting, and onSuccess replaces the list on page 1 and
 * appends otherwise.
 */
package com.fx.feixiangbooks.ui.draw;

import android.os.Bundle;
import android.view.View;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.MotherCareListAdapter;
import com.fx.feixiangbooks.bean.draw.MotherCareList;
import com.fx.feixiangbooks.bean.draw.MotherCareListRequest;
import com.fx.feixiangbooks.bean.draw.MotherCareListResponse;
import com.fx.feixiangbooks.biz.draw.MotherCareListPresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 妈妈关注列表
 */
public class MotherCareListActivity extends BaseActivity {

    private XListView listView;
    private MotherCareListPresenter motherCareListPresenter;
    private MotherCareListAdapter adapter;

    private int page = 1;
    private List<MotherCareList> lists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so its views are already in place if the base
        // class's onCreate goes on to call initViews.
        setContentView(R.layout.activity_draw_base_list);
        super.onCreate(savedInstanceState);

        motherCareListPresenter = new MotherCareListPresenter();
        presenter = motherCareListPresenter;
        motherCareListPresenter.attachView(this);

        getMotherCareList();
    }

    /**
     * Reads page at call time, so callers set page first and the response handlers can use the
     * same value to decide between replacing and appending.
     */
    private void getMotherCareList() {
        MotherCareListRequest request = new MotherCareListRequest();
        request.setPage(page);
        request.setRows(Constants.ROWS);
        motherCareListPresenter.getMotherCareList(request);
    }

    @Override
    public void initViews() {
        listView = (XListView) findViewById(R.id.listView);
        adapter = new MotherCareListAdapter(this);
        listView.setAdapter(adapter);
        listView.setFootHint("查看更多作品");
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getMotherCareList();
            }

            @Override
            public void onLoadMore() {
                page++;
                getMotherCareList();
            }
        });
    }

    @Override
    public void initListeners() {
        // Retries the current page without resetting it, so after a network failure on page 3 the
        // retry asks for page 3 again.
        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMotherCareList();
            }
        });
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("妈妈关注");
    }

    @Override
    public void onError(String errorMessage, String serviceName) {
        // A network error only shows the error layout and leaves page alone. Any other error shows
        // a toast and, for the list service past page 1, steps page back so that the next
        // load-more asks for the same page again; for example, a failed page 2 returns page to 1.
        if (errorMessage.equals(NETWORK_ERROR)) {
            internetErrorLayout.setVisibility(View.VISIBLE);
        } else {
            showToast(errorMessage);
            if ("monther/concernList".equals(serviceName) && page > 1) page--;
        }
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    @Override
    public void onSuccess(Object result, String serviceName) {
        internetErrorLayout.setVisibility(View.GONE);
        if (serviceName.equals("monther/concernList")) {
            MotherCareListResponse response = (MotherCareListResponse) result;

            // Page 1 means a first load or a refresh, so earlier rows are dropped before the new
            // ones are added.
            if (page == 1) lists.clear();
            // With no book in the body nothing is added and load-more keeps its previous setting.
            if(response.getBody().getBook()!=null) {
                lists.addAll(response.getBody().getBook().getList());
                adapter.setList(lists);

                if (!response.getBody().getBook().isHasMore()) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
            }
            // The empty view depends on the whole accumulated list, so an empty later page still
            // leaves earlier rows showing.
            if (lists.size() == 0) {
                noContentLayout.setVisibility(View.VISIBLE);
            } else {
                noContentLayout.setVisibility(View.GONE);
            }
            listView.stopLoadMore();
            listView.stopRefresh();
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
