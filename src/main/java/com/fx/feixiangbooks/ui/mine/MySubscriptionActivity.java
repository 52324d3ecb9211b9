/*
 * Lists the albums the user has subscribed to, one page at a time, filtered by a type chosen in a
 * dialog. Each request is built from the select and page fields. A my/subscribe response replaces
 * the list when page is 1 and is appended to it otherwise. The first load, pull-to-refresh and the
 * filter dialog all ask for page 1, while load-more advances page before asking. The response's
 * hasMore flag switches the footer's load-more on or off.
 */
package com.fx.feixiangbooks.ui.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.MySubAdapter;
import com.fx.feixiangbooks.bean.draw.ProgramList;
import com.fx.feixiangbooks.bean.mine.MySubscribeRequest;
import com.fx.feixiangbooks.bean.mine.MySubscribeResponse;
import com.fx.feixiangbooks.biz.mine.MySubscribePresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.util.MyPreferences;
import com.fx.feixiangbooks.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class MySubscriptionActivity extends BaseActivity {
    private static final int HUI_BEN = 1;
    private static final int STORY = 2;
    private static final int WEI_KE = 3;
    private static final int SMALL_VIDEO = 4;

    /**
     * Type sent with every request; the filter dialog can set only HUI_BEN or WEI_KE.
     */
    private int select = HUI_BEN;
    /**
     * One-based page of the latest request; 1 means the response replaces the list instead of
     * extending it.
     */
    private int page = 1;
    private XListView listView;
    private MySubAdapter adapter;
    private TextView subCountTv;
    /**
     * Rows gathered across pages, handed whole to the adapter after each page.
     */
    private List<ProgramList> lists= new ArrayList<>();
    private MySubscribePresenter mySubscribePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_collection);
        super.onCreate(savedInstanceState);
        presenter = mySubscribePresenter = new MySubscribePresenter();
        mySubscribePresenter.attachView(this);
        showLoading();
        getMySubscribe();
    }

    /**
     * 获取我的订阅数据
     */
    private void getMySubscribe() {
        MySubscribeRequest request = new MySubscribeRequest();
        // Rows per page come from Constants.ROWS, so page 3 asks for the third block of that size.
        request.setType(select);
        request.setPage(page);
        request.setRows(Constants.ROWS);
        mySubscribePresenter.getMySubscribe(request);
    }

    @Override
    public void initViews() {
        subCountTv = (TextView) findViewById(R.id.collectionCountTv);
        listView = (XListView) findViewById(R.id.listView);
        adapter = new MySubAdapter(this);
        listView.setAdapter(adapter);
        listView.setFootHint("查看更多订阅");
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Reset so the response clears the list rather than appending to it.
                page = 1;
                getMySubscribe();
            }

            @Override
            public void onLoadMore() {
                // Raised before the request so onSuccess appends; e.g. after page 2 has loaded
                // this asks for page 3.
                page++;
                getMySubscribe();
            }
        });
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("我的订阅");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.filtrateTv:
                filtrate();
                break;
            case R.id.reloadBtn:
                // Retries with the current page and filter.
                showLoading();
                getMySubscribe();
                break;
        }
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        if (errorCode.equals(NETWORK_ERROR))
        {
            internetErrorLayout.setVisibility(View.VISIBLE);
        } else if(errorCode.equals("203"))
        {
            MyPreferences.setToken("");
            startActivity(LoginActivity.class, null);
        } else {
            showToast(errorCode);
        }
        // A failed load-more goes back to the last loaded page; after a network error the retry
        // button re-requests the failed page instead.
        if (!errorCode.equals(NETWORK_ERROR) && page > 1) {
            page--;
        }
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    @Override
    public void onSuccess(Object data, String api) {
        // Any success hides the network-error layout, even one from another api.
        internetErrorLayout.setVisibility(View.GONE);
        if (api.equals("my/subscribe"))
        {
            MySubscribeResponse response = (MySubscribeResponse) data;
            // Page 1 means the first load, a refresh or a filter change, so the old rows are
            // dropped first.
            if (page == 1)
            {
                lists.clear();
            }
            // A null subscribe block leaves the list and the count untouched, but the empty-state
            // check below still runs.
            if (response.getBody().getSubscribe()!= null) {
                lists.addAll(response.getBody().getSubscribe().getList());
                adapter.setList(lists);
                // With no more pages the footer stops offering load-more.
                if (!response.getBody().getSubscribe().isHasMore()) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
                subCountTv.setText("共订阅了" + response.getBody().getSubscribeNum() + "个专辑");
            }
            // The empty state follows the whole gathered list, not just this page.
            if (lists.size()==0)
                noContentLayout.setVisibility(View.VISIBLE);
            else
                noContentLayout.setVisibility(View.GONE);
            // Ends whichever of refresh or load-more was in progress.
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

    /**
     * 过滤作品
     */
    private void filtrate(){
        final Dialog dialog = new Dialog(this, R.style.commom_dialog_style);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialo_new_dingyue_shaixuan, null);
        TextView huiBenTv = (TextView) contentView.findViewById(R.id.huiBenTv);
        TextView weiKeTv = (TextView) contentView.findViewById(R.id.weiKeTv);

        // Highlights the current filter in theme green; only the two types the dialog offers have
        // a branch.
        switch (select){
            case HUI_BEN:
                huiBenTv.setTextColor(getResources().getColor(R.color.theme_green));
                break;
            case WEI_KE:
                weiKeTv.setTextColor(getResources().getColor(R.color.theme_green));
                break;
        }

        huiBenTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing type restarts from page 1, so the old type's rows are cleared when the
                // response arrives.
                select = HUI_BEN;
                page = 1;
                getMySubscribe();
                dialog.dismiss();
            }
        });

        weiKeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select = WEI_KE;
                page = 1;
                getMySubscribe();
                dialog.dismiss();
            }
        });

        dialog.setContentView(contentView);
        dialog.show();
    }
}
