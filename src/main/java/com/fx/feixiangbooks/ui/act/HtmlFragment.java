/*
 * Fragment holding a WebView that shows an HTML string and can step back through pages the user
 * navigated to. The WebView is created in onCreateView, so initWebView must not be called before
 * then. JavaScript is on, and the page is fitted to the view's width.
 */
package com.fx.feixiangbooks.ui.act;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fx.feixiangbooks.R;

/**
 * 显示一段 HTML 内容的网页片段（活动详情）
 */
public class HtmlFragment extends Fragment {
    private WebView webView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_html, container, false);
        webView = (WebView) view.findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps link navigation inside this WebView.
                return false;
            }
        });
        return view;
    }

    /**
     * 加载 HTML 内容
     */
    public void initWebView(String html) {
        // The base URL is null and the content is declared as UTF-8 HTML.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * 网页能后退时后退并返回 true
     */
    public boolean goBack() {
        // The null check makes this safe to call before onCreateView, in which case it returns
        // false.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
