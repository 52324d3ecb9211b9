/*
 * Search screen: it issues paged "picture/search" requests through HttpPresenter for the text in
 * the search box, and shows the program results in a RecyclerView. Searching starts from the
 * intent's "searchData" extra, the search button, the keyboard's search or enter action, and
 * pull-to-refresh; load-more moves to the next page. onSuccess appends each page to dataList, and
 * that list is shared with MSearchAdapter, while onError steps the page back after a failed
 * load-more.
 */
package com.fx.feixiangbooks.ui.serach;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.biz.HttpPresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.view.refresh.BaseSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索
 */

public class MSearchActivity extends BaseActivity implements TextWatcher, TextView.OnEditorActionListener {


    private ImageView activity_msearch_back;
    private EditText activity_msearch_edit;

    private Button activity_msearch_clear;

    private TextView activity_msearch_search;

    private TextView activity_msearch_no_result;

    private RecyclerView activity_msearch_list;

    private BaseSwipeRefreshLayout activity_msearch_refresh;


    /**
     * Created in initData over the same dataList instance, so it sees whatever the activity adds
     * to that list.
     */
    private MSearchAdapter adapter;

    private HttpPresenter mPresenter;

    /**
     * Page numbers start at 1. Only refresh and a new search reset it, and load-more increments
     * it. A failed load-more steps it back.
     */
    private int page = 1;
    private List<Map<String, Object>> dataList = new ArrayList<>();//具体的数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate runs, so the content view exists by the time
        // the base class code runs.
        setContentView(R.layout.activity_msearch);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        mPresenter = new HttpPresenter();
        // The base class's presenter field gets the same instance, so base code and this screen
        // share one presenter.
        presenter = mPresenter;
        mPresenter.attachView(this);
        presenter.attachView(this);
        activity_msearch_back = (ImageView) findViewById(R.id.activity_msearch_back);
        activity_msearch_back.setOnClickListener(this);
        activity_msearch_edit = (EditText) findViewById(R.id.activity_msearch_edit);
        //监听文本框改变
        activity_msearch_edit.addTextChangedListener(this);

        //设置文本框点击完成事件
        activity_msearch_edit.setOnEditorActionListener(this);

        activity_msearch_clear = (Button) findViewById(R.id.activity_msearch_clear);
        activity_msearch_clear.setOnClickListener(this);

        activity_msearch_search = (TextView) findViewById(R.id.activity_msearch_search);
        activity_msearch_search.setOnClickListener(this);

        activity_msearch_no_result = (TextView) findViewById(R.id.activity_msearch_no_result);

        activity_msearch_refresh = (BaseSwipeRefreshLayout) findViewById(R.id.activity_msearch_refresh);
        activity_msearch_list = (RecyclerView) findViewById(R.id.activity_msearch_list);
        activity_msearch_refresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                page = 1;
                refreshList();
                // The refresh spinner is stopped right after the request is sent, not when the
                // response comes back.
                activity_msearch_refresh.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // Load-more fetches page + 1; if it fails, onError moves the page back so the next
                // attempt asks for the same page again.
                page += 1;
                refreshList();
                activity_msearch_refresh.setLoadMore(false);
            }
        });
    }

    @Override
    public void onSuccess(Object data, String url) {
        if ("picture/search".equals(url)) {
            // Page 1 replaces the results. Later pages append: for example, 10 rows plus a second
            // page of 10 gives 20.
            if (page == 1) {
                dataList.clear();
            }
            // The response must be a map whose "program" entry holds a "list" of row maps and a
            // boolean "hasMore"; any other shape fails the casts.
            Map<String, Object> temp = (Map<String, Object>) data;
            Map<String, Object> programData = (Map<String, Object>) temp.get("program");
            List<Map<String, Object>> list = (List<Map<String, Object>>) programData.get("list");
            dataList.addAll(list);
            // The adapter is handed the same list it already holds, then redrawn in full.
            adapter.addData(dataList);
            adapter.notifyDataSetChanged();
            boolean hasMore = (boolean) programData.get("hasMore");
            // The load-more footer is enabled only while the server reports more pages.
            activity_msearch_refresh.setIsFootEnable(hasMore);
            if (page >= 1 && dataList.size() == 0) {
                activity_msearch_no_result.setVisibility(View.VISIBLE);
            } else {
                activity_msearch_no_result.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onError(String info, String tag) {
        // Page 1 is never decremented, so the counter stays at 1 or above.
        if (page > 1) {
            page -= 1;
        }
    }


    private void refreshList() {
        // Each request sends the current page, the shared row size from Constants.ROWS, and the
        // box's text as "content".
        Map params = new HashMap();
        params.put("page", page);
        params.put("rows", Constants.ROWS);
        params.put("content", getSearch());
        mPresenter.httpRequest("picture/search", params);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_msearch_back:
                finish();
                break;
            case R.id.activity_msearch_clear:
                activity_msearch_edit.setText("");
                activity_msearch_clear.setVisibility(View.GONE);
                break;
            case R.id.activity_msearch_search:
                if (TextUtils.isEmpty(getSearch())) {
                    toastAll("搜索内容不能为空");
                    return;
                }
                // Resetting to page 1 makes onSuccess clear the earlier results instead of
                // appending to them.
                page = 1;//此时要重新刷新page
                refreshList();
                break;
        }
    }

    @Override
    public void initData() {
        adapter = new MSearchAdapter(this, dataList);
        activity_msearch_list.setLayoutManager(new LinearLayoutManager(this));
        activity_msearch_list.setAdapter(adapter);
        // The launching intent must carry a "searchData" string; the cursor goes to its end, and
        // the first page of results is requested right away.
        String searchStr = getIntent().getExtras().getString("searchData");
        activity_msearch_edit.setText(searchStr);
        activity_msearch_edit.setSelection(searchStr.length());
        refreshList();
    }

    @Override
    public void initListeners() {

    }

    // 文本框改变监听
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The clear button shows only while the box has text. Clearing the text also fires this
        // callback.
        if (!TextUtils.isEmpty(getSearch())) {
            activity_msearch_clear.setVisibility(View.VISIBLE);
        } else {
            activity_msearch_clear.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private String getSearch() {
        return activity_msearch_edit.getText().toString();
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
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // IME_NULL and the enter key code cover hardware keyboards, which send no search action.
        if (i == EditorInfo.IME_ACTION_SEARCH ||
                i == EditorInfo.IME_NULL ||
                (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (!TextUtils.isEmpty(getSearch())) {
                page = 1;
                refreshList();
            } else {
                showToast("搜索内容不能为空");
            }
        }
        // Returns true for every action, so the editor never runs its own default handling,
        // whether or not a search was started.
        return true;
    }
}
