/*
 * Shows the user's album list in a pull-to-refresh, load-more list and lets the user sort it, open
 * an album, create one, and publish, delete or edit one through a bottom action sheet. Every
 * network call goes through ReMyAlbumPresenter, and the results come back in onSuccess or onError,
 * keyed by a request tag. The paging fields page and seq are shared by the refresh, load-more,
 * sort and reload paths. albumIdN and albumTypeN carry the album chosen in the adapter callback to
 * the later delete, edit and publish actions.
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
import com.fx.feixiangbooks.bean.mine.DeleteAlbumRequest;
import com.fx.feixiangbooks.bean.record.ReAlbumEntity;
import com.fx.feixiangbooks.bean.record.ReAlbumItem;
import com.fx.feixiangbooks.bean.record.ReAlbumRequest;
import com.fx.feixiangbooks.biz.IMvpView;
import com.fx.feixiangbooks.biz.Record.ReMyAlbumPresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.ui.base.BaseFragment;
import com.fx.feixiangbooks.ui.record.Adapter.ReAlbumAdapter;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.WifiUtils;
import com.fx.feixiangbooks.view.ActionSheetView;
import com.fx.feixiangbooks.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class MiMyAlbumPublishFragment extends BaseFragment implements AdapterView.OnItemClickListener, IMvpView, View.OnClickListener {

    /**
     * Bundle keys under which newInstance stores its two string arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private OnFragmentInteractionListener mListener;
    private XListView xListView;
    public TextView tvTotal;
    private List<ReAlbumItem> reAlbumEntities = new ArrayList<>();
    private Button btnSort, btnCreateAlbum;
    private ReAlbumAdapter adapter;
    private ActionSheetView actionSheet;
    private ReAlbumEntity albumEntity;
    /**
     * Set by the adapter's actionClick callback just before the action sheet opens, so delete,
     * edit and publish always act on the last album whose action button was tapped.
     */
    private String albumIdN;
    private int albumTypeN;
    /**
     * seq is 1 for the default order and 2 for the inverted order, matching the sort button
     * labels. page is 1-based: load-more increments it before fetching and a failed list fetch
     * decrements it.
     */
    private int seq = 1, page = 1;
    private MiMyAlbumAty activity;
    private ReMyAlbumPresenter presenter;
    private LinearLayout internet_error_layout;
    private ImageView reloadBtn;

    public static MiMyAlbumPublishFragment newInstance(String param1, String param2) {
        MiMyAlbumPublishFragment fragment = new MiMyAlbumPublishFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The presenter must be attached and the adapter created before loadAlbumData runs,
        // because the fetch and its onSuccess use both.
        View view = inflater.inflate(R.layout.fragment_mi_myalbum_publish, container,
                false);
        initViews(view);
        initListeners();
        initPresenter();
        setAdapter();
        loadAlbumData();
        return view;
    }

    private void initPresenter() {
        presenter = new ReMyAlbumPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initViews() {

    }

    public void initViews(View view) {
        internet_error_layout = (LinearLayout) view.findViewById(R.id.internet_error_layout);
        reloadBtn = (ImageView) view.findViewById(R.id.reloadBtn);
        xListView = (XListView) view.findViewById(R.id.listView);
        btnSort = (Button) view.findViewById(R.id.btnNSort);
        btnCreateAlbum = (Button) view.findViewById(R.id.btnCreateAlbum);
        tvTotal = (TextView) view.findViewById(R.id.tvTotal);
        // The host activity must be a MiMyAlbumAty, or this cast throws ClassCastException.
        activity = (MiMyAlbumAty) getActivity();
    }

    private void netError() {
        // An empty network type counts as offline and shows the error layout with its reload
        // button.
        if (TextUtils.isEmpty(WifiUtils.getNetworkType())) {
            internet_error_layout.setVisibility(View.VISIBLE);
        } else {
            internet_error_layout.setVisibility(View.GONE);
        }
    }

    public void setHeader() {

    }

    @Override
    public void initListeners() {
        reloadBtn.setOnClickListener(this);
        xListView.setOnItemClickListener(this);
        btnSort.setOnClickListener(this);
        btnCreateAlbum.setOnClickListener(this);

        // Refresh restarts from page 1 and load-more asks for the next page. Whether load-more
        // stays enabled is decided by hasMore in onSuccess.
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadAlbumData();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadAlbumData();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onError(String msg, String tag) {
        // Only list fetches roll the page back. For example, if load-more for page 3 fails, page
        // returns to 2, so the next load-more asks for page 3 again.
        if ((tag.equals("record/getalbumlist") || tag.equals("my/getalbumlist")) && page > 1) {
            page--;
        }
        netError();
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        xListView.stopRefresh();
        xListView.stopLoadMore();
    }

    @Override
    public void onSuccess(Object object, String tag) {
        if (tag.equals("record/getalbumlist") || tag.equals("my/getalbumlist")) {
            albumEntity = (ReAlbumEntity) object;
            // A first-page result replaces the list; any later page is appended to what is already
            // loaded.
            if (page == 1) {
                reAlbumEntities.clear();
            }
            if (albumEntity != null) {
                reAlbumEntities.addAll(albumEntity.getList());
                xListView.setPullLoadEnable(albumEntity.isHasMore());
                adapter.setmDatas(reAlbumEntities);
                // The count is the number of albums loaded so far, not a server total, so it grows
                // as more pages arrive.
                tvTotal.setText(String.format("共%d张专辑", reAlbumEntities.size()));
            } else {
                // With no entity, the label shows 0 even if items from earlier pages are still
                // listed.
                tvTotal.setText(String.format("共%d张专辑", 0));
            }
        }
        // Both indicators are stopped after any successful request, not only after list fetches.
        xListView.stopRefresh();
        xListView.stopLoadMore();

        // After a delete or publish succeeds, the list reloads from page 1 in the current sort
        // order to reflect the server's state.
        if (tag.equals("my/deletetalbum")) {
            page = 1;
            loadAlbumData();
        }

        if (tag.equals("record/releasealbum")) {
            page = 1;
            loadAlbumData();
        }
    }

    protected void setAdapter() {
        // The callback records which album was tapped before building the sheet, so the sheet's
        // actions see the right id and type.
        adapter = new ReAlbumAdapter(activity, reAlbumEntities, R.layout.album_item, new ReAlbumAdapter.Callback() {

            @Override
            public void actionClick(View v, int shareResult, int albumType, int category, String albumId) {
                albumIdN = albumId;
                albumTypeN = albumType;
                showActionSheet(GeneralUtils.getRootView(activity), shareResult, albumTypeN, category);
            }
        });
        adapter.setmDatas(reAlbumEntities);
        xListView.setAdapter(adapter);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is taken by the list header
        activity.pushAlbumDetail(reAlbumEntities.get(position - 1).getAlbumId(), reAlbumEntities.get(position - 1).getAlbumType(), reAlbumEntities.get(position - 1).getType());
    }

    /**
     * Builds the labels and the click handling from the same three values. The sheet is dismissed
     * after any entry is clicked.
     */
    public void showActionSheet(View parent, final int shareResult, final int albumType, final int category) {
        actionSheet = new ActionSheetView(activity, getActionSheetItems(shareResult, albumType, category), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processClickAction(v, shareResult, albumType, category);
                actionSheet.dismiss();
            }
        });
        actionSheet.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * For example, category 1 gives only edit. With album type 1, share result 0 gives publish,
     * delete and edit, while share results 1, 2 and 3 give delete and edit. Album type 2 gives
     * delete only. Any other combination gives an empty array.
     */
    private String[] getActionSheetItems(int shareResult, int albumType, int category) {
        String[] str = new String[0];

        if (category == 1) {
            str = new String[]{"编辑专辑"};
        } else {
            if (albumType == 1) {
                if (shareResult == 2) {
                    str = new String[]{"删除专辑", "编辑专辑"};
                } else if (shareResult == 1) {
                    str = new String[]{"删除专辑", "编辑专辑"};
                } else if (shareResult == 0) {
                    str = new String[]{"发布专辑", "删除专辑", "编辑专辑"};
                } else if (shareResult == 3) {
                    str = new String[]{"删除专辑", "编辑专辑"};
                }
            } else if (albumType == 2) {
                str = new String[]{"删除专辑"};
            }
        }

        return str;
    }

    /**
     * The view tags f, s and t pick the first, second and third entry, and each branch follows the
     * label order of getActionSheetItems, so a change to one method must be matched in the other.
     */
    private void processClickAction(View v, int shareResult, int albumType, int category) {
        if (category == 1) {
            // Category 1 passes 1 to editAlbum; every other edit passes 0.
            editAlbum(1);
        } else {
            if (albumType == 1) {
                if (shareResult == 2) {
                    if (v.getTag().equals("f")) {
                        deleteAlbum();
                    } else if (v.getTag().equals("s")) {
                        editAlbum(0);
                    }
                } else if (shareResult == 1) {
                    if (v.getTag().equals("f")) {
                        deleteAlbum();
                    } else if (v.getTag().equals("s")) {
                        editAlbum(0);
                    }
                } else if (shareResult == 0) {
                    if (v.getTag().equals("f")) {
                        publishAlbum();
                    } else if (v.getTag().equals("s")) {
                        deleteAlbum();
                    } else if (v.getTag().equals("t")) {
                        editAlbum(0);
                    }
                } else if (shareResult == 3) {
                    if (v.getTag().equals("f")) {
                        deleteAlbum();
                    } else if (v.getTag().equals("s")) {
                        editAlbum(0);
                    }
                }
            } else if (albumType == 2) {
                if (v.getTag().equals("f")) {
                    deleteAlbum();
                }
            }
        }
    }


    public void showLoading() {
        showProgressDialog(R.string.loading);
    }

    public void hideLoading() {
        hideProgressDialog();
    }


    /**
     * Opens a confirmation dialog. OK sends the delete with albumIdN and albumTypeN, and the list
     * then reloads through the my/deletetalbum success tag.
     */
    private void deleteAlbum() {
        final Dialog dialog = new Dialog(getActivity(), R.style.commom_dialog_style);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_new_mimyalbumpublish, null);
        TextView cancelBtn = (TextView) view.findViewById(R.id.btnCancel);
        TextView okBtn = (TextView) view.findViewById(R.id.okBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteAlbumRequest request = new DeleteAlbumRequest();
                request.setAlbumId(albumIdN);
                request.setAlbumType(albumTypeN);
                presenter.deleteMyAlbumData(request);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Passes the edit label as the title along with the chosen album id and category.
     */
    private void editAlbum(int category) {
        activity.editAlbum("编辑专辑", albumIdN, category);
    }

    private void publishAlbum() {
        // On success the record/releasealbum tag triggers a reload from page 1.
        presenter.publishMyAlbum(albumIdN, 1);
    }

    protected void loadAlbumData() {
        ReAlbumRequest request = new ReAlbumRequest();
        // Status is fixed at 2 and the page size comes from Constants.ROWS. page and seq are read
        // at call time, so callers set them first.
        request.setStatus(2);
        request.setRows(Constants.ROWS);
        request.setPage(page);
        request.setSeq(seq);
        presenter.fetchMyAlbumData(request);
    }

    /**
     * Restores the default sort order, its button label and the first page, then fetches again.
     */
    public void refreshData() {
        page = 1;
        seq = 1;
        btnSort.setText(R.string.sort);
        loadAlbumData();
    }


    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentInteractionListener, or attaching fails with a
        // RuntimeException.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNSort:
                // Toggles between the two orders and restarts at page 1, so the reordered first
                // page replaces the list instead of being appended.
                if (seq == 1) {
                    seq = 2;
                    btnSort.setText(R.string.sortInverted);
                } else {
                    seq = 1;
                    btnSort.setText(R.string.sort);
                }
                page = 1;
                loadAlbumData();
                break;
            case R.id.btnCreateAlbum:
                activity.createNewAlbum();
                break;
            case R.id.reloadBtn:
                netError();
                // netError first updates the error layout. The data is reloaded only when a
                // network type is reported.
                if (!TextUtils.isEmpty(WifiUtils.getNetworkType())) {
                    refreshData();
                }
                break;
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
