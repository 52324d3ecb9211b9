/*
 * Shows an activity's detail page and lets the user join it or share it. initData sends two
 * requests at once. The activity/realActivity reply sets the id, title and join URL and loads the
 * returned HTML into HtmlFragment, and the messageSharing reply builds ShareUtil. The share icon
 * opens a platform sheet, and a tap there goes to shareDetail, which needs the share reply to have
 * arrived. The join button opens WebViewActivity on the join URL with the activity id appended.
 */
package com.fx.feixiangbooks.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.biz.HttpPresenter;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.ShareUtil;
import com.fx.feixiangbooks.view.ShareActionSheetView;
import com.fx.feixiangbooks.view.WebViewActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动详情网页
 */

public class ActWebActivity extends BaseActivity{
    private HtmlFragment htmlFragment;
    private ImageView activity_web_enter;
    private HttpPresenter mPresenter;
    //活动ID
    private String activityId;
    //地址
    private String loadUrl;
    //标题
    private String mTitle;

    //分享参数
    private Map<String, Object> shareMap;
    private ShareActionSheetView actionSheetView;
    //分享工具类
    private ShareUtil shareUtil;

    /*------------------------生命周期-----------------------*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first walks the fragment's page history; only when it can't go back does the
            // activity finish, and the event still reaches super.
            if (htmlFragment.goBack()) {
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onError(String err, String tag) {
        // Every error that is not a network error, from either request, is shown as a toast.
        if(err.equals(NETWORK_ERROR)) {
            internetErrorLayout.setVisibility(View.VISIBLE);
        }
        else {
            showToast(err);
        }
    }

    @Override
    public void onSuccess(Object object, String tag) {
        internetErrorLayout.setVisibility(View.GONE);
        if ("activity/realActivity".equals(tag)) {
            Map<String, Object> map = (Map<String, Object>) object;
            // The server's activityId replaces the one from the intent, and the join link and
            // later share requests use it.
            activityId = (String) map.get("activityId");
            mTitle = (String) map.get("title");
            title.setText(mTitle);
            loadUrl = (String) map.get("url");
            String content = (String) map.get("content");
            // The page is built from the returned content; url is kept only for the join button.
            htmlFragment.initWebView(content);

        } else if ("messageSharing".equals(tag)) {
            // Stored so shareDetail can build its texts; until this arrives, shareDetail requests
            // the data again instead of sharing.
            shareMap = (Map<String, Object>) object;
            shareUtil = new ShareUtil(ActWebActivity.this, shareMap);
        }

    }

    @Override
    public void initViews() {
        presenter = mPresenter = new HttpPresenter();
        presenter.attachView(this);
        //实例化
        htmlFragment = (HtmlFragment) getSupportFragmentManager().findFragmentByTag("htmlFragment");
        // The fragment is placed in the activity_web container under the tag "htmlFragment", or
        // reused when restored.
        if (htmlFragment == null) {
            htmlFragment = new HtmlFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.activity_web, htmlFragment, "htmlFragment").commit();
        }
        activity_web_enter = (ImageView) findViewById(R.id.activity_web_enter);
        //添加监听
        activity_web_enter.setOnClickListener(this);
    }

    @Override
    public void setHeader() {
        super.setHeader();
        iconLayout.setVisibility(View.VISIBLE);
        iconLayout.setOnClickListener(this);
        iconRight.setImageResource(R.mipmap.works_share);
    }

    /*------------------------点击事件-----------------------*/
    @Override
    public void onClick(View v) {
        // BaseActivity receives the click first; this screen then handles the join button and the
        // share icon.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_web_enter:
                //参与活动，转入H5页面
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", mTitle);
                // For url U and activity id 7, the page opened is U?id=7.
                intent.putExtra("loadUrl", loadUrl + "?id=" + activityId);
                startActivity(intent);
                break;
            case R.id.icon_Layout:
                //分享
                doShare();
                break;
        }
    }

    /**
     * 分享
     */
    private void doShare() {
        actionSheetView = new ShareActionSheetView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享到哪里
                String type = (String) v.getTag();
                shareDetail(type);
            }
        });
        actionSheetView.showAtLocation(GeneralUtils.getRootView(this), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 分享详情
     */
    private void shareDetail(String type) {
        // If the share reply has not arrived yet, the sheet closes and the data is requested
        // again, so the user has to tap share once more.
        if (shareMap == null || shareUtil == null) {
            actionSheetView.dismiss();
            msgShare();
            return;
        }
        String programName = (String) shareMap.get("programName");
        String linkUrl = (String) shareMap.get("linkUrl");

        Map content = new HashMap<>();
        content.put("qq", "精彩活动，尽在童趣书屋APP");
        content.put("qqzone", "精彩活动，尽在童趣书屋APP");
        content.put("wechat", "精彩活动，尽在童趣书屋APP");
        content.put("wechatF", "《" + programName + "》正在举办中，小宝贝快来参加吧！");
        content.put("sina", "@童趣书屋APP 正在举办《" + programName + "》，小宝贝快来参加吧！" + linkUrl + "?id=" + activityId);
        // ShareUtil receives the platform from the sheet, the activity id and all five texts, one
        // per platform key.
        shareUtil.share(type, activityId, content);

        actionSheetView.dismiss();
    }

    /**
     * 获取分享信息
     */
    private void msgShare() {
        Map<String, Object> map = new HashMap<>();
        // Type 12 is the share type sent for an activity, and the reply returns under the
        // messageSharing tag.
        map.put("type", 12);
        map.put("businessId", activityId);
        mPresenter.httpRequest("messageSharing", map, false);
    }

    /*------------------------初始监听-----------------------*/
    @Override
    public void initListeners() {
        iconLayout.setOnClickListener(this);
    }

    /*------------------------初始化数据-----------------------*/
    @Override
    public void initData() {
        //取存的参数
        Intent intent = getIntent();
        mTitle = intent.getStringExtra("title");
        // The intent's id is used for both first requests; the realActivity reply may then replace
        // it.
        activityId = intent.getStringExtra("activityId");
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("activityId", activityId);
        mPresenter.httpRequest("activity/realActivity", hashMap);
        // msgShare runs right away rather than after the realActivity reply, so the two replies
        // can arrive in either order.
        msgShare();

    }

    /*------------------------接口回调-----------------------*/
    @Override
    public void showLoading() {
        showProgressDialog(R.string.loading);
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }
}
