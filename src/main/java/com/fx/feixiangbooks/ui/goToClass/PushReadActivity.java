/*
 * Shows one push message. It reads "titleName" and "pushId" from the intent, asks
 * PushClickPresenter for the message by id and renders the HTML body it returns in a WebView. Once
 * the message has arrived, the share icon opens an action sheet. Picking an entry records
 * shareType and requests share data. When the "messageSharing" response arrives, onSuccess builds
 * a link from the returned URL, the push id and a date version. It then shares that link through
 * Umeng's ShareAction on the chosen platform or copies it. shareType is the state that links the
 * sheet click to that later response.
 */
package com.fx.feixiangbooks.ui.goToClass;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.draw.MessageShareRequest;
import com.fx.feixiangbooks.bean.draw.MessageShareResponse;
import com.fx.feixiangbooks.biz.push.PushClickPresenter;
import com.fx.feixiangbooks.biz.push.PushClickRequest;
import com.fx.feixiangbooks.biz.push.PushClickResponse;
import com.fx.feixiangbooks.ui.MainActivity;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.view.ShareActionSheetView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 推送消息阅读界面
 */

public class PushReadActivity extends BaseActivity {

    private PushClickPresenter pushClickPresenter;
    private String pushId; //推送消息 id
    private PushClickResponse response;
    private String titleName;

    private WebView webView;
    private ProgressBar progressBar;

    /**
     * Codes stored in shareType. -1 means nothing has been chosen yet, and -2 means an unknown
     * sheet tag; both end in the copy-link branch of onSuccess.
     */
    private static final int WE_CHAT_SHARE = 0;
    private static final int WE_CHAT_F_SHARE = 1;
    private static final int SINA_SHARE = 2;
    private static final int QQ_SHARE = 3;
    private static final int QQ_ZONE_SHARE = 4;
    /**
     * The platform enums are resolved once through the Umeng platform table and used in the
     * matching ShareAction branch.
     */
    private final SHARE_MEDIA qq_share_media = SHARE_MEDIA.QQ.toSnsPlatform().mPlatform;
    private final SHARE_MEDIA qq_share_media_zone = SHARE_MEDIA.QZONE.toSnsPlatform().mPlatform;
    private final SHARE_MEDIA wechat_share_media = SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform;
    private final SHARE_MEDIA wechatF_share_media = SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform().mPlatform;
    private final SHARE_MEDIA sina_share_media = SHARE_MEDIA.SINA.toSnsPlatform().mPlatform;
    ShareActionSheetView actionSheetView;

    private int shareType = -1;
    /**
     * These fields are filled from the share response each time; they start empty until one
     * arrives.
     */
    private String shareUrl = "";
    private String shareTitle = "";
    private String sharelabel = "";
    private String shareImage = "";
    private String shareNickName = "";
    private String shareProgramName = "";
    private String share_new_url = "";


    /**
     * Only a completed share gives feedback, a short toast; start, error and cancel do nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title is read first because setHeader writes titleName into the header.
        titleName = getIntent().getStringExtra("titleName");
        Log.e("titleName","" + titleName);
        setContentView(R.layout.activity_push_read);
        super.onCreate(savedInstanceState);

        pushId = getIntent().getStringExtra("pushId");

        // The presenter is stored in the inherited presenter field and in the typed field that the
        // requests here use.
        presenter = pushClickPresenter = new PushClickPresenter();
        pushClickPresenter.attachView(this);

        // The message is requested once on create; the reload button sends the same request again.
        getInfomation();

    }

    @Override
    public void initData() {

    }


    private void getInfomation() {
        PushClickRequest request = new PushClickRequest();
        // The push id from the intent is sent as the information id.
        request.setInformationId(pushId);
        pushClickPresenter.getPushMessage(request);
    }

    @Override
    public void initViews() {

        webView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        webView.setVerticalScrollBarEnabled(false);//隐藏垂直滚动条
        // setDisplayZoomControls exists from API 11. Built-in pinch zoom is turned on while the
        // on-screen zoom buttons stay hidden.
        if (Build.VERSION.SDK_INT >= 11) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
        }
    }

    @Override
    public void initListeners() {

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load clicked links itself instead of handing
                // them to another app.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressBar.setProgress(newProgress);//设置进度值
                }
            }
        });


        // Retry after a network error; a successful answer hides the error layout again in
        // onSuccess.
        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getInfomation();

            }
        });

        iconRight.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; then this switch adds back and share
        // handling.
        super.onClick(v);
        switch (v.getId()) {
            // The back control opens MainActivity; this activity is not finished here.
            case R.id.back:
                    Intent intent = new Intent();
                    intent.setClass(this, MainActivity.class);
                    startActivity(intent);
                break;
            case R.id.icon_right:
                // Until the push message response has arrived, tapping share does nothing.
                if (response != null) {
                    actionSheetView = new ShareActionSheetView(this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tag of the tapped view picks the platform code. Any other tag
                            // gives -2, which later copies the link instead of sharing.
                            if ("qq".equals(v.getTag())) {
                                shareType = QQ_SHARE;
                            } else if ("qqzone".equals(v.getTag())) {
                                shareType = QQ_ZONE_SHARE;
                            } else if ("wechat".equals(v.getTag())) {
                                shareType = WE_CHAT_SHARE;
                            } else if ("wechatF".equals(v.getTag())) {
                                shareType = WE_CHAT_F_SHARE;
                            } else if ("sina".equals(v.getTag())) {
                                shareType = SINA_SHARE;
                            } else {
                                shareType = -2;
                            }
                            // Sharing itself happens later, when the share data request answers in
                            // onSuccess; the sheet is closed right after sending that request.
                            msgShare();
                            actionSheetView.dismiss();
                        }
                    });
                    actionSheetView.showAtLocation(GeneralUtils.getRootView(PushReadActivity.this), Gravity.BOTTOM, 0, 0);
                }
                break;
        }
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText(titleName);
        iconRight.setImageResource(R.mipmap.works_share);
    }

    /**
     * Called each time message content arrives. It enables scripts and zoom, fits the page to the
     * screen width and loads the HTML.
     */
    private void initWebView(String body) {
        //得到webView 设置
        WebSettings settings = webView.getSettings();
        //当加载页面需要脚本或代码时
        settings.setJavaScriptEnabled(true);
        //设置可以支持缩放
        settings.setSupportZoom(true);
        //设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        //扩大比例的缩放
        settings.setUseWideViewPort(true);
        //自适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);

        // The HTML string is loaded with about:blank as base URL, so the body is not tied to any
        // server address.
        webView.loadDataWithBaseURL("about:blank", body, "text/html", "utf-8", null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击，webView后退
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监听，是否点择向后箭头，和Activity的操作一致
            // The back key first steps back through the WebView's page history. Only when there is
            // none does it finish the activity; it then still falls through to the default
            // handling.
            if (webView.canGoBack()) {
                webView.goBack();  //后退操作
                return true;
            } else {
                finish();
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onError(String errorCode, String message) {
        // A network error shows the error layout with its reload button; any other error only
        // shows its code as a toast.
        if (errorCode.equals(NETWORK_ERROR)) {
            internetErrorLayout.setVisibility(View.VISIBLE);
        } else {
            showToast(errorCode);
        }
    }

    @Override
    public void onSuccess(Object data, String url) {
        // Any successful response hides the network error layout before the url is checked.
        internetErrorLayout.setVisibility(View.GONE);
        if (url.equals("push/getInfo")) {
            response = (PushClickResponse) data;
            initWebView(response.getBody().getContent());
        }
        if (url.equals("messageSharing")) {

            // This local response shadows the field, so the field keeps the push message for the
            // share icon check.
            MessageShareResponse response = (MessageShareResponse) data;
            //分享接口请求成功
            shareUrl = response.getBody().getLinkUrl();
            shareTitle = response.getBody().getTitle();
            sharelabel = response.getBody().getLabel();
            shareImage = response.getBody().getCover();
            shareNickName = response.getBody().getNickName();
            shareProgramName = response.getBody().getProgramName();
            // Plain link used only in the Sina text: for link L and push id 5 it gives "L?id=5".
            share_new_url = shareUrl + "?id=" + pushId;

            // The shared web link also carries a version taken from GeneralUtils' current date
            // string after the id.
            UMWeb web = new UMWeb(shareUrl + "?id=" + pushId + "&version=" + GeneralUtils.getRightNowDateString());
            web.setTitle(shareTitle);//标题
            web.setDescription(sharelabel);//描述
            UMImage image = new UMImage(this, shareImage);
            web.setThumb(image);  //缩略图

            if (shareType == QQ_SHARE) {
                new ShareAction(this).withText(sharelabel)
                        .withMedia(web)
                        .setPlatform(qq_share_media)
                        .setCallback(shareListener)
                        .share();
            } else if (shareType == QQ_ZONE_SHARE) {
                new ShareAction(this).withText(sharelabel)
                        .withMedia(web)
                        .setPlatform(qq_share_media_zone)
                        .setCallback(shareListener)
                        .share();
            } else if (shareType == WE_CHAT_SHARE) {
                new ShareAction(this).withText(sharelabel)
                        .withMedia(web)
                        .setPlatform(wechat_share_media)
                        .setCallback(shareListener)
                        .share();
            } else if (shareType == WE_CHAT_F_SHARE) {
                // Unlike the other platforms, WeChat Moments uses the title as its text instead of
                // the label.
                new ShareAction(this).withText(shareTitle)
                        .withMedia(web)
                        .setPlatform(wechatF_share_media)
                        .setCallback(shareListener)
                        .share();
            } else if (shareType == SINA_SHARE) {
                // Sina gets a single text made of title, app mention, label and plain link, plus
                // the cover image as extra media. This overwrites sharelabel, which the next share
                // response sets again.
                sharelabel = shareTitle + "@示例阅读APP " + sharelabel + " " + share_new_url;
                new ShareAction(this).withText(sharelabel)
                        .withMedia(web)
                        .setPlatform(sina_share_media).withMedia(new UMImage(this, shareImage))
                        .setCallback(shareListener)
                        .share();
            } else {
                // Unknown or unset choices hand the versioned link to GeneralUtils.copyText
                // instead of sharing it.
                GeneralUtils.copyText(this, shareUrl + "?id=" + pushId + "&version=" + GeneralUtils.getRightNowDateString());
            }
        }
    }

    private void msgShare() {
        // Requests share data for this push id; the answer arrives in onSuccess under
        // "messageSharing", where shareType picks the platform.
        MessageShareRequest request = new MessageShareRequest();
        request.setBusinessId(pushId); //消息的id
        request.setType(7);
        pushClickPresenter.msgShare(request);
    }

    @Override
    public void showLoading() {
        showProgressDialog(R.string.loading);
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }
}
