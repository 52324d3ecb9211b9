/*
 * Shows a video program's synopsis screen: title and description with an expand toggle, like and
 * share buttons, the album's chapters in two layouts, and recommended albums. The host first calls
 * addId, addData, setVideoCall and setNetWorkType. onCreateView then builds the views and sends
 * three requests through the presenter, and onSuccess routes each reply by its request path. Both
 * chapter adapters and the recommend adapter report clicks back through sendTo, which forwards
 * chapter changes and share requests to the parent through videoCall. Like taps are batched
 * through delayed handler messages before one request is sent.
 */
package com.fx.feixiangbooks.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.SubscribeAdapter;
import com.fx.feixiangbooks.adapter.SynopsisBooksAdapter;
import com.fx.feixiangbooks.biz.HttpPresenter;
import com.fx.feixiangbooks.inf.FACallBack;
import com.fx.feixiangbooks.inf.VideoCall;
import com.fx.feixiangbooks.pay.PayResulted;
import com.fx.feixiangbooks.ui.base.BaseFragment;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频页面简介
 */
public class VideoSynopsisFragment extends BaseFragment implements View.OnClickListener,FACallBack {
    private ScrollView fragment_video_synopsis_all;//总布局
    private TextView fragment_video_synopsis_author;//作者
    private TextView fragment_video_synopsis_text;//简介
    private ImageView fragment_video_synopsis_shrink;//展开图片
    private ImageView fragment_video_synopsis_like;//喜欢
    private ImageView fragment_video_synopsis_share;//分享
    private TextView fragment_video_synopsis_update_project;//章节及更新进度 —— 显示最新章
    private RecyclerView fragment_video_synopsis_books;//书集名
    private RecyclerView fragment_video_synopsis_books_retract;//书集折叠状态
    private RecyclerView fragment_video_synopsis_more;//更多推荐
    private RelativeLayout fragment_video_synopsis_to_grid;//切换为九宫格
    private SubscribeAdapter moreAdapter;//推荐
    private SynopsisBooksAdapter synopsisBooksAdapter;//展开后的章节
    private SynopsisBooksAdapter synopsisBooksRetractAdapter;//折叠后的章节
    private TextView fragment_video_synopsis_more_title;//更多Title
    private View fragment_video_synopsis_bg;//背景

    private VideoCall videoCall;//与父页面通信
    /**
     * -1 while no subscribe request is pending; sendTo sets it when a subscribe starts and
     * onSuccess puts it back.
     */
    private int cancelSubscribePosition = -1;
    private Map<String, Object> cancelSubscribeMap;//用于重新请求
    private String albumId;//专辑id
    private String programId;//节目id
    /**
     * An index into the chapter list; -1 makes onSuccess look the chapter up by programId instead.
     */
    private int position;//这个id需要与 list里面id一致
    private String desc, programName;//对应UI上传的
    private int isLike;//1 表示喜欢
    /**
     * True while the title and description are collapsed, so the next toggle click expands them.
     */
    private boolean shrink = true;
    private boolean isBought;
    /**
     * Empty or null is treated as no network, which stops like requests.
     */
    private String networkType;

    @Override
    public void initViews() {
        // Attaching this fragment makes the request results come back to onSuccess and onError
        // below.
        mPresenter = new HttpPresenter();
        mPresenter.attachView(this);
        fragment_video_synopsis_bg = view.findViewById(R.id.fragment_video_synopsis_bg);
        fragment_video_synopsis_all = (ScrollView) view.findViewById(R.id.fragment_video_synopsis_all);
        fragment_video_synopsis_shrink = (ImageView) view.findViewById(R.id.fragment_video_synopsis_shrink);
        fragment_video_synopsis_author = (TextView) view.findViewById(R.id.fragment_video_synopsis_author);
        fragment_video_synopsis_text = (TextView) view.findViewById(R.id.fragment_video_synopsis_text);
        fragment_video_synopsis_like = (ImageView) view.findViewById(R.id.fragment_video_synopsis_like);
        fragment_video_synopsis_share = (ImageView) view.findViewById(R.id.fragment_video_synopsis_share);
        fragment_video_synopsis_update_project = (TextView) view.findViewById(R.id.fragment_video_synopsis_update_project);
        synopsisBooksAdapter = new SynopsisBooksAdapter(getActivity(), this);
        fragment_video_synopsis_books = (RecyclerView) view.findViewById(R.id.fragment_video_synopsis_books);
        fragment_video_synopsis_books.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        fragment_video_synopsis_books.setAdapter(synopsisBooksAdapter);
        synopsisBooksRetractAdapter = new SynopsisBooksAdapter(getActivity(), this);
        // Marks the second adapter apart from the first; both are given the same chapter data and
        // selection.
        synopsisBooksRetractAdapter.setType(1);
        // addData may have set isBought before the views existed, so the stored value is passed on
        // here.
        synopsisBooksAdapter.setIsBought(isBought);
        synopsisBooksRetractAdapter.setIsBought(isBought);
        fragment_video_synopsis_books_retract = (RecyclerView) view.findViewById(R.id.fragment_video_synopsis_books_retract);
        fragment_video_synopsis_books_retract.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        fragment_video_synopsis_books_retract.setAdapter(synopsisBooksRetractAdapter);
        moreAdapter = new SubscribeAdapter(getActivity(), 5, this);
        fragment_video_synopsis_more = (RecyclerView) view.findViewById(R.id.fragment_video_synopsis_more);
        // With vertical scrolling and nested scrolling off, the list lays out all its rows inside
        // the outer ScrollView, which then does the scrolling.
        fragment_video_synopsis_more.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        fragment_video_synopsis_more.setNestedScrollingEnabled(false);
        fragment_video_synopsis_more.setHasFixedSize(true);
        fragment_video_synopsis_more.setAdapter(moreAdapter);
        fragment_video_synopsis_to_grid = (RelativeLayout) view.findViewById(R.id.fragment_video_synopsis_to_grid);
        fragment_video_synopsis_more_title = (TextView) view.findViewById(R.id.fragment_video_synopsis_more_title);

        fragment_video_synopsis_to_grid.setOnClickListener(this);
        fragment_video_synopsis_shrink.setOnClickListener(this);
        fragment_video_synopsis_like.setOnClickListener(this);
        fragment_video_synopsis_share.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // All three steps read fields set by addId and addData, so those must be called before
        // onCreateView.
        videoData();//数据
        moreRecommend();//推更多荐
        anthology();
    }

    private void anthology() {
        //章节
        Map<String, Object> aMap = new HashMap<>();
        aMap.put("albumId", albumId);
        // The reply fills both chapter adapters; this is the only path whose errors are shown to
        // the user.
        mPresenter.httpRequest("curriculum/program/range", aMap, false);
    }

    private void moreRecommend() {
        Map<String, Object> map = new HashMap<>();
        map.put("albumId", albumId);
        mPresenter.httpRequest("curriculum/program/push", map, false);
    }

    //视频的数据
    private void videoData() {
        // addData can run before the views are inflated; initViews and initData then call this
        // again with the stored fields.
        if (fragment_video_synopsis_author == null) return;
        fragment_video_synopsis_author.setText(programName);
        fragment_video_synopsis_text.setText(desc);
        // getLineCount reflects the last layout pass, so the check is posted to run after the
        // text is measured. Example: a 16-character name always shows the expand button.
        fragment_video_synopsis_text.post(new Runnable() {
            @Override
            public void run() {
                if ((!TextUtils.isEmpty(programName) && programName.length() > 15) || fragment_video_synopsis_text.getLineCount() >= 4) {
                    fragment_video_synopsis_shrink.setVisibility(View.VISIBLE);
                } else {
                    fragment_video_synopsis_shrink.setVisibility(View.GONE);
                }
            }
        });
        // isLike 1 shows the red heart; any other value shows the gray one.
        if (isLike == 1) {
            fragment_video_synopsis_like.setImageResource(R.mipmap.red_like);
        } else {
            fragment_video_synopsis_like.setImageResource(R.mipmap.gray_like);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_video_synopsis_shrink://缩放
                // Expanding lifts both line limits. Collapsing goes back to 1 and 4 lines, which
                // matches the 4-line test that decides whether the toggle shows.
                if (shrink) {//需要展开
                    fragment_video_synopsis_shrink.setImageResource(R.mipmap.video_retract);
                    fragment_video_synopsis_author.setMaxLines(Integer.MAX_VALUE);
                    fragment_video_synopsis_text.setMaxLines(Integer.MAX_VALUE);
                } else {
                    fragment_video_synopsis_shrink.setImageResource(R.mipmap.video_load);
                    fragment_video_synopsis_author.setMaxLines(1);
                    fragment_video_synopsis_text.setMaxLines(4);
                }
                shrink = !shrink;
                break;
            case R.id.fragment_video_synopsis_like://喜欢
                // When isToken() returns true, login is opened and no like is sent.
                if (isToken()) {
                    login();
                } else {
                    if (TextUtils.isEmpty(networkType)) {//没有网络
                        toastAll(getString(R.string.net_error));
                    } else {
                        // Each tap within 1 s of the one before counts as a fast tap. The ninth
                        // fast tap disables the button for 2 s. Message 22 is removed and sent
                        // again, so only the last tap of a burst calls doLike, 500 ms after it.
                        // Example: three taps 200 ms apart lead to one doLike, 500 ms after the
                        // third tap.
                        long removeTime = System.currentTimeMillis();
                        if (removeTime - likeDate < 1000) {
                            likeTime++;
                            // Earlier 20 messages stay queued, so the count goes back to zero 5 s
                            // after the first fast tap that is still pending.
                            handler.sendEmptyMessageDelayed(20, 5000);
                            if (likeTime > 8) {//防止频繁点击
                                fragment_video_synopsis_like.setEnabled(false);
                                toastAll("请不要频繁做此操作哦！");
                                handler.sendEmptyMessageDelayed(21, 2000);
                            }
                        }
                        likeDate = removeTime;
                        handler.removeMessages(22);
                        handler.sendEmptyMessageDelayed(22, 500);
                    }
                }
                break;
            case R.id.fragment_video_synopsis_share://分享
                // The parent takes code 2 as a share request; no map is sent.
                videoCall.sendToParent(null, 2);
                break;
            case R.id.fragment_video_synopsis_to_grid://切换为九宫格
                // Shows the grid of chapters in place of the whole synopsis layout; sendTo code 2
                // switches back.
                fragment_video_synopsis_all.setVisibility(View.GONE);
                fragment_video_synopsis_books_retract.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Drops pending like, reset and re-enable messages so none run after the fragment is
        // destroyed.
        if (handler != null) {
            handler.removeMessages(20);
            handler.removeMessages(21);
            handler.removeMessages(22);
        }
        super.onDestroy();
    }

    private int likeTime;//记录喜欢点击次数
    private long likeDate;

    /**
     * isLike is flipped before the request and sent as its type, 1 for like and 0 for cancel, and
     * videoData repaints the heart at once. onSuccess and onError do nothing for this path, so the
     * local value stays whatever the reply is.
     */
    private void doLike() {
        Map<String, Object> map = new HashMap<>();
        map.put("businessId", programId);
        if (isLike == 1) {//表示取消喜欢
            isLike = 0;
        } else {
            isLike = 1;
        }
        map.put("type", isLike);
        mPresenter.httpRequest("curriculum/program/like", map, false);
        videoData();
    }

    /**
     * Message 20 resets the fast-tap count, 21 enables the like button again, and 22 runs doLike.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 20://倒数5秒置为0
                    likeTime = 0;
                    break;
                case 21://还原可以点击
                    fragment_video_synopsis_like.setEnabled(true);
                    break;
                case 22:
                    doLike();
                    break;
            }
        }
    };

    @Override
    public void sendTo(Map<String, Object> map, int position) {
        // subscribeId is taken out of every incoming map before it is forwarded or sent.
        if (map != null) map.remove("subscribeId");
        switch (position) {
            case 1://更换当前视频
                // position and mtype are removed, so the parent receives only the chapter's own
                // fields. Example: a click reported at position 3 in the first adapter selects
                // index 2 there.
                int selects = (int) map.remove("position");
                int mtype = (int) map.remove("mtype");
                videoCall.sendToParent(map, 1);
                if (mtype == 1) {//展开
                    synopsisBooksAdapter.setSelect(selects - 1);//因为点击了 多了一个参数按钮
                    synopsisBooksAdapter.notifyDataSetChanged();
                } else {//折叠状态
                    synopsisBooksRetractAdapter.setSelect(selects);
                    synopsisBooksRetractAdapter.notifyDataSetChanged();
                }
                break;
            case 2://回到小界面
                fragment_video_synopsis_books_retract.setVisibility(View.GONE);
                fragment_video_synopsis_all.setVisibility(View.VISIBLE);
                break;
            case -1://订阅
                // The position and the remaining map are kept until the subscribe reply clears
                // them.
                cancelSubscribePosition = (int) map.remove("position");
                cancelSubscribeMap = map;
                mPresenter.httpRequest("curriculum/subscribe", map, false);
                break;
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
    public void onError(String msg, String path) {
        // Failures on other paths are dropped without a message.
        if ("curriculum/program/range".equals(path)) toastAll(msg);
    }

    @Override
    public void onSuccess(Object object, String path) {
        // The background cover is hidden on the first successful reply, whatever its path.
        fragment_video_synopsis_bg.setVisibility(View.GONE);
        if ("curriculum/program/push".equals(path)) {//更多推荐
            Map<String, Object> map = (Map<String, Object>) object;
            List<Map<String, Object>> recommends = (List<Map<String, Object>>) map.get("albums");
            // A missing or empty albums list hides the section title along with the list.
            if (recommends == null || recommends.size() == 0) {
                fragment_video_synopsis_more_title.setVisibility(View.GONE);
                fragment_video_synopsis_more.setVisibility(View.GONE);
            } else {
                fragment_video_synopsis_more_title.setVisibility(View.VISIBLE);
                fragment_video_synopsis_more.setVisibility(View.VISIBLE);
                moreAdapter.addData(recommends);
                moreAdapter.notifyDataSetChanged();
            }
        } else if ("curriculum/program/range".equals(path)) {//章节
            Map<String, Object> map = (Map<String, Object>) object;
            String num = (String) map.get("programNum");
            // The programNum string is shown with " >" after it; "12" becomes "12 >".
            fragment_video_synopsis_update_project.setText(num + " >");
            List<Map<String, Object>> books = (List<Map<String, Object>>) map.get("programs");
            // Example: when addId gave -1 and programId matches the third chapter, position
            // becomes 2. When nothing matches, it falls back to the first chapter.
            if (position == -1) {
                for (int i = 0; i < books.size(); i++) {
                    Map<String, Object> book = books.get(i);
                    String id = (String) book.get("programId");
                    if (!TextUtils.isEmpty(programId) && programId.equals(id)) {
                        position = i;
                        break;
                    }
                }
                if (position == -1) position = 0;
            }
            // Both adapters get the same list and index so the strip and the grid stay in step;
            // the strip is then scrolled to show that chapter.
            synopsisBooksAdapter.addData(books);
            synopsisBooksAdapter.setSelect(position);
            synopsisBooksAdapter.notifyDataSetChanged();
            synopsisBooksRetractAdapter.addData(books);
            synopsisBooksRetractAdapter.setSelect(position);
            synopsisBooksRetractAdapter.notifyDataSetChanged();
            fragment_video_synopsis_books.scrollToPosition(position);
        } else if ("curriculum/subscribe".equals(path)) {//订阅
            // A successful subscribe clears the saved request state.
            cancelSubscribePosition = -1;
            cancelSubscribeMap = null;
        } else if ("curriculum/program/like".equals(path)) {//喜欢

        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void setHeader() {

    }

    /**
     * Stores the program's text and like state for videoData. free is compared as a price string,
     * and IsSubscribe is the subscribe flag.
     */
    public void addData(String programName, String desc, int like, String free, int IsSubscribe) {
        this.programName = programName;
        this.desc = desc;
        isLike = like;
        videoData();
        // A price string of "0", "0.0" or "0.00", or any non-zero subscribe flag, marks the
        // chapters as bought. Example: free "1.00" with IsSubscribe 0 gives false.
        // The flag is kept, so adapters built later in initViews get it too.
        isBought = "0".equals(free) || "0.0".equals(free) || "0.00".equals(free) || IsSubscribe != 0;
        if (synopsisBooksAdapter == null) return;
        synopsisBooksAdapter.setIsBought(isBought);
        synopsisBooksRetractAdapter.setIsBought(isBought);
    }

    public void setVideoCall(VideoCall videoCall) {
        this.videoCall = videoCall;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent. initViews must run before initData because the
        // replies write into the adapters it creates.
        view = inflater.inflate(R.layout.fragment_video_synopsis, null);
        initViews();
        initData();
        return view;
    }

    /**
     * position -1 means the chapter is looked up by programId once the chapter list arrives.
     */
    public void addId(String albumId, String programId, int position) {
        this.albumId = albumId;
        this.programId = programId;
        this.position = position;
    }


    /**
     * Only the NEXT tag is handled; it moves playback to the following chapter.
     */
    public void onEventMainThread(VideoBean video) {
        switch (VideoBean.TAG) {
            case VideoBean.NEXT://下一章
                nextVideo();
                break;
        }
    }

    /**
     * Takes the selected index from the first adapter and adds one. Past the end it only shows a
     * toast. Otherwise it selects the new index in both adapters and sends that chapter's map to
     * the parent with code 1, the same code a chapter click uses. Example: with 5 chapters and
     * index 4 selected, it shows the last-item toast.
     */
    private void nextVideo() {
        List<Map<String, Object>> books = synopsisBooksAdapter.getItems();
        int position = synopsisBooksAdapter.getSelect();
        position++;
        if (position >= books.size()) {
            toastAll("已经是最后一首了");
        } else {
            synopsisBooksAdapter.setSelect(position);
            synopsisBooksAdapter.notifyDataSetChanged();
            synopsisBooksRetractAdapter.setSelect(position);
            synopsisBooksRetractAdapter.notifyDataSetChanged();
            Map<String, Object> nextBooks = books.get(position);
            int type = GeneralUtils.doubleToInt((Double) nextBooks.get("type"));
            Map<String, Object> next = new HashMap<>();
            next.put("programId", programId);
            next.put("type", type);
            videoCall.sendToParent(nextBooks, 1);
        }
    }

    /**
     * The like handler reads this value on each tap.
     */
    public void setNetWorkType(String networkType) {
        this.networkType = networkType;
    }

    /**
     * Pay result 1 requests the chapter list again.
     */
    public void onEventMainThread(PayResulted result) {
        int tag = result.getPayResult();
        switch (tag) {
            case 1://刷新
                anthology();
                break;
        }
    }

}
