/*
 * Shows the user's fans as a paged, pull-to-refresh list and exposes follow and unfollow calls
 * that go through the presenter. Each fetch is built by getMyFans from the page and the fixed row
 * count and is sent through the presenter's getMyAttention. The reply comes back under
 * "my/myFans", and its list sits in the body's concern block. The page and loadingMore fields are
 * shared between the list listener and the callbacks so a failed load-more undoes its page step.
 * Rows from all loaded pages build up in lists, which is given to the adapter after each page.
 */
package com.fx.feixiangbooks.ui.mine;

import android.os.Bundle;
import android.view.View;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.MyFansAdapter;
import com.fx.feixiangbooks.bean.draw.AnchorList;
import com.fx.feixiangbooks.bean.draw.AttentionAnchorRequest;
import com.fx.feixiangbooks.bean.mine.CancelAttentionRequest;
import com.fx.feixiangbooks.bean.mine.MyFansRequest;
import com.fx.feixiangbooks.bean.mine.MyFansResponse;
import com.fx.feixiangbooks.biz.mine.MyFansPresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.util.MyPreferences;
import com.fx.feixiangbooks.view.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 我的粉丝
 */
public class MyFansActivity extends BaseActivity {

    private XListView listView;
    private MyFansAdapter adapter;

    private MyFansPresenter myFansPresenter;

    /**
     * 1-based page for the next request; 1 makes the next list response replace the rows.
     */
    private int page = 1;

    /**
     * True only from onLoadMore until its response; onError reads it to step the page back.
     */
    private boolean loadingMore = false;

    /**
     * Rows of all pages loaded so far, shared with the adapter.
     */
    private List<AnchorList> lists = new ArrayList<>();

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        setContentView(R.layout.activity_draw_base_list);
        super.onCreate(savedInstanceState);

        presenter = myFansPresenter = new MyFansPresenter();
        myFansPresenter.attachView(this);

        showLoading();
        getMyFans();
    }

    /**
     * 获取我的粉丝
     */
    private void getMyFans() {
        // The reply arrives later in onSuccess under "my/myFans", or in onError.
        MyFansRequest request = new MyFansRequest();
        request.setPage(page);
        request.setRows(Constants.ROWS);
        myFansPresenter.getMyAttention(request);
    }

    /**
     * 关注粉丝
     */
    public void attentionFans(String memberId) {
        AttentionAnchorRequest request = new AttentionAnchorRequest();
        request.setMemberId(memberId);
        myFansPresenter.attentionFans(request);
    }

    /**
     * 取消关注
     */
    public void cancelAttentionFans(String memberId) {
        CancelAttentionRequest request = new CancelAttentionRequest();
        request.setMemberId(memberId);
        myFansPresenter.cancelAttentionFans(request);
    }

    @Override
    public void initViews() {
        listView = (XListView) findViewById(R.id.listView);

        adapter = new MyFansAdapter( this);
        listView.setAdapter(adapter);
        listView.setFootHint("查看更多粉丝");
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Cleared here so that a failed refresh does not step the page below 1.
                loadingMore = false;
                getMyFans();
            }
            @Override
            public void onLoadMore() {
                // Advanced before asking, e.g. from 2 to 3; onError sets it back to 2 on failure.
                page++;
                loadingMore = true;
                getMyFans();
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("我的粉丝");
    }

    @Override
    public void initListeners() {
        reloadBtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                showLoading();
                getMyFans();
            }
        });
    }

    @Override
    public void onError( String code, String errorMsg) {
        // Only NETWORK_ERROR shows the error layout with its reload button, which repeats the
        // current page.
        if (code.equals(NETWORK_ERROR)) {
            internetErrorLayout.setVisibility(View.VISIBLE);
        } else if (code.equals("203")) {
            // Code "203" clears the stored token and opens the login screen.
            MyPreferences.setToken("");
            startActivity(LoginActivity.class, null);
        } else {
            showToast(code);
        }
        
        // Undoes the load-more increment, e.g. page 3 back to 2, so the same page is asked for
        // again.
        if (loadingMore) {
            page--;
            loadingMore = false;
        }
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onSuccess( Object o, String url) {
        internetErrorLayout.setVisibility(View.GONE);

        if (url.equals("my/myFans")) {
            MyFansResponse body = (MyFansResponse) o;
            loadingMore = false;
            // Page 1 replaces the rows; later pages append to them.
            if (page == 1) {
                lists.clear();
            }
            // A null concern block leaves the rows and the load-more setting unchanged.
            if (body.getBody().getConcern() != null) {
                lists.addAll(body.getBody().getConcern().getList());
                adapter.setList(lists);
                // Pull-to-load is enabled only while the server reports more pages.
                if (!body.getBody().getConcern().isHasMore()) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
            }

            // Here the empty layout is decided only after a list response, not after follow or
            // unfollow replies.
            if (lists.size() == 0) {
                noContentLayout.setVisibility(View.VISIBLE);
            } else {
                noContentLayout.setVisibility(View.GONE);
            }

            listView.stopRefresh();
            listView.stopLoadMore();
        }

        // Following or unfollowing a fan fetches the list again from the first page.
        if (url.equals("anchor/follow")) { // 关注
            page = 1;
            getMyFans();
        }

        if (url.equals("my/cancel")) { // 取消关注
            page = 1;
            getMyFans();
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
    public void onBackPressed() {
        // Posts Event.LOGIN_SUCCESS on the default EventBus each time back is pressed, before the
        // activity closes.
        EventBus.getDefault().post(Event.LOGIN_SUCCESS);
        super.onBackPressed();
    }
}
