/*
 * Shows the programs of one album as a paged vertical list and loads the album's share text for a
 * share sheet. Requests go out through HttpPresenter, and replies come back to onSuccess or
 * onError keyed by the action string. The scroll listener and those callbacks share page, hasMore
 * and isLoading, so only one page request is in flight at a time. albumId from addId is read when
 * each request is built, so it has to be set before the view is created. A login or a payment
 * result of 1 reloads from page 1.
 */
package com.fx.feixiangbooks.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.HomeProgramAdapter;
import com.fx.feixiangbooks.biz.HttpPresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.pay.PayResulted;
import com.fx.feixiangbooks.ui.base.BaseFragment;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.ShareUtil;
import com.fx.feixiangbooks.util.WifiUtils;
import com.fx.feixiangbooks.view.ShareActionSheetView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProgramFragment extends BaseFragment {

    /**
     * Sent with both the list request and the share request, and added to the sina share text.
     */
    private String albumId;
    private RecyclerView fragment_program_recyclerView;
    private int page = 1;
    private List<Map<String, Object>> maps = new ArrayList<>();
    private boolean hasMore = true;
    /**
     * Set when a load-more request starts and cleared by either callback, so scrolling can't stack
     * requests.
     */
    private boolean isLoading = false;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Kept up to date in onScrolled and compared with the adapter count when scrolling stops.
     */
    private int lastVisibleItem;
    private HomeProgramAdapter homeProgramAdapter;
    private int isPurchase;
    private double price;
    private Map<String, Object> shareMap;
    private ShareUtil shareUtil;
    private ShareActionSheetView actionSheetView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_program, null);
        // initViews must run first, because initData sends requests through the mPresenter that
        // initViews creates.
        initViews();
        initData();
        return view;
    }

    @Override
    public void onError(String msg, String action) {
        if ("curriculum/programList".equals(action)) {
            isLoading = false;
            // A failed load-more steps back to the last loaded page, so it can be asked for again.
            if (page > 1) {
                page--;
            }
            toastAll(msg);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object result, String action) {
        if ("curriculum/programList".equals(action)) {
            Map<String, Object> map = (Map<String, Object>) result;
            // The reply is expected to hold a Boolean under hasMore; a missing value would fail
            // the unboxing.
            hasMore = (boolean) map.get("hasMore");
            List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("list");
            isLoading = false;
            if (!hasMore) {
                homeProgramAdapter.changeState(1);
            }
            // Page 1 replaces the rows, so a reload after login or payment doesn't append
            // duplicates; the early notify empties the view even when the new page is empty.
            if (page == 1) {
                maps.clear();
                homeProgramAdapter.notifyDataSetChanged();
            }
            if (list != null && list.size() != 0) {
                maps.addAll(list);
                if (!hasMore) {
                    homeProgramAdapter.changeState(1);
                }
                // The adapter gets the whole accumulated list each time, not just the new page.
                homeProgramAdapter.addData(maps, albumId);
                homeProgramAdapter.notifyDataSetChanged();
            }
        } else if ("messageSharing".equals(action)) {
            shareMap = (Map<String, Object>) result;
            // shareDetail checks that this exists, so sharing only works once this reply has
            // arrived.
            shareUtil = new ShareUtil(getActivity(), shareMap);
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

    @Override
    public void setHeader() {

    }

    @Override
    public void initViews() {
        mPresenter = new HttpPresenter();
        mPresenter.attachView(this);
        fragment_program_recyclerView = (RecyclerView) view.findViewById(R.id.fragment_program_recyclerView);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        fragment_program_recyclerView.setLayoutManager(linearLayoutManager);
        homeProgramAdapter = new HomeProgramAdapter(getActivity());
        fragment_program_recyclerView.setAdapter(homeProgramAdapter);
        slideListener();
    }

    private void slideListener() {
        fragment_program_recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped on the last adapter item: with 20
                // items and lastVisibleItem 19, 19 + 1 == 20 triggers it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == homeProgramAdapter.getItemCount()) {
                    if (!isLoading) {
                        if (hasMore) {
                            isLoading = true;
                            homeProgramAdapter.changeState(0);
                            // page is raised before the request; onError lowers it again if the
                            // request fails.
                            page++;
                            refreshList();
                        } else {
                            homeProgramAdapter.changeState(1);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * Each call asks for one page of Constants.ROWS rows with sort 1; the reply arrives in
     * onSuccess or onError.
     */
    private void refreshList() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("rows", Constants.ROWS);
        map.put("albumId", albumId);
        map.put("sort", 1);
        mPresenter.httpRequest("curriculum/programList", map, false);
    }

    @Override
    public void initData() {
        page = 1;
        refreshList();
        msgShare();
    }

    @Override
    public void initListeners() {

    }

    public void addId(String id) {
        this.albumId = id;
    }

    /**
     * Called before initViews, this only stores the values, because the adapter doesn't exist yet.
     */
    public void setIsBuy(int isBuy, double price) {
        this.isPurchase = isBuy;
        this.price = price;
        if (homeProgramAdapter != null) {
            homeProgramAdapter.setIsBuy(isBuy, price);
        }
    }

    private void msgShare() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 30);
        map.put("businessId", albumId);
        mPresenter.httpRequest("messageSharing", map, false);
    }

    public void share() {
        // Each button's tag names the target platform; an empty network type is taken as no
        // connection and only shows a toast.
        actionSheetView = new ShareActionSheetView(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = (String) v.getTag();
                if(TextUtils.isEmpty(WifiUtils.getNetworkType())){
                    Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                }else {
                    shareDetail(type);
                }
            }
        });
        actionSheetView.showAtLocation(GeneralUtils.getRootView(getActivity()), Gravity.BOTTOM, 0, 0);
    }

    private void shareDetail(String type) {
        // If the share data hasn't arrived, the sheet closes and the data is asked for again, so
        // the user has to tap share once more.
        if (shareMap == null || shareUtil == null) {
            actionSheetView.dismiss();
            msgShare();
            return;
        }
        String url = (String) shareMap.get("label");
        String url1 = (String) shareMap.get("linkUrl");
        String programName = (String) shareMap.get("programName");
        // QQ, QQ zone and WeChat get the label value, wechatF gets the program name, and sina gets
        // a sentence built from the program name, linkUrl, "?id=" and the album id.
        Map shareconstent=new HashMap<>();
        shareconstent.put("qq",url);
        shareconstent.put("qqzone",url);
        shareconstent.put("wechat",url);
        shareconstent.put("wechatF",programName);
        shareconstent.put("sina","我正在#飞象绘本APP#学习《"+programName+"》，值得收藏，你也来上课吧！"+url1+"?id="+albumId);
        shareUtil.share(type, albumId,shareconstent);
        actionSheetView.dismiss();
    }

    @Override
    public void onEventMainThread(Event event) {
        if (event.equals(Event.LOGIN_SUCCESS)) {
            //登录成功后，刷新页面
            page = 1;
            refreshList();
        }
    }

    public void onEventMainThread(PayResulted resulted) {
        // Only result 1 reloads the list; other results are ignored.
        switch (resulted.getPayResult()) {
            case 1:
                page = 1;
                refreshList();
                break;
        }
    }
}
