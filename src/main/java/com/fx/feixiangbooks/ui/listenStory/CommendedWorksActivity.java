/*
 * Shows a paged list of recommended stories and opens the player screen for a tapped story. Each
 * load builds a request for the current page with ten rows and hands it to the presenter, and the
 * result comes back through onSuccess or onError with a request code. Pull-down refresh and the
 * reload button reset page to 1, and pull-up advances it. onSuccess replaces the rows for page 1
 * and appends them for later pages. Both callbacks end by stopping the list's refresh and
 * load-more indicators.
 */
package com.fx.feixiangbooks.ui.listenStory;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.CommendedWorksAdapter;
import com.fx.feixiangbooks.bean.listenStory.LSRecommendRequest;
import com.fx.feixiangbooks.bean.listenStory.LSRecommendResponse;
import com.fx.feixiangbooks.bean.listenStory.StoryList;
import com.fx.feixiangbooks.biz.listenStory.CommendedWorksPresenter;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 推荐作品
 */
public class CommendedWorksActivity extends BaseActivity{

    private XListView listView;
    /**
     * Backing data shared with the adapter; onSuccess clears it only for page 1 and appends every
     * later page to it.
     */
    private List<StoryList> list = new ArrayList<>();
    CommendedWorksAdapter adapter;
    private CommendedWorksPresenter presenter;
    /**
     * 1-based page number sent with each request; the listeners change it before a load, and
     * onError steps it back after a failed one.
     */
    private int page=1;
    private LSRecommendResponse dataEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so its views can be found while the base class
        // runs its own onCreate.
        setContentView(R.layout.activity_listenstory_base_list);
        super.onCreate(savedInstanceState);
        presenter = new CommendedWorksPresenter();
        presenter.attachView(this);
        // The first load runs with page still at 1, so its result takes the replace path in
        // onSuccess.
        loadRecommendlist();
    }

    private void loadRecommendlist() {

        LSRecommendRequest request = new LSRecommendRequest();
        request.setPage(page);
        request.setRow(10);
        presenter.getRecommendlist(request);
    }

    @Override
    public void initViews() {
        listView = (XListView) findViewById(R.id.listView);
        adapter = new CommendedWorksAdapter(this, list, R.layout.activity_listenstory_base_item);
        listView.setFootHint("查看更多作品");
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page=1;
                loadRecommendlist();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadRecommendlist();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Clicked positions are one ahead of list indices: position 1 reads list.get(0).
                StoryList item = list.get(position-1);
                String storyId = item.getStoryId();
                Bundle bundle = new Bundle();
                bundle.putString("storyId",storyId);
                startActivity(ListenStoryWorkPlayActivity.class,bundle);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries from page 1.
                page = 1;
                loadRecommendlist();
            }
        });
    }

    @Override
    public void onError(String errorMsg, String code) {

        // A network failure shows the full error layout, which the next onSuccess hides again; any
        // other message is only toasted.
        if(errorMsg.equals(NETWORK_ERROR)){
            internetErrorLayout.setVisibility(View.VISIBLE);
        }else{
            showToast(errorMsg);
        }
        // A failed load-more gives its page number back so the next pull-up asks for it again.
        if(page > 1){
            page--;
        }
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onSuccess(Object response, String code) {

        internetErrorLayout.setVisibility(View.GONE);
        if(code.equals("listen/recommendlist")){
            dataEntity = (LSRecommendResponse) response;
            // The empty-state layout appears only when the first page comes back empty; an empty
            // later page keeps the existing rows and hides it.
            if(page == 1 && dataEntity.getBody().getStory().getList().size() == 0){
                noContentLayout.setVisibility(View.VISIBLE);
            }else{
                noContentLayout.setVisibility(View.GONE);
            }

            if(page == 1){
                list.clear();
            }

            // Example with ten rows: after page 2 loads, list holds rows 1 to 20, and page 3 adds
            // up to ten more.
            list.addAll(dataEntity.getBody().getStory().getList());

            adapter.setmDatas(list);
            // The first page binds the adapter to the list view again; later pages only notify it
            // of the appended rows.
            if(page == 1){
                listView.setAdapter(adapter);
            }else{
                adapter.notifyDataSetChanged();
            }
            // Pull-up loading stays enabled only while the response reports that more stories
            // exist.
            listView.setPullLoadEnable(dataEntity.getBody().getStory().isHasMore());

            if(!((LSRecommendResponse) response).getBody().getStory().isHasMore()){
                listView.setPullLoadEnable(false);
            }else{
                listView.setPullLoadEnable(true);
            }

        }
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("推荐作品");
    }

    @Override
    public void showLoading() {
        this.showProgressDialog(R.string.loading);
    }

    @Override
    public void hideLoading() {
        this.hideProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
