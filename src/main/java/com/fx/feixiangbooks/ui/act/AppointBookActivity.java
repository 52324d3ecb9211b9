/*
 * Shows a two-column grid of picture books from activity/appointProgram for one activity and
 * participant. Without a groupId the screen shows recommended books along with a search bar; with
 * a groupId it shows the assigned books and hides search. The reply can set the search bar's text,
 * which is then passed to SearchActivity as the starting query.
 */
package com.fx.feixiangbooks.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.BooksAdapter;
import com.fx.feixiangbooks.biz.HttpPresenter;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.ui.base.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppointBookActivity extends BaseActivity{
    private HttpPresenter mPresenter;

    private RecyclerView activity_appoint_books;
    private TextView activity_appoint_book_search;
    private int worksType;
    private String groupId;
    private String joinmanid;
    private String activityId;
    private BooksAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views already exist when the base
        // class's setup runs.
        setContentView(R.layout.activity_book);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onError(String code, String api) {
        // A network error shows the retry layout; any other code is shown as a toast.
        if (NETWORK_ERROR.equals(code)) {
            internetErrorLayout.setVisibility(View.VISIBLE);
        } else {
            showToast(code);
        }
    }

    @Override
    public void onSuccess(Object Data, String api) {
        internetErrorLayout.setVisibility(View.GONE);
        if ("activity/appointProgram".equals(api)) {
            Map<String, Object> map = (Map<String, Object>) Data;
            String groupTitle = (String) map.get("groupTitle");
            // A non-empty group title replaces the search bar text, which onClick later passes on
            // as the search content.
            if (!TextUtils.isEmpty(groupTitle)) {
                activity_appoint_book_search.setText(groupTitle);
            }
            List<Map<String, Object>> lists = (List<Map<String, Object>>) map.get("books");
            // activityId and joinmanid go with the books, so the adapter has the ids it needs.
            adapter.addData(lists,activityId,joinmanid);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initViews() {
        mPresenter = new HttpPresenter();
        mPresenter.attachView(this);

        activity_appoint_book_search = (TextView) findViewById(R.id.activity_appoint_book_search);

        activity_appoint_book_search.setOnClickListener(this);

        activity_appoint_books = (RecyclerView)findViewById(R.id.activity_appoint_books);

        activity_appoint_books.setLayoutManager(new GridLayoutManager(this, 2));

        adapter = new BooksAdapter(this);
        activity_appoint_books.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.activity_appoint_book_search) {
            Intent intent = new Intent(this, SearchActivity.class);
            // The search screen starts from the text currently in the bar, with the same activity
            // and participant ids.
            intent.putExtra("searchContent", activity_appoint_book_search.getText().toString());
            intent.putExtra("activityId", activityId);
            intent.putExtra("joinManId", joinmanid);
            startActivity(intent);
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        groupId = intent.getStringExtra("groupId");
        activityId = intent.getStringExtra("activityId");
        joinmanid = intent.getStringExtra("joinmanid");
        // worksType 1 means recommended books with search shown; 2 means books assigned to a
        // group, without search.
        if (TextUtils.isEmpty(groupId)) {
            worksType = 1;
            activity_appoint_book_search.setVisibility(View.VISIBLE);
            title.setText("推荐绘本");
        } else {
            worksType = 2;
            activity_appoint_book_search.setVisibility(View.GONE);
            title.setText("指定绘本");
        }
        Map<String, Object> map = new HashMap<>();
        map.put("activityId",activityId);
        map.put("groupId",groupId);
        map.put("worksType",worksType);
        // groupId is sent even when null, in the recommended case.
        mPresenter.httpRequest("activity/appointProgram", map);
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
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // The presenter is released from this view when the screen is destroyed.
            mPresenter.detachView(this);
        }
    }

    public void onEventMainThread(Event event) {
        // A back-to-home event closes this screen.
        if (event.equals(Event.BACKTO_HOME)) {
            finish();
        }
    }
}
