/*
 * Shows one web page inside the app, taking the address and title from the starting intent.
 * initViews enables scripts and DOM storage and keeps link navigation in the same WebView.
 * initData loads the address and setHeader sets the title. The back key walks back through web
 * history before leaving, and finish always reports RESULT_OK.
 */
package com.fx.feixiangbooks.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.ui.base.BaseActivity;

/**
 * 网页：打开 extra "loadUrl" 指向的地址，标题取 extra "title"
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any code run from the superclass can already
        // find views by id.
        setContentView(R.layout.activity_webview);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Wide viewport plus overview mode lay the page out at its declared width and then zoom
        // out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 链接在本页内打开
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load the new address itself instead of handing
                // it to another app.
                return false;
            }
        });
    }

    @Override
    public void initData() {
        webView.loadUrl(getIntent().getStringExtra("loadUrl"));
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText(getIntent().getStringExtra("title"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键先在网页历史里后退
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // 启动广告页等以 startActivityForResult 打开本页的，返回后据此继续
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(String error, String tag) {

    }

    @Override
    public void onSuccess(Object data, String tag) {

    }
}
