/*
 * Shows one advert. initData reads the advert id and title from the Intent and asks
 * AdvDetailPresenter for the details. onSuccess puts the returned HTML into a JavaScript-enabled
 * WebView. onError shows the error layout with a reload button for network failures, or a toast
 * for any other message.
 */
package com.fx.feixiangbooks.ui.draw;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.draw.AdvDetailRequest;
import com.fx.feixiangbooks.bean.draw.AdvDetailResponse;
import com.fx.feixiangbooks.biz.draw.AdvDetailPresenter;
import com.fx.feixiangbooks.ui.base.BaseActivity;

/**
 * 广告详情：extra "advId" 为广告 id，"title" 为标题，内容为一段 HTML
 */
public class AdvDetailActivity extends BaseActivity {

    protected String advId;
    private String mTitle;
    private WebView webView;
    private AdvDetailPresenter advDetailPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set first so the base onCreate finds the header and error views in
        // it.
        setContentView(R.layout.activity_adv_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void initData() {
        advId = getIntent().getStringExtra("advId");
        mTitle = getIntent().getStringExtra("title");
        getAdvDetail();
    }

    protected void getAdvDetail() {
        // The presenter is created and attached once, and reloads reuse it; storing it in the base
        // presenter field lets onDestroy detach it.
        if (advDetailPresenter == null) {
            advDetailPresenter = new AdvDetailPresenter();
            presenter = advDetailPresenter;
            advDetailPresenter.attachView(this);
        }
        AdvDetailRequest request = new AdvDetailRequest();
        request.setAdvertId(advId);
        advDetailPresenter.getAdvDetail(request);
    }

    protected void showContent(String html) {
        // With a null base URL, relative links in the HTML resolve against about:blank.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    @Override
    public void setHeader() {
        super.setHeader();
        // mTitle is already set here because the base runs initData before setHeader.
        title.setText(mTitle);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base registered reloadBtn with this listener, so reload clicks arrive here.
        if (v.getId() == R.id.reloadBtn) {
            getAdvDetail();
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
    public void onError(String error, String tag) {
        if (NETWORK_ERROR.equals(error)) {
            internetErrorLayout.setVisibility(View.VISIBLE);
        } else {
            showToast(error);
        }
    }

    @Override
    public void onSuccess(Object data, String tag) {
        // Any success, whatever its tag, hides the network error layout.
        internetErrorLayout.setVisibility(View.GONE);
        if ("getAdvertDetails".equals(tag)) {
            showContent(((AdvDetailResponse) data).getBody().getContent());
        }
    }
}
