/*
 * Shows an activity's submitted works, with a row of group tabs above a list of works; a ranking
 * mode swaps the title and drops the search icon. The header comes from
 * activity/worksListHomePage, and each group's works come from activity/worksList; onSuccess
 * dispatches both replies by api name. Each group's works are cached in listMap, and its people
 * count in peoples, so switching tabs reuses a loaded list. A like first updates the cached entry,
 * then goes through DrawHandler to the server, or to offline storage if there is no network, and
 * is broadcast as a LikeBean so other screens patch their copies. Sharing runs in order: pick a
 * platform on the sheet, request messageSharing, then build the texts in shareDetail.
 */
package com.fx.feixiangbooks.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.WorksAdapter;
import com.fx.feixiangbooks.adapter.WorksGroupingAdapter;
import com.fx.feixiangbooks.bean.act.LikeBean;
import com.fx.feixiangbooks.biz.HttpPresenter;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.ui.draw.DrawHandler;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.util.ActDoLike;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.MyPreferences;
import com.fx.feixiangbooks.util.ShareUtil;
import com.fx.feixiangbooks.util.WifiUtils;
import com.fx.feixiangbooks.view.ShareActionSheetView;
import com.fx.feixiangbooks.view.refresh.BaseSwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllWorksActivity extends BaseActivity implements WorksAdapter.CallBack, WorksGroupingAdapter.CallBack, DrawHandler.CallBack {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_all_works);
        // Saved fields are restored before super.onCreate, so they are in place before the base
        // class's own setup runs; initData only overwrites them when the intent carries an
        // activityId.
        if (savedInstanceState != null) {
            process = savedInstanceState.getInt("process");
            activityId = savedInstanceState.getString("activityId");
            ranking = savedInstanceState.getString("ranking");
            quotaUpperLimit = savedInstanceState.getInt("quotaUpperLimit");
            draw = savedInstanceState.getString("draw");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setHeader() {
        super.setHeader();
        iconRight.setImageResource(R.mipmap.my_works);
        iconRight.setOnClickListener(this);
        reloadBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Both the second icon and its layout open the search screen, which gets the same
            // activityId and process.
            case R.id.icon_right2:
            case R.id.icon_Layout2:
                Intent data = new Intent(this, ActSearchActivity.class);
                data.putExtra("activityId", activityId);
                data.putExtra("process", process);
                startActivity(data);
                break;
            case R.id.icon_right:
                // With no stored token the user is sent to log in instead; draw is forwarded only
                // when it is non-empty.
                if (TextUtils.isEmpty(MyPreferences.getToken())) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    if (!TextUtils.isEmpty(draw)) {
                        intent.putExtra("draw", draw);
                    }
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, MyWorksActivity.class);
                    intent.putExtra("activityId", activityId);
                    intent.putExtra("draw", draw);
                    intent.putExtra("process", process);
                    intent.putExtra("quotaUpperLimit", quotaUpperLimit);
                    // Started for a result so that onActivityResult runs on return and empties the
                    // group cache.
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.reloadBtn:
                // A reload repeats the first load: the header, then the currently selected group.
                homeList();
                groupingList(mGroupId);
                break;
        }
    }

    @Override
    public void onError(String code, String api) {
        // A network error shows the retry layout, that one group-ID message is dropped without a
        // toast, and any other code is toasted as the message.
        if (NETWORK_ERROR.equals(code)) {
            internetErrorLayout.setVisibility(View.VISIBLE);
        } else if ("活动分组ID为空".equals(code)) {
        } else {
            showToast(code);
        }
    }

    @Override
    public void onSuccess(Object Data, String api) {
        // Any success hides the retry layout, whichever api replied.
        internetErrorLayout.setVisibility(View.GONE);
        if ("activity/worksListHomePage".equals(api)) {
            Map<String, Object> map = (Map<String, Object>) Data;
            List<Map<String, Object>> lists = (List<Map<String, Object>>) map.get("groups");
            addHead(lists);
        } else if ("activity/worksList".equals(api)) {
            Map<String, Object> map = (Map<String, Object>) Data;
            String groupId = (String) map.get("groupId");
            String peopleNum = (String) map.get("peopleNum");
            List<Map<String, Object>> loadList = (List<Map<String, Object>>) map.get("programs");
            addData(groupId, peopleNum, loadList);
        } else if ("messageSharing".equals(api)) {
            Map<String, Object> map = (Map<String, Object>) Data;
            // The sharing reply both builds the ShareUtil and fills the texts; shareDetail uses
            // this shareUtil, so this order must hold.
            shareUtil = new ShareUtil(this, map);
            shareDetail(map);
        } else if ("activity/likeNow".equals(api)) {
            //单个点赞非离线返回数据
        }
    }

    private void addHead(List<Map<String, Object>> lists) {
        // Tabs only appear when there are at least two groups; with zero or one group the strip is
        // hidden and the headline becomes invisible but keeps its space.
        if (lists != null && lists.size() > 1) {
            activity_all_works_grouping.setVisibility(View.VISIBLE);
            activity_all_works_headline.setVisibility(View.VISIBLE);
            if (groupingAdapter == null) {
                groupingAdapter = new WorksGroupingAdapter(this, this);
            }
            groupingAdapter.addData(lists);
            int size = lists.size();
            // The span count equals the group count, so every tab sits in one row; for 3 groups
            // that is 3 columns. Size is always above 1 here, so the fallback of 1 is never
            // reached.
            activity_all_works_grouping.setLayoutManager(new GridLayoutManager(this, (size > 0) ? size : 1));
            activity_all_works_grouping.setAdapter(groupingAdapter);
            // A fresh header marks the currently selected group.
            adapter.setGroupId(mGroupId);
        } else {
            activity_all_works_grouping.setVisibility(View.GONE);
            activity_all_works_headline.setVisibility(View.INVISIBLE);
        }
    }

    private void addData(String groupId, String peopleNum, List<Map<String, Object>> loadList) {
        // A reply with an empty groupId is not cached, but its works are still shown if the list
        // is present.
        if (!TextUtils.isEmpty(groupId)) {
            listMap.put(groupId, loadList);
            peoples.put(groupId, peopleNum);
        }
        if (loadList != null) {
            adapter.setPeopleNum(peopleNum);
            adapter.addData(loadList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initViews() {
        // The presenter is kept both in the base class field and in mPresenter, which this class
        // uses for its requests.
        presenter = mPresenter = new HttpPresenter();
        presenter.attachView(this);
        activity_all_works_headline = findViewById(R.id.activity_all_works_headline);
        activity_all_works_grouping = (RecyclerView) findViewById(R.id.activity_all_works_grouping);
        activity_all_works_list = (RecyclerView) findViewById(R.id.activity_all_works_list);
        activity_all_works_list.setLayoutManager(new LinearLayoutManager(this));
        activity_all_works_refresh = (BaseSwipeRefreshLayout) findViewById(R.id.activity_all_works_refresh);
        // Paging is off: only pull-to-refresh is used, and load-more resets at once.
        activity_all_works_refresh.setIsFootEnable(false);
        activity_all_works_refresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                // The spinner stops at once; the request shows its own loading dialog.
                activity_all_works_refresh.setRefreshing(false);
                if (TextUtils.isEmpty(WifiUtils.getNetworkType())) {
                    Toast.makeText(AllWorksActivity.this, "网络开小差了，请检查网络", Toast.LENGTH_SHORT).show();
                } else {
                    // A refresh reloads only the selected group, not the header, and the reply
                    // replaces the shown list through addData.
                    groupingList(mGroupId);
                }
            }

            @Override
            public void OnMore() {
                activity_all_works_refresh.setLoadMore(false);
            }
        });
    }

    private void msgShare(String id) {
        Map<String, Object> map = new HashMap<>();
        // Type 11 and the business id go to messageSharing; the reply comes back to onSuccess,
        // which fills in the share texts.
        map.put("type", 11);
        map.put("businessId", id);
        Toast.makeText(this, "请稍后...", Toast.LENGTH_SHORT).show();
        mPresenter.httpRequest("messageSharing", map, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Clearing the cache means that after returning from My Works every tab, when picked
        // again, is fetched fresh by grouping.
        listMap.clear();
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void groupingList(String groupId) {
        Map<String, Object> map = new HashMap<>();
        // The reply carries groupId, peopleNum and programs, which addData caches and shows.
        map.put("activityId", activityId);
        map.put("groupId", groupId);
        mPresenter.httpRequest("activity/worksList", map);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String activityId = intent.getStringExtra("activityId");
        // Intent extras are applied only when they include an activityId; otherwise the values
        // restored in onCreate are kept.
        if (!TextUtils.isEmpty(activityId)) {
            this.activityId = activityId;
            ranking = intent.getStringExtra("ranking");
            process = intent.getIntExtra("process", 0);
            quotaUpperLimit = intent.getIntExtra("quotaUpperLimit", 0);
            draw = intent.getStringExtra("draw");
        }
        // The adapter is built after activityId is settled, since it is passed to the constructor.
        adapter = new WorksAdapter(this, this.activityId, 0, this);
        // Any non-empty ranking value switches to ranking mode; the search icon is wired only in
        // the normal mode.
        if (!TextUtils.isEmpty(ranking)) {
            adapter.setRanking(true);
            title.setText("排行榜");
        } else {
            title.setText("投稿作品");
            iconRight2.setImageResource(R.mipmap.search_book);
            iconRight2.setOnClickListener(this);
            iconLayout2.setOnClickListener(this);
        }
        adapter.setProcess(process);
        activity_all_works_list.setAdapter(adapter);
        // The first load asks for the header and for group "0", the starting value of mGroupId.
        homeList();
        groupingList(mGroupId);
    }

    private HttpPresenter mPresenter;
    private String activityId;
    private int process;
    private int quotaUpperLimit;
    private String draw;
    private RecyclerView activity_all_works_grouping;
    private View activity_all_works_headline;
    private RecyclerView activity_all_works_list;
    private BaseSwipeRefreshLayout activity_all_works_refresh;

    private WorksAdapter adapter;//作品
    private WorksGroupingAdapter groupingAdapter;//分类标题
    /**
     * Cached work lists keyed by group id; like and edtDataWorks patch their entries in place.
     */
    private Map<String, List<Map<String, Object>>> listMap = new HashMap<>();
    /**
     * Gets the DELAY_NET messages from like and calls back into other with DELAY_NET_END.
     */
    private DrawHandler handler = new DrawHandler(this);
    private Handler backHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 12 is sent from onRestart and reloads the selected group after the screen
            // comes back.
            if (msg.what == 12) {
                groupingList(mGroupId);
            }
            super.handleMessage(msg);
        }
    };
    public void onEventMainThread(LikeBean bean) {
        // Events posted by this same class, in other, are skipped, since the cache was already
        // patched in like.
        if (bean.getClsName().equals(this.getClass().getSimpleName())) {
            return;
        }
        // Group "0" is always patched; the selected group is patched as well, and is skipped here
        // when it is "0" so it is not done twice.
        if (!"0".equals(mGroupId)) {
            edtDataWorks("0", bean);
        }
        edtDataWorks(mGroupId, bean);
    }

    private void edtDataWorks(String key, LikeBean bean) {
        List<Map<String, Object>> likes = listMap.get(key);
        // A group that has not been loaded has no cache to update, so nothing happens.
        if (likes == null) {
            return;
        }
        String key2 = bean.getKey();
        Map<String, Object> datas = bean.getMap();
        for (int i = 0; i < likes.size(); i++) {
            Map<String, Object> map = likes.get(i);
            String programId = (String) map.get("programId");
            // Only the first work whose programId matches the bean key is changed; likeNum takes
            // the event's count value.
            if (key2.equals(programId)) {
                String isLike = (String) datas.get("isLike");
                map.put("isLike", isLike);
                map.put("likeNum", datas.get("count"));
                break;
            }
        }
        listMap.put(key, likes);
    }

    /**
     * The selected group; "0" is the start value and the list that like and the event handler
     * always keep in sync.
     */
    private String mGroupId = "0";

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putString("activityId", activityId);
        outState.putString("ranking", ranking);
        outState.putInt("process", process);
        outState.putInt("quotaUpperLimit", quotaUpperLimit);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("activityId", activityId);
        outState.putString("ranking", ranking);
        outState.putInt("process", process);
        outState.putInt("quotaUpperLimit", quotaUpperLimit);
        // draw is saved too, so the login or My Works screen still gets it after the activity is
        // rebuilt.
        outState.putString("draw", draw);
        super.onSaveInstanceState(outState);
    }

    private String ranking = "";
    /**
     * People counts keyed by group id, filled from each worksList reply and shown again when a
     * cached tab is picked.
     */
    private Map<String, Object> peoples = new HashMap<>();

    /**
     * Asks for the group list; the reply goes to addHead.
     */
    private void homeList() {
        Map<String, Object> map = new HashMap<>();
        map.put("activityId", activityId);
        mPresenter.httpRequest("activity/worksListHomePage", map);
    }

    @Override
    public void initListeners() {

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
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void share(int i, String id) {
        // The id is kept in businessId because the share sheet callback and shareDetail both read
        // it later.
        this.businessId = id;
        doShare();
    }

    @Override
    public void delete(int i, String id) {

    }

    @Override
    public void like(int i, Map<String, Object> map, String groupId, String isLike, int num) {
        // The like is handed to DrawHandler rather than sent directly; it returns as DELAY_NET_END
        // in other, carrying the same map.
        Message message = new Message();
        message.arg1 = 250;
        message.obj = map;
        message.what = DrawHandler.DELAY_NET;
        handler.sendMessage(message);

        if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(isLike)) {
            // For any group other than "0", the cached list under key "0" is the one patched; its
            // matching programId entry takes the new isLike and num.
            if (!"0".equals(groupId)) {
                isLike = "0";
            }
            if (!listMap.containsKey(isLike)) {
                return;
            }
            List<Map<String, Object>> likes = listMap.get(isLike);
            String programId = (String) map.get("programId");
            for (int i1 = 0; i1 < likes.size(); i1++) {
                Map<String, Object> map1 = likes.get(i1);
                String id = (String) map1.get("programId");
                if (programId.equals(id)) {
                    String isLike0 = (String) map.get("isLike");
                    map1.put("isLike", isLike0);
                    // The count is stored as a string, so a num of 5 becomes "5".
                    map1.put("likeNum", "" + num);
                    break;
                }
            }
            listMap.put(isLike, likes);
        }
    }

    @Override
    public void other(Message msg) {
        if (msg.what == DrawHandler.DELAY_NET_END) {
            Map<String, Object> map = (Map<String, Object>) msg.obj;
            // Without a network the like is saved through ActDoLike, to be sent later; otherwise
            // it goes straight to activity/likeNow.
            if (TextUtils.isEmpty(WifiUtils.getNetworkType())) {
                new ActDoLike(this).addLike(map);
            } else {
                mPresenter.httpRequest("activity/likeNow", map, false);
            }
            try {
                // The broadcast carries the programId, the like map and this class name, which
                // lets this screen's own handler ignore it.
                LikeBean bean = new LikeBean((String) map.get("programId"), map, getClass().getSimpleName());
                EventBus.getDefault().post(bean);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void play(int i) {

    }

    @Override
    public void grouping(int i, String groupId) {
        // Three cases: a cached tab that is not selected is shown from cache with its people
        // count; an uncached tab is fetched and becomes selected at once; reselecting the current
        // tab changes no data.
        if (listMap.containsKey(groupId) && !groupId.equals(mGroupId)) {
            adapter.addData(listMap.get(groupId));
            mGroupId = groupId;
            if (peoples.containsKey(groupId)) {
                adapter.setPeopleNum((String) peoples.get(groupId));
            }
            adapter.notifyDataSetChanged();
        } else if (!listMap.containsKey(groupId)) {
            groupingList(groupId);
            mGroupId = groupId;
        }
        // The adapter is told the tab in every case, so the highlight follows the tap even before
        // a fetch returns.
        adapter.setGroupId(groupId);
    }

    private String type;
    private String businessId;

    private void doShare() {
        actionSheetView = new ShareActionSheetView(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each platform button's tag is its share type, which shareDetail later passes to
                // shareUtil.
                type = (String) view.getTag();
                msgShare(businessId);
            }
        });
        actionSheetView.showAtLocation(GeneralUtils.getRootView(this), Gravity.BOTTOM, 0, 0);//显示对话框
    }

    private void shareDetail(Map<String, Object> map) {
        String title = (String) map.get("programName");
        String linkUrl = (String) map.get("linkUrl");
        Map<String, String> data = new HashMap<>();
        String qq = "快来飞象绘本APP，和我一起玩吧！";
        String wechatF = "我分享了作品《" + title + "》，来为我点赞吧！";
        // The weibo text adds an id query to the link, so for linkUrl L and id 42 it ends with
        // L?id=42.
        String sina = "@飞象绘本APP " + wechatF + linkUrl + "?id=" + businessId;
        data.put("qq", qq);
        data.put("qqzone", qq);
        data.put("wechat", qq);
        data.put("wechatF", wechatF);
        data.put("sina", sina);
        shareUtil.share(type, businessId, data);
        // The sheet created in doShare is closed only after the share is handed off.
        actionSheetView.dismiss();
    }

    private ShareActionSheetView actionSheetView;
    private ShareUtil shareUtil;

    @Override
    protected void onRestart() {
        // The reload is posted as a message rather than called directly, so it runs after
        // onRestart returns.
        backHandler.sendEmptyMessage(12);
        super.onRestart();
    }
}
