/*
 * Shows a paged list of liked items in a pull-to-refresh list, loading each page through the
 * "my/v2.0.0/likeList" request of an HttpPresenter. onCreateView inflates the layout, and
 * initViews wires the views, the adapter and the refresh listener, then asks for page 1. Refresh
 * resets page to 1 and load-more raises it before refreshList sends page, rows and type. onSuccess
 * and onError then update the shared page counter, the accumulated maps list and the load-more
 * switch. setType has to be called before the view is created, because the adapter and every
 * request read type.
 */
package com.fx.feixiangbooks.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.LikeAdapter;
import com.fx.feixiangbooks.biz.HttpPresenter;
import com.fx.feixiangbooks.capabilities.http.OkHttpUtil;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.inf.DialogBtn;
import com.fx.feixiangbooks.inf.FACallBack;
import com.fx.feixiangbooks.ui.base.BaseFragment;
import com.fx.feixiangbooks.view.refresh.BaseSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LikeFragment extends BaseFragment implements FACallBack, DialogBtn, View.OnClickListener {
    private HttpPresenter mPresenter ;
    /**
     * Next page to ask for, starting at 1; load-more raises it, refresh resets it, and onError
     * lowers it again when a load-more fails.
     */
    private int page  = 1;
    private int type;
    private ImageView reloadBtn;
    private LinearLayout internet_error_layout;
    private BaseSwipeRefreshLayout common_refresh;
    private RecyclerView common_recycler;
    private LikeAdapter adapter;
    /**
     * Every row loaded since the last page-1 response; it is cleared on page 1, grown by each
     * later page, and handed whole to the adapter.
     */
    private List<Map<String,Object>> maps = new ArrayList<>();



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // view is the inherited field that initViews reads from, so it must be inflated before
        // initViews runs.
        view = inflater.inflate(R.layout.fragment_suscribe,null);
        initViews();
        initData();
        return view;
    }

    @Override
    public void sendTo(Map<String, Object> params, int position) {

    }

    @Override
    public void setHeader() {

    }

    public void setType(int type){
        this.type = type;
    }

    @Override
    public void dialogBtnStatus(Map<String, Object> params, int i) {

    }

    @Override
    public void initData() {



    }

    @Override
    public void onError(String message, String requestId) {
        // A network failure shows the error layout with its reload button instead of a toast; any
        // other message is shown as a toast.
        if (OkHttpUtil.NETWORK_ERROR.equals(message)){
            internet_error_layout.setVisibility(View.VISIBLE);
        }else {
            showToast(message);
        }
        // A failed load-more steps back to the last loaded page, so it can be asked for again.
        if (!OkHttpUtil.NETWORK_ERROR.equals(message) && "my/v2.0.0/likeList".equals(requestId) && page > 1) {
            page--;
            common_refresh.setLoadMore(true);
        }
    }

    @Override
    public void onSuccess(Object response, String requestId) {
        // Any successful response hides the network error layout again, whatever the request.
        internet_error_layout.setVisibility(View.GONE);
        if ("my/v2.0.0/likeList".equals(requestId)){
            // A page-1 response replaces the list rather than extending it.
            if (page == 1){
                maps.clear();
            }
            Map<String,Object> result = (Map<String, Object>) response;
            boolean hasMoreData = (boolean) result.get("hasMore");
            // The server's hasMore flag turns load-more back on or off, since OnMore switched it
            // off while the request was pending.
            common_refresh.setLoadMore(hasMoreData);

            List<Map<String,Object>> lists = (List<Map<String, Object>>) result.get("list");
            // An empty page past 1 leaves the list as it is, and an empty first page empties it.
            // Only a page past 1 shows the "no more" toast, so an empty first load shows nothing.
            if (lists == null || lists.size() == 0){
                if (page != 1){
                    showToast("没有更多了！");
                } else {
                    adapter.addData(maps);
                    adapter.notifyDataSetChanged();
                }
                return;
            }
            maps.addAll(lists);
            // The adapter gets the whole accumulated list, not only the new page; for example,
            // page 2 of 10 rows after a full page 1 of 10 hands it 20 maps.
            adapter.addData(maps);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void initViews() {
        mPresenter = new HttpPresenter();
        // The same presenter is kept in the inherited presenter field as well as in mPresenter.
        presenter = mPresenter;
        mPresenter.attachView(this);
        reloadBtn = (ImageView) view.findViewById(R.id.reloadBtn);
        reloadBtn.setOnClickListener(this);

        internet_error_layout =(LinearLayout) view.findViewById(R.id.internet_error_layout);

        common_refresh = (BaseSwipeRefreshLayout) view.findViewById(R.id.common_refresh);

        common_recycler = (RecyclerView) view.findViewById(R.id.common_recycler);

        common_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter is built with type as it is at this moment, so a later setType does not
        // reach it.
        adapter = new LikeAdapter(getActivity(),type);
        common_recycler.setAdapter(adapter);
        common_refresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                page = 1;
                refreshList();
                common_refresh.setRefreshing(false);

            }

            @Override
            public void OnMore() {
                page++;
                refreshList();
                // Load-more stays off until onSuccess sets it from hasMore or onError turns it
                // back on.
                common_refresh.setLoadMore(false);
            }
        });
        refreshList();

    }

    @Override
    public void initListeners() {

    }

    private void refreshList(){
        Map<String,Object> params = new HashMap<>();
        params.put("page", page);
        params.put("rows", Constants.ROWS);
        params.put("type", type);
        // The reply comes back through onSuccess or onError, tagged with this request id.
        mPresenter.httpRequest("my/v2.0.0/likeList",params,false);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.reloadBtn:
                // Reload asks again for the current page rather than resetting to page 1.
                refreshList();
                break;
        }
    }
}
