/*
 * Shows a paged list of comments for one program and lets the user post comments and like them.
 * initViews creates the presenter and adapter and wires load-more, initData and addId request page
 * 1, and OnMore requests the next page. Responses come back to onSuccess or onError, which pick
 * their branch by API path. The list maps is shared with the adapter and holds every loaded
 * comment, while commentNum holds the count shown in the header row. Like taps are delayed through
 * a Handler before a request is sent.
 */
package com.fx.feixiangbooks.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.CommentAdapter;
import com.fx.feixiangbooks.biz.HttpPresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.ui.base.BaseFragment;
import com.fx.feixiangbooks.util.WifiUtils;
import com.fx.feixiangbooks.view.refresh.BaseSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoCommentFragment extends BaseFragment implements View.OnClickListener, CommentAdapter.Callback {

    private BaseSwipeRefreshLayout fragment_video_comment_refresh;
    private RecyclerView fragment_video_comment_recyclerView;
    /**
     * Page number of the last requested comment list, starting at 1. It is raised before each
     * load-more and lowered again if that request fails.
     */
    private int page = 1;
    private EditText fragment_video_comment_edit;
    private TextView fragment_video_comment_send;
    private CommentAdapter commentAdapter;
    private String albumId;
    private String programId;
    /**
     * Same list instance the adapter displays: cleared when page 1 arrives, extended by later
     * pages, and a newly sent comment is inserted at index 0.
     */
    private List<Map<String, Object>> maps = new ArrayList<>();
    /**
     * Comment count as text from the server. It may contain "万", and then it is never incremented
     * locally.
     */
    private String commentNum = "0";
    private String networkType;
    private final int DO_LIKE = 0;
    /**
     * Id of the comment last passed to doLike, so a repeated tap on the same comment can cancel
     * its pending request.
     */
    private String mBusinessId = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_video_comment, null);
        initViews();
        initData();
        return view;
    }

    @Override
    public void onError(String msg, String api) {
        // A failed page is rolled back so the next load-more asks for it again: page 3 fails, page
        // returns to 2, and the next OnMore requests 3 again.
        if ("curriculum/program/commentList".equals(api)) {
            page--;
            if (page < 0) {
                page = 0;
            }
            fragment_video_comment_refresh.setLoadMore(true);
        }
    }

    @Override
    public void onSuccess(Object obj, String api) {
        if ("curriculum/program/commentList".equals(api)) {
            Map map = (Map) obj;
            // Load-more was turned off in OnMore and is turned back on when the server
            // reports hasMore, or in onError when the request fails.
            boolean hasMore = (boolean) map.get("hasMore");
            fragment_video_comment_refresh.setLoadMore(hasMore);
            List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("list");
            // Page 1 means a fresh load from initData or addId, so comments from an earlier
            // program are dropped before the new ones are appended.
            if (page == 1) maps.clear();
            if (list == null || list.size() == 0) {
                // An empty page keeps the comments already loaded; the header count becomes "0"
                // only when no comments are listed.
                commentAdapter.setHomeComment(null, maps.isEmpty() ? "0" : commentNum);
            } else {
                commentNum = (String) map.get("commentNum");
                // The server may send the literal text "null" or nothing at all, and both are
                // shown as "0".
                if ( "null".equals(commentNum) || TextUtils.isEmpty(commentNum)){
                    commentNum = "0";
                }
                commentAdapter.setHomeComment(null, commentNum);
                maps.addAll(list);
            }
            // The same list is handed back so the adapter sees its new contents before the redraw.
            commentAdapter.addData(maps);
            commentAdapter.notifyDataSetChanged();
        } else if ("curriculum/program/sendComment".equals(api)){
            hideSoftKeyboard(fragment_video_comment_edit);
            Map map = (Map) obj;
            // The returned comment has no like state or time yet, so defaults are filled in to let
            // the adapter draw it at the top.
            map.put("isLike", 0D);
            map.put("likeNum", 0D);
            map.put("time", "一分钟前");
            maps.add(0, map);
            fragment_video_comment_edit.setText("");
            if ( "null".equals(commentNum) || TextUtils.isEmpty(commentNum)){
                commentNum = "0";
            }
            // An abbreviated count containing "万" is left unchanged; otherwise it is parsed and
            // raised by one, so "12" becomes "13".
            if (!commentNum.contains("万")){
                int i = Integer.parseInt(commentNum) + 1;
                commentNum = i + "";
                commentAdapter.setHomeComment(null, commentNum);
            }
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void setHeader() {

    }

    /**
     * Posts the text against programId as businessId. The response is handled by the sendComment
     * branch of onSuccess.
     */
    private void comment(String msg) {
        Map<String, Object> params = new HashMap();
        params.put("businessId", programId);
        params.put("content", msg);
        mPresenter.httpRequest("curriculum/program/sendComment", params, false);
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
    public void initViews() {
        // initViews must run before refreshList, because it creates mPresenter and the adapter;
        // onCreateView calls it before initData.
        mPresenter = new HttpPresenter();
        mPresenter.attachView(this);
        fragment_video_comment_refresh = (BaseSwipeRefreshLayout) view.findViewById(R.id.fragment_video_comment_refresh);
        fragment_video_comment_recyclerView = (RecyclerView) view.findViewById(R.id.fragment_video_comment_recyclerView);
        fragment_video_comment_edit = (EditText) view.findViewById(R.id.fragment_video_comment_edit);
        fragment_video_comment_send = (TextView) view.findViewById(R.id.fragment_video_comment_send);
        fragment_video_comment_send.setOnClickListener(this);
        // The adapter gets one header row, which shows the count set through setHomeComment, and
        // one footer row.
        commentAdapter = new CommentAdapter(getActivity(), this, 2);
        commentAdapter.setHead(1);
        commentAdapter.setFoot(1);
        commentAdapter.addData(maps);
        fragment_video_comment_recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        fragment_video_comment_recyclerView.setAdapter(commentAdapter);
        // Pull-down refresh is turned off, and OnFresh only stops the spinner.
        fragment_video_comment_refresh.setIsHeadEnable(false);
        fragment_video_comment_refresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                fragment_video_comment_refresh.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // Load-more stays off until the response decides: onSuccess turns it back on from
                // hasMore, and onError turns it back on after a failure.
                page++;
                refreshList();
                fragment_video_comment_refresh.setLoadMore(false);
            }
        });
    }

    /**
     * Builds the list request from the current programId and page, using the fixed page size
     * Constants.ROWS.
     */
    private void refreshList() {
        Map<String, Object> params = new HashMap<>();
        params.put("programId", programId);
        params.put("page", page);
        params.put("rows", Constants.ROWS);
        mPresenter.httpRequest("curriculum/program/commentList", params, false);
    }

    @Override
    public void initData() {
        page = 1;
        refreshList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_video_comment_send:
                // A send without a login token opens login, and a send with no network type shows
                // an error; neither case sends the comment.
                if (isToken()) {
                    login();
                    return;
                }
                if (TextUtils.isEmpty(WifiUtils.getNetworkType())) {
                    toastAll(getString(R.string.net_error));
                    return;
                }
                comment(fragment_video_comment_edit.getText().toString());
                break;
        }
    }

    // Sends the delayed like request queued by doLike
    private Handler handler = new Handler() {
        // Wraps the single like as a one-element "likes" list of {businessId, type} for the
        // commentLike request.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DO_LIKE:
                    int type = msg.arg1;
                    String businessId = (String) msg.obj;
                    Map map = new HashMap();
                    map.put("businessId", businessId);
                    map.put("type", type);
                    List list = new ArrayList();
                    list.add(map);
                    Map params = new HashMap();
                    params.put("likes", list);
                    mPresenter.httpRequest("curriculum/program/commentLike", params, false);
                    break;
            }
        }
    };

    @Override
    public void doComment() {

    }

    /**
     * Each tap is queued with a 400 ms delay. A second tap on the same comment inside that time
     * removes the pending message first, so only the last type is sent. A tap on a different
     * comment leaves the earlier message queued.
     */
    @Override
    public void doLike(String businessId, int type) {
        Message msg = new Message();
        msg.what = DO_LIKE;
        msg.obj = businessId;
        msg.arg1 = type;
        if (mBusinessId.equals(businessId)) {
            handler.removeMessages(DO_LIKE, businessId);
        }
        mBusinessId = businessId;
        handler.sendMessageDelayed(msg, 400);
    }

    /**
     * Stores the ids. If the views already exist (mPresenter is set), page 1 is reloaded at once;
     * otherwise initData loads it when the view is created.
     */
    public void addId(String albumId, String programId) {
        this.albumId = albumId;
        this.programId = programId;
        if (mPresenter != null) {
            page = 1;
            refreshList();
        }
    }

    public void setNetWorkType(String networkType) {
        this.networkType = networkType;
    }
}
