/*
 * Shows the user's saved programs of one type at a time, with paging, a type filter dialog and an
 * edit mode for bulk deletion. Every fetch built by getMyCollection sends the current select type
 * and page. In edit mode the adapter's selected rows drive deletion: getDeleteIds joins their ids
 * into collectionIds, and cancelCollection then sends either those ids or a delete-all flag. A
 * successful delete removes the rows on the device and lowers collectionNum instead of fetching
 * again. The hasMore flag from the last page response decides whether a full selection may be sent
 * as delete-all.
 */
package com.fx.feixiangbooks.ui.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.MyBaseAdapter;
import com.fx.feixiangbooks.bean.draw.ProgramList;
import com.fx.feixiangbooks.bean.mine.CancelCollectionRequest;
import com.fx.feixiangbooks.bean.mine.MyCollectionRequest;
import com.fx.feixiangbooks.bean.mine.MyCollectionResponse;
import com.fx.feixiangbooks.biz.mine.MyCollectionPresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.util.MyPreferences;
import com.fx.feixiangbooks.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 我的收藏
 */
public class MyCollectionActivity extends BaseActivity {

    // 1 汇本 2 故事 3 微课 4 视频
    private static final int HUI_BEN = 1;
    private static final int STORY = 2;
    private static final int WEI_KE = 3;
    private static final int SMALL_VIDEO = 4;

    private MyBaseAdapter adapter;
    private XListView listView;
    private Button selectAllBtn;
    private LinearLayout bottomLayout;
    private TextView filtrateTv, collectionCountTv;

    private MyCollectionPresenter myCollectionPresenter;

    /**
     * Whether edit mode is on; it is flipped by the right header button and again after a delete
     * empties the selection.
     */
    private boolean isEdit;
    /**
     * Tracks the select-all button's state; its label is kept in step with it.
     */
    private boolean isSelectAll;
    private int select = 1; // 1 汇本 2 故事 3 微课 4 视频
    private int page = 1;
    /**
     * Comma-joined business ids, written by getDeleteIds just before each id-based delete.
     */
    private String collectionIds;
    /**
     * hasMore from the most recent list response; only the delete-all decision reads it.
     */
    private boolean hasMore;
    /**
     * Total count from the server, lowered on the device after each delete so the label stays
     * current without a new fetch.
     */
    private int collectionNum;

    /**
     * Rows of all loaded pages for the current type, shared with the adapter.
     */
    private List<ProgramList> lists = new ArrayList<>();

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_collection);
        super.onCreate(savedInstanceState);

        presenter = myCollectionPresenter = new MyCollectionPresenter();
        myCollectionPresenter.attachView(this);

        showLoading();
        getMyCollection();
    }

    /**
     * 获取我的收藏数据
     */
    private void getMyCollection() {
        // The type filter is sent with every page, so paging always continues within the chosen
        // type.
        MyCollectionRequest request = new MyCollectionRequest();
        request.setPage(page);
        request.setRows(Constants.ROWS);
        request.setType(select);
        myCollectionPresenter.getMyCollection(request);
    }

    /**
     * 删除我的收藏
     */
    private void cancelCollection( int isAllDel) {
        // A value of 1 sends an empty id list and marks the whole type for deletion; a value of 0
        // sends collectionIds, so getDeleteIds must have run first.
        CancelCollectionRequest request = new CancelCollectionRequest();
        request.setType(select);
        request.setIsAllDel(isAllDel);
        if (isAllDel == 1) {
            request.setBusinessId("");
        } else {
            request.setBusinessId(collectionIds);
        }
        myCollectionPresenter.cancelCollection(request);
    }

    @Override
    public void initViews() {
        collectionCountTv = (TextView) findViewById(R.id.collectionCountTv);
        bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
        listView = (XListView) findViewById(R.id.listView);
        selectAllBtn = (Button) findViewById(R.id.selectAllBtn);
        filtrateTv = (TextView) findViewById(R.id.filtrateTv);

        // Selection and edit state live in this adapter; onClick and onSuccess read it back
        // through getSelectedItem.
        adapter = new MyBaseAdapter( this);
        listView.setAdapter(adapter);
        listView.setFootHint("查看更多作品");
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh keeps the current type and only resets the page.
                page = 1;
                getMyCollection();
            }
            @Override
            public void onLoadMore() {
                // If this page fails, onError steps the page back only when errorMsg equals
                // "my/collection".
                page++;
                getMyCollection();
            }
        });
    }

    @Override
    public void initData() {
        // 数据在网络请求成功中处理
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("我的收藏");
        // The edit button stays hidden until a list response succeeds, and onSuccess then shows
        // it.
        right.setText("编辑");
        right.setVisibility(View.GONE);
        // Clicks on the edit button go to this activity's onClick, the tv_right case.
        right.setOnClickListener(this);
    }

    /**
     * Sets the flag and the button label only; the rows' selection is left untouched.
     */
    public void isSelectAll( boolean isSelect) {
        if (isSelect) {
            isSelectAll = true;
            selectAllBtn.setText("取消全选");
        } else {
            isSelectAll = false;
            selectAllBtn.setText("全选");
        }
    }

    @Override
    public void initListeners() {
        // filtrateTv reaches the filter dialog through the same onClick switch.
        filtrateTv.setOnClickListener(this);
    }

    @Override
    public void onClick( View v) {
        // The base class handles the click first, then this switch acts on the ids it knows.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right: // 编辑
                // Entering edit mode shows the bottom bar that holds the select-all and delete
                // buttons.
                if (!isEdit) {
                    adapter.setEdit(true);
                    right.setText("完成");
                    bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    adapter.setEdit(false);
                    right.setText("编辑");
                    bottomLayout.setVisibility(View.GONE);
                    // Leaving edit mode clears the flags on the selected rows, so edit mode starts
                    // with nothing selected next time.
                    for (ProgramList list : adapter.getSelectedItem()){
                        list.setSelect(false);
                    }
                    isSelectAll = false;
                    selectAllBtn.setText("全选");
                }
                isEdit = !isEdit;
                break;
            case R.id.selectAllBtn: // 全选
                if (!isSelectAll) {
                    // Marks only the rows the adapter holds now; rows on pages not yet loaded are
                    // not selected.
                    for (int i = 0; i < adapter.getCount(); i++) {
                        ((ProgramList) adapter.getItem(i)).setSelect(true);
                    }
                    adapter.notifyDataSetChanged();
                    isSelectAll = true;
                    selectAllBtn.setText("取消全选");
                } else {
                    for (int i = 0; i < adapter.getCount(); i++) {
                        ((ProgramList) adapter.getItem(i)).setSelect(false);
                    }
                    adapter.notifyDataSetChanged();
                    isSelectAll = false;
                    selectAllBtn.setText("全选");
                }
                break;
            case R.id.deleteBtn: // 删除
                if (adapter.getSelectedItem().size() != 0) {
                    // collectionIds must be set before the delete request. Example: 20 rows
                    // loaded, hasMore false and all 20 selected gives delete-all (1); with hasMore
                    // true, the same 20 ids are sent with 0.
                    getDeleteIds();
                    // isAllDel is 1 when the selection is as large as the loaded list and no more
                    // pages remain; otherwise it is 0 and the joined ids are sent.
                    cancelCollection(!hasMore && adapter.getSelectedItem().size() == lists.size() ? 1 : 0);
                } else {
                    showToast("请选择要删除的节目");
                }
                break;
            case R.id.filtrateTv: // 筛选
                filtrate();
                break;
            case R.id.reloadBtn: // 重新加载
                showLoading();
                getMyCollection();
                break;
        }
    }

    /**
     * Joins the selected ids with commas and no trailing comma, e.g. a, b, c gives "a,b,c"; the
     * delete button calls it only when something is selected.
     */
    private void getDeleteIds() {
        List<ProgramList> deleteLists = adapter.getSelectedItem();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < deleteLists.size(); i++) {
            String id = deleteLists.get(i).getBusinessId();
            if (i == deleteLists.size() - 1) {
                sb.append(id);
            } else {
                sb.append(id).append(",");
            }
            // Overwritten on each pass, so the field holds the full string once the loop ends.
            collectionIds = sb.toString();
        }
    }

    @Override
    public void onError( String errorCode, String errorMsg) {
        // A network error also hides the edit button, so no edit is started while nothing is
        // loaded.
        if (errorCode.equals(NETWORK_ERROR)) {
            internetErrorLayout.setVisibility(View.VISIBLE);
            right.setVisibility(View.GONE);
        } else if (errorCode.equals("203")) {
            MyPreferences.setToken("");
            startActivity(LoginActivity.class, null);
        } else {
            // The toast shows the error code, not errorMsg; errorMsg is compared with the request
            // path below.
            showToast(errorCode);
            // A failed load-more steps back to the last loaded page, so it can be asked for again.
            if ("my/collection".equals(errorMsg) && page > 1) {
                page--;
            }
        }

        // Both spinners are stopped because either gesture may have started the request.
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    @Override
    public void onSuccess( Object o, String url) {
        internetErrorLayout.setVisibility(View.GONE);
        // The edit button is shown after any successful response, including delete replies.
        right.setVisibility(View.VISIBLE);

        if (url.equals("my/collection")) {
            MyCollectionResponse body = (MyCollectionResponse) o;
            // Page 1, whether from refresh, the filter or the first load, replaces the rows; later
            // pages append.
            if (page == 1) {
                lists.clear();
            }
            if (body.getBody().getCollection() != null) {
                lists.addAll(body.getBody().getCollection().getList());
                adapter.setList(lists);
                // Saved for the delete-all choice made in the delete button handler.
                hasMore = body.getBody().getCollection().isHasMore();
                if (!body.getBody().getCollection().isHasMore()) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
                // The label uses the server total, not the number of loaded rows.
                collectionCountTv.setText("共收藏了" + body.getBody().getCollectionNum() + "个节目");
                collectionNum = body.getBody().getCollectionNum();
            }

            // The empty layout is decided only by the loaded rows, after each list response.
            if (lists.size() == 0) {
                noContentLayout.setVisibility(View.VISIBLE);
            } else {
                noContentLayout.setVisibility(View.GONE);
            }

            listView.stopLoadMore();
            listView.stopRefresh();
        }

        if (url.equals("my/cancelCollection")) {
            // Deleted items are removed locally without fetching again, so the count below is then
            // the server total less the removed items.
            int sizeBefore = lists.size();
            lists.removeAll(adapter.getSelectedItem());
            // Subtracts the rows actually removed, e.g. collectionNum 25 and 20 rows, of which 3
            // are deleted, gives 17 rows and a count of 22.
            collectionNum -= sizeBefore - lists.size();
            adapter.setList(lists);
            // When the adapter's selected count equals the rows left, e.g. both 0 after every
            // loaded row was deleted, edit mode is closed and the empty layout is shown.
            if (adapter.getSelectedItem().size() == lists.size()) {
                adapter.setEdit(false);
                right.setText("编辑");
                bottomLayout.setVisibility(View.GONE);
                isEdit = !isEdit;
                isSelectAll = false;
                selectAllBtn.setText("全选");
                noContentLayout.setVisibility(View.VISIBLE);
            }
            collectionCountTv.setText("共收藏了" + collectionNum + "个节目");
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

    private void filtrate() {
        // Dialog for picking the collection type; each choice closes it once the fetch has
        // started.
        final Dialog dialog = new Dialog(this, R.style.commom_dialog_style);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_new_zan_shaixuan, null);
        TextView huiBenTv = (TextView) view.findViewById(R.id.huiBenTv);
        TextView weiKeTv = (TextView) view.findViewById(R.id.weiKeTv);
        TextView smallVideoTv = (TextView) view.findViewById(R.id.smallVideoTv);

        // The current type's option is shown in the theme colour; STORY has no option to mark.
        if (select == HUI_BEN) {
            huiBenTv.setTextColor(getResources().getColor(R.color.theme_green));
        } else if (select == STORY) {
            // 筛选框中没有故事选项
        } else if (select == WEI_KE) {
            weiKeTv.setTextColor(getResources().getColor(R.color.theme_green));
        } else if (select == SMALL_VIDEO) {
            smallVideoTv.setTextColor(getResources().getColor(R.color.theme_green));
        }
        
        huiBenTv.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                // Picking a type restarts at page 1, so the next list response replaces the rows
                // of the old type.
                select = HUI_BEN;
                page = 1;
                getMyCollection();
                dialog.dismiss();
            }
        });

        weiKeTv.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                select = WEI_KE;
                page = 1;
                getMyCollection();
                dialog.dismiss();
            }
        });

        smallVideoTv.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                select = SMALL_VIDEO;
                page = 1;
                getMyCollection();
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }
}
