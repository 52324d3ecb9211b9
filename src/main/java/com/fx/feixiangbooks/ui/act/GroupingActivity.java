/*
 * Shows the age groups of an activity in a list. It uses a single-column layout for up to three
 * groups and a two-column grid for more. Group data comes from the "initData" intent extra, or,
 * when that is missing or empty, from an "activity/publicationInit" request whose reply reaches
 * initGroup through onSuccess. GroupingAdapter receives the group list, the whole data map and the
 * activity id.
 */
package com.fx.feixiangbooks.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.GroupingAdapter;
import com.fx.feixiangbooks.biz.HttpPresenter;
import com.fx.feixiangbooks.ui.base.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupingActivity extends BaseActivity {

    private RecyclerView recyclerView;

    private GroupingAdapter adapter;

    private String activityId;

    private HttpPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_grouping);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("分组选择");
    }

    @Override
    public void initViews() {
        presenter = mPresenter = new HttpPresenter();
        presenter.attachView(this);
        recyclerView = (RecyclerView) findViewById(R.id.activity_grouping);
        adapter = new GroupingAdapter(this);
    }

    @Override
    public void initData() {
        // activityId is read before the branch because initAct sends it in the request.
        Map<String,Object> data = (Map<String, Object>) getIntent().getSerializableExtra("initData");
        activityId = getIntent().getStringExtra("activityId");
        if (data == null || data.size() == 0) {
            initAct();
        } else {
            initGroup(data);
        }
    }

    @Override
    public void initListeners() {
    }


    private void initGroup(Map<String,Object> data){
        List<Map<String,Object>> grouping = (List<Map<String, Object>>) data.get("ageGroup");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The linear manager set just above is replaced here for more than three groups. For
        // example, four groups get a two-column grid.
        if (grouping.size() <= 3) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        } else {//大于3条数据，用GridLayoutManager展示
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            // The top padding is two thirds of grouping_three after truncation to an int; a 31 px
            // dimension gives 31*2/3 = 20 px.
            recyclerView.setPadding(0,(int) getResources().getDimension(R.dimen.grouping_three)*2/3, 0, 0);

        }
        recyclerView.setAdapter(adapter);
        adapter.addData(grouping, data,activityId);
    }

    private void initAct() {
        Map<String,Object> body = new HashMap<String,Object>();
        body.put("activityId", activityId);
        mPresenter.httpRequest("activity/publicationInit", body);
    }

    @Override
    public void onSuccess(Object body, String api) {
        // The network error layout shown by onError is hidden again once any request succeeds.
        internetErrorLayout.setVisibility(View.GONE);
        if ("activity/publicationInit".equals(api)) {
            Map<String, Object> data = (Map<String, Object>) body;
            initGroup(data);
        }
    }

    @Override
    public void onError(String errorCode, String api) {
        if(NETWORK_ERROR.equals(errorCode)) {
            internetErrorLayout.setVisibility(View.VISIBLE);
        }else {
            showToast(errorCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result of 2 on request 1 is the code the enroll screen sets before finishing, so this
        // screen closes along with it.
        if(requestCode==1&&resultCode==2){//回传的数据
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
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
