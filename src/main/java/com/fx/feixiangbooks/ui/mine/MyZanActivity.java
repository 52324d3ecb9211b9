/*
 * Lists the programmes the user has liked, paged and filtered by a type picked in a dialog.
 * Requests carry select and page. A my/myPraise response replaces the list on page 1 and is
 * appended otherwise, and its hasMore flag turns the footer's load-more on or off. Instead of
 * stepping page back, a failed page is tracked with loadMoreFailed: onError sets it when page is
 * above 1, onLoadMore then repeats the same page, and a successful my/myPraise response clears it.
 * The filter dialog offers three of the four type constants and restarts from page 1.
 */
package com.fx.feixiangbooks.ui.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.MyBaseAdapter;
import com.fx.feixiangbooks.bean.draw.ProgramList;
import com.fx.feixiangbooks.bean.mine.MyZanRequest;
import com.fx.feixiangbooks.bean.mine.MyZanResponse;
import com.fx.feixiangbooks.biz.mine.MyZanPresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.util.MyPreferences;
import com.fx.feixiangbooks.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyZanActivity extends BaseActivity {
    private static final int HUI_BEN = 1;
    private static final int STORY = 2;
    private static final int WEI_KE = 3;
    private static final int SMALL_VIDEO = 4;

    /**
     * Type sent with every request; the dialog can set HUI_BEN, WEI_KE or SMALL_VIDEO.
     */
    private int select = HUI_BEN;
    /**
     * One-based page of the latest request; 1 means the response replaces the list.
     */
    private int page = 1;
    /**
     * True when the latest request for a page above 1 failed; onLoadMore then asks for that page
     * again.
     */
    private boolean loadMoreFailed;
    private XListView listView;
    private TextView filtrateTv,myZanCountTv;

    private MyBaseAdapter adapter;
    private List<ProgramList> lists = new ArrayList<>();

    private MyZanPresenter myZanPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_collection);
        super.onCreate(savedInstanceState);
        presenter = myZanPresenter = new MyZanPresenter();
        myZanPresenter.attachView(this);
        showLoading();
        getMyZanList();
    }

    /**
     * 获取我赞过的数据
     */
    private void getMyZanList(){
        MyZanRequest request = new MyZanRequest();
        // Rows per page come from Constants.ROWS.
        request.setType(select);
        request.setPage(page);
        request.setRows(Constants.ROWS);
        myZanPresenter.getMyZanList(request);
    }

    @Override
    public void initViews() {
        filtrateTv = (TextView) findViewById(R.id.filtrateTv);
        myZanCountTv = (TextView) findViewById(R.id.collectionCountTv);

        listView = (XListView) findViewById(R.id.listView);
        adapter = new MyBaseAdapter(this);
        listView.setAdapter(adapter);
        listView.setFootHint("查看更多作品");
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Resets to page 1 so the response replaces the list; loadMoreFailed is left as it
                // is and is cleared when that response succeeds.
                page = 1;
                getMyZanList();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request, so the response is appended to what is already
                // shown. A page that failed to load is requested again instead of skipped.
                if (!loadMoreFailed) {
                    page++;
                }
                // Cleared before the request so that a new failure sets it again in onError.
                loadMoreFailed = false;
                getMyZanList();
            }
        });
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("我赞过的");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        filtrateTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.filtrateTv:
                filtrate();
                break;
            case R.id.reloadBtn:
                // Retries the current page, which onError never changes, so a failed page is the
                // one asked for again.
                showLoading();
                getMyZanList();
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
        // Set for any error, network or not, once past page 1; e.g. if page 3 fails, page stays 3
        // and the flag is true, so the next load-more asks for page 3 again. A failed page 1
        // leaves the flag false.
        loadMoreFailed = page > 1;
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    @Override
    public void onSuccess(Object data, String api) {
        // Hidden on any success, even one from another api.
        internetErrorLayout.setVisibility(View.GONE);
        if(api.equals("my/myPraise")){
            MyZanResponse response = (MyZanResponse) data;
            // Cleared here so the next load-more advances to a new page again.
            loadMoreFailed = false;
            // Page 1 covers the first load, a refresh and a filter change, so the old rows are
            // dropped.
            if (page == 1)
            {
                lists.clear();
            }
            // A null like block leaves the list and the count unchanged; the empty-state check
            // still runs on the existing rows.
            if (response.getBody().getLike()!= null) {
                lists.addAll(response.getBody().getLike().getList());
                adapter.setList(lists);
                // With no more pages the footer stops offering load-more.
                if (!response.getBody().getLike().isHasMore()) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
                String str = "共点赞了" + response.getBody().getLikeNum() + "个节目";
                myZanCountTv.setText(str);
            }
            // The empty state reflects the whole gathered list, not just this page.
            if (lists.size()==0)
            {
                noContentLayout.setVisibility(View.VISIBLE);
            } else
                noContentLayout.setVisibility(View.GONE);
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
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_new_zan_shaixuan, null);
        TextView huiBenTv = (TextView) contentView.findViewById(R.id.huiBenTv);
        TextView weiKeTv = (TextView) contentView.findViewById(R.id.weiKeTv);
        TextView smallVideoTv = (TextView) contentView.findViewById(R.id.smallVideoTv);

        // Marks the current type in theme green; STORY has no branch because the dialog has no
        // entry for it.
        switch (select){
            case HUI_BEN:
                huiBenTv.setTextColor(getResources().getColor(R.color.theme_green));
                break;
            case WEI_KE:
                weiKeTv.setTextColor(getResources().getColor(R.color.theme_green));
                break;
            case SMALL_VIDEO:
                smallVideoTv.setTextColor(getResources().getColor(R.color.theme_green));
                break;
        }

        huiBenTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing a type restarts at page 1, so the response replaces the previous type's
                // rows.
                select = HUI_BEN;
                page = 1;
                getMyZanList();
                dialog.dismiss();
            }
        });

        weiKeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select = WEI_KE;
                page = 1;
                getMyZanList();
                dialog.dismiss();
            }
        });

        smallVideoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select = SMALL_VIDEO;
                page = 1;
                getMyZanList();
                dialog.dismiss();
            }
        });

        dialog.setContentView(contentView);
        dialog.show();
    }
}
