/*
 * Shows one album's comments in a paged RecyclerView and sends new comments and likes through
 * HttpPresenter. The scroll listener and the reply handlers share page, hasMore and isLoading:
 * reaching the end requests the next page, onSuccess appends or replaces the list, and onError
 * rolls page back. addId must be called before onCreateView, which requests page 1 at once.
 * setUserData must supply commentNum before a sent comment returns. Comment text arrives through
 * EventBus after doComment posts a DetailComment event.
 */
package com.fx.feixiangbooks.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.CommentAdapter;
import com.fx.feixiangbooks.biz.HttpPresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.constant.DetailComment;
import com.fx.feixiangbooks.constant.DetailCommentContent;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.pay.PayResulted;
import com.fx.feixiangbooks.ui.base.BaseFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentFragment extends BaseFragment implements CommentAdapter.Callback {

    /**
     * 1-based page number sent with each list request; a reply while it is 1 replaces the list
     * instead of appending to it.
     */
    private int page = 1;
    private String albumId;
    private String userPhoto;
    private String commentNum;
    private CommentAdapter commentAdapter;
    /**
     * Backing list shared with the adapter; list replies are appended to it and sent comments are
     * inserted at its front.
     */
    private List<Map<String, Object>> maps = new ArrayList<>();
    /**
     * Updated on every scroll so the idle check can tell whether the last adapter item is on
     * screen.
     */
    private int lastVisibleItem;
    private boolean hasMore = true;
    /**
     * Blocks a second page request while one is pending; either list reply clears it.
     */
    private boolean isLoading = false;
    private RecyclerView fragment_comment_recyclerView;
    private LinearLayoutManager linearLayoutManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_comment, null);
        initViews();
        initData();
        return view;
    }

    @Override
    public void setHeader() {

    }

    @Override
    public void initViews() {
        mPresenter = new HttpPresenter();
        mPresenter.attachView(this);
        commentAdapter = new CommentAdapter(getActivity(), this, 1);
        commentAdapter.setHead(1);
        commentAdapter.addData(maps);
        fragment_comment_recyclerView = (RecyclerView) view.findViewById(R.id.fragment_comment_recyclerView);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        fragment_comment_recyclerView.setLayoutManager(linearLayoutManager);
        fragment_comment_recyclerView.setAdapter(commentAdapter);
        slideListener();
    }

    private void slideListener() {
        fragment_comment_recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when scrolling stops with the last item showing and no request
                // pending. For example, with 21 adapter items a last visible position of 20 gives
                // 20 + 1 == 21.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == commentAdapter.getItemCount() && !isLoading) {
                    if (hasMore) {
                        Log.e("CommentFragment", "onScrollStateChanged: 进来了");
                        isLoading = true;
                        commentAdapter.changeState(0);
                        // page is raised before the request; onError lowers it again if the
                        // request fails.
                        page++;
                        refreshList();
                    } else {
                        commentAdapter.changeState(1);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * Requests the current page with Constants.ROWS rows; the reply reaches onSuccess or onError
     * under the tag curriculum/commentList.
     */
    private void refreshList() {
        Map<String, Object> map = new HashMap<>();
        map.put("albumId", albumId);
        map.put("page", page);
        map.put("rows", Constants.ROWS);
        mPresenter.httpRequest("curriculum/commentList", map, false);
    }

    @Override
    public void initData() {
        // Starts from the first page so the reply replaces whatever is listed.
        page = 1;
        refreshList();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void showLoading() {
        showProgressDialog(R.string.loading);
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    /**
     * Sends one like wrapped in a list under the key likes, giving the shape {likes: [{businessId,
     * type}]}.
     */
    @Override
    public void doLike(String businessId, int type) {
        Map<String, Object> m = new HashMap<>();
        m.put("businessId", businessId);
        m.put("type", type);
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(m);
        Map<String, Object> map = new HashMap<>();
        map.put("likes", list);
        mPresenter.httpRequest("curriculum/commentLike", map, false);
    }

    @Override
    public void doComment() {
        DetailComment comment = new DetailComment();
        comment.setComment(true);
        EventBus.getDefault().post(comment);
    }

    /**
     * Null or empty text is dropped; otherwise the comment is posted against albumId.
     */
    private void comment(String com) {
        if (TextUtils.isEmpty(com)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("businessId", albumId);
        map.put("content", com);
        mPresenter.httpRequest("curriculum/sendComment", map, false);
    }

    @Override
    public void onSuccess(Object o, String tag) {
        if ("curriculum/commentList".equals(tag)) {
            Map<String, Object> map = (Map<String, Object>) o;
            // The cast unboxes the value, so the reply must contain hasMore.
            hasMore = (boolean) map.get("hasMore");
            isLoading = false;
            if (!hasMore) {
                commentAdapter.changeState(1);
            }
            // A first-page reply clears the old comments before adding new ones, so reloading
            // after login or payment does not duplicate them; the clearing happens even when the
            // new list is empty.
            if (page == 1) {
                maps.clear();
                commentAdapter.notifyDataSetChanged();
            }
            List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("list");
            if (list == null || list.size() == 0) {
                return;
            }
            maps.addAll(list);
            commentAdapter.addData(maps);
            commentAdapter.notifyDataSetChanged();
        } else if ("curriculum/sendComment".equals(tag)) {
            Map<String, Object> map = (Map<String, Object>) o;
            // The returned comment gets default like fields and a display time so it can be shown
            // at the top right away without reloading the list.
            map.put("isLike", 0.0);
            map.put("likeNum", 0.0);
            map.put("time", "一分钟前");
            maps.add(0, map);
            // Counts containing 万 are abbreviated and are not incremented. Otherwise 98 becomes
            // 99, and a value that does not parse leaves the count unchanged.
            if (!commentNum.contains("万")) {
                try {
                    commentNum = (Integer.parseInt(commentNum) + 1) + "";
                    commentAdapter.setHomeComment(userPhoto, commentNum);
                } catch (Exception e) {
                }
            }
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String s, String tag) {
        if ("curriculum/commentList".equals(tag)) {
            isLoading = false;
            // Undoes the increment from the scroll listener so the next scroll retries the same
            // page; page never drops below 1.
            if (page > 1) {
                page--;
            }
        }
    }

    /**
     * Stores the header data and, once the adapter exists, pushes it straight to the adapter;
     * before that, the stored values are used when a sent comment returns.
     */
    public void setUserData(String userPhoto, String commentNum, int position) {
        this.userPhoto = userPhoto;
        this.commentNum = commentNum;
        if (commentAdapter != null) {
            commentAdapter.setHomeComment(userPhoto, commentNum);
            commentAdapter.notifyDataSetChanged();
        }
    }


    public void addId(String albumId) {
        this.albumId = albumId;
    }

    @Override
    public void onEventMainThread(Event event) {
        // After login the list reloads from page 1.
        if (event.equals(Event.LOGIN_SUCCESS)) {
            page = 1;
            refreshList();
        }
    }

    public void onEventMainThread(PayResulted payResulted) {
        // A pay result of 1 reloads the list from page 1; any other result does nothing.
        switch (payResulted.getPayResult()) {
            case 1:
                page = 1;
                refreshList();
                break;
        }
    }

    public void onEventMainThread(DetailCommentContent content) {
        // Receives the text entered after doComment asked for input.
        comment(content.getComment());
    }
}
