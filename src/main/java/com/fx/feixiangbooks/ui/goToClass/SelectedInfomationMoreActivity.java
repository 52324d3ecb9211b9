/*
 * Shows the selected-information screen: a fixed header title and an XListView bound to
 * SelectedInfomationMoreAdapter. No request is made and every presenter callback is empty, so the
 * list shows only what the adapter supplies by itself.
 */
package com.fx.feixiangbooks.ui.goToClass;

import android.os.Bundle;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.view.XListView;

/**
 * 精选资讯更多
 */
public class SelectedInfomationMoreActivity extends BaseActivity {
    private XListView listView;
    private SelectedInfomationMoreAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_selectinfomore);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        listView = (XListView) findViewById(R.id.listView);
        // The adapter receives only this activity and no data list.
        adapter = new SelectedInfomationMoreAdapter(this);
        listView.setAdapter(adapter);

    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("精选资讯");

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onError(String errorMsg, String tag) {

    }

    @Override
    public void onSuccess(Object value, String tag) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
