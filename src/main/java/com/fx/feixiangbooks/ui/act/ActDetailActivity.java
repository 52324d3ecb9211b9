/*
 * Hosts the detail screen of an activity: a DetailFragment does the content work, while this
 * activity supplies the title, the header share icon, the error layout and sharing. The activity
 * id, title and type come from saved state in onCreate or from the intent in initData. initData
 * passes them to the fragment and requests share text through msgShare. The messageSharing
 * response fills shareMap and shareUtil, which shareDetail needs before the sheet opened by
 * doShare can post. The fragment reports back through callback, toggling the error layout or
 * changing the title.
 */
package com.fx.feixiangbooks.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.act.LikeBean;
import com.fx.feixiangbooks.biz.CallBack;
import com.fx.feixiangbooks.biz.HttpPresenter;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.ShareUtil;
import com.fx.feixiangbooks.util.WifiUtils;
import com.fx.feixiangbooks.view.ShareActionSheetView;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动详情
 * 
 */

public class ActDetailActivity extends BaseActivity implements CallBack {
    /**
     * Found by tag or added in initViews; all later calls assume it is set.
     */
    private DetailFragment detailFragment;
    private HttpPresenter mPresenter;
    /**
     * 标题
     */
    private String mTitle;
    /**
     * 活动id
     */
    private String activityId;
    /**
     * 跳转页面
     */
    private int type;
    private ShareActionSheetView actionSheetView;
    /**
     * Filled together with shareUtil from the messageSharing response; both stay null until it
     * arrives.
     */
    private Map<String, Object> shareMap;
    private ShareUtil shareUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_act_detail);
        // Restored before super.onCreate, using the same keys that both onSaveInstanceState
        // overloads write.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type");
            mTitle = savedInstanceState.getString("title");
            activityId = savedInstanceState.getString("activityId");
        }
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onError(String message, String method) {
        showToast(message);
    }

    @Override
    public void onSuccess(Object data, String method) {
        switch (method) {
        case "messageSharing":
            shareMap = (Map<String, Object>) data;
            shareUtil = new ShareUtil(this, shareMap);

            break;
        }
    }

    // 获取消息中心活动最终分享文字
    private void msgShare() {
        Map<String, Object> paramsMap = new HashMap<>();
        // Asks for share text with type 10 for this activity id; the reply lands in onSuccess
        // under messageSharing.
        paramsMap.put("type", 10);
        paramsMap.put("businessId", activityId);
        mPresenter.httpRequest("messageSharing", paramsMap, false);
    }

    @Override
    public void initViews() {
        mPresenter = new HttpPresenter();
        this.presenter = mPresenter;
        presenter.attachView(this);
        detailFragment = (DetailFragment) getSupportFragmentManager().findFragmentByTag("DetailFragment");
        // The fragment is added under the tag "DetailFragment" (or reused when restored) and receives
        // this activity as its callback for error and title updates.
        if (detailFragment == null) {
            detailFragment = new DetailFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.activity_act_detail_ll, detailFragment, "DetailFragment").commit();
        }
        detailFragment.setCallback(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the fragment first, then to the base handling.
        detailFragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initListeners() {
        iconLayout.setOnClickListener(this);
        reloadBtn.setOnClickListener(this);
    }

    @Override
    public void setHeader() {
        super.setHeader();
        // The right header icon becomes the share button that onClick handles through iconLayout.
        iconRight.setImageResource(R.mipmap.works_share);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Intent extras win only when they carry a non-empty activityId; otherwise the values
        // restored in onCreate are kept. For example, a recreated screen whose intent has no
        // activityId keeps its saved id, title and type.
        if (!TextUtils.isEmpty(intent.getStringExtra("activityId"))) {
            activityId = intent.getStringExtra("activityId");
            mTitle = intent.getStringExtra("title");
            type = intent.getIntExtra("type", 0);
        }
        title.setText(mTitle);
        Map<String, Object> param = new HashMap<>();
        param.put("activityId", activityId);
        param.put("type", type);
        detailFragment.requestData(param);
        msgShare();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("activityId", activityId);
        outState.putString("title", mTitle);
        outState.putInt("type", type);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putString("activityId", activityId);
        outState.putString("title", mTitle);
        outState.putInt("type", type);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.icon_Layout:
            doShare();
            break;
        case R.id.reloadBtn:
            // Retry reloads the fragment's data without repeating the share request.
            detailFragment.initData();
            break;

        default:
            break;
        }
    }

    public void onEventMainThread(LikeBean bean) {
        if (detailFragment != null) {
            // Forwards like updates to the fragment, and does nothing if it hasn't been created.
            detailFragment.setLikeData(bean);
        }
    }

    // 创建弹出窗
    private void doShare() {
        actionSheetView = new ShareActionSheetView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String method = (String) v.getTag();
                //判断网络类型及网络状态
                if (TextUtils.isEmpty(WifiUtils.getNetworkType())) {
                    Toast.makeText(ActDetailActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    shareDetail(method);
                }
            }
        });
        actionSheetView.showAtLocation(GeneralUtils.getRootView(ActDetailActivity.this), Gravity.BOTTOM, 0, 0); // 设置layout在PopupWindow中显示的位置
    }

    // 有平台分享
    private void shareDetail(String method) {
        // Both are set together in onSuccess. Until then the user is told to try later, the share
        // text is requested again, and the sheet stays open.
        if (shareMap == null || shareUtil == null) {
            Toast.makeText(ActDetailActivity.this, "请稍后再试", Toast.LENGTH_SHORT).show();
            msgShare();
            return;
        }
        String actName = (String) shareMap.get("programName");
        String linkUrl = (String) shareMap.get("linkUrl");
        Map contentMap = new HashMap<>();
        contentMap.put("qq", "精彩活动，尽在彩虹故事APP");
        contentMap.put("qqzone", "精彩活动，尽在彩虹故事APP");
        contentMap.put("wechat", "精彩活动，尽在彩虹故事APP");
        contentMap.put("wechatF", "《" + actName + "》正在举办中，小宝贝快来参加吧！");
        // The sina text ends with the link plus the id as a query, so id 42 gives linkUrl followed
        // by ?id=42.
        contentMap.put("sina", "@彩虹故事APP " + "正在举办" + "《" + actName + "》，小宝贝快来参加吧！" + linkUrl + "?id=" + activityId);
        shareUtil.share(method, activityId, contentMap);
        // The sheet closes only after a share has been started.
        actionSheetView.dismiss();
    }

    public void showLoading() {
        showProgressDialog(R.string.loading);
    }

    public void hideLoading() {
        hideProgressDialog();
    }

    /**
     * @param type 来源
     * @param msg 标识
     */
    @Override
    public void callback(int type, Object msg) {
        // The type parameter shadows the field of the same name. 0 expects a Boolean and shows the
        // error layout when it is true; 1 expects a String title; any other value is ignored.
        switch (type) {
        case 0:
            if ((boolean) msg) {
                internetErrorLayout.setVisibility(View.VISIBLE);
            } else {
                internetErrorLayout.setVisibility(View.GONE);
            }
            break;
        case 1:
            title.setText((String) msg);
            break;
        default:
            break;
        }
    }

}
