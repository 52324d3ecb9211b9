/*
 * Searches the works of one activity as the user types and shows the results in a paged list. Each
 * text change resets page to 0 and sends a new search request. onSuccess then replaces or extends
 * maps and shows the no-result text when the first page comes back empty. No request is sent while
 * activityId is empty. Pressing back first hides the keyboard and only then closes the screen.
 */
package com.fx.feixiangbooks.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.SearchAdapter;
import com.fx.feixiangbooks.biz.HttpPresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.view.refresh.BaseSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索页
 */
public class SearchActivity extends BaseActivity {

    private ImageView                   activity_search_search_clear;
    private ImageView activity_search_back;
    private EditText                    activity_search_search;
    private BaseSwipeRefreshLayout      activity_search_refresh;
    private RecyclerView                activity_search_list;
    private TextView                    activity_search_no;

    private String             activityId;
    private HttpPresenter      mPresenter;
    /**
     * Pages start at 0 here: 0 is the first page, and OnMore raises it by one.
     */
    private int                page = 0;
    private List<Map<String, Object>> maps = new ArrayList<>();
    private SearchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onError(String errorType, String url) {
        showToast(errorType);
    }

    @Override
    public void onSuccess(Object data, String url) {
        if ("activity/search".equals(url)) {
            // The first page replaces the earlier results, so a new query does not add to the old
            // list.
            if (page == 0) {
                maps.clear();
            }
            Map<String, Object> map = (Map<String, Object>) data;
            Map<String, Object> books = (Map<String, Object>) map.get("books");
            List<Map<String, Object>> list = (List<Map<String, Object>>) books.get("list");

            if (list != null && list.size() != 0) {
                activity_search_no.setVisibility(View.GONE);
                maps.addAll(list);
                adapter.addData(maps);
                adapter.notifyDataSetChanged();
            } else {
                // For example, if page 2 comes back empty, page returns to 1 and a "no more" toast
                // is shown.
                if (page > 0){
                    page--;
                    toastAll("没有更多了！");
                } else if (page == 0) {
                    // When the first page is empty, the now-empty maps is handed to the adapter,
                    // which clears the old results from the list.
                    activity_search_no.setVisibility(View.VISIBLE);
                    adapter.addData(maps);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void initViews() {
        presenter = mPresenter = new HttpPresenter();
        presenter.attachView(this);

        activity_search_search_clear = ((ImageView) findViewById(R.id.activity_search_search_clear));
        activity_search_search_clear.setOnClickListener(this);

        activity_search_no = ((TextView) findViewById(R.id.activity_search_no));
        activity_search_back = ((ImageView) findViewById(R.id.activity_search_back));
        activity_search_back.setOnClickListener(this);
        activity_search_search = ((EditText) findViewById(R.id.activity_search_search));
        activity_search_refresh = (BaseSwipeRefreshLayout) findViewById(R.id.activity_search_refresh);
        activity_search_list = (RecyclerView) findViewById(R.id.activity_search_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        activity_search_list.setLayoutManager(layoutManager);

        activity_search_refresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                page = 0;
                refreshList();
                activity_search_refresh.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                page++;
                refreshList();
                activity_search_refresh.setLoadMore(false);
            }
        });

        activity_search_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // the clear button is only shown while there is text
                if (s != null && s.length() > 0) {
                    activity_search_search_clear.setVisibility(View.VISIBLE);
                } else {
                    activity_search_search_clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the field or setting its text from code, starts a
                // new search from page 0.
                page = 0;
                refreshList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_search_back:
                soft();
                break;
            case R.id.activity_search_search_clear:
                activity_search_search.setText("");
                break;
        }
    }

    /**
     * A value under 400 from newHideKeyBoard closes the screen; otherwise this back press only
     * hides the keyboard.
     */
    private void soft() {
        int statusHeight = GeneralUtils.newHideKeyBoard(SearchActivity.this);
        if (statusHeight < 400) {
            finish();
        } else {
            hideSoftKeyboard(activity_search_search);
        }
    }

    @Override
    public void onBackPressed() {
        soft();
    }

    private void refreshList() {
        // Without an activity id there is nothing to search, so no request is sent.
        if (TextUtils.isEmpty(activityId)) return;
        Map<String, Object> map = new HashMap<>();
        map.put("content", activity_search_search.getText().toString());
        map.put("activityId", activityId);
        map.put("page", page);
        map.put("rows", Constants.ROWS);
        mPresenter.httpRequest("activity/search", map, false);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String content = intent.getStringExtra("searchContent");
        // setText fires the watcher, but activityId is still null at that point, so refreshList
        // returns at once. That is why refreshList is called again at the end of this method.
        activity_search_search.setText(content);
        if (!TextUtils.isEmpty(content)) {
            // Puts the cursor after the text passed in.
            activity_search_search.setSelection(content.length());
        }
        activityId = intent.getStringExtra("activityId");
        String userId = intent.getStringExtra("joinManId");
        adapter = new SearchAdapter(this, activityId, userId);
        activity_search_list.setAdapter(adapter);
        refreshList();
    }

    @Override
    public void showLoading() {
        showProgressDialog(R.string.loading);
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    /**
     * Closes this screen when a BACKTO_HOME event arrives.
     */
    public void onEventMainThread(Event event) {
        if (event.equals(Event.BACKTO_HOME)) {
            finish();
        }
    }
    
    @Override
    public void initListeners() {

    }
}
