/*
 * Shows one information article in a WebView and lets the user share it. onCreate reads the title
 * and infoId extras and asks InformationReadPresenter for the article. onSuccess handles both the
 * article reply and the share-data reply, told apart by their tag. The share icon does nothing
 * until the article reply has set response. Choosing a platform stores shareType and sends
 * msgShare, and the share itself runs only when the messageSharing reply arrives, so shareType
 * carries the user's choice from the click to that callback. A network error shows the retry
 * layout, whose reload button repeats the article request.
 */
package com.fx.feixiangbooks.ui.goToClass;

import android.os.Build;
import android.os.Bundle;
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
import com.fx.feixiangbooks.bean.goToClass.InformationReadRequest;
import com.fx.feixiangbooks.bean.goToClass.InformationReadResponse;
import com.fx.feixiangbooks.biz.goToClass.InformationReadPresenter;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.view.ShareActionSheetView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ReadActivity extends BaseActivity {
    private InformationReadResponse response;
    private WebView webView;
    private ProgressBar progressBar;
    private InformationReadPresenter irPresenter;
    private String infoId;
    /**
     * Platform constants handed to ShareAction; onSuccess picks one of them by comparing shareType
     * with the codes below.
     */
    private final SHARE_MEDIA qq_share_media = SHARE_MEDIA.QQ.toSnsPlatform().mPlatform;
    private final SHARE_MEDIA qq_share_media_zone = SHARE_MEDIA.QZONE.toSnsPlatform().mPlatform;
    private final SHARE_MEDIA wechat_share_media = SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform;
    private final SHARE_MEDIA wechatF_share_media = SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform().mPlatform;
    private final SHARE_MEDIA sina_share_media = SHARE_MEDIA.SINA.toSnsPlatform().mPlatform;
    /**
     * Codes stored in shareType by the action-sheet click; the initial -1 and the fallback -2
     * match none of them and end in the clipboard branch of onSuccess.
     */
    private static final int WE_CHAT_SHARE = 0;
    private static final int WE_CHAT_F_SHARE = 1;
    private static final int SINA_SHARE = 2;
    private static final int QQ_SHARE = 3;
    private static final int QQ_ZONE_SHARE = 4;
    private int shareType = -1;
    /**
     * Filled from the messageSharing reply and read only while that same reply is handled; empty
     * until the first share request returns.
     */
    private String shareUrl = "";
    private String shareTitle = "";
    private String sharelabel = "";
    private String shareImage = "";
    private String shareNickName = "";
    private String shareProgramName = "";
    private String share_new_url = "";
    private String titleStr;
    ShareActionSheetView actionSheetView;
    /**
     * Shared by every ShareAction in this activity; only a successful result gives the user
     * feedback, while errors and cancels pass silently.
     */
    private UMShareListener shareListener = new UMShareListener() {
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

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // titleStr is shown later by setHeader; a missing extra leaves it null.
        titleStr = getIntent().getStringExtra("title");
        setContentView(R.layout.activity_read);
        super.onCreate(savedInstanceState);
        // infoId feeds the article request, the share request and the shared link, so it is read
        // before getInformationRead runs below.
        infoId = getIntent().getStringExtra("infoId");
        irPresenter = new InformationReadPresenter();
        presenter = irPresenter;
        presenter.attachView(this);
        getInformationRead();
    }

    /**
     * Builds a request for the current infoId; the reply returns through onSuccess with tag
     * microClass/informationRead, or through onError. The reload button calls this again after a
     * failure.
     */
    public void getInformationRead() {
        InformationReadRequest inforRequest = new InformationReadRequest();
        inforRequest.setInfoId(infoId);
        irPresenter.getInformationRead(inforRequest);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        webView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView.setVerticalScrollBarEnabled(false);
        // setDisplayZoomControls exists only from API 11, so on those versions pinch zoom works
        // while the on-screen zoom buttons stay hidden.
        if (Build.VERSION.SDK_INT > 10) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
        }
    }

    @Override
    public void initListeners() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // 网页加载结束
            }

            // Returning false lets the WebView itself load any link tapped inside the article.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The bar hides only at 100; any lower value shows it again, so it reappears when
                // a new page starts loading.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(progress);
                }
            }
        });
        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getInformationRead();
            }
        });
        // The share icon is handled by this activity's onClick below.
        iconRight.setOnClickListener(this);
    }

    /**
     * Asks the server for share data, with infoId as the business id and type 7; the reply, tagged
     * messageSharing, performs the actual share in onSuccess.
     */
    private void msgShare() {
        MessageShareRequest messageShareRequest = new MessageShareRequest();
        messageShareRequest.setBusinessId(infoId);
        messageShareRequest.setType(7);
        irPresenter.msgShare(messageShareRequest);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.icon_right:
                // Sharing is ignored until the article has loaded.
                if (response == null)
                    return;
                actionSheetView = new ShareActionSheetView(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("qq".equals(v.getTag())) {// QQ
                            shareType = QQ_SHARE;
                        } else if ("qqzone".equals(v.getTag())) {
                            shareType = QQ_ZONE_SHARE;
                        } else if ("wechat".equals(v.getTag())) {// 微信
                            shareType = WE_CHAT_SHARE;
                        } else if ("wechatF".equals(v.getTag())) {// 朋友圈
                            shareType = WE_CHAT_F_SHARE;
                        } else if ("sina".equals(v.getTag())) {
                            shareType = SINA_SHARE;
                        } else {
                            // Any other tag gives -2, which onSuccess handles by copying the link
                            // instead of sharing.
                            shareType = -2;
                        }
                        // shareType must already be set when this request goes out, because the
                        // reply handler reads it to pick the platform.
                        msgShare();
                        actionSheetView.dismiss();
                    }
                });
                // 显示窗口
                actionSheetView.showAtLocation(GeneralUtils.getRootView(this), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText(titleStr);
        iconRight.setImageResource(R.mipmap.works_share);
    }

    /**
     * Loads the article HTML from the reply with about:blank as base URL and no history URL;
     * SINGLE_COLUMN with overview mode fits the content to the screen width.
     */
    private void initWebView(String html) {
        WebSettings webSettings = webView.getSettings();
        // 得到设置属性的对象
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webView.loadDataWithBaseURL("about:blank", html, "text/html", "utf-8", null);
    }

    /***
     * 拦截按键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's own history; only when there is none does the activity
        // finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else
                finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onError(String errorMsg, String tag) {
        // Only the network-error message brings up the retry layout; every other error is shown as
        // a toast.
        if (errorMsg.equals(BaseActivity.NETWORK_ERROR)) {
            internetErrorLayout.setVisibility(View.VISIBLE);
        } else {
            showToast(errorMsg);
        }
    }

    @Override
    public void onSuccess(Object value, String tag) {
        // Any success hides the retry layout, whichever request it answers.
        internetErrorLayout.setVisibility(View.GONE);
        if (tag.equals("microClass/informationRead")) {
            // Storing response is what enables the share icon in onClick.
            response = (InformationReadResponse) value;
            String body = response.getBody().getContent();
            initWebView(body);
        }
        if (tag.equals("messageSharing")) {
            MessageShareResponse messageShareResponse = (MessageShareResponse) value;
            shareUrl = messageShareResponse.getBody().getLinkUrl();
            shareTitle = messageShareResponse.getBody().getTitle();
            sharelabel = messageShareResponse.getBody().getLabel();
            shareImage = messageShareResponse.getBody().getCover();
            shareNickName = messageShareResponse.getBody().getNickName();
            shareProgramName = messageShareResponse.getBody().getProgramName();
            // share_new_url is the link without the version parameter; it is used only in the
            // SINA_SHARE text.
            share_new_url = shareUrl + "?id=" + infoId;
            // The shared link adds the article id and a version taken from the current date. For
            // example, link U and id 42 give U?id=42&version=D, where D is what
            // getRightNowDateString returns.
            UMWeb web = new UMWeb(shareUrl + "?id=" + infoId + "&version=" + GeneralUtils.getRightNowDateString());
            web.setTitle(shareTitle);//标题
            web.setDescription(sharelabel);//描述
            web.setThumb(new UMImage(this, shareImage));
            if (shareType == QQ_SHARE) {
                new ShareAction(this).withText(sharelabel).withMedia(web).setPlatform(qq_share_media).setCallback(shareListener).share();
            } else if (shareType == QQ_ZONE_SHARE) {
                new ShareAction(this).withText(sharelabel).withMedia(web).setPlatform(qq_share_media_zone).setCallback(shareListener).share();
            } else if (shareType == WE_CHAT_SHARE) {
                new ShareAction(this).withText(sharelabel).withMedia(web).setPlatform(wechat_share_media).setCallback(shareListener).share();
            } else if (shareType == WE_CHAT_F_SHARE) {
                // The WE_CHAT_F_SHARE branch uses the title as its text, while the QQ, QZone and
                // WeChat branches use the label.
                new ShareAction(this).withText(shareTitle).withMedia(web).setPlatform(wechatF_share_media).setCallback(shareListener).share();
            } else if (shareType == SINA_SHARE) {
                // For SINA_SHARE the text is rebuilt from the title, a fixed app tag, the label
                // and the unversioned link. This overwrites sharelabel, which the next
                // messageSharing reply sets again.
                sharelabel = shareTitle + "@示例应用APP " + sharelabel + " " + share_new_url;
                new ShareAction(this).withText(sharelabel).withMedia(web).setPlatform(sina_share_media).withMedia(new UMImage(this, shareImage)).setCallback(shareListener).share();
            } else {
                // Any shareType other than the five codes, including -1 and -2, copies the
                // versioned link to the clipboard instead of opening a share.
                GeneralUtils.copyText(this, shareUrl + "?id=" + infoId + "&version=" + GeneralUtils.getRightNowDateString());
            }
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
}
