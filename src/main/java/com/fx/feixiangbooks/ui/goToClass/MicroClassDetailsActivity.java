/*
 * Shows the albums of one column in a paging XListView, using the column id and name passed in the
 * intent extras "columnId" and "className". onCreate attaches the presenter, builds the views and
 * requests page 1 of 20 rows. The presenter answers through onSuccess or onError. One page counter
 * drives everything: pull-to-refresh resets it to 1, load-more raises it before the request, and a
 * failed request lowers it again. onSuccess replaces the list on page 1 and appends to it
 * otherwise, and sets the adapter on the list only for page 1.
 */
package com.fx.feixiangbooks.ui.goToClass;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.goToClass.MCDAlbumList;
import com.fx.feixiangbooks.bean.listenStory.MicroClassDetailsRequest;
import com.fx.feixiangbooks.bean.listenStory.MicroClassDetailsResponse;
import com.fx.feixiangbooks.biz.goToClass.MicroClassDetailsPresenter;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.view.XListView;

import java.util.List;

public class MicroClassDetailsActivity extends BaseActivity{
    private XListView listView;
    private MicroClassDetailsAdapter adapter;

    private int page = 1;
    private List<MCDAlbumList> list; //全部专辑
    private MicroClassDetailsPresenter presenter;
    private MicroClassDetailsResponse dataEntity;

    private String columnId; //详情集合id
    private String columName;  //详情集合名字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_microclassdetails);
        super.onCreate(savedInstanceState);

        // The presenter is attached before any request, so its callbacks reach this activity.
        presenter = new MicroClassDetailsPresenter();
        presenter.attachView(this);

        columnId = getIntent().getStringExtra("columnId"); //获取详情集合id
        columName = getIntent().getStringExtra("className");//获取详情集合名字

        // initViews must run before the first request, because onSuccess uses both adapter and
        // listView.
        initViews();
        loadMicroClassDetailsAlbum();

        title.setText(columName);
    }
    @Override
    public void initData() {

    }

    /**
     * 请求详情集合下专辑列表接口
     */
    private void loadMicroClassDetailsAlbum() {
        MicroClassDetailsRequest request = new MicroClassDetailsRequest();
        request.setColumnId(columnId);  //详情集合id
        request.setPage(page);
        // Page size is 20 rows; the page counter counts in these units.
        request.setRow(20);
        presenter.getMicroClassDetails(request);
    }

    @Override
    public void initViews() {
        listView = (XListView) findViewById(R.id.listView);
        // list is still null here; the adapter gets its data later through setmDatas in onSuccess.
        adapter = new MicroClassDetailsAdapter(MicroClassDetailsActivity.this,list,R.layout.activity_gotoclass_base_item);

        listView.setFootHint("查看更多作品");
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes onSuccess replace the list and set the adapter again,
                // instead of appending.
                page = 1;
                loadMicroClassDetailsAlbum();
                Toast.makeText(MicroClassDetailsActivity.this, "onRefresh" + page, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request. If it fails, onError lowers it again, so
                // a failed load from page 3 leaves page at 3 − 1 = 2, and the next load-more asks
                // for page 3 again.
                page++;
                loadMicroClassDetailsAlbum();
                Toast.makeText(MicroClassDetailsActivity.this, "onLoadMore" + page, Toast.LENGTH_SHORT).show();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表首项为下拉头，故下标减一
                Bundle bundle=new Bundle();
                // list is set here, because the adapter is attached only in onSuccess after
                // list has been assigned. Both storyId and albumId carry the album id.
                bundle.putString("storyId", list.get(position-1).getAlbumId());
                bundle.putString("albumId",list.get(position -1).getAlbumId());
                startActivity(GoToClassWorkPlayActivity.class,bundle); //到作品详情
            }
        });
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onError(String code, String message) {
        showToast(code);
        // Page 1 is never lowered, so the counter stays at 1 or more.
        if (page > 1) {
            page--;
        }
        // Both stop calls end whichever gesture started the request.
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    @Override
    public void onSuccess(Object data, String url) {
        // Only the album response is handled; responses for any other url are ignored.
        if (url.equals("microClass/album")){
            dataEntity = (MicroClassDetailsResponse) data;
            // Later pages are appended: two pages of 20 give 40 rows. If list is still null on a
            // later page, that page replaces it.
            if (page > 1 && list != null) {
                list.addAll(dataEntity.getBody().getAlbum().getList());
            } else {
                list = dataEntity.getBody().getAlbum().getList();
            }

            adapter.setmDatas(list);
            // The adapter is attached on the first page's response, not in initViews, so the list
            // stays empty until the first response arrives; later pages keep the scroll position.
            if (page == 1) {
                listView.setAdapter(adapter);
            }
            // The footer's load-more is enabled only while the server reports more albums.
            listView.setPullLoadEnable(dataEntity.getBody().getAlbum().isHasMore());
            listView.stopLoadMore();
            listView.stopRefresh();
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
