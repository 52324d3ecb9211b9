/*
 * Shows one short video's details, plays it, and handles the actions around it: comments, replies,
 * like, collect, share and report. onCreate asks the presenter for the video detail and the first
 * page of reviews, and onSuccess/onError handle every reply by matching its URL string. When the
 * detail arrives it is kept in microDetailData and initData fills the views; if there is a video
 * URL, initPlayer prepares a MediaPlayer on the SurfaceView and shows the first frame as a cover.
 * Play and Pause share the playback position in curIndex and the isSeekBarChanging flag with a 50
 * ms Timer that moves the seek bar and hides the controls. windowsPlay and the two full-screen
 * methods resize the surface for the current orientation.
 */
package com.fx.feixiangbooks.ui.draw;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.ReviewAdapter;
import com.fx.feixiangbooks.adapter.ReviewMoreAdapter;
import com.fx.feixiangbooks.adapter.SmallVideoAdapter;
import com.fx.feixiangbooks.adapter.SmallVideoMoreAdapter;
import com.fx.feixiangbooks.bean.draw.AnchorReplyRequest;
import com.fx.feixiangbooks.bean.draw.AnchorReplyResponse;
import com.fx.feixiangbooks.bean.draw.AttentionAnchorRequest;
import com.fx.feixiangbooks.bean.draw.ChatGuoLvResponse;
import com.fx.feixiangbooks.bean.draw.CollectionRequest;
import com.fx.feixiangbooks.bean.draw.GetMicroVideoDetailListRequest;
import com.fx.feixiangbooks.bean.draw.GetMicroVideoDetailListResponse;
import com.fx.feixiangbooks.bean.draw.GetMicroVideoDetailRequest;
import com.fx.feixiangbooks.bean.draw.GetMicroVideoDetailResponse;
import com.fx.feixiangbooks.bean.draw.GetReviewListRequest;
import com.fx.feixiangbooks.bean.draw.GetReviewListResponse;
import com.fx.feixiangbooks.bean.draw.LikeRequest;
import com.fx.feixiangbooks.bean.draw.MessageShareRequest;
import com.fx.feixiangbooks.bean.draw.MessageShareResponse;
import com.fx.feixiangbooks.bean.draw.MicroVideoDetailBody;
import com.fx.feixiangbooks.bean.draw.MicroVideoList;
import com.fx.feixiangbooks.bean.draw.PlayUploadRequest;
import com.fx.feixiangbooks.bean.draw.ReviewList;
import com.fx.feixiangbooks.bean.draw.ReviewWorkRequest;
import com.fx.feixiangbooks.bean.draw.ReviewWorkResponse;
import com.fx.feixiangbooks.bean.mine.CancelAttentionRequest;
import com.fx.feixiangbooks.bean.mine.CancelCollectionRequest;
import com.fx.feixiangbooks.bean.mine.CancelLikeRequest;
import com.fx.feixiangbooks.biz.draw.MicroVideoPresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.ui.mine.InitComplainActivity;
import com.fx.feixiangbooks.util.DensityUtil;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.MyPreferences;
import com.fx.feixiangbooks.view.MyListView;
import com.fx.feixiangbooks.view.ShareActionSheetView;
import com.fx.feixiangbooks.view.XListView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity registers itself as the player's prepared, completion and error listener in
 * initPlayer. It is also passed as the click listener for its views, and as the view attached to
 * MicroVideoPresenter, which reports results through onSuccess, onError, showLoading and
 * hideLoading.
 */
public class MicroVideoDetailActivity extends BaseActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * Loading placeholder, hidden when the detail arrives or when a request other than the detail
     * request fails.
     */
    private LinearLayout dataLoadingLayout;
    /**
     * Also stored in the base class's presenter field, and attached to this activity in onCreate
     * before any request is sent.
     */
    private MicroVideoPresenter microVideoPresenter;
    private RelativeLayout topLayout;
    private RelativeLayout bottomLayout;
    private TextView currentTimeTv;//当前播放时间
    private TextView totalTimeTv;//总时间
    private SimpleDraweeView playIcon;
    private SimpleDraweeView bigStopIcon;
    private SimpleDraweeView fullScreenIcon;
    private SeekBar seekBar;
    private RelativeLayout back;
    private TextView titleTv;
    private SimpleDraweeView soundIcon;
    private RelativeLayout soundLayout;
    private RelativeLayout playLayout;
    private TextView reviewCount;
    private TextView worksName;
    private TextView worksDesTv;
    private TextView anchorName;
    private TextView anchorDesTv;
    private TextView reviewNum;
    private ScrollView drawLayout;
    private TextView noReviewTv;
    private TextView reviewLookMoreTv;
    /**
     * Its icon follows microDetailData's isCollection flag: 1 shows the filled icon and any other
     * value shows the empty one.
     */
    private SimpleDraweeView collectionBtn;
    private SimpleDraweeView shareBtn;
    private SimpleDraweeView greatBtn;
    private SimpleDraweeView complainBtn;
    private SimpleDraweeView anchorIcon;
    private RatingBar ratingBar;
    private LinearLayout videoListLayout;
    private LinearLayout listenerReviewLayout;
    private LinearLayout reviewLayout;
    /**
     * Short embedded list of related videos, filled straight from the detail response; the paged
     * list in videoMoreListView is separate.
     */
    private MyListView videoListView;
    private SmallVideoAdapter smallVideoAdapter;
    /**
     * Adapter for the paged related-video list, backed by videoLists and shown in
     * videoMoreListView.
     */
    private SmallVideoMoreAdapter smallVideoMoreAdapter;
    private LinearLayout introduceLayout;
    private LinearLayout programListMoreLayout;
    private TextView introduceTitle01;
    private TextView introduceTitle02;
    private TextView introduceName;
    private TextView introduceContent;
    private LinearLayout desLayout;
    private TextView desTv;
    private RelativeLayout contentLayout;
    private RelativeLayout bottomReviewLayout;
    private EditText reviewEt;
    /**
     * One pull-to-refresh list is shared by the paged video list and the paged review list. Which
     * one it shows and reloads depends on the adapter set and on the text of introduceTitle02.
     */
    private XListView videoMoreListView;
    private MyListView reviewListView;
    /**
     * reviewAdapter backs the embedded review list and reviewMoreAdapter backs the full-screen
     * review list. Both are given the same reviewLists object, and reviewMoreAdapter also holds
     * the commentId that switches sending from a new review to a reply.
     */
    private ReviewAdapter reviewAdapter;
    private ReviewMoreAdapter reviewMoreAdapter;

    private MediaPlayer mediaPlayer;//视频播放器
    private SurfaceHolder surfaceHolder;
    private SurfaceView surfaceView;
    /**
     * Set and cleared by the surface callback; onRestart checks it to decide whether to register
     * the callback again.
     */
    private boolean isSurfaceCreated = false;
    private AudioManager audioManager = null;

    /**
     * Parsed from the detail's video URL in initData, and used as the data source for both the
     * player and the cover-frame retriever.
     */
    private Uri mUri;
    /**
     * Becomes true on the first successful Play. While it is false, the play buttons call
     * playUpload first, so the play is reported only once per activity.
     */
    private boolean isUpload;
    private String videoId;
    /**
     * Null until the detail request succeeds. Click cases that read it either check for null first
     * or belong to views that only appear once content is shown.
     */
    private MicroVideoDetailBody microDetailData;
    /**
     * One-based page numbers. Setting either to 1 makes the matching onSuccess branch clear its
     * list before appending.
     */
    private int page = 1;
    private int reviewPage = 1;
    private List<MicroVideoList> videoLists = new ArrayList<>();
    private List<ReviewList> reviewLists = new ArrayList<>();
    /**
     * Counts timer ticks since the controls were last shown. At 50 ms per tick, the value 100 is
     * reached after about 5 s, and the controls are hidden once. The count keeps rising afterwards
     * until it is reset to 0.
     */
    private int hideLayoutTimer = 0;
    /**
     * When muting, currentVolume keeps the volume of the music stream from just before. Unmuting
     * and onDestroy restore that value.
     */
    private boolean isMuted;
    private int currentVolume;
    /**
     * -1 until a share target is picked. The picker sets one of the five codes below, or -2 for
     * any other tag, which makes the share response copy the link instead of opening a platform.
     */
    private int shareType = -1;
    private final SHARE_MEDIA qq_share_media = SHARE_MEDIA.QQ.toSnsPlatform().mPlatform;
    private final SHARE_MEDIA qq_share_media_zone = SHARE_MEDIA.QZONE.toSnsPlatform().mPlatform;
    private final SHARE_MEDIA wechat_share_media = SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform;
    private final SHARE_MEDIA wechatF_share_media = SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform().mPlatform;
    private final SHARE_MEDIA sina_share_media = SHARE_MEDIA.SINA.toSnsPlatform().mPlatform;
    /**
     * These codes are only compared with shareType in the messageSharing branch of onSuccess; the
     * numbers have no other use here.
     */
    private final static int QQ_SHARE = 3;//QQ
    private final static int QQ_ZONE_SHARE = 4;//QQ空间
    private final static int WE_CHAT_SHARE = 0;//微信
    private final static int WE_CHAT_F_SHARE = 1;//朋友圈
    private final static int SINA_SHARE = 2;//新浪微博
    /**
     * Filled from the messageSharing response just before the share is built.
     */
    private String shareUrl = "";//没有固定的地址
    private String shareTitle = "";
    private String sharelabel = "";
    private String shareImage = "";
    private String shareNickName = "";
    private String shareProgramName = "";

    /**
     * Cover image holding the video's first frame. It stays visible until playback starts, and the
     * seek bar listener treats its visibility as meaning that playback has not started yet.
     */
    private SimpleDraweeView videoIndexIcon;

    ShareActionSheetView actionSheetView;
    private boolean isSeekBarChanging;//互斥变量，防止定时器与SeekBar拖动时进度冲突
    /**
     * Holds milliseconds, because the value goes straight to MediaPlayer.seekTo and comes from
     * getCurrentPosition.
     */
    private int curIndex = 0;//当前的播放：进度索引

    /**
     * Recreated on every Play. It is cancelled and set to null by ReleaseTimer and by
     * onCompletion, and refreshProgress checks it for null.
     */
    private Timer timer;//刷新滚动条进度

    /**
     * Recomputed from the video size in onPrepared and resetFullScreenLayout. The full-screen
     * button clears it after entering landscape full screen so that the next tap takes the restore
     * path.
     */
    private boolean isLandscape = false;//横向视频与纵向视频
    private boolean isFullScreenStatus = false;//横屏、竖屏状态

    /**
     * Set in onPrepared and reused by windowsPlay to put the surface back after full screen. While
     * it is null, windowsPlay leaves the surface size as it is.
     */
    private RelativeLayout.LayoutParams originSurfaceLayout;//原大小的视频参数，用于surfaceView的适配

    /**
     * The layout is set before super.onCreate so it is in place for anything the base class does
     * in its own onCreate. getExtras() returns null when the intent has no extras, so callers must
     * put a "videoId" string. The detail and review requests go out together and can come back in
     * either order, which is why initData reads whatever reviewLists holds at that moment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mirco_video_detail);
        super.onCreate(savedInstanceState);
        // Keeps the screen awake for the whole time this activity's window is showing, not just
        // during playback.
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoId = getIntent().getExtras().getString("videoId");
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        microVideoPresenter = new MicroVideoPresenter();
        this.presenter = microVideoPresenter;
        microVideoPresenter.attachView(this);
        getMicroVideoDetail();
        getReviewList();
    }

    /**
     * Called from initData only when the detail has a non-empty video URL. prepareAsync returns at
     * once, and onPrepared does the sizing and the seek later; the player is never started here,
     * so playback waits for a tap. Exceptions from setting the data source are printed and the
     * method goes on, so a cover frame and surface callback are still set up.
     */
    private void initPlayer() {
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        videoIndexIcon = (SimpleDraweeView) findViewById(R.id.videoIndexIcon);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(MicroVideoDetailActivity.this, mUri);
            mediaPlayer.setDisplay(surfaceView.getHolder());
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // getFrameAtTime(0, OPTION_NEXT_SYNC) takes the first key frame at or after time 0 as the
        // cover. An empty header map is passed because this overload reads network sources. Any
        // failure leaves the cover image unchanged.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(mUri.toString(), new HashMap<String, String>());
            Bitmap bitmap = media.getFrameAtTime(0, MediaMetadataRetriever.OPTION_NEXT_SYNC);
            videoIndexIcon.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The retriever is released in its own try block so a failure while releasing cannot skip
        // CreateSurface.
        try {
            media.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        CreateSurface();
    }

    /**
     * Registers the surface lifecycle callback. When the surface is created the player draws into
     * it. When it is destroyed while playing, the position is saved in curIndex and the player is
     * stopped. A stopped MediaPlayer has to be prepared again before start will work. onRestart
     * calls this again when the surface is gone.
     */
    private void CreateSurface() {
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // The cover is shown again each time a surface callback is set up, so a frame is on screen
        // until playback actually starts.
        videoIndexIcon.setVisibility(View.VISIBLE);
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                isSurfaceCreated = true;
                mediaPlayer.setDisplay(surfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                isSurfaceCreated = false;
                // The position is saved only when playing. When paused, Pause has already saved it
                // in curIndex.
                if (mediaPlayer.isPlaying()) {
                    curIndex = mediaPlayer.getCurrentPosition();
                    mediaPlayer.stop();
                }
            }
        });
    }

    /**
     * Sets the field to null after release so later null checks skip the player.
     */
    private void ReleasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void ReleaseTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Saves the position even when the player is already paused. It then sets isSeekBarChanging so
     * the running timer stops moving the bar, and shows the paused icons.
     */
    private void Pause() {
        if (mediaPlayer != null) {
            curIndex = mediaPlayer.getCurrentPosition();
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            isSeekBarChanging = true;
            playIcon.setImageResource(R.mipmap.stop_icon);
            bigStopIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the already prepared player from its current position and hides the cover, so later
     * seek-bar drags seek instead of starting playback. Setting isUpload stops playUpload from
     * being sent again. Clearing isSeekBarChanging and restarting the timer resumes progress
     * updates. If start throws, the steps after it do not run and the UI keeps its paused look.
     */
    private void Play(int curIndex, Uri mUri) {
        try {
            mediaPlayer.start();
            videoIndexIcon.setVisibility(View.GONE);
            isUpload = true;
            isSeekBarChanging = false;
            playIcon.setImageResource(R.mipmap.start_icon);
            bigStopIcon.setVisibility(View.GONE);
            startRefreshSeekBarTimer();
        } catch (Exception e) {

        }
    }

    /**
     * Runs once preparation finishes. It seeks to the saved curIndex (0 on first load) without
     * starting, and sets the seek bar's maximum to the duration in milliseconds so that progress
     * and position use the same units. The surface is then fitted inside its current box, keeping
     * the aspect ratio and centred, and the result is kept in originSurfaceLayout for windowsPlay.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        mediaPlayer.seekTo(curIndex);//从此开始播放
        seekBar.setMax(mediaPlayer.getDuration());//设置时间长度
        int videoWidth = mediaPlayer.getVideoWidth();//获得视频宽度
        int videoHeight = mediaPlayer.getVideoHeight();//获得视频高度

        //适配视频尺寸，横版与竖版
        if (videoWidth > videoHeight) {
            isLandscape = true;
        } else {
            isLandscape = false;
        }
        int myWidth = surfaceView.getWidth();// 获得surfaceView宽高
        int myHeight = surfaceView.getHeight();
        // Case where the video fits: scale up by the smaller of the two ratios. A 640x360 video in
        // a 1080x600 view gives min(1.667, 1.6875) = 1.667, so the surface becomes 1066x600.
        if (videoWidth <= myWidth && videoHeight <= myHeight) {
            //视频小于显示区域
            float hRatio = Math.min((float) myHeight / videoHeight, (float) myWidth / videoWidth);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    (int) (videoWidth * hRatio), (int) (videoHeight * hRatio));
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            surfaceView.setLayoutParams(layoutParams);
            originSurfaceLayout = layoutParams;
        } else {
            //视频大于显示区域
            float vRatio = (float) videoWidth / myWidth;
            float ratio = Math.max(vRatio, (float) videoHeight / myHeight);// 得到最大的缩放比例
            int tmpWidth = (int) Math.ceil(videoWidth / ratio);
            int tmpHeight = (int) Math.ceil(videoHeight / ratio);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    tmpWidth, tmpHeight);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            surfaceView.setLayoutParams(layoutParams);
            originSurfaceLayout = layoutParams;
        }
    }

    /**
     * At the end of the video, progress updates stop, the position goes back to 0 and the controls
     * show the paused state. isUpload stays true, so playing again is not reported a second time.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        curIndex = 0;
        mediaPlayer.seekTo(curIndex);
        isSeekBarChanging = true;
        playIcon.setImageResource(R.mipmap.stop_icon);
        bigStopIcon.setVisibility(View.VISIBLE);
        seekBar.setProgress(curIndex);
        currentTimeTv.setText(GeneralUtils.stringForTime(curIndex));
    }

    /**
     * Returning false tells MediaPlayer the error was not handled, and MediaPlayer then calls
     * onCompletion, which resets the controls to the start.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * While stopped, the surface may have been destroyed, which sets isSurfaceCreated to false. In
     * that case the callback is registered again so the player gets the new surface.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (!isSurfaceCreated) {
            CreateSurface();
        }
    }

    /**
     * Pausing when the activity leaves the foreground saves the position in curIndex for when it
     * comes back.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The timer is cancelled before the player is released so a running task does not read a
     * released player. If the user left the stream muted, its earlier volume is put back, because
     * the stream volume is device-wide and outlasts this activity.
     */
    @Override
    protected void onDestroy() {
        ReleaseTimer();
        ReleasePlayer();
        if (isMuted) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        }
        super.onDestroy();
    }

    /**
     * 定时器启动：用于更新播放进度
     */
    private void startRefreshSeekBarTimer() {
        ReleaseTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!isSeekBarChanging) {
                    refreshProgress();
                }
            }
        }, 0, 50);
    }

    /**
     * 更新播放的进度
     */
    private void refreshProgress() {
        //定时器已被清理
        if (timer == null) {
            return;
        }
        final int position = mediaPlayer.getCurrentPosition();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                currentTimeTv.setText(GeneralUtils.stringForTime(position));
            }
        });
        seekBar.setProgress(position);
        hideLayoutTimer++;
        if (hideLayoutTimer == 100) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    topLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * The reply is handled by the "microvideo/details" branch of onSuccess, or by the
     * network-error branch of onError.
     */
    private void getMicroVideoDetail() {
        GetMicroVideoDetailRequest getMicroVideoDetailRequest = new GetMicroVideoDetailRequest();
        getMicroVideoDetailRequest.setVideoId(videoId);
        microVideoPresenter.getMicroVideoDetail(getMicroVideoDetailRequest);
    }

    /**
     * Reads the author's member id from microDetailData, so it needs the detail to have loaded.
     * Results are appended to or replace videoLists according to page, in the
     * "microvideo/getmicrovideolist" branch.
     */
    private void getMicroVideoDetailList() {
        GetMicroVideoDetailListRequest getMicroVideoDetailListRequest = new GetMicroVideoDetailListRequest();
        getMicroVideoDetailListRequest.setVideoId(videoId);
        getMicroVideoDetailListRequest.setMemberId(microDetailData.getMemberId());
        getMicroVideoDetailListRequest.setPage(page);
        getMicroVideoDetailListRequest.setRows(Constants.ROWS);
        microVideoPresenter.getMicroVideoDetailList(getMicroVideoDetailListRequest);
    }

    /**
     * Every video action here sends business type 4, as a string or an int depending on the
     * request class. The only exception is msgShare, which sends 5.
     */
    private void collection() {
        CollectionRequest collectionRequest = new CollectionRequest();
        collectionRequest.setBusinessId(videoId);
        collectionRequest.setType("4");
        microVideoPresenter.collection(collectionRequest);
    }

    /**
     * Sends isAllDel 0 together with this video's id as the business id.
     */
    private void cancelCollection() {
        CancelCollectionRequest cancelCollectionRequest = new CancelCollectionRequest();
        cancelCollectionRequest.setType(4);
        cancelCollectionRequest.setBusinessId(videoId);
        cancelCollectionRequest.setIsAllDel(0);
        microVideoPresenter.cancelCollection(cancelCollectionRequest);
    }

    private void like() {
        LikeRequest likeRequest = new LikeRequest();
        likeRequest.setBusinessId(videoId);
        likeRequest.setType("4");
        microVideoPresenter.like(likeRequest);
    }

    private void cancelLike() {
        CancelLikeRequest cancelLikeRequest = new CancelLikeRequest();
        cancelLikeRequest.setBusinessId(videoId);
        cancelLikeRequest.setType(4);
        microVideoPresenter.cancelLike(cancelLikeRequest);
    }

    private void attentionAnchor() {
        AttentionAnchorRequest attentionAnchorRequest = new AttentionAnchorRequest();
        attentionAnchorRequest.setMemberId(microDetailData.getMemberId());
        microVideoPresenter.attentionAnchor(attentionAnchorRequest);
    }

    private void cancelAttentionAnchor() {
        CancelAttentionRequest cancelAttentionRequest = new CancelAttentionRequest();
        cancelAttentionRequest.setMemberId(microDetailData.getMemberId());
        microVideoPresenter.cancelAttentionAnchor(cancelAttentionRequest);
    }

    /**
     * The member id sent is the video author's id from the detail, not the current user's id.
     * Callers pass trimmed, non-empty text.
     */
    private void reviewWork(String content) {
        ReviewWorkRequest reviewWorkRequest = new ReviewWorkRequest();
        reviewWorkRequest.setBusinessId(videoId);
        reviewWorkRequest.setType("4");
        reviewWorkRequest.setContent(content);
        reviewWorkRequest.setMemberId(microDetailData.getMemberId());
        microVideoPresenter.reviewWork(reviewWorkRequest);
    }

    /**
     * Sent at start-up, from pull-to-refresh and load-more on the review view, and from the review
     * "look more" button. The page comes from reviewPage.
     */
    private void getReviewList() {
        GetReviewListRequest getReviewListRequest = new GetReviewListRequest();
        getReviewListRequest.setBusinessId(videoId);
        getReviewListRequest.setPage(reviewPage);
        getReviewListRequest.setRows(Constants.ROWS);
        getReviewListRequest.setType(4);
        microVideoPresenter.getReviewList(getReviewListRequest);
    }

    /**
     * Replies to the review identified by commentId. A success replaces that entry in reviewLists
     * in the "anchor/reply" branch.
     */
    public void anchorReply(String content, String commentId) {
        AnchorReplyRequest anchorReplyRequest = new AnchorReplyRequest();
        anchorReplyRequest.setBusinessId(videoId);
        anchorReplyRequest.setType(4);
        anchorReplyRequest.setContent(content);
        anchorReplyRequest.setCommentId(commentId);
        microVideoPresenter.anchorReply(anchorReplyRequest);
    }

    /**
     * Reports the play time string from the detail. The play buttons call it only while isUpload
     * is false.
     */
    private void playUpload() {
        PlayUploadRequest playUploadRequest = new PlayUploadRequest();
        playUploadRequest.setType(4);
        playUploadRequest.setBusinessId(videoId);
        playUploadRequest.setPlayTime(microDetailData.getPlayTime());
        microVideoPresenter.playUpload(playUploadRequest);
    }

    /**
     * Only fetches the share data; the actual share or copy happens when the "messageSharing"
     * reply arrives, using the shareType chosen beforehand.
     */
    private void msgShare() {
        MessageShareRequest messageShareRequest = new MessageShareRequest();
        messageShareRequest.setBusinessId(videoId);
        messageShareRequest.setType(5);
        microVideoPresenter.msgShare(messageShareRequest);
    }

    /**
     * Looks up all views and sets the initial adapters. The inner block holds the video detail,
     * author and embedded list widgets. headerView is inflated from its own layout and placed as a
     * header above the embedded review list at the end.
     */
    @Override
    public void initViews() {
        dataLoadingLayout = (LinearLayout) findViewById(R.id.dataLoadingLayout);
        topLayout = (RelativeLayout) findViewById(R.id.topLayout);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);
        currentTimeTv = (TextView) findViewById(R.id.currentTimeTv);
        totalTimeTv = (TextView) findViewById(R.id.totalTimeTv);
        playIcon = (SimpleDraweeView) findViewById(R.id.playIcon);
        bigStopIcon = (SimpleDraweeView) findViewById(R.id.bigStopIcon);
        fullScreenIcon = (SimpleDraweeView) findViewById(R.id.fullScreenIcon);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        back = (RelativeLayout) findViewById(R.id.back);
        titleTv = (TextView) findViewById(R.id.tv_title);
        soundIcon = (SimpleDraweeView) findViewById(R.id.soundIcon);
        soundLayout = (RelativeLayout) findViewById(R.id.soundLayout);
        playLayout = (RelativeLayout) findViewById(R.id.playLayout);

        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_micro_detail_header, null);
        {
            reviewCount = (TextView) findViewById(R.id.reviewCount);
            worksName = (TextView) findViewById(R.id.worksName);
            worksDesTv = (TextView) findViewById(R.id.worksDesTv);
            anchorName = (TextView) findViewById(R.id.anchorName);
            anchorDesTv = (TextView) findViewById(R.id.anchorDesTv);
            reviewNum = (TextView) findViewById(R.id.reviewNum);
            drawLayout = (ScrollView) findViewById(R.id.drawLayout);
            noReviewTv = (TextView) findViewById(R.id.noReviewTv);
            reviewLookMoreTv = (TextView) findViewById(R.id.reviewLookMoreTv);
            collectionBtn = (SimpleDraweeView) findViewById(R.id.collectionBtn);
            shareBtn = (SimpleDraweeView) findViewById(R.id.shareBtn);
            greatBtn = (SimpleDraweeView) findViewById(R.id.greatBtn);
            complainBtn = (SimpleDraweeView) findViewById(R.id.complainBtn);
            anchorIcon = (SimpleDraweeView) findViewById(R.id.anchorIcon);
            ratingBar = (RatingBar) findViewById(R.id.ratingBar);
            videoListLayout = (LinearLayout) findViewById(R.id.videoListLayout);
            listenerReviewLayout = (LinearLayout) findViewById(R.id.listenerReviewLayout);
            reviewLayout = (LinearLayout) findViewById(R.id.reviewLayout);
            videoListView = (MyListView) findViewById(R.id.videoListView);
            smallVideoAdapter = new SmallVideoAdapter(this);
            smallVideoMoreAdapter = new SmallVideoMoreAdapter(this);
            videoListView.setAdapter(smallVideoAdapter);
        }

        //图文详情
        introduceLayout = (LinearLayout) findViewById(R.id.introduceLayout);
        programListMoreLayout = (LinearLayout) findViewById(R.id.programListMoreLayout);
        introduceTitle01 = (TextView) findViewById(R.id.introduceTitle01);
        introduceTitle02 = (TextView) findViewById(R.id.introduceTitle02);
        introduceName = (TextView) findViewById(R.id.introduceName);
        introduceContent = (TextView) findViewById(R.id.introduceContent);
        desLayout = (LinearLayout) findViewById(R.id.desLayout);
        desTv = (TextView) findViewById(R.id.desTv);

        contentLayout = (RelativeLayout) findViewById(R.id.contentLayout);
        bottomReviewLayout = (RelativeLayout) findViewById(R.id.bottomReviewLayout);
        reviewEt = (EditText) findViewById(R.id.reviewEt);
        videoMoreListView = (XListView) findViewById(R.id.videoMoreListView);
        // Pull actions reload whichever list is on screen, chosen by the panel title. The video
        // title is the exact text "视频列表", while the review title has a count appended, as in
        // "听众点评（12）", so reviews are matched with contains. Refresh goes back to page 1, which
        // clears the list in onSuccess, and load-more asks for the next page.
        videoMoreListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                if (introduceTitle02.getText().toString().trim().equals("视频列表")) {
                    page = 1;
                    getMicroVideoDetailList();
                } else if (introduceTitle02.getText().toString().trim().contains("听众点评")) {
                    reviewPage = 1;
                    getReviewList();
                }
            }

            @Override
            public void onLoadMore() {
                if (introduceTitle02.getText().toString().trim().equals("视频列表")) {
                    page = page + 1;
                    getMicroVideoDetailList();
                } else if (introduceTitle02.getText().toString().trim().contains("听众点评")) {
                    reviewPage = reviewPage + 1;
                    getReviewList();
                }
            }
        });

        // Both review adapters get the shared reviewLists in onSuccess; here they start empty.
        reviewListView = (MyListView) findViewById(R.id.reviewListView);
        reviewAdapter = new ReviewAdapter(this);
        reviewMoreAdapter = new ReviewMoreAdapter(this);
        reviewListView.setAdapter(reviewAdapter);
        reviewListView.addHeaderView(headerView);
    }

    /**
     * Click handling goes to onClick in this class. The seek bar and the review input get their
     * own listeners below.
     */
    @Override
    public void initListeners() {
        back.setOnClickListener(this);
        playLayout.setOnClickListener(this);
        soundLayout.setOnClickListener(this);
        fullScreenIcon.setOnClickListener(this);
        playIcon.setOnClickListener(this);
        collectionBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        greatBtn.setOnClickListener(this);
        complainBtn.setOnClickListener(this);
        worksDesTv.setOnClickListener(this);
        anchorDesTv.setOnClickListener(this);
        findViewById(R.id.sendBtn).setOnClickListener(this);
        findViewById(R.id.backLayout01).setOnClickListener(this);
        findViewById(R.id.backLayout02).setOnClickListener(this);
        reviewLayout.setOnClickListener(this);
        reviewLookMoreTv.setOnClickListener(this);

        //视频播放拖动拖动
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    curIndex = seekBar.getProgress();
                    if (videoIndexIcon.getVisibility() == View.VISIBLE) {
                        Play(curIndex, mUri);
                    } else {
                        mediaPlayer.seekTo(seekBar.getProgress());
                        currentTimeTv.setText(GeneralUtils.stringForTime(seekBar.getProgress()));
                    }
                } else {
                    isSeekBarChanging = false;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeekBarChanging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeekBarChanging = false;
                mediaPlayer.seekTo(seekBar.getProgress());
            }
        });

        //输入法挤占布局列表向上移动
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                reviewEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            reviewListView.setSelection(reviewListView.getBottom());
                        }
                    }
                });
            }
        });
    }

    @Override
    public void setHeader() {
        super.setHeader();
    }

    /**
     * Fills the screen from microDetailData, or hides the content when it is null. The collection
     * and like icons follow flags where 1 means set. The related-video block shows only for a
     * non-null, non-empty list. The review hints depend on whether the review reply came first.
     * The total time label shows the server's play-time string, not the player's duration. Without
     * a video URL, initPlayer is skipped and mediaPlayer stays null.
     */
    @Override
    public void initData() {
        if (microDetailData != null) {
            contentLayout.setVisibility(View.VISIBLE);
            {
                titleTv.setText(microDetailData.getVideoName());
                reviewCount.setText("共有" + DensityUtil.getFormatUnitString(microDetailData.getCommentNum()) + "条评论");
                worksName.setText(microDetailData.getVideoName());
                worksDesTv.setText(microDetailData.getVideoDesc());
                if (microDetailData.getIsCollection() == 1) {
                    collectionBtn.setImageResource(R.mipmap.collection_icon);
                } else {
                    collectionBtn.setImageResource(R.mipmap.un_collection_icon);
                }
                if (microDetailData.getIsLike() == 1) {
                    greatBtn.setImageResource(R.mipmap.great_icon);
                } else {
                    greatBtn.setImageResource(R.mipmap.un_great_icon);
                }

                if (GeneralUtils.isNotNullOrZeroLenght(microDetailData.getPhoto())) {
                    Uri imageUri = Uri.parse(microDetailData.getPhoto());
                    anchorIcon.setImageURI(imageUri);
                }

                anchorName.setText(microDetailData.getNickName());
                ratingBar.setRating(microDetailData.getStar());
                anchorDesTv.setText(microDetailData.getAuthorDesc());

                if (microDetailData.getVideos() != null && microDetailData.getVideos().getList().size() != 0) {
                    videoListLayout.setVisibility(View.VISIBLE);
                    smallVideoAdapter.setList(microDetailData.getVideos().getList());
                    videoListView.setAdapter(smallVideoAdapter);
                } else {
                    videoListLayout.setVisibility(View.GONE);
                }

                if (GeneralUtils.isNotNullOrZeroSize(reviewLists)) {
                    reviewLookMoreTv.setVisibility(View.VISIBLE);
                    noReviewTv.setVisibility(View.GONE);
                } else {
                    reviewLookMoreTv.setVisibility(View.GONE);
                    noReviewTv.setVisibility(View.VISIBLE);
                }
                reviewNum.setText("(" + DensityUtil.getFormatUnitString(microDetailData.getCommentNum()) + ")");
                // Passes the detail's isComment value to the full review adapter.
                reviewMoreAdapter.setIsMember(microDetailData.getIsComment());
            }
            totalTimeTv.setText(microDetailData.getPlayTime());
            if (!TextUtils.isEmpty(microDetailData.getVideo())) {
                mUri = Uri.parse(microDetailData.getVideo());
                initPlayer();
            }
        } else {
            contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the controls only when both bars are showing. Otherwise it shows both and resets the
     * tick count, so the timer hides them again about 5 s later.
     */
    public void showOrHideLayout() {
        if (topLayout.getVisibility() == View.VISIBLE && bottomLayout.getVisibility() == View.VISIBLE) {
            topLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            hideLayoutTimer = 0;
            topLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showLayout() {
        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Handles every click the activity is registered for. The overlay panels introduceLayout and
     * programListMoreLayout share one screen area, and the bottom review bar is hidden whenever
     * either of them is open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backLayout01:
                introduceLayout.setVisibility(View.GONE);
                programListMoreLayout.setVisibility(View.GONE);
                bottomReviewLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.backLayout02:
                introduceLayout.setVisibility(View.GONE);
                programListMoreLayout.setVisibility(View.GONE);
                bottomReviewLayout.setVisibility(View.VISIBLE);
                break;
            // Sending needs a non-empty login token, or the login screen opens instead. With a
            // loaded detail and non-blank text, a commentId held by reviewMoreAdapter sends a
            // reply; otherwise a new review is sent.
            case R.id.sendBtn:
                if (!TextUtils.isEmpty(MyPreferences.getToken())) {
                    if (microDetailData != null) {
                        if (!TextUtils.isEmpty(reviewEt.getText().toString().trim())) {
                            if (!TextUtils.isEmpty(reviewMoreAdapter.getCommentId())) {
                                anchorReply(reviewEt.getText().toString().trim(), reviewMoreAdapter.getCommentId());
                            } else {
                                reviewWork(reviewEt.getText().toString().trim());
                            }

                        }
                    }
                } else {
                    startActivity(LoginActivity.class, null);
                }
                break;
            case R.id.playLayout:
                showOrHideLayout();
                break;
            case R.id.back:
                this.onBackPressed();
                break;
            // In portrait with a landscape video, the layout goes full screen without rotating and
            // isLandscape is cleared, so the next tap finds isFullScreenStatus true and calls
            // windowsPlay. A portrait video goes to portraitFullScreenPlay and comes back on the
            // next tap the same way. In landscape orientation the button always restores the
            // windowed layout.
            case R.id.fullScreenIcon:
                if (microDetailData != null) {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        if (isLandscape) {
                            landFullScreenPlay();
                            isLandscape = false;
                        } else {
                            if (isFullScreenStatus) {
                                windowsPlay();
                            } else {
                                portraitFullScreenPlay();
                            }
                        }
                    } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        windowsPlay();
                    }
                }
                break;
            // isPlaying needs a player, and one exists once initPlayer has run for a non-empty
            // video URL, which is the same condition checked here. Showing the controls again
            // resets the auto-hide count.
            case R.id.playIcon:
                hideLayoutTimer = 0;
                if (microDetailData != null && !TextUtils.isEmpty(microDetailData.getVideo())) {
                    if (mediaPlayer.isPlaying()) {
                        Pause();
                    } else {
                        if (!isUpload) {
                            playUpload();
                        }
                        Play(curIndex, mUri);
                    }
                }
                break;
            case R.id.bigStopIcon:
                hideLayoutTimer = 0;
                if (microDetailData != null && !TextUtils.isEmpty(microDetailData.getVideo())) {
                    if (mediaPlayer.isPlaying()) {
                        Pause();
                    } else {
                        if (!isUpload) {
                            playUpload();
                        }
                        Play(curIndex, mUri);
                    }
                }
                break;
            // The icon and flag change only when the request succeeds, in onSuccess, so several
            // quick taps send the same request again.
            case R.id.collectionBtn:
                if (microDetailData == null) {
                    break;
                }
                if (microDetailData.getIsCollection() == 1) {
                    cancelCollection();
                } else {
                    collection();
                }
                break;
            // The sheet maps each button tag to a share code; any other tag gives -2, which leads
            // to copying the link. msgShare is sent before the sheet is dismissed, and the share
            // itself waits for the reply.
            case R.id.shareBtn:
                if (microDetailData != null) {
                    actionSheetView = new ShareActionSheetView(MicroVideoDetailActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("qq".equals(v.getTag())) {
                                shareType = QQ_SHARE;
                            } else if ("qqzone".equals(v.getTag())) {
                                shareType = QQ_ZONE_SHARE;
                            } else if ("wechat".equals(v.getTag())) {
                                shareType = WE_CHAT_SHARE;
                            } else if ("wechatF".equals(v.getTag())) {
                                shareType = WE_CHAT_F_SHARE;
                            } else if ("sina".equals(v.getTag())) {
                                shareType = SINA_SHARE;
                            } else {
                                shareType = -2;
                            }
                            msgShare();
                            actionSheetView.dismiss();
                        }
                    });
                    actionSheetView.showAtLocation(GeneralUtils.getRootView(MicroVideoDetailActivity.this), Gravity.BOTTOM, 0, 0);
                }
                break;
            // The author and video introductions reuse the same panel, changing only the title,
            // name and text.
            case R.id.anchorLayout:
                introduceTitle01.setText("主播介绍");
                introduceName.setText(microDetailData.getNickName());
                introduceContent.setText(microDetailData.getAuthorDesc());
                introduceLayout.setVisibility(View.VISIBLE);
                programListMoreLayout.setVisibility(View.GONE);
                bottomReviewLayout.setVisibility(View.GONE);
                break;
            case R.id.videoIntroLayout:
                introduceTitle01.setText("视频介绍");
                introduceName.setText(microDetailData.getVideoName());
                introduceContent.setText(microDetailData.getVideoDesc());
                introduceLayout.setVisibility(View.VISIBLE);
                programListMoreLayout.setVisibility(View.GONE);
                bottomReviewLayout.setVisibility(View.GONE);
                break;
            // Opens the paged video list at page 1. The title set here is the exact text that the
            // pull listener compares with equals.
            case R.id.programLookMoreTv:
                page = 1;
                getMicroVideoDetailList();
                introduceTitle02.setText("视频列表");
                videoMoreListView.setAdapter(smallVideoMoreAdapter);
                introduceLayout.setVisibility(View.GONE);
                programListMoreLayout.setVisibility(View.VISIBLE);
                bottomReviewLayout.setVisibility(View.GONE);
                break;
            // The report screen receives the same business type used by the other video requests,
            // together with this video's id.
            case R.id.complainBtn:
                //举报
                Bundle bundle = new Bundle();
                bundle.putString("type", "4");
                bundle.putString("businessId", videoId);
                startActivity(InitComplainActivity.class, bundle);
                break;
            case R.id.greatBtn:
                if (microDetailData == null) {
                    break;
                }
                if (microDetailData.getIsLike() == 1) {
                    cancelLike();
                } else {
                    like();
                }
                break;
            // Muting saves the music stream's current volume and sets it to 0; unmuting restores
            // the saved value. For example, 7 becomes 0 and then 7 again. FLAG_PLAY_SOUND plays
            // the system volume feedback sound each time.
            case R.id.soundLayout:
                if (!isMuted) {
                    soundIcon.setImageResource(R.mipmap.no_sound_icon);
                    currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
                } else {
                    soundIcon.setImageResource(R.mipmap.sound_icon);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_PLAY_SOUND);
                }
                isMuted = !isMuted;
                break;
            case R.id.anchorIcon:
                Bundle bundle1 = new Bundle();
                bundle1.putString("memberId", microDetailData.getMemberId());
                bundle1.putString("title", microDetailData.getNickName());
                startActivity(AnchorDetailActivity.class, bundle1);
                break;
            // Reloads reviews from page 1. The title includes the formatted comment count, which
            // is why the pull listener checks it with contains.
            case R.id.reviewLookMoreTv:
                reviewPage = 1;
                getReviewList();
                introduceTitle02.setText("听众点评（" + DensityUtil.getFormatUnitString(microDetailData.getCommentNum()) + "）");
                videoMoreListView.setAdapter(reviewMoreAdapter);
                introduceLayout.setVisibility(View.GONE);
                programListMoreLayout.setVisibility(View.VISIBLE);
                bottomReviewLayout.setVisibility(View.GONE);
                break;
            // Scrolls the detail scroll view to its end, where the reviews are.
            case R.id.reviewLayout:
                drawLayout.fullScroll(ScrollView.FOCUS_DOWN);
                break;
            default:
                break;
        }
    }

    /**
     * The checks are tried in order. In landscape, the screen is forced to portrait and
     * full-screen is cleared. In portrait full screen, shown by the content and bottom bar both
     * being hidden, the windowed layout comes back. With no overlay open, playback pauses and the
     * activity closes. Otherwise the overlays close and the review bar returns.
     */
    @Override
    public void onBackPressed() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                && contentLayout.getVisibility() == View.GONE && bottomReviewLayout.getVisibility() == View.GONE) {
            windowsPlay();
        } else if (introduceLayout.getVisibility() != View.VISIBLE && programListMoreLayout.getVisibility() != View.VISIBLE) {
            Pause();
            super.onBackPressed();
        } else {
            introduceLayout.setVisibility(View.GONE);
            programListMoreLayout.setVisibility(View.GONE);
            bottomReviewLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the orientation from the updated resources and applies the matching layout. Portrait
     * gets the windowed layout and landscape gets full screen.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int configNow = getResources().getConfiguration().orientation;
        if (configNow == Configuration.ORIENTATION_PORTRAIT) {
            windowsPlay();
        } else if (configNow == Configuration.ORIENTATION_LANDSCAPE) {
            landFullScreenPlay();
        }
    }


    /**
     * Gets the input ready for a reply: clears the text, shows "@" plus the name as a hint, and
     * opens the keyboard.
     */
    public void getAudienceName(String name) {
        reviewEt.setText("");
        reviewEt.setHint("@" + name);
        showSoftKeyboard(reviewEt);
    }

    /**
     * Restores the windowed layout: the window leaves full-screen, the content, review bar and
     * player height come back, and the sound toggle is hidden. The stored layout from onPrepared
     * is applied again. Hiding the cover here also means a later seek-bar drag will seek rather
     * than start playback.
     */
    private void windowsPlay() {
        isFullScreenStatus = false;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        contentLayout.setVisibility(View.VISIBLE);
        bottomReviewLayout.setVisibility(View.VISIBLE);
        soundLayout.setVisibility(View.GONE);
        videoIndexIcon.setVisibility(View.GONE);
        hideSoftKeyboard(reviewEt);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) playLayout.getLayoutParams();
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dimen317dp);
        playLayout.setLayoutParams(layoutParams);

        if (originSurfaceLayout != null) {
            RelativeLayout.LayoutParams layoutParams1 = originSurfaceLayout;
            layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
            surfaceView.setLayoutParams(layoutParams1);
        }
    }

    /**
     * Changes only the layout and the full-screen flag; it sets no window flag and no orientation.
     * It is used when the device is already landscape, and for landscape videos from the
     * full-screen button.
     */
    private void landFullScreenPlay() {
        isFullScreenStatus = true;
        hideSoftKeyboard(reviewEt);
        resetFullScreenLayout();
    }

    /**
     * Locks portrait and hides the status bar before resizing, so the video fills the portrait
     * screen.
     */
    private void portraitFullScreenPlay() {
        isFullScreenStatus = true;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置无状态栏
        hideSoftKeyboard(reviewEt);
        resetFullScreenLayout();
    }

    /**
     * Hides the content, stretches the player box to the parent, and recomputes isLandscape. The
     * height comes from the whole display and the width from the surface's current width. A video
     * that fits is scaled to fill the height: 360x640 at height 1920 gives a ratio of 3 and a
     * 1080x1920 surface. A larger one is scaled down by its larger ratio: 1920x1080 in 1080x1920
     * gives 1.778 and 1080x608.
     */
    private void resetFullScreenLayout() {
        contentLayout.setVisibility(View.GONE);
        bottomReviewLayout.setVisibility(View.GONE);
        soundLayout.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) playLayout.getLayoutParams();
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        playLayout.setLayoutParams(layoutParams);
        int videoWidth = mediaPlayer.getVideoWidth();//获得视频宽度
        int videoHeight = mediaPlayer.getVideoHeight();//获得视频高度

        if (videoWidth > videoHeight) {
            isLandscape = true;
        } else {
            isLandscape = false;
        }

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int myHeight = wm.getDefaultDisplay().getHeight();
        int myWidth = surfaceView.getWidth();
        if (videoWidth <= myWidth && videoHeight <= myHeight) {
            //视频小于显示区域
            float hRatio = (float) myHeight / videoHeight;
            RelativeLayout.LayoutParams fullLayoutParams = new RelativeLayout.LayoutParams(
                    (int) (videoWidth * hRatio), myHeight);
            fullLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            surfaceView.setLayoutParams(fullLayoutParams);
        } else {
            //视频大于显示区域
            float vRatio = (float) videoWidth / myWidth;
            float ratio = Math.max(vRatio, (float) videoHeight / myHeight);// 得到最大的缩放比例
            int tmpWidth = (int) Math.ceil(videoWidth / ratio);
            int tmpHeight = (int) Math.ceil(videoHeight / ratio);
            RelativeLayout.LayoutParams fullLayoutParams = new RelativeLayout.LayoutParams(
                    tmpWidth, tmpHeight);
            fullLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            surfaceView.setLayoutParams(fullLayoutParams);
        }
    }

    /**
     * Code "203" clears the stored token and opens login. A failed detail request shows the base
     * class's network-error layout. Any other failure shows the code as a toast and hides the
     * loading layout. The pull indicators are always stopped so a failed page does not leave the
     * list spinning.
     */
    @Override
    public void onError(String code, String url) {
        if (code.equals("203")) {
            MyPreferences.setToken("");
            startActivity(new Intent(MicroVideoDetailActivity.this, LoginActivity.class));
        } else {
            if (url.equals("microvideo/details")) {
                internetErrorLayout.setVisibility(View.VISIBLE);
            } else {
                showToast(code);
                dataLoadingLayout.setVisibility(View.GONE);
            }
        }
        videoMoreListView.stopLoadMore();
        videoMoreListView.stopRefresh();
    }

    /**
     * Each block checks a separate URL, so exactly one runs for each reply. Later blocks that read
     * microDetailData are for actions that can only be sent once the detail has loaded.
     */
    @Override
    public void onSuccess(Object responseObj, String url) {
        if (url.equals("microvideo/details")) {
            dataLoadingLayout.setVisibility(View.GONE);
            internetErrorLayout.setVisibility(View.GONE);
            GetMicroVideoDetailResponse microDetailResponse = (GetMicroVideoDetailResponse) responseObj;
            microDetailData = microDetailResponse.getBody();
            initData();
        }

        // The flag is set locally first and the icon is then taken from it. The cancel and like
        // blocks below follow the same pattern with 0 or 1.
        if (url.equals("program/collect")) {
            microDetailData.setIsCollection(1);
            if (microDetailData.getIsCollection() == 1) {
                collectionBtn.setImageResource(R.mipmap.collection_icon);
            } else {
                collectionBtn.setImageResource(R.mipmap.un_collection_icon);
            }
        }

        if (url.equals("my/cancelCollection")) {
            microDetailData.setIsCollection(0);
            if (microDetailData.getIsCollection() == 1) {
                collectionBtn.setImageResource(R.mipmap.collection_icon);
            } else {
                collectionBtn.setImageResource(R.mipmap.un_collection_icon);
            }
        }

        if (url.equals("program/like")) {
            microDetailData.setIsLike(1);
            if (microDetailData.getIsLike() == 1) {
                greatBtn.setImageResource(R.mipmap.great_icon);
            } else {
                greatBtn.setImageResource(R.mipmap.un_great_icon);
            }
        }

        if (url.equals("my/cancelPraise")) {
            microDetailData.setIsLike(0);
            if (microDetailData.getIsLike() == 1) {
                greatBtn.setImageResource(R.mipmap.great_icon);
            } else {
                greatBtn.setImageResource(R.mipmap.un_great_icon);
            }
        }

        // Page 1 replaces the list; later pages append. The hasMore flag turns load-more on or
        // off. That setting belongs to the shared pull list, so it also affects the review view.
        if (url.equals("microvideo/getmicrovideolist")) {
            GetMicroVideoDetailListResponse getMicroVideoDetailListResponse = (GetMicroVideoDetailListResponse) responseObj;
            if (page == 1) {
                videoLists.clear();
            }
            if (getMicroVideoDetailListResponse.getBody().getVideo() != null) {
                videoLists.addAll(getMicroVideoDetailListResponse.getBody().getVideo().getList());
                smallVideoMoreAdapter.setList(videoLists);
                if (!getMicroVideoDetailListResponse.getBody().getVideo().isHasMore()) {
                    videoMoreListView.setPullLoadEnable(false);
                } else {
                    videoMoreListView.setPullLoadEnable(true);
                }
            }

            videoMoreListView.stopLoadMore();
            videoMoreListView.stopRefresh();
        }

        // Page 1 replaces the shared reviewLists, which both adapters are then given. The
        // empty-state text is shown only when the list is empty after the merge, or when the reply
        // has no comment list at all.
        if (url.equals("commentlist")) {
            GetReviewListResponse getReviewListResponse = (GetReviewListResponse) responseObj;
            if (reviewPage == 1) {
                reviewLists.clear();
            }
            if (getReviewListResponse.getBody().getCommentList() != null) {
                reviewLists.addAll(getReviewListResponse.getBody().getCommentList().getList());
                reviewAdapter.setList(reviewLists);
                reviewMoreAdapter.setList(reviewLists);
                if (!getReviewListResponse.getBody().getCommentList().isHasMore()) {
                    videoMoreListView.setPullLoadEnable(false);
                    noReviewTv.setVisibility(reviewLists.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    videoMoreListView.setPullLoadEnable(true);
                    noReviewTv.setVisibility(reviewLists.isEmpty() ? View.VISIBLE : View.GONE);
                }
            } else {
                noReviewTv.setVisibility(View.VISIBLE);
            }

            videoMoreListView.stopLoadMore();
            videoMoreListView.stopRefresh();
        }

        // The new review is built from the reply and put at index 0 of the shared list, so it
        // shows first. The comment count goes up by one in both labels, reply mode is cleared and
        // the input is reset.
        if (url.equals("audience/comment")) {
            ReviewWorkResponse reviewWorkResponse = (ReviewWorkResponse) responseObj;
            ReviewList reviewList = new ReviewList();
            reviewList.setMemberId(reviewWorkResponse.getBody().getMemberId());
            reviewList.setContent(reviewWorkResponse.getBody().getContent());
            reviewList.setCommentTime(reviewWorkResponse.getBody().getCommentTime());
            reviewList.setNickName(reviewWorkResponse.getBody().getNickName());
            reviewList.setPhoto(reviewWorkResponse.getBody().getPhoto());
            if (reviewLists != null) {
                listenerReviewLayout.setVisibility(View.VISIBLE);
                List<ReviewList> reviewLists1 = reviewLists;
                reviewLists1.add(0, reviewList);
                reviewAdapter.setList(reviewLists);
                reviewMoreAdapter.setList(reviewLists);
                reviewMoreAdapter.setCommentId("");
                reviewEt.setText("");
                reviewEt.setHint("说点什么吧");
                microDetailData.setCommentNum(microDetailData.getCommentNum() + 1);
                reviewNum.setText("(" + DensityUtil.getFormatUnitString(microDetailData.getCommentNum()) + ")");
                reviewCount.setText("共有" + DensityUtil.getFormatUnitString(microDetailData.getCommentNum()) + "条评论");
                reviewLookMoreTv.setVisibility(View.VISIBLE);
                noReviewTv.setVisibility(View.GONE);
            } else {
                listenerReviewLayout.setVisibility(View.GONE);
                reviewLookMoreTv.setVisibility(View.GONE);
                noReviewTv.setVisibility(View.VISIBLE);
            }
        }

        // Finds the entry with the same commentId and replaces it in place, so the reply text and
        // time appear under the original review. Reply mode is then cleared.
        if (url.equals("anchor/reply")) {
            AnchorReplyResponse reviewWorkResponse = (AnchorReplyResponse) responseObj;
            ReviewList reviewList = new ReviewList();
            reviewList.setMemberId(reviewWorkResponse.getBody().getMemberId());
            reviewList.setContent(reviewWorkResponse.getBody().getContent());
            reviewList.setCommentTime(reviewWorkResponse.getBody().getCommentTime());
            reviewList.setNickName(reviewWorkResponse.getBody().getNickName());
            reviewList.setPhoto(reviewWorkResponse.getBody().getPhoto());
            reviewList.setReplyContent(reviewWorkResponse.getBody().getReplyContent());
            reviewList.setReplyTime(reviewWorkResponse.getBody().getReplyTime());
            reviewList.setCommentId(reviewWorkResponse.getBody().getCommentId());

            if (reviewLists != null) {
                listenerReviewLayout.setVisibility(View.VISIBLE);
                List<ReviewList> reviewLists1 = reviewLists;
                for (int i = 0; i < reviewLists1.size(); i++) {
                    if (TextUtils.equals(reviewLists1.get(i).getCommentId(), reviewWorkResponse.getBody().getCommentId())) {
                        reviewLists1.remove(i);
                        reviewLists1.add(i, reviewList);
                    }
                }
                reviewMoreAdapter.setList(reviewLists);
                reviewMoreAdapter.setCommentId("");
                reviewEt.setText("");
                reviewEt.setHint("说点什么吧");
            } else {
                listenerReviewLayout.setVisibility(View.GONE);
            }
        }

        // Content-check reply. A passing status sends the input as a reply or a new review, with
        // the same choice as the send button; a failing one shows a warning and keeps the text for
        // editing.
        if (url.equals("http://www.hoapi.com/index.php/Home/Api/check")) {
            ChatGuoLvResponse chatGuoLvResponse = (ChatGuoLvResponse) responseObj;
            if (chatGuoLvResponse.isStatus()) {
                if (!TextUtils.isEmpty(reviewMoreAdapter.getCommentId())) {
                    anchorReply(reviewEt.getText().toString().trim(), reviewMoreAdapter.getCommentId());
                } else {
                    reviewWork(reviewEt.getText().toString().trim());
                }
            } else {
                showToast("您上传的内容中包含不当词语，请修改");
            }
        }

        // Builds the shared page from the returned link, adding this video's id and the current
        // date string as query parameters. Each platform gets its own caption: QQ, QQ Zone and
        // WeChat replace the description, while WeChat Moments and Weibo send the caption as the
        // text. Code -2 (or -1) copies the same link through GeneralUtils.copyText instead.
        if (url.equals("messageSharing")) {
            MessageShareResponse messageShareResponse = (MessageShareResponse) responseObj;
            shareUrl = messageShareResponse.getBody().getLinkUrl();
            shareTitle = messageShareResponse.getBody().getTitle();
            sharelabel = messageShareResponse.getBody().getLabel();
            shareImage = messageShareResponse.getBody().getCover();
            shareNickName = messageShareResponse.getBody().getNickName();
            shareProgramName = messageShareResponse.getBody().getProgramName();

            UMWeb web = new UMWeb(shareUrl + "?id=" + microDetailData.getVideoId() + "&version=" + GeneralUtils.getRightNowDateString());
            web.setTitle(shareTitle);
            web.setDescription(sharelabel);
            web.setThumb(new UMImage(MicroVideoDetailActivity.this, shareImage));
            if (shareType == QQ_SHARE) {
                web.setDescription("这是" + shareNickName + "的温馨亲子视频，想不想看看？");
                new ShareAction(MicroVideoDetailActivity.this).withText(shareTitle).withMedia(web).setPlatform(qq_share_media).setCallback(shareListener).share();
            } else if (shareType == QQ_ZONE_SHARE) {
                web.setDescription("这是" + shareNickName + "的温馨亲子视频，想不想看看？");
                new ShareAction(MicroVideoDetailActivity.this).withText(shareTitle).withMedia(web).setPlatform(qq_share_media_zone).setCallback(shareListener).share();
            } else if (shareType == WE_CHAT_SHARE) {
                web.setDescription("这是" + shareNickName + "的温馨亲子视频，想不想看看？");
                new ShareAction(MicroVideoDetailActivity.this).withText(shareTitle).withMedia(web).setPlatform(wechat_share_media).setCallback(shareListener).share();
            } else if (shareType == WE_CHAT_F_SHARE) {
                sharelabel = "这是" + shareNickName + "的温馨亲子视频，想不想看看？";
                new ShareAction(MicroVideoDetailActivity.this).withText(sharelabel).withMedia(web).setPlatform(wechatF_share_media).setCallback(shareListener).share();
            } else if (shareType == SINA_SHARE) {
                sharelabel = "亲子时光特别珍贵，这是#" + shareNickName + "#的温馨微视频#" + shareProgramName + "#@示例童书，想不想看一看？";
                new ShareAction(MicroVideoDetailActivity.this).withText(sharelabel).withMedia(web).setPlatform(sina_share_media).setCallback(shareListener).share();
            } else {
                GeneralUtils.copyText(MicroVideoDetailActivity.this, shareUrl + "?id=" + microDetailData.getVideoId() + "&version=" + GeneralUtils.getRightNowDateString());
            }
        }

    }


    /**
     * Every share result callback is empty, so success, failure and cancel all leave the screen
     * unchanged.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA shareMedia) {

        }

        @Override
        public void onResult(SHARE_MEDIA shareMedia) {

        }

        @Override
        public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA shareMedia) {

        }
    };

    /**
     * Presenter hook that shows the base class's progress dialog while a request is running;
     * hideLoading closes it.
     */
    @Override
    public void showLoading() {
        showProgressDialog(R.string.loading);
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    /**
     * On a CLOSE_PLAY event the activity finishes. isSeekBarChanging is set first so the timer
     * task stops updating views while the activity goes away.
     */
    public void onEventMainThread(Event event) {
        if (event.equals(Event.CLOSE_PLAY)) {
            isSeekBarChanging = true;
            finish();
        }
    }
}
