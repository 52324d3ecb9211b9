/*
 * Shows a single RecyclerView item: a WebView that renders an HTML string supplied through
 * setLoadUrl. onCreateViewHolder configures zoom, JavaScript and layout once per holder.
 * onBindViewHolder attaches a progress listener that, on the first complete load, resizes the
 * WebView to the content's measured height and then flips the shared flag. Once the flag is false,
 * initWebView loads nothing more, so later setLoadUrl calls refresh the item without changing its
 * content.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fx.feixiangbooks.R;

public class WebListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    public WebListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.adapter_web_list, null);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        // setDisplayZoomControls needs API 11. Pinch zoom stays on while the on-screen zoom
        // buttons are hidden.
        if (Build.VERSION.SDK_INT >= 11) {
            myViewHolder.webView.getSettings().setBuiltInZoomControls(true);
            myViewHolder.webView.getSettings().setDisplayZoomControls(false);
        }
        myViewHolder.webView.setVerticalScrollBarEnabled(false);
        myViewHolder.webView.setWebViewClient(new WebViewClient() {

            public boolean shouldOverrideUrlLoading(WebView view, String urlloading) {
                // Returning false lets the WebView load navigated links itself rather than handing
                // them to another app.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        // 缩放
        WebSettings webSettings = myViewHolder.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // The wide viewport combined with overview mode scales the page to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final MyViewHolder viewHolder = (MyViewHolder) holder;

        WebChromeClient wvcc = new WebChromeClient() {
            /**
             * 获得网页的加载进度显示
             */
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Acts only on the load that reaches 100% while the flag is still set. Measuring
                // with UNSPECIFIED gives the full content height, which becomes the view height,
                // so the row shows the whole page without inner scrolling.
                if (newProgress == 100) {
                    if (flag) {
                        viewHolder.webView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                        int measuredHeight = viewHolder.webView.getMeasuredHeight();
                        ViewGroup.LayoutParams params = viewHolder.webView.getLayoutParams();
                        params.height = measuredHeight;
                        viewHolder.webView.setLayoutParams(params);
                        // After this flip no later progress event resizes the view, and
                        // initWebView returns early on every later bind.
                        flag = !flag;
                    }
                }
            }
        };

        viewHolder.webView.setWebChromeClient(wvcc);

        // 加载网页内容
        initWebView(viewHolder.webView, loadUrl);
    }

    /**
     * Holds HTML markup, not a URL: initWebView passes it as page data with the text/html type.
     */
    String loadUrl;
    boolean flag = true;

    public void setLoadUrl(String loadUrl) {
        this.loadUrl = loadUrl;
        notifyDataSetChanged();
    }

    public void initWebView(WebView aWebView, final String content) {
        // Empty content, or a page that has already completed its first full load, leaves the
        // WebView untouched.
        if (TextUtils.isEmpty(content) || !flag) {
            return;
        }
        // With about:blank as the base, relative links in the markup have no real origin to
        // resolve against.
        aWebView.loadDataWithBaseURL("about:blank", content, "text/html", "utf-8", null);
    }

    @Override
    public int getItemCount() {
        // Always one item, even while loadUrl is null; that bind then loads nothing.
        return 1;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        WebView webView;
        public MyViewHolder(View itemView) {
            super(itemView);
            webView = (WebView) itemView.findViewById(R.id.adapter_web_list);
        }
    }

}
