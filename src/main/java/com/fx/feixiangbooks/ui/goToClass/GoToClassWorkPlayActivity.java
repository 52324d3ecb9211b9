/*
 * Plays one lesson video and shows its details: album information, a horizontal grid of the
 * album's programs, recommendations and listener comments, plus like, collect, subscribe, share
 * and comment controls. onCreate reads the intent extras and picks a details request; the
 * presenter answers through onSuccess, keyed by function name. "microClass/details" and
 * "microClass/choiceTeaching" both store workDetailData and call initData, which fills the views
 * and builds a new MediaPlayer through initPlayer. onPrepared seeks to the server's resume point
 * and starts playback, a 50 ms Timer moves the seek bar, and onCompletion requests the next
 * program through getChoiceTeaching. Like, collect and subscribe taps only change local flags, and
 * programEventPresentation reports them on Back or when the user switches programs.
 */
package com.fx.feixiangbooks.ui.goToClass;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.GTCDramaMoreAdapter;
import com.fx.feixiangbooks.adapter.GTCRecommendAdapter;
import com.fx.feixiangbooks.adapter.GTCRecommendMoreAdapter;
import com.fx.feixiangbooks.adapter.GTCReviewAdapter;
import com.fx.feixiangbooks.adapter.GTCReviewMoreAdapter;
import com.fx.feixiangbooks.bean.draw.GetReviewListRequest;
import com.fx.feixiangbooks.bean.draw.LikeResponse;
import com.fx.feixiangbooks.bean.draw.MessageShareRequest;
import com.fx.feixiangbooks.bean.draw.MessageShareResponse;
import com.fx.feixiangbooks.bean.draw.ProgramEventRequest;
import com.fx.feixiangbooks.bean.draw.ReviewWorkRequest;
import com.fx.feixiangbooks.bean.draw.ReviewWorkResponse;
import com.fx.feixiangbooks.bean.draw.WKSubscribe;
import com.fx.feixiangbooks.bean.goToClass.GCTGetDetailsBody;
import com.fx.feixiangbooks.bean.goToClass.GTCGetChoiceTeachingRequeset;
import com.fx.feixiangbooks.bean.goToClass.GTCGetDetailsRequest;
import com.fx.feixiangbooks.bean.goToClass.GTCGetDramaList;
import com.fx.feixiangbooks.bean.goToClass.GTCGetDramaRequest;
import com.fx.feixiangbooks.bean.goToClass.GTCGetDramaResponse;
import com.fx.feixiangbooks.bean.goToClass.GTCGetrelatedRecommBody;
import com.fx.feixiangbooks.bean.goToClass.GTCGetrelatedRecommRequest;
import com.fx.feixiangbooks.bean.goToClass.GTCRecommendList;
import com.fx.feixiangbooks.bean.goToClass.GTCVideoComment;
import com.fx.feixiangbooks.bean.goToClass.GTCworkplayCommentList;
import com.fx.feixiangbooks.bean.goToClass.GTCworkplayProgram;
import com.fx.feixiangbooks.bean.goToClass.GetGTCReviewListResponse;
import com.fx.feixiangbooks.bean.goToClass.NewPlayDoenLoadRequest;
import com.fx.feixiangbooks.bean.goToClass.NewPlayUploadRequest;
import com.fx.feixiangbooks.bean.mine.CancelLikeResponse;
import com.fx.feixiangbooks.biz.goToClass.GoToClassDetailsPresenter;
import com.fx.feixiangbooks.capabilities.json.GsonHelper;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.ui.Literature.ResourceUtils;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.ui.draw.DrawHandler;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.ui.mine.InitComplainActivity;
import com.fx.feixiangbooks.util.DensityUtil;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.MyPreferences;
import com.fx.feixiangbooks.util.WifiUtils;
import com.fx.feixiangbooks.view.MyListView;
import com.fx.feixiangbooks.view.ShareActionSheetView;
import com.fx.feixiangbooks.view.XListView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the callback for its own MediaPlayer and as the DrawHandler.CallBack of drawHandler,
 * which is built with this activity. hide, show and other are therefore reached through messages
 * sent to drawHandler.
 */
public class GoToClassWorkPlayActivity extends BaseActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, DrawHandler.CallBack {

    /**
     * Tap counter for the like controls. Its parity, read against the server's isLike flag, picks
     * the shown state. With isLike "1", the first tap (1, odd) shows not liked and the second tap
     * (2, even) shows liked again. The GridViewAdapter click handler resets it to 0 when the user
     * moves to another program.
     */
    private int collectionBtnValue = 0;
    /**
     * Tap counter for new_BookBtn (collect). It uses the same parity rule against getIsCollection,
     * so odd counts invert the server state and even counts restore it.
     */
    private int shouCang = 0;
    /**
     * Tap counter for bookBtn (subscribe). Its parity against getIsSubscribe decides the icon and
     * the value added to subscribes.
     */
    private int dingyue = 0;
    private RelativeLayout playLayout;
    private SimpleDraweeView collectionBtn, shareBtn, buyBtn, collectionBtn2, shareBtn2, buyBtn2, complainBtn, complainBtn2;
    private TextView tuijianLookMoreTv, reviewLookMoreTv, albumName, playTimes, reviewCount, reviewCount2;
    private RelativeLayout mShowMore, new_mShowMore, newWorkRelative;
    private LinearLayout introduceLayout;
    private TextView noMoreVersionTv, noReviewTv, currentTimeTv, totalTimeTv, new_Date, newTag;

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private ImageView albumIcon, videoIndexIcon;
    private TextView worksCount, albumDesTv, anchorName, introduceName, introduceContent, titleTv, gtc_title;
    private ImageView bigStopIcon;
    private Uri mUri;
    private MediaPlayer mediaPlayer;
    private MyListView tuijianListView, reviewListView;
    /**
     * Display states for the two expandable description texts. Only SHRINK_UP_STATE and
     * SPREAD_STATE are switched between in onClick.
     */
    private static final int SHOW_CONTENT_NONE_STATE = 0;
    private static final int SHRINK_UP_STATE = 1;
    private static final int SPREAD_STATE = 2;
    /**
     * Line count a collapsed description is cut to. It is also the minimum getLineCount that a
     * toggle needs before it does anything.
     */
    private static final int VIDEO_CONTENT_DESC_MAX_LINE = 1;
    private GTCRecommendAdapter recommendAdapter;
    private GTCReviewAdapter reviewAdapter;
    private ImageView mImageShrinkUp, mImageSpread;
    /**
     * Static, so it outlives a single activity; it drives the album description toggle.
     */
    private static int mState = SHRINK_UP_STATE;
    /**
     * Per-instance state for the newTag text, unlike the static mState. newTag therefore starts
     * collapsed in each new activity, while albumDesTv keeps the last state.
     */
    private int mNewTagState = SHRINK_UP_STATE;
    private SeekBar seekBar;
    private LinearLayout tuijianLayout, listenerReviewLayout, programListLayout;
    private HorizontalScrollView horizontalScrollView;
    private LinearLayout programListMoreLayout;
    private TextView introduceTitle02, new_AlbumName, new_PlayTimes, likeNumTv, likeNumTv2;
    private XListView programMoreListView;
    private GTCRecommendMoreAdapter recommendMoreAdapter;
    private GTCReviewMoreAdapter reviewMoreAdapter;
    private GTCDramaMoreAdapter dramaMoreAdapter;
    private RelativeLayout two_view_back;
    private Button two_view_reloadBtn;
    private RelativeLayout new_contentLayout;
    private Button bookBtn;
    private RelativeLayout back;
    private RelativeLayout itmel;
    private TextView jjMoreTv;
    private SimpleDraweeView fullScreenIcon;
    private RelativeLayout allViewLayout;
    private SimpleDraweeView playIcon;
    private EditText reviewEt;
    private TextView reviewNum;
    private SimpleDraweeView sendBtn;
    private ImageView new_mImageShrinkUp, new_mImageSpread;
    private SimpleDraweeView new_BookBtn;
    private ScrollView drawLayout;
    private RelativeLayout toolsLayout, toolsLayout2;
    private RelativeLayout topLayout, contentLayout;
    private RelativeLayout bottomReviewLayout;
    private RelativeLayout soundLayout;
    private RelativeLayout fullScreenRel, bottomLayout;
    private RelativeLayout workNameRelative;
    /**
     * Empty means nothing to report. The like handler sets "1" or "0", programEventPresentation
     * sends the value, and a program switch clears it again.
     */
    private String isLikeRequest = "";//是否点赞判断
    private String isCollect = "";//是否收藏判断
    private String isSubscribes = "";//是否订阅的判断
    /**
     * Every subscribe tap appends a new entry and nothing here removes one. zzcStr is
     * re-serialized from the whole list, so after two taps it is a JSON array of two objects in
     * tap order.
     */
    private List<WKSubscribe> subscribes = new ArrayList<>();//订阅的集合
    private String zzcStr = "";//订阅的集合数据
    ShareActionSheetView actionSheetView;
    /**
     * Set by the share sheet before msgShare. -1 is the start value; -2 marks an unknown tag and
     * sends the "messageSharing" result to the copy-link branch.
     */
    private int shareType = -1;
    private static final int WE_CHAT_SHARE = 0;
    private static final int WE_CHAT_F_SHARE = 1;
    private static final int SINA_SHARE = 2;
    private static final int QQ_SHARE = 3;
    private static final int QQ_ZONE_SHARE = 4;
    /**
     * Platform constants for the share targets. The one used is chosen by shareType when the
     * "messageSharing" response arrives.
     */
    private final SHARE_MEDIA qq_share_media = SHARE_MEDIA.QQ.toSnsPlatform().mPlatform;
    private final SHARE_MEDIA qq_share_media_zone = SHARE_MEDIA.QZONE.toSnsPlatform().mPlatform;
    private final SHARE_MEDIA wechat_share_media = SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform;
    private final SHARE_MEDIA wechatF_share_media = SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform().mPlatform;
    private final SHARE_MEDIA sina_share_media = SHARE_MEDIA.SINA.toSnsPlatform().mPlatform;
    private String shareUrl = "";
    private String shareTitle = "";
    private String sharelabel = "";
    private String shareImage = "";
    private String shareNickName = "";
    private String shareProgramName = "";
    private String messageId;
    private GoToClassDetailsPresenter wpPresenter;
    /**
     * One page counter is shared by the recommendation, comment and drama lists and by the details
     * requests. Opening any "more" page resets it to 1, and pull-up adds one before the request.
     */
    private int page = 1;
    private String programId, teachId;
    private String albumId;
    private String phTeachID = "";
    private List<GTCRecommendList> recommend = new ArrayList<>();
    private List<GTCworkplayCommentList> reviewLists = new ArrayList<>();
    private List<GTCVideoComment> videoReviewLists = new ArrayList<>();
    private List<GTCGetDramaList> dramaLists = new ArrayList<>();
    private GTCGetrelatedRecommBody relatedRecommBody;
    /**
     * Details of the lesson on screen. Each "microClass/details" or "microClass/choiceTeaching"
     * success replaces it, and most click handlers read it without a null check once it is loaded.
     */
    private GCTGetDetailsBody workDetailData;
    /**
     * 0 for the first load and 1 after the user switches lessons from the grid or a lesson ends.
     * It picks the initData branch, the comment-send path and the onError behaviour, and a
     * non-network error sets it back to 0.
     */
    private int videoSelectValue;
    /**
     * Pixels between the root view height and the bottom of the visible window frame, refreshed by
     * newHideKeyBoard. Handlers treat 500 or more as "soft keyboard open" and only close the
     * keyboard in that case.
     */
    private int heightDiff;
    private String imagePageId;
    private List<GTCworkplayProgram> program;
    /**
     * Set true in surfaceDestroyed and false in surfaceCreated. other() recreates the surface
     * callback and resumes only while it is false.
     */
    private boolean isSurfaceCreated = false;
    private SurfaceHolder.Callback surfaceCallback;
    /**
     * Playback position in milliseconds. Pause and surfaceDestroyed save it here, curTime loads
     * the server resume point into it, and onPrepared and surfaceCreated seek to it.
     */
    private int curIndex;
    /**
     * Time text reported to the server for the lesson being left or paused. It is taken from
     * currentTimeTv, or set to "00:00" when a lesson ends.
     */
    private String hasPlayTime;
    private float startY = 0;
    private float startX = 0;
    private AudioManager audioManager = null;
    private int currentVolume;
    private boolean isSeekBarChanging;//互斥变量，防止定时器与SeekBar拖动时进度冲突
    private Timer timer;
    private int volume = 0;//volume为0=竖屏；volume为1=全屏
    /**
     * Sent with getChoiceTeaching: 1 when the user picks another program in the grid, 2 when the
     * current lesson ran to completion.
     */
    private int playState = 1;//播放状态
    /**
     * True from initPlayerPrepare until onPrepared. The seek bar's touch listener returns it, so
     * touches are consumed and the bar cannot be dragged while the player prepares.
     */
    private boolean isSeekBar;
    /**
     * "1" while a comment is being sent, so showLoading shows the reviewing text. hideLoading
     * clears it.
     */
    private String sendStr = "";
    /**
     * "1" once the full comment list has been opened. onError then shows the two_view_back error
     * page, and the reload button reloads comments instead of the details.
     */
    private String reviewStr = "";
    private String itemStr = "";
    /**
     * 1 after the user pauses, opens a complaint or leaves. other() does not auto-play while it is
     * 1, and network errors become a toast. Play sets it back to 0.
     */
    private int btnValue = 0;
    private String pushId;
    private String playEndProgramId;
    /**
     * False until the first Play call. The play button reports a playback start with newPlayUpLoad
     * only while it is false, so each activity reports at most one start from that button.
     */
    private boolean isUpload;
    private String systemMsg = "";
    /**
     * 1 when the activity was opened from play history. initData then takes albumId from the
     * response, because the intent carried only a teach id.
     */
    private int playHistorySub;
    private String pushTeach = "";
    private String pushFouca = "";
    private AudioManager mAudioManager;
    private DrawHandler drawHandler = new DrawHandler(this);
    private List<GTCworkplayProgram> cityList;
    private GridView gridView;
    //分享----------
    private String share_new_url = "";
    //点赞数
    private int likeNumValue;

    //分享监听
    private UMShareListener shareListener = new UMShareListener() {
        // Only a successful share gives feedback. Start, error and cancel are ignored.
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(GoToClassWorkPlayActivity.this.getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gtc_work_detail);
        super.onCreate(savedInstanceState);
        // Keeps the display on while this screen is in front, so a playing video is not dimmed.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // getExtras() must not be null here, so the starting intent has to carry at least one
        // extra.
        messageId = getIntent().getExtras().getString("messageId");
        programId = getIntent().getExtras().getString("programId");
        albumId = getIntent().getStringExtra("albumId");
        phTeachID = getIntent().getStringExtra("teachId");
        imagePageId = getIntent().getStringExtra("needAlbumId");
        pushId = getIntent().getStringExtra("pushId");
        systemMsg = getIntent().getStringExtra("SystemMsg");
        pushTeach = getIntent().getStringExtra("pushTeach");
        pushFouca = getIntent().getStringExtra("pushFouca");
        wpPresenter = new GoToClassDetailsPresenter();
        // Assigns the base-class presenter field as well, so BaseActivity works with the same
        // presenter instance that this class calls.
        presenter = wpPresenter;
        wpPresenter.attachView(this);
        initViews();
        // Controls stay hidden until a details response arrives; onSuccess makes them visible.
        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);

        reviewEt.setVisibility(View.GONE);
        sendBtn.setVisibility(View.GONE);

        bigStopIcon.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);

        // Decides the first request. Only an albumId loads by album; only a teachId loads the last
        // played lesson; a SystemMsg extra loads the pushed lesson. With both albumId and teachId
        // and no SystemMsg, no request is sent here.
        if (albumId != null && phTeachID == null && systemMsg == null) {
            getWKTworkPlay();
        } else if (phTeachID != null && albumId == null) {
            getPlayHistoryworkPlay();
        } else if (systemMsg != null) {
            getPushworkPlay();
        }

        // A needAlbumId extra sends one more details request on top of the choice above. Each
        // answer passes through onSuccess, so the later one replaces workDetailData.
        if (imagePageId != null) {
            getLinkValueWorkPlay();
        }

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Stores the current music-stream volume; up and down refresh it after each step.
        currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Requests details by album (position 1) with the album block included, for the current page.
     * The reload button and a grid item with seq 0 call it again.
     */
    public void getWKTworkPlay() {//点击或推送的结果
        GTCGetDetailsRequest request = new GTCGetDetailsRequest();
        request.setAlbumId(albumId);
        request.setPosition(1);
        request.setShowAlbum("1");
        request.setPage(page);
        request.setRows(Constants.ROWS);
        wpPresenter.getDetails(request);
    }

    /**
     * Requests details by teach id (position 2) for the lesson named in the push extras.
     */
    public void getPushworkPlay() {//推送的消息
        GTCGetDetailsRequest request = new GTCGetDetailsRequest();
        request.setTeachId(pushTeach);
        request.setPosition(2);
        request.setShowAlbum("1");
        request.setPage(page);
        request.setRows(Constants.ROWS);
        wpPresenter.getDetails(request);
    }

    public void getPlayHistoryworkPlay() {//上次播放
        GTCGetDetailsRequest request = new GTCGetDetailsRequest();
        request.setTeachId(phTeachID);
        request.setPosition(2);
        request.setShowAlbum("1");
        request.setPage(page);
        request.setRows(Constants.ROWS);
        wpPresenter.getDetails(request);
        // Tells initData to copy albumId from the response, because this path starts with only a
        // teach id.
        playHistorySub = 1;
    }


    /**
     * Details by the linked album id. Unlike the other details requests, it does not set
     * showAlbum.
     */
    public void getLinkValueWorkPlay() {//链接过来的数据
        GTCGetDetailsRequest request = new GTCGetDetailsRequest();
        request.setAlbumId(imagePageId);
        request.setPosition(1);
        request.setPage(page);
        request.setRows(Constants.ROWS);
        wpPresenter.getDetails(request);
    }

    /**
     * Asks for 20 related items per page, not Constants.ROWS. The answer arrives as
     * "microClass/relatedRecommendations".
     */
    public void getRecommend() {//推荐
        GTCGetrelatedRecommRequest request = new GTCGetrelatedRecommRequest();
        request.setTeachId(teachId);
        request.setPage(page);
        request.setRow(20);
        wpPresenter.getRelatedRecommendations(request);
    }

    /**
     * Comment list for the current lesson at the shared page. The answer arrives as "commentlist",
     * which clears the list on page 1 and appends on later pages.
     */
    private void getReviewList() {//点评
        GetReviewListRequest request = new GetReviewListRequest();
        request.setBusinessId(teachId);
        request.setPage(page);
        request.setRows(Constants.ROWS);
        request.setType(3);
        wpPresenter.getReviewList(request);
    }

    /**
     * Drama list for the current lesson. The answer arrives as "microClass/drama".
     */
    private void getDramaList() {//剧集
        GTCGetDramaRequest request = new GTCGetDramaRequest();
        request.setPage(page);
        request.setRows(Constants.ROWS);
        request.setTeachId(teachId);
        wpPresenter.getDramaList(request);
    }

    /**
     * Posts a comment on the current lesson. The "audience/comment" response inserts it at the top
     * of the shown list.
     */
    private void reviewWork(String content) {//评论
        ReviewWorkRequest request = new ReviewWorkRequest();
        request.setBusinessId(teachId);
        request.setType("3");
        request.setContent(content);
        request.setMemberId("");
        wpPresenter.reviewWork(request);
    }

    /**
     * Builds the same request as reviewWork; the send button uses it after the user switched
     * lessons.
     */
    private void reviewWork2(String content) {//评论
        ReviewWorkRequest request = new ReviewWorkRequest();
        request.setBusinessId(teachId);
        request.setType("3");
        request.setContent(content);
        request.setMemberId("");
        wpPresenter.reviewWork(request);
    }

    /**
     * Reports a playback start with progress "00:00". workDetailData must be loaded, because the
     * lesson length is read from it.
     */
    private void newPlayUpLoad() {//单次开始播放
        NewPlayUploadRequest request = new NewPlayUploadRequest();
        request.setType(3);
        request.setBusinessId(teachId);//播放作品ID
        request.setPlayTime(workDetailData.getTeach().getPlayTime());
        request.setHasPlayTime("00:00");
        wpPresenter.newPlayUpLoad(request);
    }

    /**
     * Reports progress when the screen pauses. The caller sets hasPlayTime first; onPause takes it
     * from currentTimeTv.
     */
    private void newPlayDoneLoad() {//单次完成播放
        NewPlayDoenLoadRequest request = new NewPlayDoenLoadRequest();
        request.setType("3");
        request.setBusinessId(teachId);
        request.setPlayTime(workDetailData.getTeach().getPlayTime());
        request.setPlayState("1");
        request.setHasPlayTime(hasPlayTime);
        wpPresenter.newPlayDoneLoad(request);
    }

    /**
     * Requests the lesson in phTeachID. businessId, hasPlayTime and playState describe the lesson
     * being left, so callers set phTeachID, hasPlayTime and playState before calling. The answer
     * arrives as "microClass/choiceTeaching".
     */
    private void getChoiceTeaching() {//切换课程
        GTCGetChoiceTeachingRequeset request = new GTCGetChoiceTeachingRequeset();
        request.setBusinessId(workDetailData.getTeach().getTeachId());
        request.setHasPlayTime(hasPlayTime);
        request.setPlayState(playState);
        request.setPlayTime(workDetailData.getTeach().getPlayTime());
        request.setTeachId(phTeachID);
        wpPresenter.getChoiceTeaching(request);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Builds and attaches a fresh presenter on every resume. Responses to requests made after
        // this point come back through it.
        wpPresenter = new GoToClassDetailsPresenter();
        presenter = wpPresenter;
        wpPresenter.attachView(this);
    }

    /**
     * Fetches the share link data. The share itself happens when the "messageSharing" response
     * arrives, using the shareType set just before this call.
     */
    private void msgShare() {
        MessageShareRequest request = new MessageShareRequest();
        request.setBusinessId(teachId);
        request.setType(4);
        wpPresenter.msgShare(request);
    }

    /**
     * Sends the like, collect and subscribe choices collected since the last report. Empty like
     * and collect values mean "no change".
     */
    private void programEventPresentation() {//节目事件汇报
        ProgramEventRequest request = new ProgramEventRequest();
        request.setBusinessId(teachId);
        request.setIsCollect(isCollect);
        request.setIsFollow("");//是否关注，隐藏，空值，""
        request.setIsLike(isLikeRequest);//否点赞，隐藏，空值
        // The server gets a JSON array either way: "[]" when nothing was tapped, otherwise the
        // serialized subscribes list.
        if (zzcStr.equals("")) {
            zzcStr = "[]";
        }
        request.setSubscribe(zzcStr);//专辑订阅，隐藏，空值，[{"albumId":"","albumType":"","isSubscribe":""}]
        request.setMemberId("");
        request.setType("3");
        wpPresenter.programEventPresentation(request);
    }

    @Override
    public void initViews() {
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
        allViewLayout = (RelativeLayout) findViewById(R.id.allViewLayout);
        videoIndexIcon = (ImageView) findViewById(R.id.videoIndexIcon);
        currentTimeTv = (TextView) findViewById(R.id.currentTimeTv);
        totalTimeTv = (TextView) findViewById(R.id.totalTimeTv);
        back = (RelativeLayout) findViewById(R.id.back);
        titleTv = (TextView) findViewById(R.id.tv_title);
        reviewCount = (TextView) findViewById(R.id.reviewCount);
        reviewCount2 = (TextView) findViewById(R.id.reviewCount2);
        albumIcon = (ImageView) findViewById(R.id.albumIcon);
        albumName = (TextView) findViewById(R.id.albumName);
        playTimes = (TextView) findViewById(R.id.playTimes);
        worksCount = (TextView) findViewById(R.id.worksCount);
        albumDesTv = (TextView) findViewById(R.id.albumDesTv);
        jjMoreTv = (TextView) findViewById(R.id.jjMoreTv);
        programListLayout = (LinearLayout) findViewById(R.id.programListLayout);
        reviewEt = (EditText) findViewById(R.id.reviewEt);
        reviewNum = (TextView) findViewById(R.id.reviewNum);
        anchorName = (TextView) findViewById(R.id.anchorName);
        gtc_title = (TextView) findViewById(R.id.gtc_title);
        newWorkRelative = (RelativeLayout) findViewById(R.id.newWorkRelative);
        playIcon = (SimpleDraweeView) findViewById(R.id.playIcon);
        bigStopIcon = (ImageView) findViewById(R.id.bigStopIcon);
        bigStopIcon.setOnClickListener(this);
        fullScreenIcon = (SimpleDraweeView) findViewById(R.id.fullScreenIcon);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        // While isSeekBar is true (player preparing) the listener reports the touch as handled, so
        // the SeekBar never sees it.
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return isSeekBar;
            }
        });
        bookBtn = (Button) findViewById(R.id.bookBtn);
        sendBtn = (SimpleDraweeView) findViewById(R.id.sendBtn);
        tuijianLayout = (LinearLayout) findViewById(R.id.tuijianLayout);
        listenerReviewLayout = (LinearLayout) findViewById(R.id.listenerReviewLayout);
        introduceTitle02 = (TextView) findViewById(R.id.introduceTitle02);
        programMoreListView = (XListView) findViewById(R.id.programMoreListView);
        new_contentLayout = (RelativeLayout) findViewById(R.id.new_contentLayout);
        two_view_back = (RelativeLayout) findViewById(R.id.two_view_back);
        two_view_reloadBtn = (Button) findViewById(R.id.two_view_reloadBtn);

        tuijianListView = (MyListView) findViewById(R.id.tuijianListView);
        recommendAdapter = new GTCRecommendAdapter(this);
        recommendMoreAdapter = new GTCRecommendMoreAdapter(this);
        tuijianListView.setAdapter(recommendAdapter);

        reviewListView = (MyListView) findViewById(R.id.reviewListView);
        reviewAdapter = new GTCReviewAdapter(this);
        reviewListView.setAdapter(reviewAdapter);
        toolsLayout = (RelativeLayout) findViewById(R.id.toolsLayout);
        toolsLayout2 = (RelativeLayout) findViewById(R.id.toolsLayout2);
        reviewMoreAdapter = new GTCReviewMoreAdapter(this);
        dramaMoreAdapter = new GTCDramaMoreAdapter(this);

        gridView = (GridView) findViewById(R.id.grid);

        noMoreVersionTv = (TextView) findViewById(R.id.noMoreVersionTv);
        noReviewTv = (TextView) findViewById(R.id.noReviewTv);
        tuijianLookMoreTv = (TextView) findViewById(R.id.tuijianLookMoreTv);
        reviewLookMoreTv = (TextView) findViewById(R.id.reviewLookMoreTv);
        buyBtn = (SimpleDraweeView) findViewById(R.id.buyBtn);
        buyBtn.setVisibility(View.GONE);
        buyBtn2 = (SimpleDraweeView) findViewById(R.id.buyBtn2);
        buyBtn2.setVisibility(View.GONE);
        collectionBtn = (SimpleDraweeView) findViewById(R.id.collectionBtn);
        collectionBtn2 = (SimpleDraweeView) findViewById(R.id.collectionBtn2);
        shareBtn = (SimpleDraweeView) findViewById(R.id.shareBtn);
        shareBtn2 = (SimpleDraweeView) findViewById(R.id.shareBtn2);
        complainBtn = (SimpleDraweeView) findViewById(R.id.complainBtn);
        complainBtn2 = (SimpleDraweeView) findViewById(R.id.complainBtn2);
        introduceLayout = (LinearLayout) findViewById(R.id.introduceLayout);
        programListMoreLayout = (LinearLayout) findViewById(R.id.programListMoreLayout);
        drawLayout = (ScrollView) findViewById(R.id.drawLayout);

        playLayout = (RelativeLayout) findViewById(R.id.playLayout);
        topLayout = (RelativeLayout) findViewById(R.id.topLayout);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);
        contentLayout = (RelativeLayout) findViewById(R.id.contentLayout);
        bottomReviewLayout = (RelativeLayout) findViewById(R.id.bottomReviewLayout);
        soundLayout = (RelativeLayout) findViewById(R.id.soundLayout);

        workNameRelative = (RelativeLayout) findViewById(R.id.workNameRelative);
        introduceName = (TextView) findViewById(R.id.introduceName);
        introduceContent = (TextView) findViewById(R.id.introduceContent);
        fullScreenRel = (RelativeLayout) findViewById(R.id.fullScreenRel);
        likeNumTv = (TextView) findViewById(R.id.likeNumTv);
        likeNumTv2 = (TextView) findViewById(R.id.likeNumTv2);


        mShowMore = (RelativeLayout) findViewById(R.id.show_more);
        mImageSpread = (ImageView) findViewById(R.id.spread);
        mImageShrinkUp = (ImageView) findViewById(R.id.shrink_up);
        mShowMore.setOnClickListener(this);

        new_AlbumName = (TextView) findViewById(R.id.new_AlbumName);
        new_PlayTimes = (TextView) findViewById(R.id.new_PlayTimes);
        new_Date = (TextView) findViewById(R.id.new_Date);
        newTag = (TextView) findViewById(R.id.newTag);
        new_BookBtn = (SimpleDraweeView) findViewById(R.id.new_BookBtn);
        new_BookBtn.setOnClickListener(this);
        new_mShowMore = (RelativeLayout) findViewById(R.id.new_show_more);
        new_mImageSpread = (ImageView) findViewById(R.id.new_spread);
        new_mImageShrinkUp = (ImageView) findViewById(R.id.new_shrink_up);
        new_mShowMore.setOnClickListener(this);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // The header text of the shared list page decides what a pull reloads. "相关推荐" reloads
        // recommendations, "听众点评" reloads comments and "剧集" reloads dramas; "节目列表" only changes
        // the page number. Example: on the comment page a pull-up moves page from 1 to 2 and
        // getReviewList appends the second page.
        programMoreListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                if (introduceTitle02.getText().toString().trim().equals("节目列表")) {
                    page = 1;
                } else if (introduceTitle02.getText().toString().trim().equals("相关推荐")) {
                    page = 1;
                    getRecommend();
                } else if (introduceTitle02.getText().toString().trim().contains("听众点评")) {
                    page = 1;
                    getReviewList();
                } else if (introduceTitle02.getText().toString().trim().contains("剧集")) {
                    page = 1;
                    getDramaList();
                }
            }

            @Override
            public void onLoadMore() {
                if (introduceTitle02.getText().toString().trim().equals("节目列表")) {
                    page++;
                } else if (introduceTitle02.getText().toString().trim().equals("相关推荐")) {
                    page++;
                    getRecommend();
                } else if (introduceTitle02.getText().toString().trim().contains("听众点评")) {
                    page++;
                    getReviewList();
                } else if (introduceTitle02.getText().toString().trim().contains("剧集")) {
                    page++;
                    getDramaList();
                }
            }
        });
    }

    private void setData() {
        // Keeps a reference to the same program list that initData stores in program; setGridView
        // reads it.
        cityList = workDetailData.getProgram();

    }

    /**
     * 给数据适配器设置数据
     */
    private void setGridView() {
        //设置节目列表的长度
        int size = cityList.size();
        //获取每一个条目的宽高
        int px = ResourceUtils.getXmlContext(getApplicationContext(), R.dimen.dimen195dp);
        // The grid is as wide as one item width times the program count, so it scrolls
        // horizontally inside its parent. Example: 4 programs at 390 px per item gives 1560 px.
        // initData calls this only for a non-empty list, because an empty one would give width 0.
        int length2 = px * size;
        int px2 = ResourceUtils.getXmlContext(getApplicationContext(), R.dimen.dimen185dp);

        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(length2, LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(linearParams);//设置gridview数据源的宽度(即gridview在其父容器中的显示宽度)

        // Each column is 185dp with 5dp spacing. NO_STRETCH stops the columns from growing to fill
        // the wider layout.
        gridView.setColumnWidth(px2);//设置列表项宽
        int px3 = ResourceUtils.getXmlContext(getApplicationContext(), R.dimen.dimen5dp);
        gridView.setHorizontalSpacing(px3);//设置列表项水平间距
        gridView.setStretchMode(GridView.NO_STRETCH);
        // One column per program, so everything is laid out in a single row.
        gridView.setNumColumns(size);//设置列数
        //自定义适配器,给GridView设置数据源
        GridViewAdapter adapter = new GridViewAdapter(getApplicationContext(), cityList);
        gridView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Two branches with the same view filling. The first is for a first load; the second
        // (videoSelectValue 1) also resets the time and the seek bar and releases the old timer
        // before the new player is built. Nothing happens while workDetailData is null.
        if (workDetailData != null && videoSelectValue != 1) {
            if (playHistorySub == 1) {
                albumId = workDetailData.getTeach().getAlbumId();
            }
            drawLayout.setVisibility(View.VISIBLE);
            titleTv.setText(workDetailData.getTeach().getTeachName());
            reviewCount.setText("共有" + DensityUtil.getFormatUnitString(workDetailData.getTeach().getCommentNum()) + "条评论");
            reviewCount2.setText("共有" + DensityUtil.getFormatUnitString(workDetailData.getTeach().getCommentNum()) + "条评论");
            // The "more comments" link is shown only when the preview holds more than 3 comments.
            if (workDetailData.getCommentList().size() <= 3) {
                reviewLookMoreTv.setVisibility(View.GONE);
            } else {
                reviewLookMoreTv.setVisibility(View.VISIBLE);
            }
            // The label holds the server's count string. The like handler later parses it back
            // with Integer.parseInt, so it has to stay a plain integer.
            likeNumTv.setText(workDetailData.getTeach().getLikeNum());
            likeNumTv2.setText(workDetailData.getTeach().getLikeNum());
            anchorName.setText(workDetailData.getTeach().getMemberName());
            gtc_title.setText("全部课程(" + workDetailData.getTeach().getAlbumNum() + ")");

            new_AlbumName.setText("[第" + workDetailData.getTeach().getSeq() + "集]" + workDetailData.getTeach().getTeachName());
            new_PlayTimes.setText(workDetailData.getTeach().getTeachPlayNum());
            new_Date.setText(workDetailData.getTeach().getLastModifyDate() + "更新");

            newTag.setText(workDetailData.getTeach().getTeachDesc());
            // Visibility of the newTag toggle depends on the album description length (over 30
            // characters), not on the text shown in newTag.
            if (workDetailData.getTeach().getAlbumDesc().length() > 30) {
                new_mShowMore.setVisibility(View.VISIBLE);
            } else {
                new_mShowMore.setVisibility(View.GONE);
            }
            // The cover goes into the video placeholder and, when it is non-empty, into the album
            // icon.
            GeneralUtils.setImageLoader(workDetailData.getTeach().getCover(), videoIndexIcon, R.mipmap.all_work_default_icon);
            if (!TextUtils.isEmpty(workDetailData.getTeach().getCover())) {
                GeneralUtils.setImageLoader(workDetailData.getTeach().getCover(), albumIcon, R.mipmap.new_morenzhuanji_background);
            }
            albumName.setText(workDetailData.getTeach().getAlbumName());
            playTimes.setText(DensityUtil.getFormatUnitString(workDetailData.getTeach().getPlayNum()));
            totalTimeTv.setText(workDetailData.getTeach().getPlayTime());
            worksCount.setText("全" + workDetailData.getTeach().getAlbumNum() + "集");
            teachId = workDetailData.getTeach().getTeachId();
            albumDesTv.setText(workDetailData.getTeach().getAlbumDesc());
            if (workDetailData.getTeach().getAlbumDesc().length() > 30) {
                mShowMore.setVisibility(View.VISIBLE);
            } else {
                mShowMore.setVisibility(View.GONE);
            }
//-------------------专辑总介绍收藏状态----------!
            if (workDetailData.getTeach().getIsCollection().equals("1")) {
                new_BookBtn.setImageResource(R.mipmap.new_yishoucang);
            } else {
                new_BookBtn.setImageResource(R.mipmap.new_shoucang);
            }

            if (workDetailData.getTeach().getIsLike().equals("1")) {
                collectionBtn.setImageResource(R.mipmap.collection_icon);
                collectionBtn2.setImageResource(R.mipmap.collection_icon);
            } else {
                collectionBtn.setImageResource(R.mipmap.un_collection_icon);
                collectionBtn2.setImageResource(R.mipmap.un_collection_icon);
            }

            if (workDetailData.getTeach().getIsSubscribe() == 1) {
                bookBtn.setBackgroundResource(R.mipmap.new_subscribe);
            } else {
                bookBtn.setBackgroundResource(R.mipmap.new_no_dingyue);
            }
//--------------------节目列表---------
            program = workDetailData.getProgram();
            // An empty program list hides the whole program section, so setGridView is never
            // called with zero items.
            if (program.size() != 0) {
                programListLayout.setVisibility(View.VISIBLE);
                setData();
                setGridView();
            } else {
                programListLayout.setVisibility(View.GONE);
            }
//-----------相关推荐----!
            if (workDetailData.getRecommend() != null && workDetailData.getRecommend().size() != 0) {
                tuijianLayout.setVisibility(View.VISIBLE);
                tuijianListView.setAdapter(recommendAdapter);
                recommendAdapter.setList(workDetailData.getRecommend());
                tuijianLookMoreTv.setVisibility(View.VISIBLE);
                noMoreVersionTv.setVisibility(View.GONE);
            } else {
                tuijianLookMoreTv.setVisibility(View.GONE);
                noMoreVersionTv.setVisibility(View.VISIBLE);
            }

//------------听众点评------------
            if (workDetailData.getCommentList().size() != 0) {
                listenerReviewLayout.setVisibility(View.VISIBLE);
                reviewAdapter.setList(workDetailData.getCommentList());
                reviewNum.setText("(" + workDetailData.getCommentList().size() + ")");
                noReviewTv.setVisibility(View.GONE);
            } else {
                if (workDetailData.getCommentList().size() > 3) {
                    reviewLookMoreTv.setVisibility(View.VISIBLE);
                } else {
                    reviewNum.setText("(0)");
                    reviewListView.setVisibility(View.GONE);
                    reviewLookMoreTv.setVisibility(View.GONE);
                    noReviewTv.setVisibility(View.VISIBLE);
                }
            }
            // Only one MediaPlayer exists at a time: the old one is released before initPlayer
            // builds a new one for the parsed video URL.
            if (!TextUtils.isEmpty(workDetailData.getTeach().getVideo())) {
                mUri = Uri.parse(workDetailData.getTeach().getVideo());
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                initPlayer();
            }
        } else if (workDetailData != null && videoSelectValue == 1) {//切换到其他课程
            drawLayout.setVisibility(View.VISIBLE);
            titleTv.setText(workDetailData.getTeach().getTeachName());
            reviewCount.setText("共有" + DensityUtil.getFormatUnitString(workDetailData.getTeach().getCommentNum()) + "条评论");
            reviewCount2.setText("共有" + DensityUtil.getFormatUnitString(workDetailData.getTeach().getCommentNum()) + "条评论");
            if (workDetailData.getCommentList().size() <= 3) {
                reviewLookMoreTv.setVisibility(View.GONE);
            } else {
                reviewLookMoreTv.setVisibility(View.VISIBLE);
            }
            likeNumTv.setText(workDetailData.getTeach().getLikeNum());
            likeNumTv2.setText(workDetailData.getTeach().getLikeNum());
            anchorName.setText(workDetailData.getTeach().getMemberName());
            gtc_title.setText("全部课程(" + workDetailData.getTeach().getAlbumNum() + ")");
            // A switched-to lesson starts at 00:00 on screen. onPrepared then seeks to the
            // server's last play time.
            currentTimeTv.setText("00:00");
            seekBar.setProgress(0);
            new_AlbumName.setText("[第" + workDetailData.getTeach().getSeq() + "集]" + workDetailData.getTeach().getTeachName());
            new_PlayTimes.setText(workDetailData.getTeach().getTeachPlayNum());
            new_Date.setText(workDetailData.getTeach().getLastModifyDate() + "更新");
            newTag.setText(workDetailData.getTeach().getTeachDesc());
            if (workDetailData.getTeach().getAlbumDesc().length() > 30) {
                new_mShowMore.setVisibility(View.VISIBLE);
            } else {
                new_mShowMore.setVisibility(View.GONE);
            }
            GeneralUtils.setImageLoader(workDetailData.getTeach().getCover(), videoIndexIcon, R.mipmap.all_work_default_icon);
            if (!TextUtils.isEmpty(workDetailData.getTeach().getCover())) {
                GeneralUtils.setImageLoader(workDetailData.getTeach().getCover(), albumIcon, R.mipmap.all_work_default_icon);
            }
            albumName.setText(workDetailData.getTeach().getAlbumName());
            playTimes.setText(DensityUtil.getFormatUnitString(workDetailData.getTeach().getPlayNum()));
            totalTimeTv.setText(workDetailData.getTeach().getPlayTime());
            worksCount.setText("全" + workDetailData.getTeach().getAlbumNum() + "集");
            teachId = workDetailData.getTeach().getTeachId();
            albumDesTv.setText(workDetailData.getTeach().getAlbumDesc());
            if (workDetailData.getTeach().getAlbumDesc().length() > 30) {
                mShowMore.setVisibility(View.VISIBLE);
            } else {
                mShowMore.setVisibility(View.GONE);
            }

            if (workDetailData.getTeach().getIsCollection().equals("1")) {
                new_BookBtn.setImageResource(R.mipmap.new_yishoucang);
            } else {
                new_BookBtn.setImageResource(R.mipmap.new_shoucang);
            }

            if (workDetailData.getTeach().getIsLike().equals("1")) {
                collectionBtn.setImageResource(R.mipmap.collection_icon);
                collectionBtn2.setImageResource(R.mipmap.collection_icon);
            } else {
                collectionBtn.setImageResource(R.mipmap.un_collection_icon);
                collectionBtn2.setImageResource(R.mipmap.un_collection_icon);
            }

            if (workDetailData.getTeach().getIsSubscribe() == 1) {
                bookBtn.setBackgroundResource(R.mipmap.new_subscribe);
            } else {
                bookBtn.setBackgroundResource(R.mipmap.new_no_dingyue);
            }
            program = workDetailData.getProgram();
            if (program.size() != 0) {
                programListLayout.setVisibility(View.VISIBLE);
                setData();
                setGridView();
            } else {
                programListLayout.setVisibility(View.GONE);
            }

            if (workDetailData.getRecommend() != null && workDetailData.getRecommend().size() != 0) {
                tuijianLayout.setVisibility(View.VISIBLE);
                tuijianListView.setAdapter(recommendAdapter);
                recommendAdapter.setList(workDetailData.getRecommend());
                tuijianLookMoreTv.setVisibility(View.VISIBLE);
                noMoreVersionTv.setVisibility(View.GONE);

            } else {
                tuijianLookMoreTv.setVisibility(View.GONE);
                noMoreVersionTv.setVisibility(View.VISIBLE);
            }

            if (workDetailData.getCommentList().size() != 0) {
                listenerReviewLayout.setVisibility(View.VISIBLE);
                reviewAdapter.setList(workDetailData.getCommentList());
                reviewNum.setText("(" + workDetailData.getCommentList().size() + ")");
                noReviewTv.setVisibility(View.GONE);
                // The list is made visible again, because a previous lesson with no comments may
                // have hidden it.
                reviewListView.setVisibility(View.VISIBLE);
            } else {
                if (workDetailData.getCommentList().size() > 3) {
                    reviewLookMoreTv.setVisibility(View.VISIBLE);
                } else {
                    reviewNum.setText("(0)");
                    reviewListView.setVisibility(View.GONE);
                    reviewLookMoreTv.setVisibility(View.GONE);
                    noReviewTv.setVisibility(View.VISIBLE);
                }
            }
            if (!TextUtils.isEmpty(workDetailData.getTeach().getVideo())) {
                mUri = Uri.parse(workDetailData.getTeach().getVideo());
                workDetailData.getTeach().getLastPlayTime();
                // Stops and releases the old player and cancels the seek-bar timer, so no task
                // keeps reading a released player.
                ReleasePlayer();
                ReleaseTimer();
                initPlayer();
            }
        }
    }


    @Override
    public void initListeners() {
        back.setOnClickListener(this);
        playLayout.setOnClickListener(this);
        jjMoreTv.setOnClickListener(this);
        collectionBtn.setOnClickListener(this);
        collectionBtn2.setOnClickListener(this);
        likeNumTv.setOnClickListener(this);
        likeNumTv2.setOnClickListener(this);

        shareBtn.setOnClickListener(this);
        shareBtn2.setOnClickListener(this);
        complainBtn.setOnClickListener(this);
        complainBtn2.setOnClickListener(this);
        playIcon.setOnClickListener(this);
        fullScreenIcon.setOnClickListener(this);
        fullScreenRel.setOnClickListener(this);

        bookBtn.setOnClickListener(this);
        albumDesTv.setOnClickListener(this);
        newTag.setOnClickListener(this);
        allViewLayout.setOnClickListener(this);
        findViewById(R.id.sendBtn).setOnClickListener(this);
        findViewById(R.id.tuijianLookMoreTv).setOnClickListener(this);
        findViewById(R.id.backLayout01).setOnClickListener(this);
        findViewById(R.id.backLayout02).setOnClickListener(this);
        findViewById(R.id.reviewLookMoreTv).setOnClickListener(this);
        findViewById(R.id.reviewLayout).setOnClickListener(this);
        findViewById(R.id.workNameRelative).setOnClickListener(this);
        two_view_reloadBtn.setOnClickListener(this);
        two_view_back.setOnClickListener(this);
        newWorkRelative.setOnClickListener(this);
        toolsLayout.setOnClickListener(this);

        // A user drag before the first play (placeholder still shown) starts playback through
        // Play; later drags seek directly. Any non-user progress change, such as the timer's
        // setProgress, clears isSeekBarChanging when the value actually changes.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    curIndex = progress;
                    if (videoIndexIcon.getVisibility() == View.VISIBLE) {
                        Play(curIndex, mUri);
                    } else {
                        if (mediaPlayer == null) {
                            // No player yet, so the bar is held at 0.
                            seekBar.setProgress(0);
                        } else {
                            mediaPlayer.seekTo(seekBar.getProgress());
                        }
                    }
                } else {
                    isSeekBarChanging = false;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Blocks the timer from overwriting the bar while the finger is down.
                isSeekBarChanging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the timer may update again, and the player jumps to the final thumb
                // position.
                isSeekBarChanging = false;
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(seekBar.getProgress());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Most cases first call newHideKeyBoard to refresh heightDiff. When the keyboard is open
        // (heightDiff 500 or more), the tap only closes the keyboard and the normal action is
        // skipped.
        switch (view.getId()) {
            case R.id.albumDesTv:
            case R.id.show_more:
                newHideKeyBoard();
                if (heightDiff < 500) {
                    // mState is static and survives recreation of the activity. It starts at
                    // SHRINK_UP_STATE, so the first tap expands.
                    int nowValue = mState;
                    // The listener removes itself and returns false, which cancels exactly one
                    // upcoming draw pass while maxLines changes.
                    albumDesTv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            albumDesTv.getViewTreeObserver().removeOnPreDrawListener(this);
                            return false;
                        }
                    });
                    // Example: mState is SHRINK_UP_STATE and the text has 4 lines, so the branch
                    // below lifts the line limit, shows the shrink icon and stores SPREAD_STATE;
                    // the next tap cuts the text back to 1 line. Text with 0 laid-out lines
                    // changes nothing.
                    if (nowValue == SPREAD_STATE && albumDesTv.getLineCount() >= VIDEO_CONTENT_DESC_MAX_LINE) {
                        albumDesTv.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
                        //设置TextView的参数
                        albumDesTv.requestLayout();
                        mImageShrinkUp.setVisibility(View.GONE);
                        mImageSpread.setVisibility(View.VISIBLE);
                        mState = SHRINK_UP_STATE;
                    } else if (nowValue == SHRINK_UP_STATE && albumDesTv.getLineCount() >= VIDEO_CONTENT_DESC_MAX_LINE) {
                        albumDesTv.setMaxLines(Integer.MAX_VALUE);//该设置为无限制
                        //设置TextView的参数
                        albumDesTv.requestLayout();
                        mImageShrinkUp.setVisibility(View.VISIBLE);
                        mImageSpread.setVisibility(View.GONE);
                        mState = SPREAD_STATE;
                    }
                } else {
                    hideSoftKeyboard(reviewEt);
                }
                break;
            case R.id.allViewLayout:
                // Computes the same keyboard estimate as newHideKeyBoard but only locally;
                // heightDiff is not updated here.
                Rect r = new Rect();
                GoToClassWorkPlayActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = GoToClassWorkPlayActivity.this.getWindow().getDecorView().getRootView().getHeight();
                //计算虚拟键盘的高度
                int heightDifference = screenHeight - r.bottom;
                Log.d("Keyboard Size", "Size: " + heightDifference);

                if (heightDifference >= 500) {
                    hideSoftKeyboard(reviewEt);
                }
                break;
            case R.id.back:
                newHideKeyBoard();
                if (heightDiff < 500) {
                    // The event report goes out only for a logged-in user with loaded details.
                    // onBackPressed may still only leave full screen or a sub-page rather than
                    // finish.
                    if (workDetailData == null) {
                        onBackPressed();
                    } else if (workDetailData != null && !TextUtils.isEmpty(MyPreferences.getToken())) {
                        programEventPresentation();
                        onBackPressed();
                    } else {
                        onBackPressed();
                    }
                } else {
                    hideSoftKeyboard(reviewEt);
                }
                break;
            case R.id.backLayout01:
            case R.id.backLayout02:
                newHideKeyBoard();
                if (heightDiff < 500) {
                    // Closes the list sub-page and returns to the main scrolling content with the
                    // comment bar.
                    introduceLayout.setVisibility(View.GONE);
                    programListMoreLayout.setVisibility(View.GONE);
                    bottomReviewLayout.setVisibility(View.VISIBLE);
                    drawLayout.setVisibility(View.VISIBLE);
                } else {
                    hideSoftKeyboard(reviewEt);
                }
                break;
            case R.id.bigStopIcon:
            case R.id.playIcon:
                newHideKeyBoard();
                if (heightDiff < 500) {
                    // Does nothing until the details and the lesson's video URL are present.
                    if (GeneralUtils.isNull(workDetailData) || GeneralUtils.isNull(workDetailData.getTeach()) || GeneralUtils.isNull(workDetailData.getTeach().getVideo())) {
                        return;
                    }
                    if (!TextUtils.isEmpty(workDetailData.getTeach().getVideo()) && mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            // Marks a user pause, so other() does not resume playback by itself.
                            btnValue = 1;
                            Pause();
                        } else {
                            if (!isUpload) {
                                newPlayUpLoad();
                            }
                            Play(curIndex, mUri);
                        }
                    } else {
                        // No player yet, for example after mobile data was refused: a tap runs the
                        // Wi-Fi check again, which shows the dialog unless allow4G is already
                        // true.
                        if (mediaPlayer == null) {
                            initPlayer();
                        }
                    }
                } else {
                    hideSoftKeyboard(reviewEt);
                }
                break;
            case R.id.bookBtn:
                newHideKeyBoard();
                if (heightDiff < 500) {
                    // Without a token the user is sent to login and nothing is toggled. With a
                    // token, workDetailData has to be loaded, because its subscribe flag is read.
                    if (!TextUtils.isEmpty(MyPreferences.getToken())

                            ) {
                        WKSubscribe wk = new WKSubscribe();
                        // Parity rule. If the server says subscribed, the first tap (dingyue 1)
                        // records "0" and the second records "1"; if not subscribed, the first tap
                        // records "1". Each tap adds an entry to subscribes and re-serializes
                        // zzcStr, and nothing is sent until programEventPresentation.
                        if (workDetailData.getTeach().getIsSubscribe() == 1) {
                            dingyue++;
                            if (dingyue % 2 == 0) {
                                if (zzcStr != null) {
                                    zzcStr = "";
                                }
                                bookBtn.setBackgroundResource(R.mipmap.new_subscribe);
                                isSubscribes = "1";
                                wk.setAlbumId(workDetailData.getTeach().getAlbumId());
                                wk.setAlbumType("3");
                                wk.setIsSubscribe(isSubscribes);
                                subscribes.add(wk);
                                zzcStr = GsonHelper.gson.toJson(subscribes);
                            } else {
                                if (zzcStr != null) {
                                    zzcStr = "";
                                }
                                bookBtn.setBackgroundResource(R.mipmap.new_no_dingyue);
                                isSubscribes = "0";
                                wk.setAlbumId(workDetailData.getTeach().getAlbumId());
                                wk.setAlbumType("3");
                                wk.setIsSubscribe(isSubscribes);
                                subscribes.add(wk);
                                zzcStr = GsonHelper.gson.toJson(subscribes);
                            }

                        } else {
                            dingyue++;
                            if (dingyue % 2 == 0) {
                                if (zzcStr != null) {
                                    zzcStr = "";
                                }
                                bookBtn.setBackgroundResource(R.mipmap.new_no_dingyue);
                                isSubscribes = "0";
                                wk.setAlbumId(workDetailData.getTeach().getAlbumId());
                                wk.setAlbumType("3");
                                wk.setIsSubscribe(isSubscribes);
                                subscribes.add(wk);
                                zzcStr = GsonHelper.gson.toJson(subscribes);
                            } else {
                                if (zzcStr != null) {
                                    zzcStr = "";
                                }
                                bookBtn.setBackgroundResource(R.mipmap.new_subscribe);
                                isSubscribes = "1";
                                wk.setAlbumId(workDetailData.getTeach().getAlbumId());
                                wk.setAlbumType("3");
                                wk.setIsSubscribe(isSubscribes);
                                subscribes.add(wk);
                                zzcStr = GsonHelper.gson.toJson(subscribes);
                            }
                        }
                    } else {
                        startActivity(LoginActivity.class, null);
                    }
                } else {
                    hideSoftKeyboard(reviewEt);
                }
                break;
            case R.id.collectionBtn:
            case R.id.collectionBtn2:
            case R.id.likeNumTv:
            case R.id.likeNumTv2:
                newHideKeyBoard();
                likeNumValue = Integer.parseInt(likeNumTv.getText().toString());
                // Both like labels are always set together in this class, so they hold the same
                // count. parseInt throws NumberFormatException when the label is not a plain
                // integer.
                likeNumValue = Integer.parseInt(likeNumTv2.getText().toString());
                if (heightDiff < 500) {
                    if (!TextUtils.isEmpty(MyPreferences.getToken())) {
                        // Parity rule against the server flag, changing the count locally.
                        // Example: isLike "1" and label 10: the first tap (count 1, odd) shows
                        // unliked, 9, "0"; the second tap parses 9 and shows liked, 10, "1".
                        if (workDetailData.getTeach().getIsLike().equals("1")) {
                            collectionBtnValue++;
                            if (collectionBtnValue % 2 == 0) {
                                //点赞
                                collectionBtn.setImageResource(R.mipmap.collection_icon);
                                collectionBtn2.setImageResource(R.mipmap.collection_icon);
                                likeNumValue++;
                                likeNumTv.setText(likeNumValue + "");
                                likeNumTv2.setText(likeNumValue + "");
                                isLikeRequest = "1";
                            } else {
                                collectionBtn.setImageResource(R.mipmap.un_collection_icon);
                                collectionBtn2.setImageResource(R.mipmap.un_collection_icon);
                                likeNumValue--;
                                likeNumTv.setText(likeNumValue + "");
                                likeNumTv2.setText(likeNumValue + "");
                                isLikeRequest = "0";
                            }

                        } else {
                            collectionBtnValue++;
                            if (collectionBtnValue % 2 == 0) {
                                collectionBtn.setImageResource(R.mipmap.un_collection_icon);
                                collectionBtn2.setImageResource(R.mipmap.un_collection_icon);
                                likeNumValue--;
                                likeNumTv.setText(likeNumValue + "");
                                likeNumTv2.setText(likeNumValue + "");
                                isLikeRequest = "0";
                            } else {
                                collectionBtn.setImageResource(R.mipmap.collection_icon);
                                collectionBtn2.setImageResource(R.mipmap.collection_icon);
                                likeNumValue++;
                                likeNumTv.setText(likeNumValue + "");
                                likeNumTv2.setText(likeNumValue + "");
                                isLikeRequest = "1";
                            }
                        }
                    } else {
                        startActivity(LoginActivity.class, null);
                    }
                } else {
                    hideSoftKeyboard(reviewEt);
                }
                break;
            case R.id.complainBtn:
            case R.id.complainBtn2:
                newHideKeyBoard();
                // Set before the keyboard check, so a network error while the complaint screen is
                // up shows a toast instead of an error page.
                btnValue = 1;
                if (heightDiff < 500) {
                    Bundle bundle = new Bundle();
                    // The complaint screen gets the content type 3 and the lesson id.
                    bundle.putString("type", 3 + "");
                    bundle.putString("businessId", teachId);
                    startActivity(InitComplainActivity.class, bundle);
                } else {
                    hideSoftKeyboard(reviewEt);
                }
                break;
            case R.id.fullScreenIcon:
                newHideKeyBoard();
                if (heightDiff < 500) {
                    // Only requests the new orientation. onConfigurationChanged, or recreation,
                    // then switches between windowsPlay and fullScreenPlay.
                    if (workDetailData != null) {
                        //竖屏全屏切换
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }
                } else {
                    hideSoftKeyboard(reviewEt);
                }
                break;
            case R.id.fullScreenRel:
                newHideKeyBoard();
                if (heightDiff < 500) {
                    if (workDetailData != null) {
                        //全屏播放
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            //竖屏时设置为横屏
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            // 横屏时设置为竖屏
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }
                } else {
                    hideSoftKeyboard(reviewEt);
                }
                break;
            //剧集更多
            case R.id.jjMoreTv:
                // Opens the shared list page in drama mode. The "剧集" header makes later pulls
                // reload dramas. This case skips the keyboard check.
                page = 1;
                getDramaList();
                introduceTitle02.setText("剧集");
                programMoreListView.setAdapter(dramaMoreAdapter);
                introduceLayout.setVisibility(View.GONE);
                programListMoreLayout.setVisibility(View.VISIBLE);
                bottomReviewLayout.setVisibility(View.GONE);
                drawLayout.setVisibility(View.GONE);
                break;
            case R.id.newTag:
            case R.id.new_show_more:
                newHideKeyBoard();
                if (heightDiff < 500) {
                    // Same toggle as the album description, but it keeps its state in the
                    // per-instance mNewTagState.
                    int nowValue2 = mNewTagState;
                    newTag.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            newTag.getViewTreeObserver().removeOnPreDrawListener(this);
                            return false;
                        }
                    });
                    if (nowValue2 == SPREAD_STATE && newTag.getLineCount() >= VIDEO_CONTENT_DESC_MAX_LINE) {
                        newTag.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);

                        //设置TextView的参数
                        newTag.requestLayout();
                        new_mImageShrinkUp.setVisibility(View.GONE);
                        new_mImageSpread.setVisibility(View.VISIBLE);
                        mNewTagState = SHRINK_UP_STATE;
                    } else if (nowValue2 == SHRINK_UP_STATE && newTag.getLineCount() >= VIDEO_CONTENT_DESC_MAX_LINE) {
                        newTag.setMaxLines(Integer.MAX_VALUE);//该设置为无限制
                        //设置TextView的参数
                        newTag.requestLayout();
                        new_mImageShrinkUp.setVisibility(View.VISIBLE);
                        new_mImageSpread.setVisibility(View.GONE);
                        mNewTagState = SPREAD_STATE;
                    }

                } else {
                    hideSoftKeyboard(reviewEt);
                }
                break;
            case R.id.new_BookBtn:
                newHideKeyBoard();
                if (heightDiff < 500) {
                    if (!TextUtils.isEmpty(MyPreferences.getToken())
                            ) {
                        // Collect uses the same parity rule: with the server flag "1", odd
                        // shouCang values record "0" and even ones record "1". The choice is only
                        // stored in isCollect until programEventPresentation sends it.
                        if (workDetailData.getTeach().getIsCollection().equals("1")) {
                            shouCang++;
                            if (shouCang % 2 == 0) {
                                //收藏
                                new_BookBtn.setImageResource(R.mipmap.new_yishoucang);
                                isCollect = "1";
                            } else {
                                new_BookBtn.setImageResource(R.mipmap.new_shoucang);
                                isCollect = "0";
                            }
                        } else {
                            shouCang++;
                            if (shouCang % 2 == 0) {
                                new_BookBtn.setImageResource(R.mipmap.new_shoucang);
                                isCollect = "0";
                            } else {
                                new_BookBtn.setImageResource(R.mipmap.new_yishoucang);
                                isCollect = "1";
                            }
                        }
                    } else {
                        startActivity(LoginActivity.class, null);
                    }
                } else {
                    hideSoftKeyboard(reviewEt);
                }
                break;
            case R.id.playLayout:
                showOrHideLayout();
                break;
            case R.id.reviewLayout:
                // Focuses the comment field and opens the keyboard, so a tap on the comment bar
                // starts typing.
                reviewEt.requestFocus();
                ((InputMethodManager) reviewEt.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(reviewEt, 0);
                reviewEt.setFocusable(true);
                reviewEt.setFocusableInTouchMode(true);

                break;
            case R.id.reviewLayout2:
                reviewEt.requestFocus();
                ((InputMethodManager) reviewEt.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(reviewEt, 0);
                reviewEt.setFocusable(true);
                reviewEt.setFocusableInTouchMode(true);

                break;
            case R.id.reviewLookMoreTv:
                newHideKeyBoard();
                if (heightDiff < 500) {
                    // The list page itself appears when the "commentlist" response arrives, which
                    // sets the header and shows programListMoreLayout. reviewStr "1" and btnValue
                    // 0 route a network failure to the error page.
                    page = 1;
                    getReviewList();
                    introduceLayout.setVisibility(View.GONE);
                    programListMoreLayout.setVisibility(View.GONE);
                    programMoreListView.setAdapter(reviewMoreAdapter);
                    bottomReviewLayout.setVisibility(View.GONE);
                    drawLayout.setVisibility(View.GONE);
                    reviewStr = "1";
                    btnValue = 0;
                } else {
                    hideSoftKeyboard(reviewEt);
                }
                break;
            case R.id.sendBtn:
                // sendStr is set before the request, so showLoading shows the reviewing text. The
                // input is cleared at once and again on success. Empty or blank text sends
                // nothing.
                if (videoSelectValue != 1) {
                    if (!TextUtils.isEmpty(MyPreferences.getToken())) {
                        if (workDetailData != null) {
                            if (!TextUtils.isEmpty(reviewEt.getText().toString().trim())) {
                                sendStr = "1";
                                reviewWork(reviewEt.getText().toString().trim());
                                reviewEt.setText("");
                                if (introduceTitle02.getText().toString().contains("听众点评")) {
                                    sendStr = "1";
                                    reviewStr = "1";
                                } else {
                                    sendStr = "1";
                                }
                            }
                        }
                    } else {
                        startActivity(LoginActivity.class, null);
                    }
                } else if (videoSelectValue == 1) {
                    if (!TextUtils.isEmpty(MyPreferences.getToken())) {
                        if (!TextUtils.isEmpty(reviewEt.getText().toString().trim())) {
                            sendStr = "1";
                            reviewWork2(reviewEt.getText().toString().trim());
                            reviewEt.setText("");
                        }
                    } else {
                        startActivity(LoginActivity.class, null);
                    }
                }
                break;
            case R.id.shareBtn:
            case R.id.shareBtn2:
                newHideKeyBoard();
                if (heightDiff < 500) {
                    if (workDetailData != null) {
                        // The tapped view's tag picks the platform. Any other tag gives -2, which
                        // makes the response copy the link instead of sharing.
                        actionSheetView = new ShareActionSheetView(GoToClassWorkPlayActivity.this, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if ("qq".equals(view.getTag())) {
                                    shareType = QQ_SHARE;
                                } else if ("qqzone".equals(view.getTag())) {
                                    shareType = QQ_ZONE_SHARE;
                                } else if ("wechat".equals(view.getTag())) {
                                    shareType = WE_CHAT_SHARE;
                                } else if ("wechatF".equals(view.getTag())) {
                                    shareType = WE_CHAT_F_SHARE;
                                } else if ("sina".equals(view.getTag())) {
                                    shareType = SINA_SHARE;
                                } else {
                                    shareType = -2;
                                }
                                msgShare();
                                actionSheetView.dismiss();
                            }
                        });
                        actionSheetView.showAtLocation(GeneralUtils.getRootView(GoToClassWorkPlayActivity.this), Gravity.BOTTOM, 0, 0);
                    }
                } else {
                    hideSoftKeyboard(reviewEt);
                }
                break;

            case R.id.toolsLayout:
                newHideKeyBoard();
                // The tool bar only closes an open keyboard.
                if (heightDiff >= 500) {
                    hideSoftKeyboard(reviewEt);
                }
                break;
            //更多推荐
            case R.id.tuijianLookMoreTv:
                newHideKeyBoard();
                if (heightDiff < 500) {
                    // Opens the shared list page in recommendation mode from page 1. The "相关推荐"
                    // header makes pulls reload recommendations.
                    page = 1;
                    getRecommend();
                    introduceTitle02.setText("相关推荐");
                    programMoreListView.setAdapter(recommendMoreAdapter);
                    introduceLayout.setVisibility(View.GONE);
                    programListMoreLayout.setVisibility(View.VISIBLE);
                    bottomReviewLayout.setVisibility(View.GONE);
                    drawLayout.setVisibility(View.GONE);
                } else {
                    hideSoftKeyboard(reviewEt);
                }
                break;
            case R.id.newWorkRelative:
            case R.id.workNameRelative:
                newHideKeyBoard();
                if (heightDiff >= 500) {
                    hideSoftKeyboard(reviewEt);
                }
                break;
            case R.id.two_view_back:
                // Leaves the error page and shows the main content with the comment bar again.
                contentLayout.setVisibility(View.VISIBLE);
                drawLayout.setVisibility(View.VISIBLE);
                new_contentLayout.setVisibility(View.GONE);
                introduceLayout.setVisibility(View.GONE);
                programListMoreLayout.setVisibility(View.GONE);
                bottomReviewLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.two_view_reloadBtn:
                // After a failed comment list the retry reloads comments from page 1; otherwise it
                // reloads the details by album.
                if (reviewStr.equals("1")) {
                    page = 1;
                    getReviewList();
                    introduceLayout.setVisibility(View.GONE);
                    programListMoreLayout.setVisibility(View.GONE);
                    bottomReviewLayout.setVisibility(View.GONE);
                    drawLayout.setVisibility(View.GONE);
                    reviewStr = "1";
                } else {
                    getWKTworkPlay();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // Order matters. Landscape is turned back to portrait first. A portrait screen still using
        // the full-screen layout is restored next. An open sub-page is closed after that. Only
        // then does playback pause and the activity finish.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                && contentLayout.getVisibility() == View.GONE
                && bottomReviewLayout.getVisibility() == View.GONE) {

            windowsPlay();

        } else if (introduceLayout.getVisibility() == View.VISIBLE || programListMoreLayout.getVisibility() == View.VISIBLE) {
            introduceLayout.setVisibility(View.GONE);
            programListMoreLayout.setVisibility(View.GONE);
            bottomReviewLayout.setVisibility(View.VISIBLE);
            drawLayout.setVisibility(View.VISIBLE);
        } else {
            // Marks a user stop before pausing, so nothing auto-resumes while the activity
            // finishes.
            btnValue = 1;
            Pause();
            finish();
        }
    }

    /**
     * Window mode: 250dp player height, content and comment bar shown, volume panel hidden.
     * playLayout must sit in a LinearLayout for this cast.
     */
    private void windowsPlay() {
        contentLayout.setVisibility(View.VISIBLE);
        bottomReviewLayout.setVisibility(View.VISIBLE);
        soundLayout.setVisibility(View.GONE);
        volume = 0;
        hideSoftKeyboard(reviewEt);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) playLayout.getLayoutParams();
        int dimen250 = getResources().getDimensionPixelSize(R.dimen.dimen250dp);
        layoutParams.height = dimen250;
        playLayout.setLayoutParams(layoutParams);
    }

    /**
     * Full-screen mode: the player fills its parent, the content is hidden and the volume panel is
     * shown.
     */
    private void fullScreenPlay() {
        contentLayout.setVisibility(View.GONE);
        bottomReviewLayout.setVisibility(View.GONE);
        soundLayout.setVisibility(View.VISIBLE);
        volume = 1;
        hideSoftKeyboard(reviewEt);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) playLayout.getLayoutParams();
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        playLayout.setLayoutParams(layoutParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results back to the share SDK, which needs them to finish logins and shares that
        // went through other apps.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setHeader() {
        super.setHeader();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // This runs in place of recreation only if orientation changes are handled by the
        // activity. The new orientation then picks the layout.
        int orientation = getResources().getConfiguration().orientation;
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT://竖屏
                windowsPlay();
                break;
            case Configuration.ORIENTATION_LANDSCAPE://横屏
                fullScreenPlay();
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String tag, String functionName) {
        // A login-expired tag opens login, except for the silent event report.
        if (tag.equals("203") || tag.equals("token为空")) {
            Intent intent = new Intent(this, LoginActivity.class);
            if (!"v110/programEventPresentation".equals(functionName)) {
                startActivity(intent);
            }
        } else if (tag.equals(NETWORK_ERROR)) {
            // Network error handling: after a user action only a toast; on the comment list page
            // the error page with a back button; on first load the full error page; after a lesson
            // switch a toast.
            if (btnValue == 1) {
                showToast(tag);
            } else if (reviewStr.equals("1") && btnValue == 0) {
                two_view_back.setVisibility(View.VISIBLE);
                new_contentLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
            } else {
                if (videoSelectValue == 1) {
                    showToast(tag);
                } else {
                    new_contentLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);
                }
            }
        } else {
            if (videoSelectValue == 1) {
                showToast(tag);
            } else {
                showToast(tag);
            }
            // Any other error resets the lesson-switch mode, so the next details response goes
            // through initData's first branch.
            videoSelectValue = 0;
        }
        // Pull animations stop on every error, whatever the list page shows.
        programMoreListView.stopLoadMore();
        programMoreListView.stopRefresh();
    }

    @Override
    public void onSuccess(Object data, String functionName) {
        // Any success hides the base error layout first.
        internetErrorLayout.setVisibility(View.GONE);
        if (functionName.equals("microClass/details")) {
            contentLayout.setVisibility(View.VISIBLE);
            // A null result leaves the old screen, because initData and the block below both skip
            // null.
            workDetailData = (GCTGetDetailsBody) data;
            initData();
            if (workDetailData != null) {
                topLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                reviewEt.setVisibility(View.VISIBLE);
                sendBtn.setVisibility(View.VISIBLE);
                bigStopIcon.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.VISIBLE);
            }
        }
        if (functionName.equals("microClass/choiceTeaching")) {
            contentLayout.setVisibility(View.VISIBLE);
            // A lesson switch goes through the same path. initData's second branch handles it
            // because videoSelectValue is 1.
            workDetailData = (GCTGetDetailsBody) data;
            initData();
            if (workDetailData != null) {
                topLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                reviewEt.setVisibility(View.VISIBLE);
                sendBtn.setVisibility(View.VISIBLE);
                bigStopIcon.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.VISIBLE);
            }
        }

        if (functionName.equals("playDonePresentation")) {

        }

        //更多推荐
        if (functionName.equals("microClass/relatedRecommendations")) {
            // Page 1 clears, later pages append. Example: page 1 returns 20 items with hasMore
            // true (pull-up enabled); page 2 returns 5 with hasMore false, giving 25 items and no
            // more pull-up.
            relatedRecommBody = (GTCGetrelatedRecommBody) data;
            if (page == 1) {
                recommend.clear();
            }
            if (relatedRecommBody.getRecommend() != null) {
                recommend.addAll(relatedRecommBody.getRecommend().getList());
                recommendMoreAdapter.setList(recommend);

                if (!relatedRecommBody.getRecommend().isHasMore()) {
                    programMoreListView.setPullLoadEnable(false);
                } else {
                    programMoreListView.setPullLoadEnable(true);
                }
            }
            programMoreListView.stopLoadMore();
            programMoreListView.stopRefresh();
        }

        //剧集更多
        if (functionName.equals("microClass/drama")) {
            // Same paging rule as recommendations, read from the body's teach block.
            GTCGetDramaResponse dramaResponse = (GTCGetDramaResponse) data;
            if (page == 1) {
                dramaLists.clear();
            }
            if (dramaResponse.getBody().getTeach() != null) {
                dramaLists.addAll(dramaResponse.getBody().getTeach().getList());
                dramaMoreAdapter.setList(dramaLists);
                if (!dramaResponse.getBody().getTeach().isHasMore()) {
                    programMoreListView.setPullLoadEnable(false);
                } else {
                    programMoreListView.setPullLoadEnable(true);
                }
            }
            programMoreListView.stopLoadMore();
            programMoreListView.stopRefresh();
        }
        //专辑收藏
        if (functionName.equals("program/collect")) {
            // The local flag is set first, then the icon is derived from it, so the icon follows
            // the stored state.
            workDetailData.getTeach().setIsCollection("1");
            if (workDetailData.getTeach().getIsCollection().equals("1")) {
                //收藏按钮
                new_BookBtn.setImageResource(R.mipmap.new_yishoucang);
            } else {
                new_BookBtn.setImageResource(R.mipmap.new_shoucang);
            }
        }
        if (functionName.equals("my/cancelCollection")) {
            workDetailData.getTeach().setIsCollection("0");
            if (workDetailData.getTeach().getIsCollection().equals("1")) {
                new_BookBtn.setImageResource(R.mipmap.new_yishoucang);
            } else {
                new_BookBtn.setImageResource(R.mipmap.new_shoucang);
            }
        }
        //点赞状态
        if (functionName.equals("program/like")) {
            LikeResponse likeResponse = (LikeResponse) data;
            // The displayed count comes from the server response, replacing any local change made
            // by the like taps.
            workDetailData.getTeach().setIsLike("1");
            if (workDetailData.getTeach().getIsLike().equals("1")) {
                collectionBtn.setImageResource(R.mipmap.collection_icon);
                collectionBtn2.setImageResource(R.mipmap.collection_icon);
                likeNumTv.setText(likeResponse.getBody().getLikeNum());
                likeNumTv2.setText(likeResponse.getBody().getLikeNum());
            } else {
                collectionBtn.setImageResource(R.mipmap.un_collection_icon);
                collectionBtn2.setImageResource(R.mipmap.un_collection_icon);
                likeNumTv.setText(likeResponse.getBody().getLikeNum());
                likeNumTv2.setText(likeResponse.getBody().getLikeNum());
            }
        }
        if (functionName.equals("my/cancelPraise")) {
            CancelLikeResponse cancelLikeResponse = (CancelLikeResponse) data;
            workDetailData.getTeach().setIsLike("0");
            if (workDetailData.getTeach().getIsLike().equals("1")) {
                collectionBtn.setImageResource(R.mipmap.collection_icon);
                collectionBtn2.setImageResource(R.mipmap.collection_icon);
                likeNumTv.setText(cancelLikeResponse.getBody().getLikeNum());
                likeNumTv2.setText(cancelLikeResponse.getBody().getLikeNum());
            } else {
                collectionBtn.setImageResource(R.mipmap.un_collection_icon);
                collectionBtn2.setImageResource(R.mipmap.un_collection_icon);
                likeNumTv.setText(cancelLikeResponse.getBody().getLikeNum());
                likeNumTv2.setText(cancelLikeResponse.getBody().getLikeNum());
            }
        }
        if (functionName.equals("commentlist")) {
            GetGTCReviewListResponse response = (GetGTCReviewListResponse) data;
            // Page 1 clears the paged comments. A non-empty body also switches the screen to the
            // list page with the "听众点评" header, so pulls reload comments.
            if (page == 1) {
                reviewLists.clear();
            }
            if (response.getBody().getCommentList() != null) {
                new_contentLayout.setVisibility(View.GONE);
                reviewLists.addAll(response.getBody().getCommentList().getList());
                reviewMoreAdapter.setList(reviewLists);
                if (!response.getBody().getCommentList().isHasMore()) {
                    programMoreListView.setPullLoadEnable(false);
                } else {
                    programMoreListView.setPullLoadEnable(true);
                }
                introduceTitle02.setText("听众点评");
                programMoreListView.setAdapter(reviewMoreAdapter);
                contentLayout.setVisibility(View.VISIBLE);
                introduceLayout.setVisibility(View.GONE);
                programListMoreLayout.setVisibility(View.VISIBLE);
                bottomReviewLayout.setVisibility(View.VISIBLE);
                drawLayout.setVisibility(View.GONE);
            }
            programMoreListView.stopLoadMore();
            programMoreListView.stopRefresh();
        }
        if (functionName.equals("audience/comment")) {
            ReviewWorkResponse workResponse = (ReviewWorkResponse) data;
            // The new comment is built from the response fields and placed first in the lesson's
            // preview list.
            GTCworkplayCommentList commentList = new GTCworkplayCommentList();
            commentList.setMemberId(workResponse.getBody().getMemberId());
            commentList.setContent(workResponse.getBody().getContent());
            commentList.setCommentTime(workResponse.getBody().getCommentTime());
            commentList.setNickName(workResponse.getBody().getNickName());
            commentList.setPhoto(workResponse.getBody().getPhoto());

            if (workDetailData.getCommentList() != null) {
                reviewListView.setVisibility(View.VISIBLE);
                listenerReviewLayout.setVisibility(View.VISIBLE);
                List<GTCworkplayCommentList> commentLists = workDetailData.getCommentList();
                commentLists.add(0, commentList);
                reviewAdapter.setList(commentLists);
                // The full-list adapter also gets the preview list, in place of the paged
                // reviewLists.
                reviewMoreAdapter.setList(commentLists);
                reviewEt.setText("");
                // The count is raised locally by one. Example: 3 comments becomes 4, which shows
                // the "more" link.
                workDetailData.getTeach().setCommentNum(workDetailData.getTeach().getCommentNum() + 1);
                reviewNum.setText("(" + workDetailData.getCommentList().size() + ")");
                reviewCount.setText("共有" + DensityUtil.getFormatUnitString(workDetailData.getTeach().getCommentNum()) + "条评论");
                reviewCount2.setText("共有" + DensityUtil.getFormatUnitString(workDetailData.getTeach().getCommentNum()) + "条评论");
                if (workDetailData.getCommentList().size() <= 3) {
                    reviewLookMoreTv.setVisibility(View.GONE);
                } else {
                    reviewLookMoreTv.setVisibility(View.VISIBLE);
                }
                noReviewTv.setVisibility(View.GONE);
            } else {
                reviewLookMoreTv.setVisibility(View.GONE);
                noReviewTv.setVisibility(View.VISIBLE);
            }
        }

        if (functionName.equals("album/subscribe")) {
            workDetailData.getTeach().setIsSubscribe(1);
            if (workDetailData.getTeach().getIsSubscribe() == 1) {
                bookBtn.setBackgroundResource(R.mipmap.new_subscribe);
            } else {
                bookBtn.setBackgroundResource(R.mipmap.new_no_dingyue);
            }
        }
        if (functionName.equals("my/cancelSubscribe")) {
            workDetailData.getTeach().setIsSubscribe(0);
            if (workDetailData.getTeach().getIsSubscribe() == 1) {
                bookBtn.setBackgroundResource(R.mipmap.new_subscribe);
            } else {
                bookBtn.setBackgroundResource(R.mipmap.new_no_dingyue);
            }
        }
        if (functionName.equals("my/messageReadReport")) {// 阅读上报成功
            // Tells other screens through EventBus that the message read report succeeded.
            EventBus.getDefault().post(Event.MSG_REPORT_SUCCESS);
        }
        if (functionName.equals("messageSharing")) {
            MessageShareResponse response = (MessageShareResponse) data;
            shareUrl = response.getBody().getLinkUrl();
            shareTitle = response.getBody().getTitle();
            sharelabel = response.getBody().getLabel();
            shareImage = response.getBody().getCover();
            shareNickName = response.getBody().getNickName();
            shareProgramName = response.getBody().getProgramName();
            share_new_url = shareUrl + "?id=" + workDetailData.getTeach().getTeachId();

            // The web link uses the first program's id, or the lesson id when there are no
            // programs, plus a version taken from the current date string.
            String shareProgramId = workDetailData.getProgram().isEmpty() ? workDetailData.getTeach().getTeachId() : workDetailData.getProgram().get(0).getProgramId();
            // The link carries the chosen id and a version from the current date string.
            // share_new_url, built from the lesson id, is used only in the Sina text.
            UMWeb web = new UMWeb(shareUrl + "?id=" + shareProgramId + "&version=" + GeneralUtils.getRightNowDateString());
            web.setTitle(shareTitle);//标题
            web.setDescription(sharelabel);//描述
            web.setThumb(new UMImage(GoToClassWorkPlayActivity.this, shareImage));
            // QQ, QQ Zone and WeChat share the label as text; WeChat Moments shares the title
            // instead.
            if (shareType == QQ_SHARE) {
                new ShareAction(GoToClassWorkPlayActivity.this)
                        .withText(sharelabel)
                        .withMedia(web)
                        .setPlatform(qq_share_media)
                        .setCallback(shareListener)
                        .share();
            } else if (shareType == QQ_ZONE_SHARE) {
                new ShareAction(GoToClassWorkPlayActivity.this)
                        .withText(sharelabel)
                        .withMedia(web)
                        .setPlatform(qq_share_media_zone)
                        .setCallback(shareListener)
                        .share();
            } else if (shareType == WE_CHAT_SHARE) {
                new ShareAction(GoToClassWorkPlayActivity.this)
                        .withText(sharelabel)
                        .withMedia(web)
                        .setPlatform(wechat_share_media)
                        .setCallback(shareListener)
                        .share();
            } else if (shareType == WE_CHAT_F_SHARE) {
                new ShareAction(GoToClassWorkPlayActivity.this)
                        .withText(shareTitle)
                        .withMedia(web)
                        .setPlatform(wechatF_share_media)
                        .setCallback(shareListener)
                        .share();
            } else if (shareType == SINA_SHARE) {
                // Sina gets a composed text with the program name and the lesson link, plus the
                // cover image.
                String shareNew = "小飞象带你上课啦，本期主题是《" + shareProgramName + "》，各种好玩的亲子课程，快来看看老师讲了什么！#飞象绘本小象课#" + share_new_url;
                sharelabel = shareNew;
                new ShareAction(GoToClassWorkPlayActivity.this)
                        .withText(sharelabel)
                        .withMedia(web)
                        .setPlatform(sina_share_media)
                        .withMedia(new UMImage(GoToClassWorkPlayActivity.this, shareImage))
                        .setCallback(shareListener)
                        .share();
            } else {
                // Unknown targets copy the same link that the web share uses to the clipboard.
                String url = shareUrl + "?id=" + shareProgramId + "&version=" + GeneralUtils.getRightNowDateString();
                GeneralUtils.copyText(GoToClassWorkPlayActivity.this, url);
            }
        }
    }

    @Override
    public void showLoading() {
        // A comment send shows the reviewing text; any other request shows the loading text.
        if (sendStr.equals("1")) {
            showProgressDialog(R.string.reviewing);
        } else {
            showProgressDialog(R.string.loading);
        }
    }

    @Override
    public void hideLoading() {
        // Clearing the flag makes the next request show the normal loading text.
        sendStr = "";
        hideProgressDialog();
    }

    /**
     * 显示或隐藏图层
     */
    public void showOrHideLayout() {
        // Before details arrive, a tap on the player keeps the bottom bar hidden.
        if (workDetailData == null) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            showAndHide();
        }
    }

    private void showAndHide() {
        newHideKeyBoard();
        // Both bars visible means the next tap hides them; any other state shows them. The change
        // goes through drawHandler messages.
        if (heightDiff < 500) {
            if (topLayout.getVisibility() == View.VISIBLE && bottomLayout.getVisibility() == View.VISIBLE) {
                drawHandler.sendEmptyMessage(DrawHandler.HIDE_STATE);
            } else {
                drawHandler.sendEmptyMessage(DrawHandler.SHOW_STATE);
            }
        } else {
            hideSoftKeyboard(reviewEt);
        }
    }

    private void initPlayer() {
        WifiUtils.byWifiToDo(new WifiUtils.CallBack() {
            @Override
            public void doResult(boolean isWiFi) {
                // Preparation starts on Wi-Fi, or on mobile data once the user has allowed it;
                // otherwise the dialog asks first.
                if (isWiFi || allow4G) {
                    initPlayerPrepare();
                } else {
                    net4GDialog();
                }
            }
        }, this);
    }

    private boolean allow4G = false;
    private void net4GDialog() {
        WifiUtils.wifiDialog(new WifiUtils.CallBack() {
            @Override
            public void doResult(boolean isWiFi) {
                // The dialog's answer is kept in allow4G, so later initPlayer calls skip the
                // dialog once it is true. Preparation starts only when it is allowed.
                allow4G = isWiFi;
                if (isWiFi) {
                    initPlayerPrepare();
                }
            }
        }, this);
    }

    private void initPlayerPrepare() {
        // Called only after the old player was released or was null. The new player streams
        // music-type audio and draws on surfaceView.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(this, mUri);
            mediaPlayer.setDisplay(surfaceView.getHolder());
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(this);
            // During preparation the play controls are disabled, a loading animation shows and
            // isSeekBar blocks seeking; onPrepared undoes all three.
            bigStopIcon.setEnabled(false);
            Glide.with(this)
                    .load(R.mipmap.loading)
                    .into(bigStopIcon);
            isSeekBar = true;
            playIcon.setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        new MediaMetadataRetriever();
        // Only URLs containing ".mp4" get the surface callback that saves and restores the
        // position.
        if (workDetailData.getTeach().getVideo().contains(".mp4")) {
            CreateSurface();
        }
    }

    private void CreateSurface() {
        if (workDetailData != null) {
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            // The previous callback is removed first, so repeated calls through other() do not
            // stack callbacks on the holder.
            if (surfaceCallback != null) {
                surfaceHolder.removeCallback(surfaceCallback);
            }
            surfaceCallback = new SurfaceHolder.Callback() {
                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    // The surface goes away, for example when the screen leaves the foreground:
                    // the position is saved and playback stopped, and Play later prepares the
                    // stopped player again.
                    isSurfaceCreated = true;
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        curIndex = mediaPlayer.getCurrentPosition();
                        mediaPlayer.stop();
                    }
                }

                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    // A new surface gets the player's display and the saved position. The same
                    // drawHandler message is sent as from onRestart.
                    isSurfaceCreated = false;
                    drawHandler.sendEmptyMessage(123);
                    if (mediaPlayer != null) {
                        mediaPlayer.setDisplay(surfaceHolder);
                        mediaPlayer.seekTo(curIndex);
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int i, int i2, int i3) {

                }
            };
            surfaceHolder.addCallback(surfaceCallback);
        }
    }

    private void ReleasePlayer() {
        // The player is set to null after release, so the null checks elsewhere see that there is
        // no player.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void ReleaseTimer() {
        // Cancelling stops future runs; refreshProgress also returns once timer is null.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void Pause() {
        // Only a playing player is paused. The saved position and the isSeekBarChanging flag keep
        // the still-running timer from moving the bar.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            curIndex = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
            isSeekBarChanging = true;
            playIcon.setImageResource(R.mipmap.stop_icon);
            bigStopIcon.setVisibility(View.VISIBLE);
        }
    }


    private void Stop() {
        if (mediaPlayer != null) {
            // Resets the resume position to 0 and stops the timer. The stopped player has to be
            // prepared again before it can play.
            curIndex = 0;
            mediaPlayer.stop();
            isSeekBarChanging = true;
            playIcon.setImageResource(R.mipmap.stop_icon);
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void Play(final int msec, Uri mUri) {
        try {
            //开始播放
            mediaPlayer.start();
            // Playback started: the cover image is hidden, the first-play report is marked as done
            // and the progress timer is restarted. A null player throws inside the try and nothing
            // happens.
            videoIndexIcon.setVisibility(View.GONE);
            isUpload = true;
            isSeekBarChanging = false;
            playIcon.setImageResource(R.mipmap.start_icon);
            bigStopIcon.setVisibility(View.GONE);
            btnValue = 0;
            startRefreshSeekBarTimer();
        } catch (Exception e) {
            // A stopped player cannot start; it is prepared again and onPrepared starts it.
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.prepareAsync();
                } catch (IllegalStateException ignored) {
                }
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        bigStopIcon.setEnabled(true);
        playIcon.setEnabled(true);
        isSeekBar = false;
        Glide.with(this).load(R.mipmap.new_play).into(bigStopIcon);
        // curTime sets curIndex from the server's last play time before the seek. Example: "02:30"
        // makes playback start at 150000 ms.
        curTime();
        drawHandler.sendEmptyMessage(DrawHandler.SHOW_STATE);
        playIcon.setImageResource(R.mipmap.start_icon);
        bigStopIcon.setVisibility(View.GONE);
        mediaPlayer.seekTo(curIndex);
        // The bar's max is the duration in milliseconds, so progress values and seekTo positions
        // are in the same unit.
        seekBar.setMax(mediaPlayer.getDuration());
        Play(curIndex, mUri);
        isUpload = true;
        isSeekBarChanging = false;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // The timer is cancelled first so it cannot overwrite the bar reset to 0 below.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        drawHandler.sendEmptyMessage(DrawHandler.SHOW_STATE);
        curIndex = 0;
        isSeekBarChanging = true;
        playIcon.setImageResource(R.mipmap.stop_icon);
        bigStopIcon.setVisibility(View.GONE);
        seekBar.setProgress(curIndex);
        currentTimeTv.setText(GeneralUtils.stringForTime(curIndex));
        //计算下一集的序号
        int nextInteger = Integer.parseInt(workDetailData.getTeach().getSeq());
        int programSize = program.size();
        if (nextInteger < programSize) {
            nextInteger = nextInteger + 1;
        }
        program = workDetailData.getProgram();
        for (int i = 0; i < program.size(); i++) {
            System.out.println(program.get(i).getSeq());
            if (nextInteger == program.get(i).getSeq()) {
                playEndProgramId = program.get(i).getProgramId();
            }
        }
        // When no program matches, the first program is used; with no programs it stops here.
        // playEndProgramId is a field, so a match found on an earlier completion also counts here.
        if (playEndProgramId == null || playEndProgramId.equals("")) {
            if (program.isEmpty()) {
                return;
            }
            playEndProgramId = program.get(0).getProgramId();
        }

        // Sets up the switch: stop the player, enter switch mode, target the next program, report
        // this lesson as finished at "00:00", then request it.
        Stop();
        videoSelectValue = 1;
        phTeachID = playEndProgramId;
        playState = 2;
        hasPlayTime = "00:00";
        itemStr = "1";
        getChoiceTeaching();
        // Cleared after the request is built, so a grid tap on that same program is not rejected
        // as a repeat.
        phTeachID = "";
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Sends the same message as surfaceCreated when the screen comes back.
        drawHandler.sendEmptyMessage(123);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The displayed time text becomes the reported progress, and only logged-in users with
        // loaded details report it.
        Pause();
        if (!TextUtils.isEmpty(MyPreferences.getToken()) && workDetailData != null) {
            hasPlayTime = currentTimeTv.getText().toString();
            newPlayDoneLoad();
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped before the player is released, so no task reads a released player.
        ReleaseTimer();
        ReleasePlayer();
        super.onDestroy();
    }

    private void startRefreshSeekBarTimer() {
        // Only one timer runs at a time. It fires every 50 ms on a background thread and skips
        // updates while isSeekBarChanging is true.
        ReleaseTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!isSeekBarChanging) {
                    try {
                        refreshProgress();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 0, 50);
    }

    /**
     * desc:定时刷新播放UI
     */
    private void refreshProgress() throws Exception {
        if (timer == null) {
            // A task that was already running when ReleaseTimer cleared the field exits here.
            return;
        }
        final int position = mediaPlayer.getCurrentPosition();
        GoToClassWorkPlayActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                currentTimeTv.setText(GeneralUtils.stringForTime(position));
            }
        });
        seekBar.setProgress(position);
    }

    /**
     * 音量增加
     **/
    public void up() {
        // Raises the music stream by one step and shows the system volume UI, then stores the new
        // level.
        mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void down() {
        // Lowers the music stream by one step and shows the system volume UI, then stores the new
        // level.
        mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }


    /**
     * Turns the server's "mm:ss" resume point into milliseconds. It puts the value after the date
     * 1 January 1970 at hour 08 and parses it in the UTC+8 zone. So "02:30" becomes
     * "1970-01-01 08:02:30", which is 150000 ms after the epoch, and that
     * becomes curIndex. A value that does not parse, including a null lastPlayTime, leaves
     * curIndex as it was.
     */
    private void curTime() {
        String curTime = workDetailData.getTeach().getLastPlayTime();
        String s = "1970-01-01 08:" + curTime;
        // The formatter is lenient by default, so minutes above 59 roll over. "90:00" becomes
        // 09:30 and gives 5400000 ms.
        SimpleDateFormat inputSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        inputSdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        Date parse = null;
        try {
            parse = inputSdf.parse(s);
            curIndex = (int) parse.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        // Returning false makes MediaPlayer call onCompletion after an error, so a failed lesson
        // moves on like a finished one.
        return false;
    }

    /**
     * 软件盘验证判断
     */
    private void newHideKeyBoard() {
        Rect r = new Rect();
        GoToClassWorkPlayActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int screenHeight = GoToClassWorkPlayActivity.this.getWindow().getDecorView().getRootView().getHeight();
        //计算虚拟键盘的高度
        heightDiff = screenHeight - r.bottom;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only the first press of Back reports events; repeats and key-up do not. The key
            // still goes on to normal handling and onBackPressed.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                if (!TextUtils.isEmpty(MyPreferences.getToken())) {
                    programEventPresentation();
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void hide() {
        // Both bars change together, which keeps showAndHide's "both visible" test consistent.
        topLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        // After showing the bars, DELAY_HIDE_STATE is sent to drawHandler.
        drawHandler.sendEmptyMessage(DrawHandler.DELAY_HIDE_STATE);
    }

    @Override
    public void other(Message msg) {
        // Does nothing before details load. While isSurfaceCreated is false it rebuilds the
        // surface callback and resumes playback unless the user paused.
        if (workDetailData == null) return;
        if (!isSurfaceCreated) {
            CreateSurface();
            if (btnValue != 1) {
                Play(curIndex, mUri);
            }
        }
    }

    public static int add(int value1, int value2) {
        return value1 + value2;
    }

    /**
     * The adapter's click handlers read and change the activity's fields (workDetailData,
     * phTeachID, teachId), so it is an inner class rather than a static one.
     */
    public class GridViewAdapter extends BaseAdapter {

        Context context;
        List<GTCworkplayProgram> list;

        public GridViewAdapter(Context context, List<GTCworkplayProgram> list) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
//            提高listview的效率
            if (view == null) {
                holder = new ViewHolder();
//                将listiview_item布局转换为view
                view = LayoutInflater.from(context).inflate(R.layout.activity_gtc_workplay_gridview_item, null);
                holder.worksIcon = (ImageView) view.findViewById(R.id.worksIcon);
                holder.worksIcon2 = (ImageView) view.findViewById(R.id.worksIcon2);
                holder.worksTime = (TextView) view.findViewById(R.id.worksTime);
                holder.programNameTV = (TextView) view.findViewById(R.id.programNameTV);
                holder.lastTime = (TextView) view.findViewById(R.id.lastTime);
//                将holder存储在view中
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            GTCworkplayProgram program = list.get(position);
            if (!TextUtils.isEmpty(program.getCover())) {
                GeneralUtils.setImageLoader(program.getCover(), holder.worksIcon, R.mipmap.all_work_default_icon);
            }
            // isPlay "2" shows the bare name; other values add the "[第n集]" episode prefix.
            if (program.getIsPlay().equals("2")) {
                holder.programNameTV.setText(program.getProgramName());
            } else {
                holder.programNameTV.setText("[第" + program.getSeq() + "集]" + program.getProgramName());
            }
            holder.worksTime.setText(program.getPlayTime());

            // playState "2" shows the last play time, with "00:00" shown as 00:01; "3" shows
            // finished; anything else shows nothing.
            if (program.getPlayState().equals("2")) {
                if (!TextUtils.isEmpty(program.getLastPlayTime())) {
                    if (program.getLastPlayTime().equals("00:00")) {
                        holder.lastTime.setText("上次播放00:01");
                    } else {
                        holder.lastTime.setText("上次播放" + program.getLastPlayTime());
                    }
                }
            } else if (program.getPlayState().equals("3")) {
                holder.lastTime.setText("已播完");
            } else {
                holder.lastTime.setText("");
            }
            //播放
            if (program.getIsPlay().equals("1")) {
                holder.worksIcon2.setVisibility(View.VISIBLE);
                if (program.getPlayState().equals("3")) {
                    holder.lastTime.setText("");
                }
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The program id is read from workDetailData at this position, which is the
                    // same list the adapter holds.
                    String currentPhTeachID = workDetailData.getProgram().get(position).getProgramId();
                    // A tap on the program already requested is ignored.
                    if (!TextUtils.isEmpty(phTeachID) && phTeachID.equals(currentPhTeachID)) {
                        return;
                    } else {
                        phTeachID = currentPhTeachID;
                        Stop();
                        videoSelectValue = 1;
                        itemStr = "1";
                        // An item with seq 0 is loaded as an album through getWKTworkPlay using
                        // its id.
                        if (workDetailData.getProgram().get(position).getSeq() == 0) {
                            albumId = workDetailData.getProgram().get(position).getProgramId();
                            getWKTworkPlay();
                        } else {
                            // Other items record the current lesson's progress and report state 1
                            // before switching.
                            hasPlayTime = currentTimeTv.getText().toString();
                            playState = 1;
                            teachId = workDetailData.getTeach().getTeachId();
                            if (isLikeRequest.equals("")) {
                                isLikeRequest = "";
                            }
                            if (isCollect.equals("")) {
                                isCollect = "";
                            }
                            if ("".equals(zzcStr)) {
                                zzcStr = "";
                            }
                            // Like parity starts again, because the new lesson has its own server
                            // like flag.
                            collectionBtnValue = 0;
                            // Pending choices are reported for the lesson being left, then cleared
                            // so they do not carry over to the next lesson.
                            if (!TextUtils.isEmpty(MyPreferences.getToken())) {
                                programEventPresentation();
                            }
                            isLikeRequest = "";
                            isCollect = "";
                            getChoiceTeaching();
                        }
                    }
                }
            });
            return view;
        }

        /**
         * Cached child views of one grid item.
         */
        private class ViewHolder {
            ImageView worksIcon;
            ImageView worksIcon2;
            TextView worksTime;
            TextView programNameTV;
            TextView lastTime;
        }
    }
}
