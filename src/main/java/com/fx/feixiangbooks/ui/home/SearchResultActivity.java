/*
 * Search results screen: the query comes from the "search" intent extra, and each page is fetched
 * from curriculum/search with the content, page and rows fields, then shown through
 * SubscribeAdapter inside a refresh layout that supports pull-to-refresh and load-more. mSearch
 * changes only when the keyboard's search action fires or on startup. Typing by itself only shows
 * or hides the clear button. page and mSearch are shared by the listeners and refreshList, and the
 * two callbacks set the list, the no-result view and the error layout from each reply.
 */
package com.fx.feixiangbooks.ui.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.SubscribeAdapter;
import com.fx.feixiangbooks.biz.HttpPresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.view.refresh.BaseSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果显示页
 */
public class SearchResultActivity extends BaseActivity implements TextWatcher {

    private EditText activity_search_result_search;//搜索框

    private BaseSwipeRefreshLayout activity_search_result_refresh;//刷新

    private RecyclerView activity_search_result_recyclerView;
    private SubscribeAdapter adapter;
    private int page = 1;//页码
    private List<Map<String, Object>> maps = new ArrayList<>();//列表数据
    private LinearLayout search_no_result;
    private HttpPresenter mPresenter;
    private ImageView activity_search_result_search_clear;
    private ImageView activity_search_result_back;
    private String mSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_result);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setHeader() {
        super.setHeader();
        // The reload button sends the last request again, with the current page and query, through
        // onClick.
        reloadBtn.setOnClickListener(this);
    }

    @Override
    public void onError(String msg, String action) {
        // With no rows loaded the full error layout shows. With rows loaded, a failed page 1
        // refresh leaves the old rows in place.
        if (maps.size() == 0) {
            internetErrorLayout.setVisibility(View.VISIBLE);
            toastAll(msg);
        } else if (page > 1) {
            // A failed later page is requested again on the next load-more.
            page--;
            // Turns load-more back on, because OnMore switched it off while the request was
            // pending.
            activity_search_result_refresh.setLoadMore(true);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object result, String action) {
        // Any successful reply hides the error layout, whatever its action.
        internetErrorLayout.setVisibility(View.GONE);

        if ("curriculum/search".equals(action)) {
            Map<String, Object> map = (Map<String, Object>) result;
            boolean hasMore = (boolean) map.get("hasMore");
            // Load-more stays on only while the server reports more pages.
            activity_search_result_refresh.setLoadMore(hasMore);
            List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("list");

            // Page 1 replaces the list. An empty first page shows the no-result view, clears the rows
            // shown and returns.
            if (page == 1) {
                maps.clear();
                if (list == null || list.size() == 0) {
                    search_no_result.setVisibility(View.VISIBLE);
                    adapter.addData(maps);
                    adapter.notifyDataSetChanged();
                    return;
                } else {
                    search_no_result.setVisibility(View.GONE);
                }
            }
            // A later page that comes back empty adds nothing and leaves the rows as they are.
            if (list == null || list.size() == 0) {
                return;
            }
            maps.addAll(list);
            adapter.addData(maps);
            adapter.notifyDataSetChanged();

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
    public void initViews() {
        mPresenter = new HttpPresenter();
        presenter = mPresenter;
        mPresenter.attachView(this);
        activity_search_result_search_clear = (ImageView) findViewById(R.id.activity_search_result_search_clear);
        activity_search_result_search_clear.setOnClickListener(this);
        activity_search_result_back = (ImageView) findViewById(R.id.activity_search_result_back);
        activity_search_result_search = (EditText) findViewById(R.id.activity_search_result_search);
        activity_search_result_search.addTextChangedListener(this);
        activity_search_result_refresh = (BaseSwipeRefreshLayout) findViewById(R.id.activity_search_result_refresh);
        activity_search_result_recyclerView = (RecyclerView) findViewById(R.id.activity_search_result_recyclerView);
        search_no_result = (LinearLayout) findViewById(R.id.search_no_result);

        activity_search_result_back.setOnClickListener(this);
        activity_search_result_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the keyboard's search action or an Enter key press starts a new search at
                // page 1. Returning true consumes every editor action, including ones that don't
                // search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event
                        .getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // The typed text becomes the query that refresh and load-more use from now on,
                    // even if it is empty.
                    mSearch = v.getText().toString();
                    page = 1;
                    refreshList();
                }
                return true;
            }
        });

        adapter = new SubscribeAdapter(this, 4, null);
        activity_search_result_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        activity_search_result_recyclerView.setAdapter(adapter);

        activity_search_result_refresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                // Pull-to-refresh reruns the stored mSearch, not whatever is in the box now. The
                // spinner is hidden at once, without waiting for the reply.
                page = 1;
                refreshList();
                activity_search_result_refresh.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // page moves ahead before the request; onError moves it back if the request fails.
                page++;
                refreshList();
                activity_search_result_refresh.setLoadMore(false);
            }
        });
    }

    private void soft() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(activity_search_result_search.getWindowToken(), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void refreshList() {
        Map<String, Object> map = new HashMap<>();
        // mSearch is null if the intent carried no "search" extra, and it is sent as it is.
        map.put("content", mSearch);
        map.put("page", page);
        map.put("rows", Constants.ROWS);
        mPresenter.httpRequest("curriculum/search", map, false);
    }

    @Override
    public void initListeners() {

    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_search_result_back:

                finish();
                break;
            case R.id.activity_search_result_search_clear:

                activity_search_result_search.setText("");
                break;
            case R.id.reloadBtn:
                refreshList();
                break;
        }
    }

    @Override
    public void initData() {
        // The extra fills the box with the cursor at its end. The first search is sent even when
        // the extra is empty.
        mSearch = getIntent().getStringExtra("search");
        if (!TextUtils.isEmpty(mSearch)) {
            activity_search_result_search.setText(mSearch);
            activity_search_result_search.setSelection(mSearch.length());
        }
        refreshList();
    }

    @Override
    protected void onPause() {
        // The keyboard is hidden before the screen goes into the background.
        hideSoftKeyboard(activity_search_result_search);
        super.onPause();
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear button shows only while the box has text; tapping it empties the box, which
        // hides the button again through this callback.
        if (s != null && s.length() > 0) {
            activity_search_result_search_clear.setVisibility(View.VISIBLE);
        } else {
            activity_search_result_search_clear.setVisibility(View.GONE);
        }
    }

}
