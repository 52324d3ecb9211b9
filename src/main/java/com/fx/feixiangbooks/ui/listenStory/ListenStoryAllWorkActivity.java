/*
 * Sets up the all-works screen: it titles the header and binds an XListView to a
 * ListenStoryBaseAdapter built from the context alone. No request is sent, and the listener, data
 * and callback methods are empty. The list therefore shows whatever that adapter holds on its own.
 */
package com.fx.feixiangbooks.ui.listenStory;

import android.os.Bundle;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.ListenStoryBaseAdapter;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.view.XListView;

/**
 * Desc:全部作品
 */
public class ListenStoryAllWorkActivity  extends BaseActivity {

    private XListView listView;
    private ListenStoryBaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so the list view can be found while the base
        // class runs.
        setContentView(R.layout.activity_listenstory_base_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {

        listView = (XListView) findViewById(R.id.listView);
        adapter = new ListenStoryBaseAdapter(this);

        listView.setAdapter(adapter);
        listView.setFooterDividersEnabled(false);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("全部作品");
    }

    @Override
    public void onError(String errorMsg, String code) {

    }

    @Override
    public void onSuccess(Object response, String code) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
