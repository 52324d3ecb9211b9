/*
 * Runs the video program screen. VideoFragment plays the program in the top area, and a ViewPager
 * with a matching RadioGroup switches between a synopsis fragment and a comment fragment. Ids come
 * from the launch intent or saved state. requestPlay sends the program id to
 * curriculum/program/play, and onSuccess copies the returned fields into the player and synopsis
 * fragments and makes the server's album and program ids current. Child fragments call back
 * through talking and sendToParent to rotate, go back, share, reload or switch program. A
 * connectivity receiver keeps networkType, which is shared with all three fragments. Sharing first
 * fetches text through messageSharing, then hands it to ShareUtil.
 */
package com.fx.feixiangbooks.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.HomeDetailPagerAdapter;
import com.fx.feixiangbooks.biz.HttpPresenter;
import com.fx.feixiangbooks.inf.VideoCall;
import com.fx.feixiangbooks.pay.PayResulted;
import com.fx.feixiangbooks.play.ControlTalk;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.ShareUtil;
import com.fx.feixiangbooks.view.ShareActionSheetView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VideoActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, VideoCall, ControlTalk {
    private LinearLayout activity_video;

    private NetWorkChangeReceiver receiver;
    private IntentFilter filter;
    public static boolean isAllow4g;
    private RadioGroup activity_video_tab;
    private RadioButton activity_video_synopsis;
    private RadioButton activity_video_comment;
    private String albumId;
    private String programId;
    private ViewPager activity_video_pager;
    private ArrayList<Fragment> mFragments;
    private VideoSynopsisFragment videoSynopsisFragment;
    private int position;
    private VideoCommentFragment videoCommentFragment;

    private HttpPresenter mPresenter;
    /**
     * Last successful play response; while it holds entries, losing the network does not show the
     * error view.
     */
    private Map<String, Object> body;
    //当前是移动网络还是wifi网络，empty表示无网络
    private String networkType = "";
    private LinearLayout activity_video_net_error;
    private int isPurchase;
    private String albumCover;
    private String url;
    private String playHistory;
    private int type;
    private String price;
    private ShareUtil shareUtil;
    private Map<String, Object> shareMap;
    private String shareType;
    private ShareActionSheetView actionSheetView;
    private VideoFragment videoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_video);
        // Ids restored from saved state are read before super.onCreate; initViews replaces them
        // with the intent's whenever the intent carries a non-empty programId.
        if (savedInstanceState != null) {
            albumId = savedInstanceState.getString("albumId");
            programId = savedInstanceState.getString("programId");
        }
        super.onCreate(savedInstanceState);
        // Registering here lets VideoActUtil finish older video screens once more than two are
        // open.
        VideoActUtil.collectVideo(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the two ids are saved; the play response and the other loaded fields are not.
        outState.putString("albumId", albumId);
        outState.putString("programId", programId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putString("albumId", albumId);
        outState.putString("programId", programId);
        super.onSaveInstanceState(outState, outPersistentState);
    }


    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in init, which initViews calls.
        unregisterReceiver(receiver);
        VideoActUtil.removeVideo(this);
        super.onDestroy();
    }

    @Override
    public void onError(String error_Message, String tag) {
        Toast.makeText(VideoActivity.this, error_Message, Toast.LENGTH_SHORT).show();
        // A failed play request shows the network error area; a failed share request closes the
        // share sheet.
        if ("curriculum/program/play".equals(tag)) {
            activity_video_net_error.setVisibility(View.VISIBLE);
        } else if ("messageSharing".equals(tag) && actionSheetView != null) {
            actionSheetView.dismiss();
        }
    }

    @Override
    public void onSuccess(Object data, String tag) {
        if ("curriculum/program/play".equals(tag)) {
            activity_video_net_error.setVisibility(View.GONE);
            body = (Map<String, Object>) data;
            // Numbers come back as Double and are turned into int by doubleToInt. isPurchase,
            // isLike and type are unboxed directly, so they must be present.
            isPurchase = GeneralUtils.doubleToInt((Double) body.get("isPurchase"));
            albumCover = (String) body.get("albumCover");
            url = (String) body.get("url");
            playHistory = (String) body.get("playHistory");
            String duration = (String) body.get("duration");
            String programName = (String) body.get("programName");
            videoFragment.setTitle(programName);
            String desc = (String) body.get("desc"); //描述
            int isLike = GeneralUtils.doubleToInt((Double) body.get("isLike")); //  是不是喜欢过
            price = (String) body.get("price");
            videoSynopsisFragment.addData(programName, desc, isLike, price, isPurchase); //传递数据
            // The server's album and program ids become current, so later sharing, reloads and
            // saved state use them.
            albumId = (String) body.get("albumId"); //专辑id
            programId = (String) body.get("programId"); // 当前节目id
            type = GeneralUtils.doubleToInt((Double) body.get("type")); // 分类类型
            // Play data is handed over first, so initCover and isPay run against this response's
            // values.
            videoFragment.addPlayData(type, price, playHistory, url, isPurchase, albumCover, albumId, programId);
            videoFragment.initCover();
            videoFragment.isPay();
        } else if ("messageSharing".equals(tag)) {
            // shareType was chosen in the share sheet before the request; shareDetail uses it with
            // the returned text.
            shareMap = (Map<String, Object>) data;
            shareUtil = new ShareUtil(VideoActivity.this, shareMap);
            shareDetail(shareType);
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


    /**
     * Only requests the new orientation; the window flags and player height change in
     * onConfigurationChanged.
     */
    private void toggleOrientation() {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int ori = getResources().getConfiguration().orientation;
        // Landscape makes the player area fill the parent in full screen; portrait restores the
        // fixed play_height and the normal window.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            fullScreenPlay();
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            windowsPlay();
        }
    }

    private void windowsPlay() {
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) activity_video.getLayoutParams(); //取播放区域当前的布局参数
        // Adding 0.5 before the cast rounds to the nearest pixel: 300.6 becomes 301, and 300.4
        // becomes 300.
        linearParams.height = (int) (getResources().getDimension(R.dimen.play_height) + 0.5f);
        activity_video.setLayoutParams(linearParams); //应用设置好的布局参数
    }

    private void fullScreenPlay() {
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) activity_video.getLayoutParams(); //取播放区域当前的布局参数
        linearParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        activity_video.setLayoutParams(linearParams); //应用设置好的布局参数
    }


    @Override
    public void talking(int position, Object obj) {
        switch (position) {
            case 0:
                toggleOrientation();
                break;
            case 1: //返回
                pageBack();
                break;
            case 2:
                share();
                break;
            case 3:
                videoCommentFragment.initData();
                videoSynopsisFragment.initData();
                requestPlay(null);
                break;
        }

    }

    private void pageBack() {
        // In landscape, back first returns to portrait; only a back press in portrait closes the
        // screen.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        pageBack();
    }

    @Override
    public void initViews() {
        // The presenter is stored both in the base class field and in mPresenter, which
        // requestPlay and msgShare use.
        presenter = mPresenter = new HttpPresenter();
        mPresenter.attachView(this);
        activity_video_net_error = (LinearLayout) findViewById(R.id.activity_video_net_error);
        activity_video = (LinearLayout) findViewById(R.id.activity_video);
        videoFragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag("VideoFragment");
        // The player fragment sits in activity_video, whose height windowsPlay and fullScreenPlay
        // change; a restored one is reused.
        if (videoFragment == null) {
            videoFragment = new VideoFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.activity_video, videoFragment, "VideoFragment").commit();
        }
        videoFragment.setControlTalk(this);
        Intent intent = getIntent();
        // position defaults to -1 when absent and is only passed on to the synopsis fragment.
        position = intent.getIntExtra("position", -1);
        // albumId and programId are taken together, and only when programId is non-empty, so
        // restored ids survive a launch without one.
        if (!TextUtils.isEmpty(intent.getStringExtra("programId"))) {
            albumId = intent.getStringExtra("albumId");
            programId = intent.getStringExtra("programId");
        } //节目id
        activity_video_tab = (RadioGroup) findViewById(R.id.activity_video_tab); //切换的
        //设置监听
        activity_video_tab.setOnCheckedChangeListener(this);
        activity_video_pager = (ViewPager) findViewById(R.id.activity_video_pager);
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        videoSynopsisFragment = new VideoSynopsisFragment();
        videoSynopsisFragment.setVideoCall(this);
        // Both tab fragments get the ids as they are now, before any play response replaces them.
        videoSynopsisFragment.addId(albumId, programId, position);
        mFragments.add(videoSynopsisFragment);
        videoCommentFragment = new VideoCommentFragment();
        videoCommentFragment.addId(albumId, programId);
        mFragments.add(videoCommentFragment);
        activity_video_pager.setAdapter(new HomeDetailPagerAdapter(getSupportFragmentManager(), mFragments, null));
        activity_video_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping keeps the tabs in step: page 0 checks synopsis and any other page checks
                // comment; onCheckedChanged does the reverse.
                if (position == 0) {
                    activity_video_tab.check(R.id.activity_video_synopsis); //简介
                } else {
                    activity_video_tab.check(R.id.activity_video_comment);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // CONNECTIVITY_ACTION is a sticky broadcast, so the receiver registered here normally runs
        // soon after with the current network state.
        init();

    }


    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the back id closes the screen; this is separate from pageBack's orientation
        // handling.
        if (id == R.id.activity_video_back) {
            finish();
        }
    }

    @Override
    public void initData() {
        // A null id makes requestPlay use the programId field.
        requestPlay(null);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * 请求播放数据
     */
    private void requestPlay(String programId1) {
        Map<String, Object> body = new HashMap<>();
        // An empty argument falls back to the field: with programId "p1", requestPlay(null) sends
        // p1, while requestPlay("p2") sends p2 without changing the field.
        if (TextUtils.isEmpty(programId1)) {
            body.put("programId", programId);
        } else {
            body.put("programId", programId1);
        }
        mPresenter.httpRequest("curriculum/program/play", body);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.activity_video_synopsis:
                activity_video_pager.setCurrentItem(0);
                break;
            case R.id.activity_video_comment:
                activity_video_pager.setCurrentItem(1);
                break;
        }

    }

    /**
     * 用于接口子fragment 传递数据,进行数据更新处理。
     */
    @Override
    public void sendToParent(Map<String, Object> obj, int type) {
        // Type 1 switches program: the player stops, the new id becomes current and is requested,
        // and the comment tab is pointed at it, while the synopsis tab is not given the new id.
        // Type 2 opens the share sheet.
        switch (type) {
            case 1: //重新开始播放
                videoFragment.stop();
                programId = (String) obj.get("programId");
                requestPlay(programId);
                videoCommentFragment.addId(albumId, programId);
                break;
            case 2:
                share();
                break;
        }
    }


    private void share() {
        actionSheetView = new ShareActionSheetView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped view's tag names the share channel; without a known network no
                // request is made and only a hint is shown.
                shareType = (String) v.getTag();
                if (!TextUtils.isEmpty(networkType)) {
                    msgShare();
                } else {
                    Toast.makeText(VideoActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                }
            }
        });
        actionSheetView.showAtLocation(GeneralUtils.getRootView(this), Gravity.BOTTOM, 0, 0);
    }

    private void shareDetail(final String type) {
        // Builds one text per channel key. qq, qqzone and wechat get label, wechatF gets
        // programName and nickName on two lines, and sina gets a sentence ending in linkUrl plus
        // ?id= and the programId.
        String programName = (String) shareMap.get("programName");
        String url = (String) shareMap.get("linkUrl");
        String label = (String) shareMap.get("label");
        String nickName = (String) shareMap.get("nickName");
        Map<String, String> params = new HashMap<>();
        params.put("qq", label);
        params.put("qqzone", label);
        params.put("wechat", label);
        params.put("wechatF", programName + "\n" + nickName);
        params.put("sina", "我正在#飞象绘本APP#学习《" + programName + "》，值得收藏，你也来上课吧！" + url + "?id=" + programId);
        shareUtil.share(type, programId, params);
        actionSheetView.dismiss();
    }


    private void msgShare() {
        Map<String, Object> body = new HashMap<>();
        // Asks the server for share text for this program, with businessId set to the current
        // programId; the reply arrives in onSuccess under the messageSharing tag.
        body.put("type", 31);
        body.put("businessId", programId);
        mPresenter.httpRequest("messageSharing", body);
    }


    class NetWorkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //步骤1：获得连接管理器对象
            ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            //步骤2：获得NetworkInfo对象
            NetworkInfo activeNetInfo = connectMgr.getActiveNetworkInfo();
            // With no connected network, networkType becomes empty.
            if (activeNetInfo != null && activeNetInfo.isConnected()) {
                // Wi-Fi gives WIFI, mobile data gives GG, and any other connected type gives an
                // empty string, the same as no network.
                if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    networkType = "WIFI";
                } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    networkType = "GG";
                } else {
                    networkType = "";
                }
            } else {
                networkType = "";
            }
            // All three fragments are set in initViews before init registers this receiver, so
            // they exist when it runs.
            videoFragment.setNetWorkType(networkType);
            videoSynopsisFragment.setNetWorkType(networkType);
            videoCommentFragment.setNetWorkType(networkType);
            // The error area is only shown here, never hidden: it appears when there is no network
            // and no play data has arrived yet, and onSuccess hides it.
            if (!TextUtils.isEmpty(networkType) || (body != null && body.size() != 0)) {

            } else {
                activity_video_net_error.setVisibility(View.VISIBLE);
            }
        }
    }

    private void init() {
        receiver = new NetWorkChangeReceiver();
        filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);
    }

    // 定义处理接收方法
    public void onEventMainThread(PayResulted resulted) {
        // A payment result of 1 reloads the play data, refreshing isPurchase and the player's pay
        // state; other results are ignored.
        switch (resulted.getPayResult()) {
            case 1:
                requestPlay(null);
                break;
        }
    }


}
