/*
 * Shows the user's micro videos in a paged, pull-to-refresh list and lets them sort, filter,
 * publish, edit or delete each one. Every load goes through fetchMyVideoList, which packs the
 * shared page, seq and status fields into a request for MyVideoPresenter. Results come back
 * through onSuccess or onError, which rebuild the rows or report the failure. Tapping a row's
 * action control stores its id in _videoId and opens an action sheet whose labels depend on the
 * video's operation state. processClickAction then sends the chosen entry to edit, publish or a
 * confirmed delete, and all three read _videoId.
 */
package com.fx.feixiangbooks.ui.mine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.MiVideoListAdapter;
import com.fx.feixiangbooks.bean.mine.DeleteVideoRequest;
import com.fx.feixiangbooks.bean.mine.MineVideoRequest;
import com.fx.feixiangbooks.bean.mine.MineVideoResponse;
import com.fx.feixiangbooks.bean.mine.VideoItem;
import com.fx.feixiangbooks.biz.mine.MyVideoPresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.ui.draw.MicroVideoDetailActivity;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.util.MyPreferences;
import com.fx.feixiangbooks.view.ActionSheetView;
import com.fx.feixiangbooks.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的视频
 */
public class MiMyVideoAty extends BaseActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Last list response received; replaced on each successful my/getmicrovideo call.
     */
    MineVideoResponse entity;
    private Button btnSort;
    /**
     * 1-based page number sent with each request; refresh, sort and filter changes reset it to 1,
     * and load-more increments it.
     */
    private int page = 1;
    private MyVideoPresenter presenter;
    /**
     * Sort order sent to the server: 1 goes with the R.string.sort label and 2 with
     * R.string.sortInverted, and btnSort flips between them.
     */
    private int seq = 1;
    /**
     * Filter sent as the request status: 4 all, 2 published, 0 unpublished and 3 rejected, as set
     * by the filter dialog; it starts at 4.
     */
    private int status = 4;

    private XListView xListView;
    private TextView tvtotal;
    MiVideoListAdapter adapter;
    /**
     * Backing rows for the adapter, which is handed this same list; onSuccess clears it on page 1
     * and appends later pages.
     */
    private List<VideoItem> list = new ArrayList<VideoItem>();
    private ActionSheetView actionSheet;
    /**
     * Id of the video whose action sheet is open; the adapter callback writes it before the sheet
     * appears, and the edit, publish and delete actions read it.
     */
    private String _videoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_re_my_album_aty);
        super.onCreate(savedInstanceState);
        presenter = new MyVideoPresenter();
        presenter.attachView(this);
        // The first load uses page 1, sort 1 and the all filter.
        fetchMyVideoList();
    }

    /**
     * Builds the request from the current page, seq and status fields with Constants.ROWS rows per
     * page, so callers must set those fields first.
     */
    private void fetchMyVideoList() {
        MineVideoRequest request = new MineVideoRequest();
        request.setPage(page);
        request.setRows(Constants.ROWS);
        request.setSeq(seq);
        request.setStatus(status);
        presenter.fetchMyVideoData(request);
    }

    /**
     * Asks for confirmation before deleting; only the 是 button sends a DeleteVideoRequest for the
     * given id.
     */
    private void deleteVideo(final String videoId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您确定要删除该视频吗？");
        // Empty handler: choosing 否 just lets the dialog close with nothing sent.
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DeleteVideoRequest d = new DeleteVideoRequest();
                d.setVideoId(videoId);
                presenter.deleteVideo(d);

            }
        });
        builder.show();
    }

    /**
     * Opens the edit screen for the video stored in _videoId, passing it under the videoId key.
     */
    private void editVideo() {
        Bundle bundle = new Bundle();
        bundle.putString("videoId", _videoId);
        startActivity(MiEditMyVideoAty.class, bundle);
    }

    private void publishVideo() {
        presenter.publishMyVideo(_videoId);
    }

    @Override
    public void initViews() {
        btnSort = (Button) findViewById(R.id.btnSort);
        xListView = (XListView) findViewById(R.id.listView);
        tvtotal = (TextView) findViewById(R.id.tvTotal);
    }

    @Override
    public void initListeners() {
        btnSort.setOnClickListener(this);
        xListView.setOnItemClickListener(this);
        right.setOnClickListener(this);
        // Pulling down starts over from page 1, while scrolling past the end requests the next
        // page, which onSuccess appends to the rows already shown.
        xListView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                page = 1;
                fetchMyVideoList();
            }

            @Override
            public void onLoadMore() {
                page++;
                fetchMyVideoList();
            }

        });
    }

    /**
     * Reloads the list when a video-creation success event arrives, using whatever page, sort and
     * filter are current.
     */
    public void onEventMainThread(Event event) {
        if (event.equals(Event.CREATE_VIDEO_SUCCESS)) {
            fetchMyVideoList();
        }
    }

    @Override
    public void initData() {
        setAdapter();
        // The total reads zero until the first response supplies getVideoNum.
        tvtotal.setText(String.format("共%d个亲子视频", 0));
    }

    protected void setAdapter() {
        // Each row reports its action tap with its operation state and video id; the callback
        // saves the id first because the sheet's actions read _videoId rather than receiving it.
        adapter = new MiVideoListAdapter(this, list, R.layout.album_item,
                new MiVideoListAdapter.Callback() {
                    @Override
                    public void actionClick(View v, int operation,
                            String videoId) {
                        _videoId = videoId;
                        showActionSheet(v, operation);
                    }
                });
        adapter.setmDatas(list);
        xListView.setAdapter(adapter);
    }

    @Override
    public void onError(String errorCode, String errorMessage) {

        // token错误,重新登录
        if (errorCode.equals("203")) {
            MyPreferences.setToken("");
            startActivity(LoginActivity.class, null);
        } else if (errorCode.equals(NETWORK_ERROR)) {
            // Network errors show the retry layout; any code other than 203 or a network error is
            // shown as a toast of the code itself.
            internetErrorLayout.setVisibility(View.VISIBLE);
        } else {
            showToast(errorCode);
        }
        // Both loading indicators are stopped on every error path so a pull gesture does not stay
        // spinning.
        xListView.stopLoadMore();
        xListView.stopRefresh();
    }

    @Override
    public void onSuccess(Object responseEntity, String apiName) {

        internetErrorLayout.setVisibility(View.GONE);
        if (apiName.equals("my/getmicrovideo")) {
            entity = (MineVideoResponse) responseEntity;
            // Page 1 means a fresh load, so the old rows are discarded; later pages are appended,
            // e.g. 10 rows followed by a second page of 10 shows 20.
            if (page == 1) {
                list.clear();
            }
            // A response missing its body or video data leaves the rows, the load-more state and
            // the total unchanged, although page 1 has already been cleared.
            if (entity != null && entity.getBody() != null
                    && entity.getBody().getVideo() != null) {
                list.addAll(entity.getBody().getVideo().getList());
                // Load-more stays enabled only while the server reports more pages.
                xListView.setPullLoadEnable(entity.getBody().getVideo()
                        .isHasMore());
                adapter.setmDatas(list);
                tvtotal.setText(String.format("共%d个亲子视频", entity.getBody()
                        .getVideoNum()));
            }
            // Shows the empty-state layout when no rows remain, including after a page-1 reload
            // that returned nothing.
            if (list.size() == 0) {
                noContentLayout.setVisibility(View.VISIBLE);
            } else {
                noContentLayout.setVisibility(View.GONE);
            }
            xListView.stopLoadMore();
            xListView.stopRefresh();
        }
        // After a delete or publish, the list is reloaded from page 1 with the current sort and filter.
        if (apiName.equals("video/deletevideo")
                || apiName.equals("microVideo/releaseVideo")) {
            page = 1;
            fetchMyVideoList();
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
        super.setHeader();
        title.setText("亲子视频");
        right.setText("添加");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnSort:
            // Toggles between sort 1 and 2 and updates the button label, then restarts from page 1
            // so the rows loaded in the old order are replaced.
            if (seq == 1) {
                seq = 2;
                btnSort.setText(R.string.sortInverted);
            } else {
                seq = 1;
                btnSort.setText(R.string.sort);
            }
            page = 1;
            fetchMyVideoList();
            break;
        // Opens the add-video screen from the header's right button.
        case R.id.tv_right:
            startActivity(MiAddMyVideoAty.class, null);
            break;
        // Retries with the current page, sort and filter after a network error.
        case R.id.reloadBtn:
            fetchMyVideoList();
            break;
        default:
            break;
        }
        // Every click is also passed to BaseActivity's onClick after the cases above.
        super.onClick(v);
    }

    /**
     * 根据筛选条件显示不同的视频
     */
    private void showFilterDialog() {
        // Lets the user pick a status filter: the button for the current status is tinted
        // theme_green, and each button sets status, resets to page 1, reloads and dismisses the
        // dialog.
        final Dialog dialog = new Dialog(this, R.style.commom_dialog_style);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_my_album,
                null);
        Button btnAll = (Button) v.findViewById(R.id.btnAll);
        Button btnShowing = (Button) v.findViewById(R.id.btnShowing);
        Button btnNotPublish = (Button) v.findViewById(R.id.btnNotPublish);
        Button btnNotOk = (Button) v.findViewById(R.id.btnNotOk);

        // Only statuses 0, 2, 3 and 4 have a button, so any other value highlights none.
        switch (status) {
        case 0:
            btnNotPublish.setTextColor(getResources().getColor(
                    R.color.theme_green));
            break;
        case 2:
            btnShowing.setTextColor(getResources().getColor(
                    R.color.theme_green));
            break;
        case 3:
            btnNotOk.setTextColor(getResources().getColor(R.color.theme_green));
            break;
        case 4:
            btnAll.setTextColor(getResources().getColor(R.color.theme_green));
            break;
        default:
            break;
        }

        btnAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 全部
                status = 4;
                page = 1;
                fetchMyVideoList();
                dialog.dismiss();
            }
        });

        btnShowing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 已发布(展示中)
                status = 2;
                page = 1;
                fetchMyVideoList();
                dialog.dismiss();
            }
        });
        btnNotPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 未发布
                status = 0;
                page = 1;
                fetchMyVideoList();
                dialog.dismiss();
            }
        });
        btnNotOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 审核未通过
                status = 3;
                page = 1;
                fetchMyVideoList();
                dialog.dismiss();
            }
        });

        dialog.setContentView(v);
        dialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The click position is shifted down by one before indexing list, so position 1 opens the
        // first video. Only operation 2 opens the detail screen; states 0, 1 and 3 show a toast
        // saying why not, and any other value does nothing.
        if (list.get(position - 1).getOperation() == 2) {
            Bundle bundle = new Bundle();
            bundle.putString("videoId", list.get(position - 1).getVideoId());
            startActivity(MicroVideoDetailActivity.class, bundle);
        } else if (list.get(position - 1).getOperation() == 0) {
            showToast("微视频未发布，无法查看详情");
        } else if (list.get(position - 1).getOperation() == 1) {
            showToast("微视频审核中，无法查看详情");
        } else if (list.get(position - 1).getOperation() == 3) {
            showToast("微视频审核未通过，无法查看详情");
        }
    }

    /**
     * 显示操作界面
     */
    public void showActionSheet(View v, final int operation) {
        // The sheet is built on each tap from the video's operation state; a chosen entry runs its
        // action and then closes the sheet.
        actionSheet = new ActionSheetView(this,
                getActionSheetItems(operation), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        processClickAction(v, operation);
                        actionSheet.dismiss();
                    }
                });
        actionSheet.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 获取操作列表的item
     */
    private String[] getActionSheetItems(int operation) {
        // The array starts empty, so an operation outside 0 to 3 gives a sheet with no entries.
        String[] items = new String[] {};
        if (operation == 2) { // 审核通过
            items = new String[] { "编辑亲子视频", "删除亲子视频" };
        } else if (operation == 1) {
            items = new String[] { "编辑亲子视频", "删除亲子视频" };
        } else if (operation == 0) { // 未发布，点击可以发布
            items = new String[] { "发布亲子视频", "删除亲子视频", "编辑亲子视频" };
        } else if (operation == 3) {
            // 审核未通过
            items = new String[] { "编辑亲子视频", "删除亲子视频" };
        }
        return items;
    }

    /**
     * Routes by the clicked view's tag: f runs the first label from getActionSheetItems for the
     * same operation, s the second and t the third. So operation 0 maps f to publish, s to delete
     * and t to edit, while the other states map f to edit and s to delete. Reordering labels there
     * needs the same change here.
     */
    private void processClickAction(View v, int operation) {
        if (operation == 2) { // 审核通过
            if (v.getTag().equals("f")) {
                editVideo();
            } else if (v.getTag().equals("s")) {
                deleteVideo(_videoId);
            }
        } else if (operation == 1) { // 审核中
            if (v.getTag().equals("f")) {
                editVideo();
            } else if (v.getTag().equals("s")) {
                deleteVideo(_videoId);
            }
        } else if (operation == 0) { // 未发布
            if (v.getTag().equals("f")) {
                publishVideo();
            } else if (v.getTag().equals("s")) {
                deleteVideo(_videoId);
            } else if (v.getTag().equals("t")) {
                editVideo();
            }
        } else if (operation == 3) { // 审核未通过
            if (v.getTag().equals("f")) {
                editVideo();
            } else if (v.getTag().equals("s")) {
                deleteVideo(_videoId);
            }
        }
    }
}
