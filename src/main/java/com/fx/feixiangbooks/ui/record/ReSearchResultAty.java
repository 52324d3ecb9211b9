/*
 * Shows paged search results for a text query. A query can come from the launching intent's
 * "searchData" extra, from the search key or Enter in the search bar, or from the search button.
 * Each one goes through loadSearchResultData, which builds a request for the current page and
 * hands it to the presenter. The presenter answers through onSuccess or onError. On page 1 the
 * results replace the shared list, and on later pages they are appended before the adapter is
 * notified. Pull-to-refresh resets the page to 1, load-more increments it, and tapping a row opens
 * the work introduction screen for that row's book id.
 */
package com.fx.feixiangbooks.ui.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.record.ReHomeBook;
import com.fx.feixiangbooks.bean.record.ReHomeListItem;
import com.fx.feixiangbooks.bean.record.ReSearchResultRequest;
import com.fx.feixiangbooks.biz.Record.ReSearchResultView;
import com.fx.feixiangbooks.biz.Record.ResearchResultPresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.ui.draw.WorkIntroduceActivity;
import com.fx.feixiangbooks.ui.record.Adapter.ReHomeAdapter;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class ReSearchResultAty extends BaseActivity implements AdapterView.OnItemClickListener,ReSearchResultView  {
    protected ReHomeAdapter adapter;
    /**
     * Holds the rows the adapter shows. It is the same list instance given to ReHomeAdapter, so it
     * is changed in place and never reassigned.
     */
    protected List<ReHomeListItem> list = new ArrayList<ReHomeListItem>();
    protected Button btnClear,btnSearch;
    protected EditText etSearchBar;
    protected XListView listView;
    protected  ReHomeBook book;
    protected  TextView TvNoResult;
    /**
     * One-based page number. Fresh searches and refreshes set it to 1 and load-more increments it.
     * onSuccess reads it to choose between replacing and appending, and onError reads it to decide
     * whether to roll back.
     */
    protected int page = 1;
    protected  LinearLayout searLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_re_search_result_aty);
        super.onCreate(savedInstanceState);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etSearchBar, 0);

    }


    @Override
    public void initViews() {
        btnClear = (Button) findViewById(R.id.btnClear);
        btnSearch = (Button) findViewById(R.id.btnSearch);
        etSearchBar = (EditText) findViewById(R.id.etSearchBar);
        listView = (XListView) findViewById(R.id.listViewResult);
        TvNoResult = (TextView)findViewById(R.id.tvNoResult) ;
        searLayout = (LinearLayout) findViewById(R.id.searLayout);
        // The presenter field is inherited. attachView registers this activity as the
        // ReSearchResultView that receives onSuccess, onError, showLoading and hideLoading.
        presenter = new ResearchResultPresenter();
        presenter.attachView(this);
        //设置底部提示
        listView.setFootHint("查看更多作品");
        //给listview设置适配器
        adapter = new ReHomeAdapter(this,list);
        listView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        btnClear.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        etSearchBar.setOnClickListener(this);
        searLayout.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        // Both callbacks read the search bar's current text, so a refresh or load-more uses
        // whatever the bar shows now, even if it was edited after the last search.
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                String searchStr = etSearchBar.getText().toString();
                loadSearchResultData(searchStr);
            }

            @Override
            public void onLoadMore() {
                page++;
                String searchStr = etSearchBar.getText().toString();
                loadSearchResultData(searchStr);
            }
        });

        etSearchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME search action, IME_NULL, or any event whose key code is Enter.
                if(actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_NULL  // 实体键盘事件
                        || (event != null && event.getKeyCode()==KeyEvent.KEYCODE_ENTER)) {
                    // Blank text is ignored here without a toast, unlike the search button.
                    if(GeneralUtils.isNotNullOrZeroLenght(etSearchBar.getText().toString())) {
                        String searchString = etSearchBar.getText().toString();
                        page = 1;
                        loadSearchResultData(searchString);
                        hideSoftKeyboard(etSearchBar);
                    }
                }
                // Returns true even for other actions or empty text, so every editor action is
                // consumed.
                return true;
            }
        });


    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String search = bundle.getString("searchData");
            etSearchBar.setText(search);
            // Puts the cursor after the prefilled query.
            etSearchBar.setSelection(search.length());
            hideSoftKeyboard(etSearchBar);
            loadSearchResultData(search);
        }
    }



    @Override
    public void onError(String error, String status) {
        showToast(error);
        // Undoes the load-more increment so the next attempt asks for the same page. For example,
        // if page 3 fails, page goes back to 2 and the next load-more requests 3 again. A failure
        // on page 1 leaves it at 1.
        if (page > 1) {
            page--;
        }

        // Both stop calls run whichever request failed, since this code does not track whether a
        // refresh or a load-more started it.
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    @Override
    public void onSuccess(Object data, String info) {
        // Page 1 means a fresh search or refresh, so the old rows are dropped before the new ones
        // are added.
        if (page == 1) {
            list.clear();
        }

        setAdapter(data);

        listView.stopLoadMore();
        listView.stopRefresh();
    }


    /**
     * Casts the result to ReHomeBook. A non-empty result is appended and shown. An empty first
     * page hides the list and shows the no-result text, while an empty later page leaves
     * visibility unchanged.
     */
    protected void setAdapter(Object data) {
        book = (ReHomeBook)data;
        if (GeneralUtils.isNotNullOrZeroSize(book.getList()))
        {
            list.addAll(book.getList());
            listView.setVisibility(View.VISIBLE);
            TvNoResult.setVisibility(View.GONE);
        }else if (page == 1)
        {
            listView.setVisibility(View.GONE);
            TvNoResult.setVisibility(View.VISIBLE);
        }
        // Load-more stays enabled only while the server reports more rows.
        listView.setPullLoadEnable(book.isHasMore());
        adapter.notifyDataSetChanged();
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
    public void onClick(View v)
    {
        switch (v.getId()){
            case R.id.btnClear:
                // Only clears the text; the results already shown stay in the list.
                etSearchBar.setText(null);
                break;
            case R.id.btnSearch:
                if (GeneralUtils.isNotNullOrZeroLenght(etSearchBar.getText().toString())) {
                    page = 1;
                    loadSearchResultData(etSearchBar.getText().toString());
                    hideSoftKeyboard(etSearchBar);
                }
                else
                {
                    showToast("搜索内容不能为空");
                }
                break;
            case R.id.etSearchBar:
                roundView();
                break;
            case R.id.searLayout:
                roundView();
                break;
            default:
                break;
        }
        // Runs for every click after the switch, including ids not handled here.
        super.onClick(v);
    }

    private void roundView()
    {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(ReSearchResultAty.this, WorkIntroduceActivity.class);
        Bundle bundle = new Bundle();
        // Subtracts one from the tapped position, so position 1 maps to list index 0.
        bundle.putString("bookId",list.get(position-1).getBookId());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Sends the current page with Constants.ROWS rows per page, so a caller must set page before
     * calling.
     */
    protected void loadSearchResultData(String searchStr) {
        ReSearchResultRequest request = new ReSearchResultRequest();
        request.setContent(searchStr);
        request.setPage(page);
        request.setRows(Constants.ROWS);
        ((ResearchResultPresenter) presenter).fetchRecordSearchResultData(request);
    }

}
