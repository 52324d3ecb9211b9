/*
 * Shows the user's play history as a paged list and lets the user select entries and delete them.
 * Each load builds a request from the current page and the shared row count and hands it to the
 * presenter. The presenter answers through onSuccess or onError, and the event string tells loads
 * and deletes apart. Pull-to-refresh resets page to 1, and load-more advances it. Edit mode,
 * toggled from the header's right button, shows the bottom bar with select-all and delete; a
 * delete sends the comma-joined history ids of the selected items.
 */
package com.fx.feixiangbooks.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.MyBaseAdapter;
import com.fx.feixiangbooks.bean.draw.ProgramList;
import com.fx.feixiangbooks.bean.mine.DeletePlayHistoryRequest;
import com.fx.feixiangbooks.bean.mine.PlayHistoryRequest;
import com.fx.feixiangbooks.bean.mine.PlayHistoryResponse;
import com.fx.feixiangbooks.biz.mine.PlayHistoryPresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.util.MyPreferences;
import com.fx.feixiangbooks.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放历史
 */
public class PlayHistoryActivity extends BaseActivity {

    private XListView listView;
    private MyBaseAdapter adapter;
    /**
     * Backing list handed to the adapter. It is cleared on a first-page response, appended to for
     * later pages and trimmed after a delete.
     */
    private List<ProgramList> lists=new ArrayList<ProgramList>();
    /**
     * One-based page number of the most recent request. It is stepped back by one when a load-more
     * request fails.
     */
    private int page=1;
    private PlayHistoryPresenter playHistoryPresenter;
    private LinearLayout bottomLayout;
    private Button selectAllBtn;
    /**
     * True while the list is in edit mode with the bottom bar shown. The header's right button
     * flips it.
     */
    private boolean isEdit;
    /**
     * Records whether select-all was last applied. It chooses which branch the select-all button
     * runs and what its label says.
     */
    private boolean isSelectAll;

    /**
     * Comma-separated ids that getDeleteIds builds just before each delete request.
     */
    private String historyIds;

    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_play_history);
        super.onCreate(savedInstanceState);
        playHistoryPresenter=new PlayHistoryPresenter();
        // The presenter is stored in the inherited presenter field and attached to this view
        // before the first page is requested.
        presenter=playHistoryPresenter;
        playHistoryPresenter.attachView(this);
        showLoading();
        getPlayHistory();
    }

    //获取播放历史
    private void getPlayHistory(){
        PlayHistoryRequest request=new PlayHistoryRequest();
        request.setPage(page);
        // Page size comes from the shared Constants.ROWS value.
        request.setRows(Constants.ROWS);
        playHistoryPresenter.getPlayHistory(request);
    }

    //删除播放历史
    private void deletePlayHistory(){
        DeletePlayHistoryRequest request=new DeletePlayHistoryRequest();
        request.setHistoryId(historyIds);
        playHistoryPresenter.deletePlayHistory(request);
    }

    @Override
    public void initViews() {
        selectAllBtn = (Button) findViewById(R.id.selectAllBtn);
        bottomLayout=(LinearLayout)findViewById(R.id.bottomLayout);
        listView=(XListView)findViewById(R.id.listView);
        adapter=new MyBaseAdapter(this);
        adapter.setList(lists);
        listView.setAdapter(adapter);
        listView.setFootHint("查看更多作品");
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1, and onSuccess clears the list whenever the page is
                // 1.
                page=1;
                getPlayHistory();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request. If the request fails, onError steps it
                // back: page 3 failing returns to 2, so the next load-more asks for 3 again.
                page++;
                getPlayHistory();
            }
        });
    }


    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
    }

    //获取要删除的id
    private void getDeleteIds(){
        List<ProgramList> selectLists=adapter.getSelectedItem();
        StringBuilder sb=new StringBuilder();
        // Joins ids with commas and no trailing separator, so selected ids a, b and c give
        // "a,b,c". historyIds is rewritten on every pass and holds the full string once the loop
        // ends. With no selection the loop does not run and historyIds keeps its previous value,
        // which is why onClick calls this only when something is selected.
        for (int i=0;i<selectLists.size();i++){
            String historyId=selectLists.get(i).getHistoryId();
            if (i==selectLists.size()-1){
                sb.append(historyId);
            }else {
                sb.append(historyId);
                sb.append(",");
            }
            historyIds=sb.toString();
        }
    }

    /**
     * Sets the select-all flag and the button label together so they stay consistent. It does not
     * change any item's selection.
     */
    public void isSelectAll(boolean isSelectAll) {
        if (isSelectAll) {
            this.isSelectAll = true;
            selectAllBtn.setText("取消全选");
        } else {
            this.isSelectAll = false;
            selectAllBtn.setText("全选");
        }
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("播放历史");
        right.setText("编辑");
        // The edit button stays hidden until a load returns at least one entry.
        right.setVisibility(View.GONE);
        right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id=v.getId();
        switch (id){
            case R.id.deleteBtn:
                // Delete goes ahead only with at least one selected item; otherwise a toast asks
                // the user to choose.
                if (adapter.getSelectedItem().size()!=0) {
                    getDeleteIds();
                    deletePlayHistory();
                }else {
                    showToast("请选择要删除的绘本");
                }
                break;
            case R.id.reloadBtn:
                showLoading();
                page=1;
                getPlayHistory();
                break;
            case R.id.tv_right:
                //编辑
                if (!isEdit){
                    adapter.setEdit(true);
                    right.setText("完成");
                    bottomLayout.setVisibility(View.VISIBLE);
                }else {
                    // Leaving edit mode clears every selected item's flag and resets select-all,
                    // so re-entering edit mode starts with nothing chosen.
                    adapter.setEdit(false);
                    right.setText("编辑");
                    bottomLayout.setVisibility(View.GONE);
                    List<ProgramList> selectLists=adapter.getSelectedItem();
                    for (ProgramList programList : selectLists) {
                        programList.setSelect(false);
                    }
                    isSelectAll=false;
                    selectAllBtn.setText("全选");
                }
                isEdit=!isEdit;
                break;
            case R.id.selectAllBtn:
                if (!isSelectAll){
                    // Marks every item the adapter reports, then refreshes the list once.
                    for (int i = 0;i < adapter.getCount(); i++) {
                        ProgramList lstBean = (ProgramList)adapter.getItem(i);
                        lstBean.setSelect(true);
                    }
                    adapter.notifyDataSetChanged();
                    isSelectAll=true;
                    selectAllBtn.setText("取消全选");
                }else {
                    for (int i = 0;i < adapter.getCount(); i++) {
                        ProgramList lstBean = (ProgramList)adapter.getItem(i);
                        lstBean.setSelect(false);
                    }
                    adapter.notifyDataSetChanged();
                    isSelectAll=false;
                    selectAllBtn.setText("全选");
                }
                break;
        }
    }

    @Override
    public void onError(String errorCode, String event) {
        // A network failure shows the retry layout, whose reload button restarts from page 1. Code
        // "203" clears the saved token and opens login, and any other code is shown as a toast.
        if (errorCode.equals(NETWORK_ERROR)){
            internetErrorLayout.setVisibility(View.VISIBLE);
            right.setVisibility(View.GONE);
        }else if(errorCode.equals("203")){
            MyPreferences.setToken("");
            startActivity(LoginActivity.class,null);
        }else {
            showToast(errorCode);
        }
        // On a failed history load the edit button is hidden and a load-more page is rolled back;
        // page 1 stays at 1.
        if (event.equals("my/playHistory")){
            right.setVisibility(View.GONE);
            if (page>1){
                page--;
            }
        }
        // Both list indicators are stopped for every error, whichever request failed.
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    @Override
    public void onSuccess(Object data, String event) {
        internetErrorLayout.setVisibility(View.GONE);
        if (event.equals("my/playHistory")){
            PlayHistoryResponse response=(PlayHistoryResponse)data;
            if (page==1){
                lists.clear();
            }
            // A response with no history section leaves the list as it was (cleared if page 1) and
            // leaves the load-more setting unchanged.
            if (response.getBody().getHistory()!=null) {
                lists.addAll(response.getBody().getHistory().getList());
                adapter.setList(lists);
                // Load-more is offered only while the server reports more pages.
                if (!response.getBody().getHistory().isHasMore()){
                    listView.setPullLoadEnable(false);
                }else {
                    listView.setPullLoadEnable(true);
                }
            }
            // An empty result shows the no-content layout and hides the edit button.
            if (lists.size()==0){
                noContentLayout.setVisibility(View.VISIBLE);
                right.setVisibility(View.GONE);
            }else {
                noContentLayout.setVisibility(View.GONE);
                right.setVisibility(View.VISIBLE);
            }
            listView.stopLoadMore();
            listView.stopRefresh();

        }
        if (event.equals("my/playHistoryDelete")){
            // The items removed locally are the ones still selected in the adapter, which match
            // the ids sent in the delete request.
            lists.removeAll(adapter.getSelectedItem());
            adapter.setList(lists);
            if (lists.size() != 0) {
                right.setVisibility(View.VISIBLE);
            } else {
                right.setVisibility(View.GONE);
            }

            // When the selected count equals the remaining list size, edit mode is left,
            // select-all is reset and the no-content layout is shown. isEdit is flipped rather
            // than set, so this relies on edit mode being active during a delete.
            if(adapter.getSelectedItem().size()==lists.size()) {
                adapter.setEdit(false);
                right.setText("编辑");
                bottomLayout.setVisibility(View.GONE);
                isEdit = !isEdit;
                isSelectAll = false;
                selectAllBtn.setText("全选");
                noContentLayout.setVisibility(View.VISIBLE);
            }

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
