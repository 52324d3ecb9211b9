/*
 * Lists the signed-in user's works for one activity, page by page, and handles liking, sharing,
 * deleting and starting a contribution. Every server call goes through mPresenter, and each reply
 * comes back to onSuccess or onError keyed by its url. maps holds all loaded rows, and page holds
 * the last page asked for; both move together with each request and reply. When no works are
 * loaded, an empty-state view is inflated once and publicationInit is requested once, so that
 * toContribute has the data it needs when the contribute image is tapped. Likes are handed to a
 * DrawHandler and finished in other().
 */
package com.fx.feixiangbooks.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.WorksAdapter;
import com.fx.feixiangbooks.bean.act.LikeBean;
import com.fx.feixiangbooks.biz.HttpPresenter;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的作品
 */
public class MyWorksActivity extends BaseActivity implements WorksAdapter.CallBack, WorksDialog.CallBack, DrawHandler.CallBack {
    private ViewStub                    activity_my_works_vs;
    private LinearLayout                no_works;
    private ImageView                   no_works_contribute;
    private RecyclerView                activity_my_works_list;
    private BaseSwipeRefreshLayout      activity_my_works_refresh;
    private WorksAdapter                adapter;
    private HttpPresenter               mPresenter;
    /**
     * Pages start at 1 here. OnMore raises this before asking, and a failed or empty reply lowers
     * it again.
     */
    private int                         page = 1;
    /**
     * All rows loaded so far, in page order. Each new page is appended, and page 1 replaces the
     * whole list.
     */
    private List<Map<String, Object>> maps = new ArrayList<>();

    private String                 activityId;
    private int                    process;
    private int                    quotaUpperLimit;
    private ShareUtil              shareUtil;
    private ShareActionSheetView   actionSheetView;
    private String                 type;//分享类型
    private String                 mBusinessId;
    private WorksDialog            deleteDialog;
    /**
     * The row waiting for a delete to be confirmed by the server, or -1 when there is none.
     */
    private int                    deletePosition = -1;
    /**
     * A ViewStub can be inflated only once, so this turns false after the first inflate. While it
     * is true, no_works is still null.
     */
    private boolean isVS        = true;
    /**
     * The publicationInit reply. It stays null until that request succeeds.
     */
    private Map<String, Object> initActMap;
    /**
     * Makes sure isNoWorks requests publicationInit only the first time the list is found empty.
     */
    private boolean             isInitAct = true;
    private String              draw;

    /**
     * Receives the like messages sent in like(); this activity, as its callback, gets them back in
     * other().
     */
    private DrawHandler handler = new DrawHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_works);

        // The fields are restored before super.onCreate runs. initData later overwrites them only
        // when the intent carries a non-empty activityId.
        if (savedInstanceState != null) {
            activityId = savedInstanceState.getString("activityId");
            process = savedInstanceState.getInt("process", 2);
            quotaUpperLimit = savedInstanceState.getInt("quotaUpperLimit", 2);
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
    public void onError(String errorType, String url) {
        if (NETWORK_ERROR.equals(errorType)) {
            internetErrorLayout.setVisibility(View.VISIBLE);
        } else {
            showToast(errorType);
        }
        // A failed load-more steps back to the last loaded page, so it can be asked for again.
        if (!NETWORK_ERROR.equals(errorType) && "activity/myWorks".equals(url) && page > 1) {
            // For example, if the request for page 3 fails, page goes back to 2 and load-more is
            // turned back on, so the next OnMore asks for page 3 again.
            page--;
            activity_my_works_refresh.setLoadMore(true);
        }
    }

    @Override
    public void onSuccess(Object data, String url) {
        internetErrorLayout.setVisibility(View.GONE);

        if ("activity/myWorks".equals(url)) {
            // A refresh (page 1) drops the old rows before the new page is appended.
            if (page <= 1) {
                maps.clear();
            }
            myWorks((Map<String, Object>) data);
        } else if ("activity/deleteMyWorks".equals(url)) {
            // The row is taken out of maps only after the server has confirmed the delete.
            // isNoWorks then shows the empty state if this was the last row.
            if (deletePosition != -1) {
                maps.remove(deletePosition);
                adapter.notifyItemRemoved(deletePosition);
                adapter.notifyDataSetChanged();
                deletePosition = -1;
            }
            isNoWorks();
        } else if ("activity/publicationInit".equals(url)) {
            // toContribute requests publicationInit again and returns while this map is still
            // null.
            initActMap = (Map<String, Object>) data;
        } else if ("messageSharing".equals(url)) {
            Map<String, Object> result = (Map<String, Object>) data;
            shareUtil = new ShareUtil(this, result);

            shareDetail(result);
        } else if ("activity/likeNow".equals(url)) {
            // nothing to do after a like
        }

    }

    /**
     * The first tap may only start the publicationInit request, so the user has to tap again once
     * initActMap has arrived. A non-empty draw always opens EnrollActivity and passes draw along.
     * Otherwise worksType 1 opens EnrollActivity and any other value opens GroupingActivity.
     */
    private void toContribute() {
        if (initActMap == null) {
            initActivity();
            return;
        }
        // worksType is read from the response map as a Double, so it is cast and then converted to
        // an int.
        int operation = GeneralUtils.doubleToInt((Double) initActMap.get("worksType"));
        Intent intent = null;
        if (!TextUtils.isEmpty(draw)) {
            intent = new Intent(this, EnrollActivity.class);
            intent.putExtra("draw", draw);
            intent.putExtra("initData", (Serializable) initActMap);
            intent.putExtra("activityId", activityId);
        } else {
            if (operation == 1) {
                intent = new Intent(this, EnrollActivity.class);
                intent.putExtra("initData", (Serializable) initActMap);
                intent.putExtra("activityId", activityId);
            } else {
                intent = new Intent(this, GroupingActivity.class);
                intent.putExtra("initData", (Serializable) initActMap);
                intent.putExtra("activityId", activityId);
            }
        }
        startActivity(intent);
    }

    /**
     * The adapter is given the whole accumulated maps list, not just the new page. hasMore from
     * the reply decides whether load-more stays on.
     */
    private void myWorks(Map<String, Object> data) {
        Map<String, Object> programs = (Map<String, Object>) data.get("programs");
        List<Map<String, Object>> list = (List<Map<String, Object>>) programs.get("list");
        boolean hasMore = (boolean) programs.get("hasMore");
        activity_my_works_refresh.setLoadMore(hasMore);
        if (list != null) {
            maps.addAll(list);
            adapter.addData(maps);
            adapter.notifyDataSetChanged();
        } else {
            // An empty later page means the end was reached. For example, if page 2 returns no
            // list, page drops back to 1 and a "no more" toast is shown.
            if (page > 1) {
                page--;
                showToast("没有更多了！");
            }
        }
        isNoWorks();
    }

    /**
     * When the list is empty, the contribute image gets a click listener only when process is
     * below 3 and quotaUpperLimit is 0. In every other case it shows the contribute_no image and
     * stays unclickable.
     */
    private void isNoWorks() {
        if (maps.size() <= 0) {
            if (isVS) {
                activity_my_works_vs = (ViewStub) findViewById(R.id.activity_my_works_vs);
                activity_my_works_vs.inflate();
                no_works = (LinearLayout) findViewById(R.id.no_works);
                no_works_contribute = (ImageView) findViewById(R.id.no_works_contribute);
                if (process >= 3) {
                    no_works_contribute.setImageResource(R.mipmap.contribute_no);
                } else {
                    if (quotaUpperLimit != 0) {
                        no_works_contribute.setImageResource(R.mipmap.contribute_no);
                    } else {
                        no_works_contribute.setOnClickListener(this);
                    }
                }
                isVS = false;
            }
            if (isInitAct) {
                initActivity();
                isInitAct = false;
            }
            no_works.setVisibility(View.VISIBLE);
        } else if (!isVS) {
            no_works.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews() {
        // The same presenter is stored both in the base class field and in mPresenter.
        presenter = mPresenter = new HttpPresenter();
        presenter.attachView(this);

        activity_my_works_refresh = ((BaseSwipeRefreshLayout) findViewById(R.id.activity_my_works_refresh));
        activity_my_works_list = (RecyclerView) findViewById(R.id.activity_my_works_list);
        // 创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 设置布局管理器
        activity_my_works_list.setLayoutManager(layoutManager);

        activity_my_works_refresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                // The spinner is stopped as soon as the request is sent, not when the reply
                // arrives.
                page = 1;
                refreshList();
                activity_my_works_refresh.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                page++;
                refreshList();
                // Load-more stays off until a reply turns it back on: myWorks sets it from
                // hasMore, and onError sets it after a failure.
                activity_my_works_refresh.setLoadMore(false);
            }
        });
    }

    private void msgShare(String businessId) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 11);
        map.put("businessId", businessId);
        mPresenter.httpRequest("messageSharing", map, false);
    }

    private void refreshList() {
        Map<String, Object> map = new HashMap<>();
        map.put("activityId", activityId);
        map.put("page", page);
        // Each page asks for 30 rows.
        map.put("rows", 30);
        mPresenter.httpRequest("activity/myWorks", map);
    }

    @Override
    public void initListeners() {
        reloadBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();

        // Without an activityId extra, the values restored in onCreate are kept. Note that the
        // default for quotaUpperLimit here is 0, while the restore in onCreate uses 2.
        if (!TextUtils.isEmpty(intent.getStringExtra("activityId"))) {
            activityId = intent.getStringExtra("activityId");
            process = intent.getIntExtra("process", 2);
            quotaUpperLimit = intent.getIntExtra("quotaUpperLimit", 0);
            draw = intent.getStringExtra("draw");
        }
        adapter = new WorksAdapter(this, activityId, 1, this);
        adapter.setProcess(process);
        activity_my_works_list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This makes the first load and keeps the loaded rows when returning to the screen; it
        // reloads only while nothing is loaded.
        if (maps.size() == 0) {
            refreshList();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putString("activityId", activityId);
        outState.putInt("process", process);
        outState.putInt("quotaUpperLimit", quotaUpperLimit);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("activityId", activityId);
        outState.putInt("process", process);
        outState.putInt("quotaUpperLimit", quotaUpperLimit);
        outState.putString("draw", draw);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_works_contribute:
                // The image has no click listener when process is 3 or more, and this check
                // repeats that rule.
                if (process >= 3) {
                    return;
                }
                toContribute();
                break;
            case R.id.reloadBtn:
                // Asks again for the current value of page.
                refreshList();
                break;
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Returns result code 2 to the caller.
        setResult(2);
        finish();
    }

    private void initActivity() {
        Map<String, Object> map = new HashMap<>();
        map.put("activityId", activityId);
        mPresenter.httpRequest("activity/publicationInit", map, false);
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
    public void like(int position, Map<String, Object> map, String programId, String userOpenId, int likeCount) {
        Message message = new Message();
        message.arg1 = 250;
        message.obj = map;
        message.what = DrawHandler.DELAY_NET;

        handler.sendMessage(message);
    }

    @Override
    public void share(int position, String businessId) {
        mBusinessId = businessId;
        doShare();
    }

    @Override
    public void delete(int position, String userOpenId) {
        // One dialog is created lazily and reused for every delete.
        if (deleteDialog == null) {
            deleteDialog = new WorksDialog(this, this);
        }
        deletePosition = position;
        deleteDialog.addData(userOpenId);
        deleteDialog.show();
    }

    private void doShare() {
        // A new sheet is built for each share. The clicked view's tag becomes the share type, and
        // the sharing data is then fetched; shareDetail finishes the share when that reply
        // arrives.
        actionSheetView = new ShareActionSheetView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = (String) v.getTag();
                msgShare(mBusinessId);
            }
        });

        actionSheetView.showAtLocation(GeneralUtils.getRootView(this), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds the text for each channel. Only the sina text includes the link, with the business id
     * added as ?id=.
     */
    private void shareDetail(Map<String, Object> result) {
        String programName = (String) result.get("programName");
        String linkUrl = (String) result.get("linkUrl");

        Map<String, String> map = new HashMap<String, String>();
        map.put("qq", "快来飞象绘本APP，和我一起玩吧！");
        map.put("qqzone", "快来飞象绘本APP，和我一起玩吧！");
        map.put("wechat", "快来飞象绘本APP，和我一起玩吧！");
        map.put("wechatF", "我分享了作品《" + programName + "》，来为我点赞吧！");
        map.put("sina", "@飞象绘本APP 我分享了作品《" + programName + "》，来为我点赞吧！" + linkUrl + "?id=" + mBusinessId);
        shareUtil.share(type, mBusinessId, map);
        actionSheetView.dismiss();
    }

    @Override
    public void doLeft(Object data) {
        deleteDialog.dismiss();
    }

    @Override
    public void doRight(Object data) {
        // The dialog returns the value given to addData in delete(), and it is sent as programId.
        deleteDialog.dismiss();
        Map<String, Object> map = new HashMap<>();
        String userOpenId = (String) data;
        map.put("programId", userOpenId);
        mPresenter.httpRequest("activity/deleteMyWorks", map);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with result code 2 is handled. The returned playData list goes to
        // the adapter, and maps is left unchanged.
        if (requestCode == 1 && resultCode == 2) {
            List<Map<String, Object>> list = (List<Map<String, Object>>) data.getSerializableExtra("playData");
            adapter.addData(list);
            adapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void hide() {

    }

    @Override
    public void show() {

    }

    @Override
    public void other(Message msg) {
        // After the handler's round trip, the like is stored locally through ActDoLike when
        // getNetworkType() is empty; otherwise it is sent to likeNow. In both cases a LikeBean,
        // tagged with this class's simple name, is posted on EventBus.
        if (msg.what == DrawHandler.DELAY_NET_END) {
            Map<String, Object> map = (Map<String, Object>) msg.obj;
            if (TextUtils.isEmpty(WifiUtils.getNetworkType())) {
                ActDoLike actDoLike = new ActDoLike(this);
                actDoLike.addLike(map);
            } else {
                mPresenter.httpRequest("activity/likeNow", map, false);
            }

            LikeBean like = new LikeBean((String) map.get("programId"), map, getClass().getSimpleName());
            EventBus.getDefault().post(like);
        }
    }

    @Override
    public void play(int id) {

    }
}
