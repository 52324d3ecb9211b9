/*
 * Searches the works of one activity by keyword and shows them in a paged, pull-to-refresh list,
 * with share and like actions on each item. The search text, the page counter and the maps list
 * drive each search: refreshList builds the request, onSuccess passes the reply to myWorks, and
 * onError steps the page back. Sharing runs in steps: share stores the program id, doShare shows
 * the platform sheet, and a tap records the platform and asks the server for share data. onSuccess
 * then builds ShareUtil and calls shareDetail. Likes go out through DrawHandler and come back in
 * other, which sends or stores them and posts them on EventBus.
 */
package com.fx.feixiangbooks.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.WorksAdapter;
import com.fx.feixiangbooks.bean.act.LikeBean;
import com.fx.feixiangbooks.biz.HttpPresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.ui.dialog.WorksDialog;
import com.fx.feixiangbooks.ui.draw.DrawHandler;
import com.fx.feixiangbooks.util.ActDoLike;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.ShareUtil;
import com.fx.feixiangbooks.util.WifiUtils;
import com.fx.feixiangbooks.view.ShareActionSheetView;
import com.fx.feixiangbooks.view.refresh.BaseSwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动作品搜索页面
 */

public class ActSearchActivity extends BaseActivity implements WorksAdapter.CallBack, DrawHandler.CallBack, WorksDialog.CallBack, TextWatcher {
    private ImageView activity_act_search_back, activity_act_search_clear;
    private TextView activity_act_search_search;
    private BaseSwipeRefreshLayout activity_act_search_refresh;
    private RecyclerView activity_act_search_list;
    private EditText activity_act_search_edit;

    //作品适配器
    private WorksAdapter adapter;
    //分页，从0开始，每页20条
    private int page = 0;
    //数据
    private List<Map<String, Object>> maps = new ArrayList<>();
    //点赞消息处理
    private DrawHandler handler = new DrawHandler(this);
    //接口
    private HttpPresenter mPresenter;
    //活动ID
    private String activityId;
    //分享平台
    private String type;
    //分享具体业务(programId)
    private String mBusinessId;
    private ShareActionSheetView actionSheetView;
    //分享工具类
    private ShareUtil shareUtil;
    /**
     * Activity stage handed to the adapter through setProcess; it is 2 when neither the intent nor
     * the saved state supplies it.
     */
    private int process;
    /**
     * Taken from the intent and written into the saved instance state so it survives recreation.
     */
    private String draw;
    /**
     * Last text read from the search box; refreshList and the search button both read it again
     * before use.
     */
    private String searchContent = "";

    /*------------------------生命周期-----------------------*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_act_search);
        //恢复保存的参数
        if (savedInstanceState != null) {
            activityId = savedInstanceState.getString("activityId");
            process = savedInstanceState.getInt("process", 2);
            draw = savedInstanceState.getString("draw");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("我的作品");
    }

    @Override
    public void onError(String error, String tag) {
        // A network failure shows the retry layout whichever request failed; the reload button
        // then repeats refreshList.
        if (NETWORK_ERROR.equals(error)) {
            internetErrorLayout.setVisibility(View.VISIBLE);
        } else {
            // A failed search hides the keyboard, steps a load-more page back and shows no toast.
            // Other non-network errors are shown to the user.
            if ("activity/worksSearch".equals(tag)) {
                hideSoftKeyboard(activity_act_search_edit);
                // Undoes the page++ from OnMore, so the next load-more asks for the same page
                // again; at page 0 there is nothing to undo.
                if (page > 0) {
                    page--;
                }
            } else {
                showToast(error);
            }
        }
    }

    @Override
    public void onSuccess(Object object, String tag) {
        internetErrorLayout.setVisibility(View.GONE);
        if ("activity/worksSearch".equals(tag)) {
            // Page 0 means a new search or a pull-to-refresh, so old results are dropped; later
            // pages are appended to maps.
            if (page == 0) {
                maps.clear();
            }
            myWorks((Map<String, Object>) object);

        } else if ("messageSharing".equals(tag)) {
            //分享
            Map<String, Object> map = (Map<String, Object>) object;
            shareUtil = new ShareUtil(ActSearchActivity.this, map);
            shareDetail(map);

        } else if ("activity/likeNow".equals(tag)) {
            //用不上
        }
    }

    /**
     * 列表查询
     *
     * @param object
     */
    private void myWorks(Map<String, Object> object) {
        hideSoftKeyboard(activity_act_search_edit);
        // The reply nests the results under programs, which holds a hasMore flag and a list of
        // item maps.
        Map<String, Object> map = (Map<String, Object>) object.get("programs");
        //是否需要上拉刷新控件的上拉加载
        boolean hasMore = (boolean) map.get("hasMore");
        // Load-more at the list foot stays enabled only while the server reports more pages.
        activity_act_search_refresh.setIsFootEnable(hasMore);
        List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("list");
        // An empty first page counts as no result: isNoWorks shows a toast and clears the list.
        if ((list == null || list.size() == 0) && page == 0) {
            isNoWorks();
        }
        if (list != null) {
            maps.addAll(list);
            // The adapter receives the whole accumulated maps list, not only the new page: if
            // pages 0 and 1 each returned 20 items, it gets 40.
            adapter.addData(maps);
            adapter.notifyDataSetChanged();
        } else {
            // A missing list on a load-more page steps page back, so a repeated pull asks for the
            // same page, and tells the user there is no more.
            if (page > 0) {
                page--;
                showToast("没有更多了！");
            }
        }
    }

    /**
     * 什么都没有
     */
    private void isNoWorks() {
        toastAll("抱歉，没搜索到您想要的内容");
        maps.clear();
        // Resets paging so the next search starts from the first page.
        page = 0;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initViews() {
        // The same presenter is kept in the base class field and in mPresenter, and attachView
        // ties it to this screen.
        presenter = mPresenter = new HttpPresenter();
        presenter.attachView(this);
        //实例化
        activity_act_search_back = (ImageView) findViewById(R.id.activity_act_search_back);
        activity_act_search_edit = (EditText) findViewById(R.id.activity_act_search_edit);
        activity_act_search_clear = (ImageView) findViewById(R.id.activity_act_search_clear);
        activity_act_search_search = (TextView) findViewById(R.id.activity_act_search_search);
        activity_act_search_refresh = (BaseSwipeRefreshLayout) findViewById(R.id.activity_act_search_refresh);
        activity_act_search_list = (RecyclerView) findViewById(R.id.activity_act_search_list);
        //添加监听
        activity_act_search_edit.addTextChangedListener(this);
        activity_act_search_back.setOnClickListener(this);
        activity_act_search_clear.setOnClickListener(this);
        activity_act_search_search.setOnClickListener(this);
        //布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        activity_act_search_list.setLayoutManager(manager);
        //加载、刷新
        activity_act_search_refresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                //重置0
                page = 0;
                refreshList();
                // The spinner stops right after the request is sent, not when the reply arrives.
                activity_act_search_refresh.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                //先翻到下一页再请求
                page++;
                refreshList();
                activity_act_search_refresh.setLoadMore(false);
            }
        });

    }

    /**
     * 获取分享信息
     */
    private void msgShare(String businessId) {
        Map<String, Object> map = new HashMap<>();
        // Type 11 is the share type this screen sends, and businessId is the program id chosen in
        // share. The reply returns under the messageSharing tag, and onSuccess then builds
        // ShareUtil and calls shareDetail.
        map.put("type", 11);
        map.put("businessId", businessId);
        mPresenter.httpRequest("messageSharing", map, false);
    }

    /**
     * list刷新
     */
    private void refreshList() {
        searchContent = activity_act_search_edit.getText().toString();
        // An empty box clears the list and sends nothing, so clearing the text and then pulling to
        // refresh empties the screen.
        if (TextUtils.isEmpty(searchContent)) {
            maps.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("activityId", activityId);
        reqMap.put("content", searchContent);
        // page counts from zero and rows comes from Constants.ROWS, so page 2 asks for the third
        // block of rows.
        reqMap.put("page", page);
        reqMap.put("rows", Constants.ROWS);
        mPresenter.httpRequest("activity/worksSearch", reqMap, false);
    }

    @Override
    public void initListeners() {
        reloadBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        //取参数
        Intent intent = getIntent();
        // The intent's values are used only when it carries a non-empty activityId; otherwise the
        // values restored in onCreate stay.
        if (!TextUtils.isEmpty(intent.getStringExtra("activityId"))) {
            activityId = intent.getStringExtra("activityId");
            process = intent.getIntExtra("process", 2);
            draw = intent.getStringExtra("draw");
        }
        //对接adapter
        adapter = new WorksAdapter(this, activityId, 2, this);
        adapter.setProcess(process);
        activity_act_search_list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /*------------------------生命周期-----------------------*/
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // This overload stores only activityId and process; the one-argument overload below also
        // stores draw.
        outState.putString("activityId", activityId);
        outState.putInt("process", process);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("activityId", activityId);
        outState.putInt("process", process);
        outState.putString("draw", draw);
        super.onSaveInstanceState(outState);
    }

    /*------------------------点击事件-----------------------*/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_act_search_back:
                finish();
                break;
            case R.id.activity_act_search_clear:
                // Setting the empty text also fires onTextChanged, which hides the clear button as
                // well; the list stays as it is until the next search or refresh.
                searchContent = "";
                activity_act_search_edit.setText(searchContent);
                activity_act_search_clear.setVisibility(View.GONE);
                break;
            case R.id.activity_act_search_search:
                searchContent = activity_act_search_edit.getText().toString();
                // An empty query does nothing; a non-empty one always restarts from page 0.
                if (TextUtils.isEmpty(searchContent)) {
                    return;
                }
                page = 0;
                refreshList();
                break;
            case R.id.reloadBtn:
                // Retries with the current page and text after a network error.
                refreshList();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Result code 2 is what the calling screen receives when this search is closed with back.
        setResult(2);
        finish();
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

    /*------------------------WorksAdapter回调-----------------------*/
    @Override
    public void play(int position) {

    }

    @Override
    public void delete(int position, String programId) {

    }

    @Override
    public void share(int position, String businessId) {
        //分享当前信息
        mBusinessId = businessId;
        doShare();
    }

    private void doShare() {
        actionSheetView = new ShareActionSheetView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享到哪里
                type = (String) v.getTag();
                msgShare(mBusinessId);
            }
        });
        actionSheetView.showAtLocation(GeneralUtils.getRootView(this), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 分享详情
     */
    private void shareDetail(Map<String, Object> map) {
        String programName = (String) map.get("programName");
        String linkUrl = (String) map.get("linkUrl");

        // One text per platform key, and ShareUtil.share receives all of them along with the
        // chosen type. For linkUrl L and program id 42, the sina text ends in L?id=42.
        Map content = new HashMap<>();
        content.put("qq", "快来童趣书屋APP，和我一起玩吧！");
        content.put("qqzone", "快来童趣书屋APP，和我一起玩吧！");
        content.put("wechat", "快来童趣书屋APP，和我一起玩吧！");
        content.put("wechatF", "我分享了作品《" + programName + "》，来为我点赞吧！");
        content.put("sina", "@童趣书屋APP 我分享了作品《" + programName + "》，来为我点赞吧！" + linkUrl + "?id=" + mBusinessId);
        shareUtil.share(type, mBusinessId, content);

        // The sheet stays open until the share data has arrived and been handed to ShareUtil.
        actionSheetView.dismiss();
    }

    @Override
    public void like(int position, Map<String, Object> map, String programId, String toMemberId, int currentCount) {
        // The like is not sent here: the item map rides a DELAY_NET message to DrawHandler, and
        // other handles the DELAY_NET_END message that carries the map on.
        Message message = new Message();
        message.arg1 = 250;
        message.obj = map;
        message.what = DrawHandler.DELAY_NET;
        handler.sendMessage(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 returning result code 2 carries a playData list, and that list is
        // handed to the adapter.
        if (requestCode == 1 && resultCode == 2) {
            List<Map<String, Object>> list = (List<Map<String, Object>>) data.getSerializableExtra("playData");
            adapter.addData(list);
            adapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void other(Message msg) {
        if (msg.what == DrawHandler.DELAY_NET_END) {
            Map<String, Object> like = (Map<String, Object>) msg.obj;
            // An empty network type means no connection, so the like is kept locally through
            // ActDoLike instead of being sent.
            if (TextUtils.isEmpty(WifiUtils.getNetworkType())) {
                //无网络时本地记录点赞
                new ActDoLike(this).addLike(like);
            } else {
                //点赞
                mPresenter.httpRequest("activity/likeNow", like, false);
            }
            // Posted in both cases and tagged with this class's simple name, so other subscribers
            // can update the same programId.
            LikeBean message = new LikeBean((String) like.get("programId"), like, getClass().getSimpleName());
            EventBus.getDefault().post(message);
        }
    }

    /*------------------------其他回调-----------------------*/
    @Override
    public void doLeft(Object o) {

    }

    @Override
    public void doRight(Object o) {

    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    /*------------------------输入框改变监听-----------------------*/
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear button shows only while the box has text.
        if (s == null || s.length() == 0) {
            activity_act_search_clear.setVisibility(View.GONE);
        } else {
            activity_act_search_clear.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
