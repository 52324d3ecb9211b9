/*
 * Shows the user's subscriptions as a paged RecyclerView. Each page is requested through
 * HttpPresenter with page, Constants.ROWS and the query type, and the results are merged into the
 * shared maps list. Pull-to-refresh resets page to 1, load-more increments it, and onError steps
 * it back when a later page fails for a non-network reason. An item action goes through sendTo to
 * a bottom-anchored SubscribeDialog, and confirming it sends the unsubscribe request and removes
 * the row locally at once. setType must be called before onCreateView, because initViews passes
 * type to the adapter and to the first request.
 */
package com.fx.feixiangbooks.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.SubscribeAdapter;
import com.fx.feixiangbooks.biz.HttpPresenter;
import com.fx.feixiangbooks.capabilities.http.OkHttpUtil;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.inf.DialogBtn;
import com.fx.feixiangbooks.inf.FACallBack;
import com.fx.feixiangbooks.ui.base.BaseFragment;
import com.fx.feixiangbooks.ui.dialog.SubscribeDialog;
import com.fx.feixiangbooks.view.refresh.BaseSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的订阅
 */


public class SubscribeFragment extends BaseFragment implements FACallBack, DialogBtn, View.OnClickListener {

    private RecyclerView common_recycler;
    private BaseSwipeRefreshLayout common_refresh;
    private SubscribeAdapter adapter;

    /**
     * Page numbers start at 1, and page 1 means the list is rebuilt from scratch rather than
     * appended to.
     */
    private int page = 1;

    private HttpPresenter mPresenter;

    /**
     * Read once when the adapter is built and again on every request, so a later setType changes
     * only the requests.
     */
    private int type;   //查询类型

    private SubscribeDialog dialog;
    private LinearLayout internet_error_layout;
    private ImageView reloadBtn;

    /**
     * Rows from all loaded pages; the adapter is given this same list, and dialogBtnStatus removes
     * rows from it by adapter position.
     */
    private List<Map<String, Object>> maps = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_suscribe, null);
        initViews();
        initData();
        return view;
    }


    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onError(String errorCode, String TAG) {
        // A network failure shows the reload layout instead of a toast; any other error code is
        // shown as toast text.
        if (OkHttpUtil.NETWORK_ERROR.equals(errorCode)) {
            internet_error_layout.setVisibility(View.VISIBLE);
        } else {
            showToast(errorCode);
        }
        // A failed load-more steps back to the last loaded page, so it can be asked for again.
        if (!OkHttpUtil.NETWORK_ERROR.equals(errorCode) && "my/v2.0.0/subscribe".equals(TAG) && page > 1) {
            page--;
            common_refresh.setLoadMore(true);
        }
    }

    @Override
    public void onSuccess(Object result, String TAG) {
        internet_error_layout.setVisibility(View.GONE);

        if ("my/v2.0.0/subscribe".equals(TAG)) {
            // Clearing only for page 1 lets a refresh replace the old rows while later pages add
            // to them.
            if (page == 1) {
                maps.clear();
            }
            //我的订阅
            Map<String, Object> map = (Map<String, Object>) result; //该接口返回类型是Map类型
            boolean hasMore = (Boolean) map.get("hasMore");
            // Re-enables or disables load-more, which OnMore switched off before the request.
            common_refresh.setLoadMore(hasMore);
            List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("list");
            // An empty later page only shows a toast, while an empty first page pushes the
            // just-cleared list so the adapter shows no rows.
            if (list == null || list.size() == 0) {
                if (page != 1) {
                    showToast("没有更多了！");
                } else {
                    adapter.addData(maps);
                    adapter.notifyDataSetChanged();
                }
            } else {
                maps.addAll(list);
                adapter.addData(maps);
                adapter.notifyDataSetChanged();

            }
        } else if ("my/v2.0.0/unSubscribe".equals(TAG)) {
            //取消订阅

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

        // The presenter is kept both in the base-class field and here, and attachView routes its
        // callbacks to this fragment's onSuccess and onError.
        presenter = mPresenter = new HttpPresenter();
        mPresenter.attachView(this);
        internet_error_layout = (LinearLayout) view.findViewById(R.id.internet_error_layout);
        reloadBtn = (ImageView) view.findViewById(R.id.reloadBtn);
        reloadBtn.setOnClickListener(this);

        common_refresh = (BaseSwipeRefreshLayout) view.findViewById(R.id.common_refresh);
        common_recycler = (RecyclerView) view.findViewById(R.id.common_recycler);
        common_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));


        // type must already be set here, since the adapter gets its value only once.
        adapter = new SubscribeAdapter(getActivity(), type, this);
        common_recycler.setAdapter(adapter);

        common_refresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                page = 1;
                refreshList();
                // Refreshing is stopped as soon as the request is sent, not when the response
                // arrives.
                common_refresh.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                page++;
                refreshList();
                // Load-more stays off until onSuccess applies hasMore, or until onError turns it
                // back on after a non-network failure.
                common_refresh.setLoadMore(false);
            }
        });

        // Requests the first page while the view is being created.
        refreshList();

    }

    @Override
    public void initListeners() {
    }

    //刷新列表
    private void refreshList() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);   // 页码
        params.put("rows", Constants.ROWS);        // 行数
        params.put("type", type);   //查询类型
        mPresenter.httpRequest("my/v2.0.0/subscribe", params, false);
    }


    //dialog接口
    @Override
    public void sendTo(Map<String, Object> params, int position) {
        promptDeleteDialog(params);

    }

    public void promptDeleteDialog(Map<String, Object> params) {
        // The dialog is created once and then reused, and addData gives it the params of the
        // current item on each call.
        if (dialog == null) {
            dialog = new SubscribeDialog(getActivity(), "确定取消订阅吗?");
        }

        dialog.setDialogBtn(this);
        dialog.addData(params, false);
        dialog.show();

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);

        // Width is applied after show() so the dialog spans the full display width at the bottom
        // of the screen.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = display.getWidth(); // 宽度为屏幕宽度
        dialog.getWindow().setAttributes(p);
    }

    //dialog接口
    @Override
    public void dialogBtnStatus(Map<String, Object> params, int position) {
        dialog.dismiss();
        // position, type and albumId are taken out so that only the remaining keys are sent as the
        // unsubscribe params. For example, with position 2 the request is sent and row 2 is
        // removed from maps and the adapter without waiting for a reply.
        int position1 = (Integer) params.remove("position");
        params.remove("type");
        params.remove("albumId");
        mPresenter.httpRequest("my/v2.0.0/unSubscribe", params, false);
        maps.remove(position1);
        adapter.notifyItemRemoved(position1);

    }


    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.reloadBtn:
                // Reload asks again for the current page, not page 1.
                refreshList();
                break;
        }
    }
}
