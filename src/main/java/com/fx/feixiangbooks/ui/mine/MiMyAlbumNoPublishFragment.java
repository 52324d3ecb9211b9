/*
 * Lists the user's unpublished programs in a paged, pull-to-refresh XListView inside
 * MiMyNoAlbumAty. Each request carries page, seq and Constants.ROWS and goes through
 * ReMyAlbumPresenter. An "my/unpublishedList" response on page 1 replaces the shared list, and a
 * later page appends to it. Tapping a row or its action button opens an action sheet whose options
 * depend on the program type. Most choices are forwarded to the host activity; a delete first asks
 * for confirmation, and when it succeeds the list reloads from page 1.
 */
package com.fx.feixiangbooks.ui.mine;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.MiAUnPublishPAdapter;
import com.fx.feixiangbooks.adapter.MiAlbumDProgramAdapter;
import com.fx.feixiangbooks.bean.mine.AlbumDetailProgramItem;
import com.fx.feixiangbooks.bean.mine.MiMyAlbumDetailBody;
import com.fx.feixiangbooks.bean.record.ReAlbumRequest;
import com.fx.feixiangbooks.biz.Record.ReMyAlbumPresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.ui.base.BaseFragment;
import com.fx.feixiangbooks.ui.mine.Video.MiMyNoAlbumAty;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.WifiUtils;
import com.fx.feixiangbooks.view.ActionSheetView;
import com.fx.feixiangbooks.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class MiMyAlbumNoPublishFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, MiAUnPublishPAdapter.Callback {

    private OnFragmentInteractionListener mListener;
    MiAlbumDProgramAdapter adapter;
    MiMyAlbumDetailBody entity;
    private Button btnCreateProgram;
    private XListView xListView;
    private MiMyNoAlbumAty activity;
    private Button btnSort;
    private ReMyAlbumPresenter presenter;
    /**
     * This single list is handed to the adapter and changed in place, then the adapter is
     * notified.
     */
    List<AlbumDetailProgramItem> programItemList = new ArrayList<AlbumDetailProgramItem>();
    private ActionSheetView actionSheet;
    public TextView tvTotal;
    private LinearLayout internet_error_layout;
    private ImageView reloadBtn;

    //排序:1：创建的正序，2：创建的反序
    private int seq = 1;
    /**
     * Pages start at 1. A pull-to-refresh, a sort toggle or refreshData resets the page to 1.
     */
    private int page = 1;
    /**
     * True only while a load-more request is pending, so onError can undo its page increment.
     */
    private boolean loadingMore = false;

    public MiMyAlbumNoPublishFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The order matters: initViews sets the activity used by setAdapter, and initPresenter
        // must run before loadProgramData sends the first request.
        View view = inflater.inflate(R.layout.fragment_mi_my_album_no_publish, container, false);
        initViews(view);
        initListeners();
        initPresenter();
        setAdapter();
        loadProgramData();
        return view;
    }

    private void initPresenter(){
        presenter = new ReMyAlbumPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initViews() {
    }

    public void initViews(View layout) {
        xListView = (XListView) layout.findViewById(R.id.listView);
        btnSort = (Button) layout.findViewById(R.id.btnNSort);
        btnCreateProgram = (Button) layout.findViewById(R.id.btnCreateProgram);
        tvTotal = (TextView) layout.findViewById(R.id.tvTotal);
        internet_error_layout = (LinearLayout) layout.findViewById(R.id.internet_error_layout);
        reloadBtn = (ImageView) layout.findViewById(R.id.reloadBtn);
        reloadBtn.setOnClickListener(this);
        // The cast throws if the fragment is hosted by any other activity.
        activity = (MiMyNoAlbumAty) getActivity();
    }


    @Override
    public void initListeners() {
        xListView.setOnItemClickListener(this);
        btnSort.setOnClickListener(this);
        btnCreateProgram.setOnClickListener(this);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads page 1 but keeps the current sort order.
                page = 1;
                loadProgramData();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request is sent, and onError rolls it back.
                page++;
                loadingMore = true;
                loadProgramData();
            }
        });
    }

    /**
     * Also resets the sort to ascending and restores the button label.
     */
    public void refreshData(){
        page = 1;
        seq = 1;
        btnSort.setText(R.string.sort);
        loadProgramData();
    }

    protected void loadProgramData() {
        //上传参数
        ReAlbumRequest request = new ReAlbumRequest();
        request.setRows(Constants.ROWS);
        request.setPage(page);
        request.setSeq(seq);
        presenter.fetchNoPublishProgramData(request);
    }


    @Override
    public void onError(String message, String code) {
        // Shows the offline layout when WifiUtils reports no network type.
        netError();
        // For example, if loading page 3 fails, page returns to 2, so the next load-more asks for
        // page 3 again.
        if (loadingMore && page > 1) {
            page--;
        }
        loadingMore = false;
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        xListView.stopRefresh();
        xListView.stopLoadMore();
    }

    @Override
    public void onSuccess(Object response, String apiPath) {
        if (apiPath.equals("my/unpublishedList")) {
            if(GeneralUtils.isNull(response)) {
                return;
            }
            entity = (MiMyAlbumDetailBody) response;
            loadingMore = false;
            // On page 1 the list is cleared first, so a refresh replaces the rows instead of
            // appending.
            if (page == 1) {
                programItemList.clear();
            }
            if (entity != null) {
                programItemList.addAll(entity.getProgram().getList());
                // The server's hasMore flag turns the load-more footer on or off.
                xListView.setPullLoadEnable(entity.getProgram().isHasMore());
                adapter.notifyDataSetChanged();
                tvTotal.setText(String.format("共%d个作品", entity.getProgramNum()));
            }else {
                tvTotal.setText(String.format("共%d个作品",0));
            }
        }
        // The refresh and load-more indicators are stopped on every success, whatever the apiPath.
        xListView.stopRefresh();
        xListView.stopLoadMore();

        // After a successful delete, the list reloads from page 1 with the default sort.
        if (apiPath.equals("my/deleteUnpublished")) {
            refreshData();
        }
    }

    private void setAdapter() {
        adapter = new MiAUnPublishPAdapter(activity, programItemList, R.layout.album_item, this);
        adapter.setmDatas(programItemList);
        xListView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // The click position is shifted down by one before indexing, so the row at position 1 maps
        // to item 0.
        final AlbumDetailProgramItem item = programItemList.get(position-1);
        showActionSheet(view,item.getType(),item.getBookId(),item.getProgramId(),item.getIsUser(),item.getPalyDirection());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCreateProgram:
                activity.createProgram();
                break;
            case R.id.btnNSort:
                // Toggles seq between 1 and 2 and reloads from the first page.
                if (seq == 1) {
                    seq = 2;
                    btnSort.setText(R.string.sortInverted);
                } else {
                    seq = 1;
                    btnSort.setText(R.string.sort);
                }
                page = 1;
                loadProgramData();
                break;
            case R.id.reloadBtn:
                netError();
                // The list reloads only when a network type is reported again.
                if (!TextUtils.isEmpty(WifiUtils.getNetworkType())) {
                    refreshData();
                }
                break;
        }
    }


    private void netError() {
        if (TextUtils.isEmpty(WifiUtils.getNetworkType())) {
            internet_error_layout.setVisibility(View.VISIBLE);
        } else {
            internet_error_layout.setVisibility(View.GONE);
        }
    }


    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener, or attaching throws.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void actionClick(View v,int type,String bookId,String programId,int isUser,int direction) {
        showActionSheet(v, type,bookId ,programId ,isUser ,direction);
    }

    /**
     * The listener closes over the item's fields, so the chosen action applies to the row that
     * opened the sheet. The sheet is dismissed after any choice.
     */
    public void showActionSheet(View view, final int type, final String bookId, final String programId, final int isUser, final int direction) {
        actionSheet = new ActionSheetView(activity, getActionSheetItems(type), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processClickAction(v,type,bookId,programId,isUser,direction);
                actionSheet.dismiss();
            }
        });
        actionSheet.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Program types 1 to 4 each have their own option set, and any other type yields an empty
     * sheet.
     */
    private String[] getActionSheetItems(int type) {
        String[] dataSource = new String[]{};
        if(type == 1){
            dataSource =new String[]{"编辑节目", "删除节目"};
        }else if(type == 2){
            dataSource =new String[]{"重录节目","删除节目"};
        }else if(type == 3){
            dataSource =new String[]{"发布节目","编辑节目","删除节目"};
        }else if(type == 4){
            dataSource =new String[]{"预览节目","编辑节目","删除节目"};
        }
        return dataSource;
    }

    /**
     * The pressed option is identified by the view's tag string. For type 3, "s" edits and "t"
     * deletes.
     */
    private void processClickAction(View view,int type,String bookId,String programId,int isUser,int direction) {
        if(type ==1 ){//编辑节目、删除节目
            if(view.getTag().equals("f")) {
                editProgram(bookId,programId,direction,isUser);
            }else if(view.getTag().equals("s")) {
                deleteProgram(programId);
            }
        }else if(type ==2 ){//重录节目、删除节目
            if(view.getTag().equals("f")) {
                recordAgain(bookId,programId,direction);
            }else if(view.getTag().equals("s")){
                deleteProgram(programId);
            }
        }else if(type ==3 ){//发布节目、编辑节目、删除节目
            if(view.getTag().equals("p")) {
                publishProgram(programId,bookId,isUser);
            }else if(view.getTag().equals("f")){
                publishProgram(programId,bookId,isUser);
            }else if(view.getTag().equals("s")){
                editProgram(bookId,programId,direction,isUser);
            }else if(view.getTag().equals("t")){
                deleteProgram(programId);
            }
        }else if(type ==4 ){//预览节目、编辑节目、删除节目
            if(view.getTag().equals("f")) {

            }else if(view.getTag().equals("s")){
                editProgram(bookId,programId,direction,isUser);
            }else if(view.getTag().equals("t")){
                deleteProgram(programId);
            }
        }
    }

    /**
     * Publishing is delegated to the host activity.
     */
    private void publishProgram(String programId, String bookId, int isUser) {
        activity.publishProgram(programId, bookId, isUser);
    }

    /**
     * Re-recording is delegated to the host activity with the book, program and play direction.
     */
    private void recordAgain(String bookId, String programId, int direction) {
        activity.recordAgain(bookId, programId, direction);
    }

    /**
     * 编辑未完成节目
     *
     * @param bookId    bookId
     * @param programId programId
     * @param direction direction
     */
    private void editProgram(String bookId, String programId, int direction, int isUser) {
        // The host activity opens the editor for the unfinished program.
        activity.editUnFinishProgram(bookId, programId, direction,isUser);
    }

    /**
     * Only the OK button calls the presenter. Its success arrives in onSuccess as
     * "my/deleteUnpublished", which triggers a refresh.
     */
    private void deleteProgram(final String programId) {
        final Dialog dialog = new Dialog(getActivity(), R.style.commom_dialog_style);
        View dialog_layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_new_mimyalbumnopublish, null);
        TextView cancleBtn = (TextView) dialog_layout.findViewById(R.id.btnCancel);
        TextView okBtn = (TextView) dialog_layout.findViewById(R.id.okBtn);

        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.deleteUnPublishedProgram(programId);
                dialog.dismiss();
            }
        });
        dialog.setContentView(dialog_layout);
        dialog.show();
    }
}
