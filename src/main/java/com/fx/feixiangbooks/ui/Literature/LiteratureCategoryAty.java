/*
 * Shows one category's albums as a paged, pull-to-refresh list, with the title and category id
 * read from the launching intent in setHeader. onCreate attaches a LiteratureCategoryPresenter and
 * requests the first page. The list view's refresh and load-more gestures move the shared page
 * counter and request again. The presenter answers through onSuccess, which replaces or extends
 * the list, or through onError, which reports the failure and rolls the page back. Every reply
 * stops both list indicators.
 */
package com.fx.feixiangbooks.ui.Literature;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.Literature.LiteratureCategoryList;
import com.fx.feixiangbooks.bean.Literature.LiteratureCategoryRequest;
import com.fx.feixiangbooks.bean.Literature.LiteratureCategoryResponse;
import com.fx.feixiangbooks.biz.Literature.LiteratureCategoryPresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.util.MyPreferences;
import com.fx.feixiangbooks.view.XListView;

import java.util.List;

public class LiteratureCategoryAty extends BaseActivity{
    private XListView listView;
    private LiteratureCategoryAdapter adapter;
    private List<LiteratureCategoryList> list;
    private LiteratureCategoryPresenter lcPresenter;
    /**
     * One-based page number: refresh resets it to 1, load-more raises it before the request, and a
     * failed load-more lowers it again.
     */
    private int page = 1;
    private String titleName,categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_literature_category);
        super.onCreate(savedInstanceState);

        // The same object goes into the base class's presenter field and into the typed
        // lcPresenter used for requests.
        presenter = lcPresenter = new LiteratureCategoryPresenter();
        lcPresenter.attachView(this);

        getCategoryList();
    }

    /**
     * categoryId is only assigned in setHeader, so the request carries it only if setHeader has
     * already run.
     */
    private void getCategoryList(){
        LiteratureCategoryRequest request = new LiteratureCategoryRequest();
        request.setCategoryId(categoryId);
        request.setPage(page);
        request.setRows(Constants.ROWS);
        lcPresenter.getCategoryList(request);
    }

    @Override
    public void initViews() {

        listView = (XListView) findViewById(R.id.listView);
        adapter = new LiteratureCategoryAdapter(this);
        // At this point list has not yet been filled by any response.
        adapter.setList(list);
        listView.setAdapter(adapter);

        listView.setFootHint("查看更多作品");
        listView.setXListViewListener(new XListView.IXListViewListener(){

            @Override
            public void onRefresh() {
                page = 1;
                getCategoryList();
            }

            @Override
            public void onLoadMore() {
                page++;
                getCategoryList();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onSuccess(Object tag, String apiPath) {
        // Only replies for this API path are handled; others leave the list and both indicators as
        // they are.
        if (apiPath.equals("v110/literature/categoryAblumList")){
            LiteratureCategoryResponse response = (LiteratureCategoryResponse)tag;
            // A null list in the reply leaves the items and the load-more setting unchanged, but
            // the indicators are still stopped below.
            if (response.getBody().getProgram().getList() != null){
                // Page 2 or later appends to what is shown; page 1 (first load or refresh) takes
                // the reply's list object itself as the new list.
                if (page > 1 && list != null) {
                    list.addAll(response.getBody().getProgram().getList());
                } else {
                    list = response.getBody().getProgram().getList();
                }
                adapter.setList(list);
                // Load-more stays on only while the server reports more pages.
                if (!response.getBody().getProgram().isHasMore()){
                    listView.setPullLoadEnable(false);
                }else {
                    listView.setPullLoadEnable(true);
                }
            }
            listView.stopLoadMore();
            listView.stopRefresh();
        }
    }

    @Override
    public void onError(String type, String message) {
        // A network error shows the error layout and hides the header's right view.
        if (type.equals(BaseActivity.NETWORK_ERROR)) {
            internetErrorLayout.setVisibility(View.VISIBLE);
            right.setVisibility(View.GONE);
        } else if (type.equals("203")) {
            MyPreferences.setToken("");
            startActivity(LoginActivity.class, null);
        } else {
            // Any other error shows the type string, not the message, as a toast.
            showToast(type);
        }
        // A failed load-more steps back to the last loaded page, so it can be asked for again.
        if (page > 1) {
            page--;
        }

        listView.stopLoadMore();
        listView.stopRefresh();
    }

    @Override
    public void setHeader() {
        super.setHeader();
        Intent intent = getIntent();
        // Both extras are stored here; categoryId is then used by every later list request.
        titleName = intent.getStringExtra("titleName");
        categoryId = intent.getStringExtra("categoryId");
        title.setText(titleName);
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
