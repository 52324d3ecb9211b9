/*
 * Shows the user's followed members as a paged, pull-to-refresh list and exposes follow and
 * unfollow calls that go through the presenter. Each fetch is built by getMyAttention from the
 * current page and the fixed row count. Results come back in onSuccess or onError, keyed by
 * request path. The page and loadingMore fields are shared between the list listener and those
 * callbacks, so a failed load-more can undo its page step. Rows from every loaded page build up in
 * lists, which is handed to the adapter after each successful list response.
 */
package com.fx.feixiangbooks.ui.mine;

import android.os.Bundle;
import android.view.View;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.MyAttentionAdapter;
import com.fx.feixiangbooks.bean.draw.AnchorList;
import com.fx.feixiangbooks.bean.draw.AttentionAnchorRequest;
import com.fx.feixiangbooks.bean.mine.CancelAttentionRequest;
import com.fx.feixiangbooks.bean.mine.MyAttentionRequest;
import com.fx.feixiangbooks.bean.mine.MyAttentionResponse;
import com.fx.feixiangbooks.biz.mine.MyAttentionPresenter;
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
 * @description: 我的关注
 */
public class MyAttentionActivity extends BaseActivity {

    private XListView listView;
    private MyAttentionAdapter adapter;

    private MyAttentionPresenter myAttentionPresenter;

    /**
     * 1-based page sent with the next request; a value of 1 makes the next successful list
     * response replace the rows instead of appending.
     */
    private int page = 1;

    /**
     * True from onLoadMore until its response arrives; onError reads it to step the page back.
     */
    private boolean loadingMore;

    /**
     * Rows of all pages loaded so far; this same list instance is given to the adapter.
     */
    private List<AnchorList> lists = new ArrayList<>();

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        setContentView(R.layout.activity_draw_base_list);
        super.onCreate(savedInstanceState);

        // The one presenter is kept both in the base class field and in this typed field used for
        // the calls below.
        presenter = myAttentionPresenter = new MyAttentionPresenter();
        myAttentionPresenter.attachView(this);

        showLoading();
        getMyAttention();
    }

    /**
     * 获取我的关注
     */
    private void getMyAttention() {
        // The request carries the page and Constants.ROWS; the reply arrives later in onSuccess
        // under "my/myConcern", or in onError.
        MyAttentionRequest request = new MyAttentionRequest();
        request.setPage(page);
        request.setRows(Constants.ROWS);
        myAttentionPresenter.getMyAttention(request);
    }

    /**
     * 关注主播
     */
    public void attentionAnchor(String memberId) {
        AttentionAnchorRequest request = new AttentionAnchorRequest();
        request.setMemberId(memberId);
        myAttentionPresenter.attentionAnchor(request);
    }

    /**
     * 取消关注
     */
    public void cancelAttentionAnchor(String memberId) {
        CancelAttentionRequest request = new CancelAttentionRequest();
        request.setMemberId(memberId);
        myAttentionPresenter.cancelAttentionAnchor(request);
    }

    @Override
    public void initViews() {
        listView = (XListView) findViewById(R.id.listView);

        adapter = new MyAttentionAdapter( this);
        listView.setAdapter(adapter);
        listView.setFootHint("查看更多关注");
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Old rows stay on screen until the page-1 response clears them in onSuccess.
                page = 1;
                getMyAttention();
            }
            @Override
            public void onLoadMore() {
                // The page is advanced before asking, e.g. from 2 to 3; if the request fails,
                // onError sets it back to 2 so the same page is asked for next time.
                page++;
                loadingMore = true;
                getMyAttention();
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("我的关注");
    }

    @Override
    public void initListeners() {
        reloadBtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                showLoading();
                getMyAttention();
            }
        });
    }

    @Override
    public void onError( String code, String errorMsg) {
        // Only NETWORK_ERROR shows the error layout; its reload button repeats the request for the
        // current page.
        if (code.equals(NETWORK_ERROR)) {
            internetErrorLayout.setVisibility(View.VISIBLE);
        } else if (code.equals("203")) {
            MyPreferences.setToken("");
            startActivity(LoginActivity.class, null);
        } else {
            showToast(code);
        }
        
        // Undoes the increment from onLoadMore, e.g. page 3 back to 2, so the rows and the page
        // number stay in step.
        if (loadingMore) {
            loadingMore = false;
            page--;
        }

        // Both spinners are stopped because either gesture may have started the request.
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onSuccess( Object o, String url) {
        internetErrorLayout.setVisibility(View.GONE);

        if (url.equals("my/myConcern")) {
            MyAttentionResponse body = (MyAttentionResponse) o;
            loadingMore = false;
            // Page 1 replaces the rows and later pages append them, e.g. two pages of ROWS rows
            // leave 2 × ROWS rows.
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
            listView.stopRefresh();
            listView.stopLoadMore();
        }

        // After following or unfollowing, the list is fetched again from page 1.
        if (url.equals("anchor/follow")) { // 关注
            page = 1;
            getMyAttention();
        }

        if (url.equals("my/cancel")) { // 取消关注
            page = 1;
            getMyAttention();
        }

        // Runs after every success, including follow and unfollow replies, and uses whatever rows
        // are held at that moment.
        if (lists.size() == 0) {
            noContentLayout.setVisibility(View.VISIBLE);
        } else {
            noContentLayout.setVisibility(View.GONE);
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
