/*
 * Shows one picture-book program and plays it: the detail arrives through WorkDetailPresenter,
 * initData fills the panels and list headers, and a MediaPlayer plays the audio while a FlipView
 * turns to each page at the times parsed from the pics. Every request goes out through the
 * presenter and comes back to onSuccess or onError, which branch on the request tag; string flags
 * such as huibenView link a failed secondary load to its retry branch in onClick. Playback state
 * is shared between the UI thread and a Timer thread through isPlaying, isSeekBarChanging and
 * prePage, and a tick every 500 ms moves the seek bar, page and label. The heart, follow, collect
 * and subscribe buttons mostly change icons and local flags, and programEventPresentation sends
 * those flags together on back press or the home key. Many handlers read workDetailData without a
 * check, so they assume the detail response has arrived.
 */
package com.fx.feixiangbooks.ui.draw;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.FlipAdapter;
import com.fx.feixiangbooks.adapter.NewAnchorAlbumAdapter;
import com.fx.feixiangbooks.adapter.OtherVersionAdapter;
import com.fx.feixiangbooks.adapter.OtherVersionMoreAdapter;
import com.fx.feixiangbooks.adapter.ProgramAdapter;
import com.fx.feixiangbooks.adapter.RecommendAdapter;
import com.fx.feixiangbooks.adapter.RecommendMoreAdapter;
import com.fx.feixiangbooks.adapter.ReviewAdapter;
import com.fx.feixiangbooks.adapter.ReviewMoreAdapter;
import com.fx.feixiangbooks.adapter.SmallVideoMoreAdapter;
import com.fx.feixiangbooks.adapter.WorkDetailAlbumAdapter;
import com.fx.feixiangbooks.bean.draw.AboutProgramRequest;
import com.fx.feixiangbooks.bean.draw.AboutProgramResponse;
import com.fx.feixiangbooks.bean.draw.AnchorAlbumsList;
import com.fx.feixiangbooks.bean.draw.AnchorReplyRequest;
import com.fx.feixiangbooks.bean.draw.AnchorReplyResponse;
import com.fx.feixiangbooks.bean.draw.AttentionAlbumRequest;
import com.fx.feixiangbooks.bean.draw.GetOtherVersionRequest;
import com.fx.feixiangbooks.bean.draw.GetOtherVersionResponse;
import com.fx.feixiangbooks.bean.draw.GetReviewListRequest;
import com.fx.feixiangbooks.bean.draw.GetReviewListResponse;
import com.fx.feixiangbooks.bean.draw.GetWorkDetailAlbumListRequest;
import com.fx.feixiangbooks.bean.draw.GetWorkDetailAlbumListResponse;
import com.fx.feixiangbooks.bean.draw.GetWorkDetailRequest;
import com.fx.feixiangbooks.bean.draw.GetWorkDetailResponse;
import com.fx.feixiangbooks.bean.draw.LikeRequest;
import com.fx.feixiangbooks.bean.draw.LikeResponse;
import com.fx.feixiangbooks.bean.draw.MessageShareRequest;
import com.fx.feixiangbooks.bean.draw.MessageShareResponse;
import com.fx.feixiangbooks.bean.draw.MicroVideoList;
import com.fx.feixiangbooks.bean.draw.MicroVideoListRequest;
import com.fx.feixiangbooks.bean.draw.MicroVideoListResponse;
import com.fx.feixiangbooks.bean.draw.NewAnchorAlbumRequest;
import com.fx.feixiangbooks.bean.draw.NewAnchorAlbumResponse;
import com.fx.feixiangbooks.bean.draw.PlayUploadRequest;
import com.fx.feixiangbooks.bean.draw.ProgramEventRequest;
import com.fx.feixiangbooks.bean.draw.ProgramList;
import com.fx.feixiangbooks.bean.draw.RecommendProgramRequest;
import com.fx.feixiangbooks.bean.draw.RecommendProgramResponse;
import com.fx.feixiangbooks.bean.draw.ReviewList;
import com.fx.feixiangbooks.bean.draw.ReviewWorkRequest;
import com.fx.feixiangbooks.bean.draw.ReviewWorkResponse;
import com.fx.feixiangbooks.bean.draw.WKSubscribe;
import com.fx.feixiangbooks.bean.draw.WorkDetailBody;
import com.fx.feixiangbooks.bean.goToClass.WorkDetailAblumList;
import com.fx.feixiangbooks.bean.mine.CancelLikeRequest;
import com.fx.feixiangbooks.bean.mine.CancelLikeResponse;
import com.fx.feixiangbooks.bean.mine.CancelSubscribeRequest;
import com.fx.feixiangbooks.bean.mine.MsgReportRequest;
import com.fx.feixiangbooks.bean.record.PicsList;
import com.fx.feixiangbooks.biz.draw.WorkDetailPresenter;
import com.fx.feixiangbooks.capabilities.json.GsonHelper;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.flipview.FlipView;
import com.fx.feixiangbooks.flipview.OverFlipMode;
import com.fx.feixiangbooks.ui.MainActivity;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.ui.mine.InitComplainActivity;
import com.fx.feixiangbooks.util.DensityUtil;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.MyPreferences;
import com.fx.feixiangbooks.util.WifiUtils;
import com.fx.feixiangbooks.view.MyListView;
import com.fx.feixiangbooks.view.ShareActionSheetView;
import com.fx.feixiangbooks.view.WebViewActivity;
import com.fx.feixiangbooks.view.XListView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import de.greenrobot.event.EventBus;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity registers itself as the MediaPlayer error, completion and prepared listener, the
 * SeekBar listener, the DrawHandler callback and the audio focus callback. Player events, seek
 * drags, toolbar show/hide calls and focus changes therefore all arrive at methods of this class,
 * which share its fields directly. The "ResourceType" lint check is suppressed for the whole
 * class.
 */
@SuppressWarnings("ResourceType")
public class WorkDetailActivity extends BaseActivity implements
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener,
        SeekBar.OnSeekBarChangeListener,
        DrawHandler.CallBack,
        MediaPlayer.OnPreparedListener,
        DrawOnAudioFocusChangeListener.AudioFocusChange {
    /**
     * Share target codes stored in shareType when a share sheet item is tapped; the messageSharing
     * branch of onSuccess compares against them. shareType starts at -1 and the sheet sets -2 for
     * an unknown tag. Neither matches a target, so both end in copying the link to the clipboard.
     */
    private static final int QQ_SHARE = 3;
    private static final int QQ_ZONE_SHARE = 4;
    /**
     * Values for the static mState used by the expand and collapse taps on the two description
     * texts. Because mState is static, both descriptions share one state, and that state carries
     * over to the next instance of this activity in the same process.
     */
    private static final int SHRINK_UP_STATE = 1; //收起状态
    private static final int SPREAD_STATE = 2;//展开状态
    private static final int SHOW_CONTENT_NONE_STATE = 0;//没有要展示的
    private static final int WE_CHAT_SHARE = 0;
    private static final int WE_CHAT_F_SHARE = 1;
    private static final int SINA_SHARE = 2;
    /**
     * Line count a collapsed description is cut to. The toggles act only when the TextView already
     * reports at least this many lines, so a one-line text never changes on tap.
     */
    private static final int VIDEO_CONTENT_DESC_MAX_LINE = 2;//默认最大展示行数
    /**
     * Album values received by passNewAnchorAlbum. initData shows them in place of the detail's
     * album name, cover, play count and program count when workLayoutValue is anything other than
     * "yes".
     */
    private String passedAlbumName;
    private int passedPlayTimes;
    private String passedProgramCount;
    private String passedAlbumCover;
    /**
     * Set to "playEnd" by onCompletion; onResume then sets this activity as the completion
     * listener again. Its starting text matters only in not being "playEnd".
     */
    private String completionState = "test";
    /**
     * Becomes "success" in newAnchorDingYue. From then on every album/subscribe and
     * my/cancelSubscribe response also sends the custom broadcast from onSuccess.
     */
    private String dingyueState = "";
    /**
     * playState "play" and the playValue counter resume audio after the recording screen. goReco
     * leaves playState at "play" when it paused the player, and onWindowFocusChanged counts focus
     * changes, starting playback on every second one.
     */
    private String playState = "";
    private int playValue = 0;
    /**
     * Chooses the loading text in showLoading: empty shows the generic text, any other value shows
     * the reviewing text once and is reset to empty.
     */
    private String reviewStr = "";
    /**
     * Panel state flags: "1" after a panel's list was requested, "2" after onError handled its
     * failure, "" when idle. onError checks them in the order huibenView, zhuboView, XGTJ_view,
     * TZDP_view, QTZBBB_view, and the new_two_reloadBtn case uses the same order to retry a "2".
     * Only huibenView is cleared back to "" by a successful response.
     */
    private String huibenView = "";
    private String zhuboView = "";
    private String XGTJ_view = "";
    private String TZDP_view = "";
    private String QTZBBB_view = "";
    /**
     * Set to "1" in the sendBtn case after a comment or reply request has been issued.
     */
    private String commentVlaue = "";

    /**
     * Tap counter shared by all six heart ids. Its parity is compared with the server's isLike: an
     * odd count shows the opposite of the server state, an even count shows the server state
     * again. isLikeRequest keeps the shown state as "1" or "0" for programEventPresentation.
     */
    private int collectionBtnValue = 0;
    private String isLikeRequest = "";
    /**
     * Program id of the last detail response, sent as businessId by programEventPresentation.
     */
    private String aId = "";
    /**
     * Token read once in onCreate. initData compares it with the program's memberId and hides the
     * follow, collect and subscribe controls when they are equal; click handlers read
     * MyPreferences.getToken() afresh instead of this copy.
     */
    private String USERTOKEN = "";
    /**
     * Same parity scheme as collectionBtnValue for the two follow buttons, with isFollowRequest
     * holding the shown state "1" or "0" for the event report.
     */
    private int guanzhuValue = 0;
    private String isFollowRequest = "";
    /**
     * Same parity scheme for the two collect buttons; isCollect holds the shown state "1" or "0"
     * for the event report.
     */
    private int shouCang = 0;
    private String isCollect = "";
    /**
     * Chooses the album source in initData; the workLayout tap sets it back to "yes".
     */
    private String workLayoutValue = "yes";
    /**
     * Tap counter shared by bookBtn01 and item_bookBtn, compared by parity with the server's
     * isSubscribe like the other toggles.
     */
    private int dingyue = 0;
    /**
     * JSON form of the subscribes list, rebuilt after every subscribe change. Entries are only
     * appended, so toggling one album twice yields two entries, e.g. a subscribed album tapped
     * twice gives isSubscribe "0" then "1". programEventPresentation sends "[]" while it is still
     * empty.
     */
    private String zzcStr = "";
    private String isSubscribes = "";
    /**
     * "1" when the two_view reload button started the detail request; onError only logs it and
     * resets it.
     */
    private String reloadStr = "";
    /**
     * Every subscribe change recorded during this visit, in tap order, including those from
     * passNewDingYue and passNewNoDingYue; no code here removes entries.
     */
    private List<WKSubscribe> subscribes = new ArrayList<>();
    /**
     * Member id from the detail response, sent with the event report.
     */
    private String fxMemberId = "";
    /**
     * Album chosen through passNewAnchorAlbum; while non-empty, getAlbumList requests this album
     * instead of the program's own.
     */
    private String zzcAlbumId = "";

    /**
     * Created once by initPlayer and reused for every prepare. onBackPressed and onDestroy release
     * it and set it to null, and a later play tap then builds a new one through
     * processMakeTimeAction.
     */
    protected MediaPlayer mediaPlayer = null;
    private AudioManager audioManager = null;
    /**
     * Focus listener passed to requestAudioFocus in startPlaying and to abandonAudioFocus in
     * onDestroy.
     */
    private DrawOnAudioFocusChangeListener focusChangeListener;
    /**
     * Music stream volume read once in initViews; unmuting restores this value.
     */
    private int currentVolume;
    /**
     * Mute state for the soundLayout toggle; flipped after each tap.
     */
    private boolean isMuted;

    /**
     * Program shown here. Most requests use it as businessId or programId, and refreshData
     * replaces it when another program is loaded.
     */
    protected String programId = "";//单课id
    /**
     * Id of a message that opened this screen; when non-empty, initData reports it through
     * msgReport.
     */
    private String messageId = "";//消息id
    /**
     * Extras naming where the screen was opened from. Without a token, the back button pops this
     * screen if any of them is non-empty and otherwise starts MainActivity.
     */
    private String voiceValue = "";
    private String searchValue = "";
    private String myAlbumDetailValue = "";
    /**
     * Single page counter shared by every paged list. Opening or refreshing a list sets it to 1
     * and load-more adds 1; each list's onSuccess branch clears its buffer when the counter is 1.
     */
    private int page = 1;
    /**
     * isOriginal from the detail. When it is 1 most panel switches hide the record entry goReco
     * and show the comment box instead, and the share texts use the second wording set.
     */
    private int modeSelect;
    /**
     * Pixel gap between the root view height and the bottom of the visible window frame, refreshed
     * by newHideKeyBoard, e.g. a 1920 px root with a frame bottom of 1100 gives 820. Handlers that
     * see 500 or more hide the soft keyboard instead of doing their action.
     */
    private int heightDiff;


    private TextView worksCount;
    private TextView labelTv;
    private TextView desTv;
    private LinearLayout desLayout;
    private SimpleDraweeView soundIcon;
    private RelativeLayout soundLayout;
    protected SimpleDraweeView playIcon;
    private RelativeLayout back;
    protected RelativeLayout playLayout;
    protected SeekBar seekBar;//进度条
    private TextView playTimes;//播放时间点
    private TextView reviewNum;
    private TextView pinglunNum;
    private TextView dianzanNum;
    private XListView drawPageListView;
    private RelativeLayout bottomReviewLayout;
    private RelativeLayout bottomLayout;
    private SimpleDraweeView shareBtn;
    private SimpleDraweeView tzdpBtn;
    private SimpleDraweeView complainBtn;
    private EditText reviewEt;
    private SimpleDraweeView sendBtn;
    private TextView goReco;
    private TextView goRecordTv;
    private SimpleDraweeView guanzhuBtn;
    private SimpleDraweeView shoucangBtn;
    /**
     * Page view for the book pictures, fed by mAdapter. Its current page is read to compute seek
     * targets and the page label, and flipTo moves it as the audio plays.
     */
    protected FlipView flipView;
    protected FlipAdapter mAdapter;
    protected SimpleDraweeView fullScreenIcon;
    private RelativeLayout fullScreenRel;
    protected TextView new_proTv;
    protected TextView pageTv;
    protected SimpleDraweeView programCover;
    private RelativeLayout contentLayout;
    private RelativeLayout new_contentLayout;
    private LinearLayout dataLoadingLayout;
    private Button two_view_reloadBtn;
    private RelativeLayout new_two_back;
    private RelativeLayout toolsLayout;
    private ScrollView drawLayout;
    private RelativeLayout more_backLayout;
    private Button new_two_reloadBtn;
    private RelativeLayout two_view_back;
    private RelativeLayout new_two_contentLayout;
    public TextView titleTv;
    protected SimpleDraweeView bigStopIcon;
    private RelativeLayout topLayout;
    private RelativeLayout more_toolsLayout;
    private LinearLayout more_Layout;
    protected RelativeLayout workLayout2;
    protected SimpleDraweeView programCover2;
    private SimpleDraweeView shareBtn2;
    private SimpleDraweeView vipIcon2;
    private TextView worksName2;
    private TextView playNumTv2;
    private SimpleDraweeView complainBtn2;
    private SimpleDraweeView collectionBtn2;
    private SimpleDraweeView guanzhuBtn2;
    private SimpleDraweeView shoucangBtn2;
    private TextView likeNumTv2;
    private TextView reviewCount2;
    private TextView worksDesTv2;
    private TextView labelTv2;
    private RelativeLayout toolsLayout2;
    private LinearLayout reviewLayout2;
    private SimpleDraweeView anchorIcon2;
    private TextView anchorName2;
    private TextView anchorDesTv;
    private TextView anchorDesTv2;
    private TextView memberNumTv;
    private LinearLayout introduceLayout;
    private TextView introduceName;
    private TextView introduceContent;
    private RelativeLayout anchorLayout2;
    private View zbzjbackgroud;
    private RelativeLayout hbjs_relative;
    private View fineLine;

    private LinearLayout programListLayout;
    private MyListView programListView;
    private LinearLayout programListMoreLayout;
    private XListView programMoreListView;
    private TextView programLookMoreTv;
    private TextView noProgramTv;
    private TextView noReviewTv;

    private RelativeLayout albumLayout;
    private TextView albumName;
    private SimpleDraweeView albumIcon;
    private TextView playTimes01;
    private TextView worksCount01;
    private TextView albumDesTv;
    private TextView introduceTitle01;
    private SimpleDraweeView albumIcon01;
    private TextView albumName01;
    private TextView introduce02;
    private Button bookBtn01;
    private LinearLayout albumListLayout;
    private LinearLayout programListLayout2;
    private LinearLayout programListLayout1;
    private LinearLayout listenerReviewLayout;
    private XListView albumListview;
    private TextView anchorName;
    private SimpleDraweeView anchorIcon;
    private LinearLayout tuijianLayout;
    private MyListView tuijianListView;
    private TextView tuijianLookMoreTv;
    private LinearLayout reviewLayout4;
    private LinearLayout workDesLayout;
    private TextView introduceTitle02;
    private TextView noMoreVersionTv;
    private RelativeLayout backLayout02;
    private RelativeLayout huibenTitle;
    private TextView albumName4;
    private TextView worksName;
    private TextView reviewCount4;
    private TextView playNumTv;
    private SimpleDraweeView albumIcon4;
    private TextView playTimes4;
    private TextView worksCount4;
    private TextView worksDesTv;
    private Button bookBtn4;
    private SimpleDraweeView shareBtn4;
    private SimpleDraweeView complainBtn4;
    private SimpleDraweeView collectionBtn4;
    private TextView likeNumTv4;
    private RelativeLayout toolsLayout4;
    private Button item_bookBtn;
    private TextView item_titleTV;
    private LinearLayout item_introduceLayout4;
    private TextView likeNumTv;
    private RatingBar ratingBar;
    private SimpleDraweeView vipIcon;
    private RelativeLayout mShowMore;
    private ImageView mImageSpread;
    private ImageView mImageShrinkUp;
    private SimpleDraweeView buyBtn;
    private SimpleDraweeView buyBtn2;
    private SimpleDraweeView buyBtn3;
    private SimpleDraweeView buyBtn4;
    private SimpleDraweeView collectionBtn;
    private TextView reviewCount;
    private SimpleDraweeView greatBtn;
    private RelativeLayout greatRel;
    private RelativeLayout hb_mShowMore;
    private ImageView hb_mImageSpread;
    private ImageView hb_mImageShrinkUp;
    private SimpleDraweeView collectionBtn3;
    private SimpleDraweeView shareBtn3;
    private SimpleDraweeView complainBtn3;
    private LinearLayout item_introduceLayout;
    private TextView likeNumTv3;
    private TextView reviewCount3;

    private ProgramAdapter programAdapter;//系列单课
    private ReviewAdapter reviewAdapter;//评论Adapter
    //listview数据的list
    private List<ProgramList> otherVersionLists = new ArrayList<>();
    /**
     * Buffers for the paged lists. Each matching onSuccess branch clears its buffer when page is
     * 1, appends the response page, and passes the buffer to the adapter.
     */
    private List<ProgramList> aboutProgramLists = new ArrayList<>();
    private List<ProgramList> recommendProgramLists = new ArrayList<>();
    private List<ReviewList> reviewLists = new ArrayList<>();
    private List<MicroVideoList> microVideoLists = new ArrayList<>();
    private List<WorkDetailAblumList> workDetailAblumLists = new ArrayList<>();//系列单课、微课
    private List<AnchorAlbumsList> anchorAlbumsLists = new ArrayList<>();//TA的主播作品
    private RecommendAdapter recommendAdapter;
    private NewAnchorAlbumAdapter newAnchorAlbumAdapter;
    private MyListView reviewListView;
    private View zjlbView;
    private OtherVersionAdapter otherVersionAdapter;
    private TextView reviewLookMoreTv;
    private int likeNumValue;
    private OtherVersionMoreAdapter otherVersionMoreAdapter;
    private ReviewMoreAdapter reviewMoreAdapter;
    private RecommendMoreAdapter recommendMoreAdapter;
    private SmallVideoMoreAdapter smallVideoAdapter;

    /**
     * Share sheet created anew on each share tap in onClick; its item listener dismisses it after
     * recording the choice.
     */
    ShareActionSheetView actionSheetView;
    // 分享相关
    private int shareType = -1;
    /**
     * Share targets resolved once when the activity object is built; the messageSharing branch
     * picks one of them by shareType.
     */
    private final SHARE_MEDIA qq_share_media = SHARE_MEDIA.QQ.toSnsPlatform().mPlatform;

    private final SHARE_MEDIA qq_share_media_zone = SHARE_MEDIA.QZONE.toSnsPlatform().mPlatform;
    private final SHARE_MEDIA wechat_share_media = SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform;
    private final SHARE_MEDIA wechatF_share_media = SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform().mPlatform;
    private final SHARE_MEDIA sina_share_media = SHARE_MEDIA.SINA.toSnsPlatform().mPlatform;
    /**
     * Filled from the messageSharing response and used to build the share texts; share_new_url is
     * the link with "?id=" and the program id appended.
     */
    private String shareUrl = "";
    private String shareTitle = "";
    private String sharelabel = "";
    private String shareImage = "";
    private String shareNickName = "";
    private String shareProgramName = "";
    private String share_new_url = "";
    /**
     * Page shown after the last check. refreshFlipView flips only when the page derived from the
     * audio position differs from it, and onFlippedToPage stores the page the user flipped to so
     * the next tick does not flip back.
     */
    protected int prePage = 0;
    protected List<PicsList> list;
    /**
     * Page start times in milliseconds, built by initData: a leading 0 for page 0, then one entry
     * per pic with a non-empty switchTime. getCurrentPage searches it by audio position and
     * getCurrentTimePoint indexes it by page.
     */
    protected List<Integer> switchTimeList;
    /**
     * Owner of the periodic refresh task; startPlaying replaces it, and onCompletion, CLOSE_PLAY
     * and onDestroy cancel it.
     */
    protected Timer timer;
    /**
     * Set by the player's onError and by initPlayer; while true, startPlaying does nothing. No
     * code in this class sets it back to false.
     */
    protected boolean prepareError = false;
    /**
     * True between a startPlaying that passed its checks and the next pause or stop; the play
     * button and END_LOAD_IMG read it to choose between pausing and starting.
     */
    protected boolean isPlaying;
    /**
     * Becomes true in the first startPlaying that passes its checks; once true, playUpload is
     * skipped by its callers.
     */
    protected boolean isUpload;
    /**
     * While true, the timer tick skips refreshSomeView and refreshProgress leaves the bar alone.
     * Pauses, drags, flips and screen changes set it; startPlaying, the end of a drag and
     * programmatic progress changes clear it.
     */
    protected boolean isSeekBarChanging;
    /**
     * True only between onStartTrackingTouch and the end of that drag or the next programmatic
     * progress change; refreshFlipView reads it.
     */
    protected boolean isUserDragSeekBar = false;

    /**
     * Presenter created in onCreate; every request this screen makes goes through it.
     */
    protected WorkDetailPresenter workDetailPresenter;
    /**
     * Body of the last program/detail response. It is null before the first response and after
     * onBackPressed, and many click handlers read it without a null check.
     */
    private WorkDetailBody workDetailData;
    private TextView bofangNum;

    /**
     * Shared expand/collapse state for both descriptions; it starts collapsed.
     */
    private static int mState = SHRINK_UP_STATE;// 0None  1收起  2展开
    private WorkDetailAlbumAdapter workDetailAlbumAdapter;

    /**
     * Built with this activity as its CallBack, whose hide, show and other methods are implemented
     * below. showAndHide, onCompletion, onPrepared and show post states to it, and onDestroy
     * destroys it first.
     */
    private DrawHandler drawHandler = new DrawHandler(this);

    /**
     * Toasts a success text when the share library reports a result; cancel, error and start are
     * ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA media) {
            Toast.makeText(getApplicationContext(), "\u5206\u4eab\u6210\u529f", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable e) {
        }

        @Override
        public void onStart(SHARE_MEDIA media) {
        }
    };


    /**
     * The layout is set before super.onCreate. The view fields touched after super returns are the
     * ones initViews assigns, and getWorkDetail goes out last, after the presenter is attached and
     * the focus listener built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.new_work_details);
        super.onCreate(savedInstanceState);
        // 保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Token snapshot for initData's owner check.
        USERTOKEN = MyPreferences.getToken();
        // programId selects the program; the other extras record the caller and, for messageId, a
        // message to report.
        programId = getIntent().getStringExtra("programId");
        messageId = getIntent().getStringExtra("messageId");
        voiceValue = getIntent().getStringExtra("voiceValue");
        searchValue = getIntent().getStringExtra("searchValue");
        myAlbumDetailValue = getIntent().getStringExtra("myAlbumDetailValue");
        // Stored both here and in the base class's presenter field, then attached to this
        // activity, whose onSuccess, onError, showLoading and hideLoading receive its results.
        workDetailPresenter = new WorkDetailPresenter();
        presenter = workDetailPresenter;
        workDetailPresenter.attachView(this);
        // Starting state: comment box and record entry hidden, top bar shown, bottom bar and error
        // page hidden. initData shows the rest once the detail arrives.
        reviewEt.setVisibility(View.GONE);
        sendBtn.setVisibility(View.GONE);
        goReco.setVisibility(View.GONE);
        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);
        new_contentLayout.setVisibility(View.GONE);
        // The listener is given this activity, which implements its audioFocusStart and
        // audioFocusStop callbacks.
        focusChangeListener = new DrawOnAudioFocusChangeListener(this);

        // First detail request; the rest of the screen is filled from its response.
        getWorkDetail();
        // Watches system dialog closes to detect the home key; see InnerReceiver.
        registerReceiver(new InnerReceiver(), new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /**
     * Reads the "reason" extra of ACTION_CLOSE_SYSTEM_DIALOGS: "homekey" sends the pending like,
     * follow, collect and subscribe report when isToken() returns false, "recentapps" does
     * nothing, and a missing reason is ignored.
     */
    class InnerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                String SYSTEM_REASON = intent.getStringExtra("reason");
                if (SYSTEM_REASON != null) {
                    if (SYSTEM_REASON.equals("homekey") && !isToken()) {
                        programEventPresentation();
                    } else if (SYSTEM_REASON.equals("recentapps")) {

                    }
                }
            }
        }
    }

    /**
     * Resumes audio after the recording screen: goReco leaves playState at "play" after pausing,
     * focus is lost when that screen opens (playValue 1) and regained on return (playValue 2,
     * even), so startPlaying runs and both fields reset. Without "play" the counter stays
     * untouched.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //      焦点变化两次后执行开始播放事件
        if(playState.equals("play")) {
            playValue++;
            Log.e("playValue 后", "" + playValue);
            if (playValue % 2 == 0) {
                startPlaying();
                playState = "";
                playValue = 0;
            }
        }
    }

    /**
     * Requests the detail for programId and shows the main content with its back bar. The response
     * reaches onSuccess as program/detail, or onError, which swaps in the full-page error view.
     */
    public void getWorkDetail() {
        GetWorkDetailRequest getWorkDetailRequest = new GetWorkDetailRequest();
        getWorkDetailRequest.setProgramId(programId);
        contentLayout.setVisibility(View.VISIBLE);
        new_contentLayout.setVisibility(View.GONE);
        two_view_back.setVisibility(View.VISIBLE);
        workDetailPresenter.getWorkDetail(getWorkDetailRequest);
    }

    /**
     * Stops rather than pauses, so the player must be prepared again before it can start;
     * mediaPlayer must exist when this is called.
     */
    public void pauseStory() {
        mediaPlayer.stop();
    }

    /**
     * Switches the picture-book panel to another album: stores the passed values, shows them in
     * the album header, then loads page 1 of that album's programs, since zzcAlbumId is now
     * non-empty. workDetailData must be set, because its cover decides whether the new cover is
     * shown.
     */
    public void passNewAnchorAlbum(String albumId0, String albumName0, int playTimes0, String programCount0, String albumUrl0) {
        zzcAlbumId = albumId0; //获取传进来的值
        passedAlbumName = albumName0;
        passedPlayTimes = playTimes0;
        passedProgramCount = programCount0;
        passedAlbumCover = albumUrl0;

        albumName.setText(passedAlbumName);
        // Shown only when the detail itself has a cover; the image is albumUrl0.
        if (!TextUtils.isEmpty(workDetailData.getCover())) {
            Uri uri = Uri.parse("" + passedAlbumCover);
            albumIcon.setImageURI(uri);
        }

        // Play count formatted by DensityUtil.getFormatUnitString; the program count gets the
        // "个节目" suffix.
        playTimes.setText(DensityUtil.getFormatUnitString(passedPlayTimes));
        worksCount.setText(passedProgramCount + "个节目");

        //获取屏幕的高度
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //输入法的高度
        int heightDifference = getWindow().getDecorView().getRootView().getHeight() - rect.bottom;
        Log.d("Keyboard Size", "Size: " + heightDifference);
        // The header's album list stays hidden until the album-list response makes it visible.
        item_introduceLayout.setVisibility(View.GONE);
        page = 1;
        getAlbumList();

        //切换显示简介详情
        initIntroduce();
        // Hides the intro, album list, more-list and scroll body while keeping the toolbar and the
        // album header block; the album response turns the list back on.
        introduceLayout.setVisibility(View.GONE);
        toolsLayout.setVisibility(View.VISIBLE);
        albumListLayout.setVisibility(View.GONE);
        programListMoreLayout.setVisibility(View.GONE); //更多节目
        drawLayout.setVisibility(View.GONE);
        goReco.setVisibility(View.GONE);
        zbzjbackgroud.setVisibility(View.VISIBLE);
        programListLayout1.setVisibility(View.VISIBLE);
        fineLine.setVisibility(View.GONE);

        zjlbView.setVisibility(View.GONE);
        programListLayout2.setVisibility(View.GONE);
        huibenTitle.setVisibility(View.GONE);
        workLayout2.setVisibility(View.GONE);
        anchorLayout2.setVisibility(View.GONE);
    }

    /**
     * Records a subscribe ("1") to album businessId with type "1" and re-serialises every recorded
     * change into zzcStr. Nothing is sent now; programEventPresentation carries it later.
     */
    public void passNewDingYue(String businessId) {
        WKSubscribe wkSubscribe = new WKSubscribe();
        isSubscribes = "1";
        wkSubscribe.setAlbumId(businessId);
        wkSubscribe.setAlbumType("1");
        wkSubscribe.setIsSubscribe(isSubscribes);
        subscribes.add(wkSubscribe);
        zzcStr = GsonHelper.gson.toJson(subscribes);
    }

    /**
     * Same as passNewDingYue with isSubscribe "0".
     */
    public void passNewNoDingYue(String businessId) {
        WKSubscribe wkSubscribe = new WKSubscribe();
        isSubscribes = "0";
        wkSubscribe.setAlbumId(businessId);
        wkSubscribe.setAlbumType("1");
        wkSubscribe.setIsSubscribe(isSubscribes);
        subscribes.add(wkSubscribe);
        zzcStr = GsonHelper.gson.toJson(subscribes);
    }

    /**
     * Sends the subscribe change at once instead of recording it: cancels when the detail says the
     * album is subscribed, subscribes otherwise. Setting dingyueState makes the later response
     * send the custom broadcast. The text argument and the frame measurement do not change what is
     * sent.
     */
    public void newAnchorDingYue(String text) {
        //获取屏幕的高度
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        getWindow().getDecorView().getRootView().getHeight();
        int bottom = rect.bottom;
        dingyueState = "success";
        if (workDetailData.getIsSubscribe() == 1) {
            cancelAttentionAlbum();
        } else {
            attentionAlbum();
        }
    }

    /**
     * Loads another program into this screen: hides the comment box, pauses audio, and for a
     * non-empty id returns to the scroll body, clears the short comment list and requests the new
     * detail. The player and page times stay in place until the new detail's initData rebuilds
     * them.
     */
    public void refreshData(String programId) {
        //        获取屏幕的高度
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        getWindow().getDecorView().getRootView().getHeight();
        int bottom = rect.bottom;

        sendBtn.setVisibility(View.GONE);
        reviewEt.setVisibility(View.GONE);

        //将播放故事停止
        pausePlaying();

        // An empty id stops here after pausing, so programId keeps the old program.
        if (GeneralUtils.isNullOrZeroLenght(programId)) {
            showToast("节目Id为空");
            return;
        }
        introduceLayout.setVisibility(View.GONE);
        albumListLayout.setVisibility(View.GONE);
        programListMoreLayout.setVisibility(View.GONE);
        bottomReviewLayout.setVisibility(View.VISIBLE);
        drawLayout.setVisibility(View.VISIBLE);

        reviewLookMoreTv.setVisibility(View.GONE);
        noReviewTv.setVisibility(View.VISIBLE);
        reviewNum.setText("(0)");
        // Clears the old program's comments and member flag so they are not shown while the new
        // detail loads.
        reviewAdapter.setList(null);
        reviewAdapter.setIsMember(0);
        // The field changes only after the empty check and before the request, so the request and
        // every later call use the new id.
        this.programId = programId;
        GetWorkDetailRequest getWorkDetailRequest = new GetWorkDetailRequest();
        getWorkDetailRequest.setProgramId(this.programId);
        Log.e(TAG, "getWorkDetail: 请求发送开始");
        workDetailPresenter.getWorkDetail(getWorkDetailRequest);
    }

    //简介点赞
    private void like() {
        // Sends a like (type "1") for programId at once; the program/like response sets isLike to
        // 1 and takes the new counts from the server.
        LikeRequest likeRequest = new LikeRequest();
        likeRequest.setBusinessId(programId);
        likeRequest.setType("1");
        workDetailPresenter.like(likeRequest);
    }

    //简介取消点赞
    private void cancelLike() {
        // Sends the cancel at once; the my/cancelPraise response sets isLike to 0 and takes the
        // counts from the server.
        CancelLikeRequest cancelLikeRequest = new CancelLikeRequest();
        cancelLikeRequest.setBusinessId(programId);
        cancelLikeRequest.setType(1);
        workDetailPresenter.cancelLike(cancelLikeRequest);
    }

    //获取其他版本故事
    private void getOtherVersion() {
        // Pages the other anchors' recordings of this program, reading memberId from
        // workDetailData. onSuccess calls it after every detail response, and the
        // programMoreListView listener and programLookMoreTv call it for paging.
        GetOtherVersionRequest getOtherVersionRequest = new GetOtherVersionRequest();
        getOtherVersionRequest.setProgramId(programId);
        getOtherVersionRequest.setPage(page);
        getOtherVersionRequest.setRows(Constants.ROWS);
        getOtherVersionRequest.setMemberId(workDetailData.getMemberId());
        workDetailPresenter.getOtherVersion(getOtherVersionRequest);
    }

    //画图   关注专辑
    private void attentionAlbum() {

        // Without a token opens login and returns; otherwise subscribes to the program's album
        // with type 1, answered as album/subscribe.
        if (TextUtils.isEmpty(MyPreferences.getToken())) {
            startActivity(new Intent(WorkDetailActivity.this, LoginActivity.class));
            return;
        }

        AttentionAlbumRequest attentionAlbumRequest = new AttentionAlbumRequest();
        attentionAlbumRequest.setBusinessId(workDetailData.getAlbumId());
        attentionAlbumRequest.setType(1);
        workDetailPresenter.attentionAlbum(attentionAlbumRequest);

    }

    //画图取消订阅专辑
    private void cancelAttentionAlbum() {
        // Cancels the album subscription without a token check; only newAnchorDingYue calls it,
        // and only when isSubscribe is 1.
        CancelSubscribeRequest cancelSubscribeRequest = new CancelSubscribeRequest();
        cancelSubscribeRequest.setBusinessId(workDetailData.getAlbumId());
        cancelSubscribeRequest.setType(1);
        workDetailPresenter.cancelAttentionAlbum(cancelSubscribeRequest);
    }

    //获取相关故事列表
    private void getAboutProgramList() {
        // Requests this program's list and, like the other list loaders, shows contentLayout with
        // the record entry (swapped for the comment box when modeSelect is 1) and hides the
        // secondary error page before sending.
        AboutProgramRequest aboutProgramRequest = new AboutProgramRequest();
        aboutProgramRequest.setProgramId(programId);
        aboutProgramRequest.setPage(page);
        aboutProgramRequest.setRows(Constants.ROWS);
        contentLayout.setVisibility(View.VISIBLE);
        goReco.setVisibility(View.VISIBLE);
        if (modeSelect == 1) {
            goReco.setVisibility(View.GONE);

            reviewEt.setVisibility(View.VISIBLE);
            sendBtn.setVisibility(View.VISIBLE);
        }

        new_two_contentLayout.setVisibility(View.GONE);
        workDetailPresenter.getAboutProgramList(aboutProgramRequest);
    }

    //点评作品
    private void reviewWork(String content) {
        // Posts a new comment on programId together with the program's memberId; the
        // audience/comment response prepends it to the short list. workDetailData must be set.
        ReviewWorkRequest reviewWorkRequest = new ReviewWorkRequest();
        reviewWorkRequest.setBusinessId(programId);
        reviewWorkRequest.setType("1");
        reviewWorkRequest.setContent(content);
        reviewWorkRequest.setMemberId(workDetailData.getMemberId());
        workDetailPresenter.reviewWork(reviewWorkRequest);
    }

    //获取推荐节目列表
    private void getRecommendProgramList() {
        // Same visibility steps as getAboutProgramList; the recommend/program response fills
        // recommendProgramLists and shows the more list.
        RecommendProgramRequest recommendProgramRequest = new RecommendProgramRequest();
        recommendProgramRequest.setProgramId(programId);
        recommendProgramRequest.setPage(page);
        recommendProgramRequest.setRows(Constants.ROWS);
        contentLayout.setVisibility(View.VISIBLE);
        goReco.setVisibility(View.VISIBLE);
        if (modeSelect == 1) {
            goReco.setVisibility(View.GONE);

            reviewEt.setVisibility(View.VISIBLE);
            sendBtn.setVisibility(View.VISIBLE);
        }

        new_two_contentLayout.setVisibility(View.GONE);
        workDetailPresenter.getRecommendProgramList(recommendProgramRequest);
    }

    //获取评论列表
    private void getReviewList() {
        // Same visibility steps as getAboutProgramList; the commentlist response fills reviewLists
        // and shows the comment box.
        GetReviewListRequest getReviewListRequest = new GetReviewListRequest();
        getReviewListRequest.setBusinessId(programId);
        getReviewListRequest.setPage(page);
        getReviewListRequest.setRows(Constants.ROWS);
        getReviewListRequest.setType(1); //节目
        contentLayout.setVisibility(View.VISIBLE);
        goReco.setVisibility(View.VISIBLE);
        if (modeSelect == 1) {
            goReco.setVisibility(View.GONE);

            reviewEt.setVisibility(View.VISIBLE);
            sendBtn.setVisibility(View.VISIBLE);
        }

        new_two_contentLayout.setVisibility(View.GONE);
        workDetailPresenter.getReviewList(getReviewListRequest);
    }

    //回复作者发表评论
    public void anchorReply(String text, String ID) {
        // Sends a reply with text to comment ID on this program; the anchor/reply response swaps
        // the updated comment into whichever list is on screen.
        AnchorReplyRequest anchorReplyRequest = new AnchorReplyRequest();
        anchorReplyRequest.setBusinessId(programId);
        anchorReplyRequest.setType(1);
        anchorReplyRequest.setContent(text);
        anchorReplyRequest.setCommentId(ID);
        workDetailPresenter.anchorReply(anchorReplyRequest);

    }

    //获取微视频列表
    private void getMicroVideoList() {
        // Pages the micro videos of the program's member; needs workDetailData and is answered
        // under microvideo/getlist.
        MicroVideoListRequest microVideoListRequest = new MicroVideoListRequest();
        microVideoListRequest.setMemberId(workDetailData.getMemberId());
        microVideoListRequest.setPage(page);
        microVideoListRequest.setRows(Constants.ROWS);
        workDetailPresenter.getMicroVideoList(microVideoListRequest);
    }

    //获取专辑列表
    private void getAlbumList() {
        // Pages an album's programs: zzcAlbumId when passNewAnchorAlbum set one, else the detail's
        // album, always with the detail's programId, so workDetailData must be set. The
        // v110/anchorAlbumProgramList branch of onSuccess treats the answer differently depending
        // on huibenView.
        GetWorkDetailAlbumListRequest getWorkDetailAlbumListRequest = new GetWorkDetailAlbumListRequest();
        getWorkDetailAlbumListRequest.setPage(page);
        getWorkDetailAlbumListRequest.setRows(Constants.ROWS);
        if (zzcAlbumId.equals("")) {
            getWorkDetailAlbumListRequest.setAlbumId(workDetailData.getAlbumId());
        } else {
            getWorkDetailAlbumListRequest.setAlbumId(zzcAlbumId);
        }
        getWorkDetailAlbumListRequest.setProgramId(workDetailData.getProgramId());

        contentLayout.setVisibility(View.VISIBLE);
        goReco.setVisibility(View.VISIBLE);
        if (modeSelect == 1) {
            goReco.setVisibility(View.GONE);

            reviewEt.setVisibility(View.VISIBLE);
            sendBtn.setVisibility(View.VISIBLE);
        }

        new_two_contentLayout.setVisibility(View.GONE);
        workDetailPresenter.getWorkDetailAlbumList2(getWorkDetailAlbumListRequest);

    }

    private void getNewAnchorAlbum() {
        // Pages the albums of the program's member after the same visibility steps as the other
        // loaders; needs workDetailData and is answered under anchor/anchorAlbum.
        NewAnchorAlbumRequest newAnchorAlbumRequest = new NewAnchorAlbumRequest();
        newAnchorAlbumRequest.setPage(page);
        newAnchorAlbumRequest.setRows(Constants.ROWS);
        newAnchorAlbumRequest.setMemberId(workDetailData.getMemberId());

        contentLayout.setVisibility(View.VISIBLE);
        goReco.setVisibility(View.VISIBLE);
        if (modeSelect == 1) {
            goReco.setVisibility(View.GONE);

            reviewEt.setVisibility(View.VISIBLE);
            sendBtn.setVisibility(View.VISIBLE);
        }

        new_two_contentLayout.setVisibility(View.GONE);
        workDetailPresenter.getNewAnchorAblum(newAnchorAlbumRequest);
    }

    //播放记录上传
    protected void playUpload() {
        // Reports a play of this program, passing the detail's playTime text. Callers check
        // isUpload first, so it is sent only until a start passes its checks.
        PlayUploadRequest playUploadRequest = new PlayUploadRequest();
        playUploadRequest.setType(1);
        playUploadRequest.setBusinessId(programId);
        playUploadRequest.setPlayTime(workDetailData.getPlayTime());
        workDetailPresenter.playUpload(playUploadRequest);
    }

    //消息举报
    private void msgReport() {
        // Reports messageId with type 1; the my/messageReadReport response posts
        // MSG_REPORT_SUCCESS on the EventBus.
        MsgReportRequest msgReportRequest = new MsgReportRequest();
        msgReportRequest.setMessageId(messageId);
        msgReportRequest.setType(1);
        workDetailPresenter.msgReport(msgReportRequest);
    }

    //消息分享
    private void msgShare() {
        // Asks the server for share data with type 2. The platform share runs later in the
        // messageSharing branch, using the shareType chosen before this call.
        MessageShareRequest messageShareRequest = new MessageShareRequest();
        messageShareRequest.setBusinessId(programId);
        messageShareRequest.setType(2);
        workDetailPresenter.msgShare(messageShareRequest);
    }

    //页面事件上报
    private void programEventPresentation() {

        // Sends the batched like, follow, collect and subscribe states for aId in one request,
        // with fxMemberId and type "1". Flags never toggled go as "", and zzcStr becomes "[]" when
        // no subscribe change was recorded. Without a token nothing is sent.
        if (TextUtils.isEmpty(MyPreferences.getToken())) {
            return;
        }
        ProgramEventRequest programEventRequest = new ProgramEventRequest();
        programEventRequest.setBusinessId(aId);
        programEventRequest.setIsCollect(isCollect);
        programEventRequest.setIsFollow(isFollowRequest);
        programEventRequest.setIsLike(isLikeRequest);
        if (zzcStr.equals("")) {
            zzcStr = "[]";
        }
        programEventRequest.setSubscribe(zzcStr);
        programEventRequest.setMemberId(fxMemberId);
        programEventRequest.setType("1"); //节目
        workDetailPresenter.programEventPresentation(programEventRequest);
    }

	/**
	 * Binds every view: two header layouts are inflated and added to programMoreListView and
	 * drawPageListView, a third layout is inflated for its buttons and album views, and the rest
	 * come from the activity layout. It also builds the adapters and the paging listeners of the
	 * three XListViews, which choose a loader by the current title text.
	 */
	@Override
	public void initViews() {
		// Headers are inflated with no parent here; the lists they are added to below host them.
		LayoutInflater inflater = (LayoutInflater) getApplication().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View more_view = inflater.inflate(R.layout.more_list_head, null);
		more_toolsLayout = (RelativeLayout) more_view.findViewById(R.id.more_toolsLayout);
		more_Layout = (LinearLayout) more_view.findViewById(R.id.more_Layout);
		more_backLayout = (RelativeLayout)more_view.findViewById(R.id.more_backLayout);
		backLayout02 = (RelativeLayout)more_view.findViewById(R.id.backLayout02);
		reviewCount3 = (TextView)more_view.findViewById(R.id.reviewCount3);
		complainBtn3 = (SimpleDraweeView)more_view.findViewById(R.id.complainBtn3);
		shareBtn3 = (SimpleDraweeView)more_view.findViewById(R.id.shareBtn3);
		buyBtn3 = (SimpleDraweeView)more_view.findViewById(R.id.buyBtn3);
		likeNumTv3 = (TextView) more_view.findViewById(R.id.likeNumTv3);
		collectionBtn3 = (SimpleDraweeView)more_view.findViewById(R.id.collectionBtn3);
		
		View draw_page_item = inflater.inflate(R.layout.new_work_details_item,null);
		item_introduceLayout = (LinearLayout) draw_page_item.findViewById(R.id.item_introduceLayout);
		hbjs_relative = (RelativeLayout) draw_page_item.findViewById(R.id.hbjs_relative);
		toolsLayout2 = (RelativeLayout) draw_page_item.findViewById(R.id.toolsLayout2);
		reviewLayout2 = (LinearLayout) draw_page_item.findViewById(R.id.reviewLayout2);
		reviewCount2 = (TextView)draw_page_item.findViewById(R.id.reviewCount2);
		complainBtn2 = (SimpleDraweeView)draw_page_item.findViewById(R.id.complainBtn2);
		shareBtn2 = (SimpleDraweeView)draw_page_item.findViewById(R.id.shareBtn2);
		collectionBtn2 = (SimpleDraweeView)draw_page_item.findViewById(R.id.collectionBtn2);
		buyBtn2 = (SimpleDraweeView)draw_page_item.findViewById(R.id.buyBtn2);
		likeNumTv2 = (TextView)draw_page_item.findViewById(R.id.likeNumTv2);
		introduceTitle01 = (TextView)draw_page_item.findViewById(R.id.introduceTitle01);
		workLayout2 = (RelativeLayout)draw_page_item.findViewById(R.id.workLayout2);
		programCover2 = (SimpleDraweeView)draw_page_item.findViewById(R.id.programCover2);
		worksName2 = (TextView)draw_page_item.findViewById(R.id.worksName2);
		shoucangBtn2 = (SimpleDraweeView)draw_page_item.findViewById(R.id.shoucangBtn2);
		labelTv2 = (TextView)draw_page_item.findViewById(R.id.new_labelTv2);
		playNumTv2 = (TextView)draw_page_item.findViewById(R.id.playNumTv2);
		worksDesTv2 = (TextView)draw_page_item.findViewById(R.id.worksDesTv2);
		huibenTitle = (RelativeLayout)draw_page_item.findViewById(R.id.huibenTitle);
		titleTv = (TextView)draw_page_item.findViewById(R.id.tv_title);
		albumLayout = (RelativeLayout)draw_page_item.findViewById(R.id.albumLayout);
		albumIcon = (SimpleDraweeView)draw_page_item.findViewById(R.id.albumIcon);
		playTimes = (TextView)draw_page_item.findViewById(R.id.playTimes);
		albumName = (TextView)draw_page_item.findViewById(R.id.albumName);
		worksCount = (TextView)draw_page_item.findViewById(R.id.worksCount);
		zbzjbackgroud = (View)draw_page_item.findViewById(R.id.zbzjbackgroud);
		zjlbView = (View)draw_page_item.findViewById(R.id.zjlbView);
		fineLine = (View)draw_page_item.findViewById(R.id.fineLine);
		item_bookBtn = (Button) draw_page_item.findViewById(R.id.item_bookBtn);
		item_titleTV = (TextView)draw_page_item.findViewById(R.id.item_titleTV);
		anchorIcon2 = (SimpleDraweeView)draw_page_item.findViewById(R.id.anchorIcon2);
		vipIcon2 = (SimpleDraweeView)draw_page_item.findViewById(R.id.vipIcon2);
		anchorLayout2 = (RelativeLayout)draw_page_item.findViewById(R.id.anchorLayout2);
		bofangNum = (TextView)draw_page_item.findViewById(R.id.bofangNum);
		dianzanNum = (TextView)draw_page_item.findViewById(R.id.dianzanNum);
		pinglunNum = (TextView)draw_page_item.findViewById(R.id.pinglunNum);
		anchorName2 = (TextView)draw_page_item.findViewById(R.id.newAName);
		anchorDesTv2 = (TextView)draw_page_item.findViewById(R.id.anchorDesTv2);
		guanzhuBtn2 = (SimpleDraweeView)draw_page_item.findViewById(R.id.guanzhuBtn2);
		
		View draw_page_item_three = inflater.inflate(R.layout.new_work_details_item_three,null);
		item_introduceLayout4 = (LinearLayout) draw_page_item_three.findViewById(R.id.item_introduceLayout4);
		toolsLayout4 = (RelativeLayout) draw_page_item_three.findViewById(R.id.toolsLayout4);
		reviewLayout4 = (LinearLayout) draw_page_item_three.findViewById(R.id.reviewLayout4);
		reviewCount4 = (TextView)draw_page_item_three.findViewById(R.id.reviewCount4);
		complainBtn4 = (SimpleDraweeView)draw_page_item_three.findViewById(R.id.complainBtn4);
		shareBtn4 = (SimpleDraweeView)draw_page_item_three.findViewById(R.id.shareBtn4);
		collectionBtn4 = (SimpleDraweeView)draw_page_item_three.findViewById(R.id.collectionBtn4);
		buyBtn4 = (SimpleDraweeView)draw_page_item_three.findViewById(R.id.buyBtn4);
		likeNumTv4 = (TextView)draw_page_item_three.findViewById(R.id.likeNumTv4);
		albumIcon4 = (SimpleDraweeView)draw_page_item_three.findViewById(R.id.albumIcon4);
		albumName4 = (TextView)draw_page_item_three.findViewById(R.id.albumName4);
		playTimes4 = (TextView)draw_page_item_three.findViewById(R.id.playTimes4);
		worksCount4 = (TextView)draw_page_item_three.findViewById(R.id.worksCount4);
		bookBtn4 = (Button)draw_page_item_three.findViewById(R.id.bookBtn4);
		
		// From here the views come from the activity layout set in onCreate.
		new_proTv = (TextView) findViewById(R.id.new_proTv);
		vipIcon = (SimpleDraweeView) findViewById(R.id.vipIcon);
		goReco = (TextView) findViewById(R.id.goReco);
		tzdpBtn = (SimpleDraweeView) findViewById(R.id.tzdpBtn);
		dataLoadingLayout = (LinearLayout) findViewById(R.id.dataLoadingLayout);
		noProgramTv = (TextView) findViewById(R.id.noProgramTv);
		noMoreVersionTv = (TextView)findViewById(R.id.noMoreVersionTv);
		noReviewTv = (TextView) findViewById(R.id.noReviewTv);
		programLookMoreTv = (TextView) findViewById(R.id.programLookMoreTv);
		tuijianLookMoreTv = (TextView) findViewById(R.id.tuijianLookMoreTv);
		reviewLookMoreTv = (TextView) findViewById(R.id.reviewLookMoreTv);
		playNumTv = (TextView) findViewById(R.id.playNumTv);
		likeNumTv = (TextView) findViewById(R.id.likeNumTv);
		memberNumTv = (TextView) findViewById(R.id.memberNumTv);
		toolsLayout = (RelativeLayout)findViewById(R.id.toolsLayout);
		programListLayout1 = (LinearLayout)findViewById(R.id.programListLayout1);
		programListLayout2 = (LinearLayout)findViewById(R.id.programListLayout2);
		sendBtn = (SimpleDraweeView) findViewById(R.id.sendBtn);

		// The FlipView shows the book pages through FlipAdapter; rubber-band over-flip is used
		// past the first and last page.
		flipView = (FlipView) findViewById(R.id.flipView);
		mAdapter = new FlipAdapter(this);
		flipView.setAdapter(mAdapter);
		flipView.setOverFlipMode(OverFlipMode.RUBBER_BAND);

		topLayout = (RelativeLayout) findViewById(R.id.topLayout);
		bottomLayout = (RelativeLayout) findViewById(R.id.new_work_details_bottomLayout);
		pageTv = (TextView) findViewById(R.id.pageTv);
		playIcon = (SimpleDraweeView) findViewById(R.id.playIcon);
		bigStopIcon = (SimpleDraweeView) findViewById(R.id.bigStopIcon);
		fullScreenIcon = (SimpleDraweeView) findViewById(R.id.fullScreenIcon);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		back = (RelativeLayout) findViewById(R.id.back);
		soundIcon = (SimpleDraweeView) findViewById(R.id.soundIcon);
		soundLayout = (RelativeLayout) findViewById(R.id.soundLayout);
		playLayout = (RelativeLayout) findViewById(R.id.playLayout);
		reviewCount = (TextView) findViewById(R.id.reviewCount);
		worksName = (TextView) findViewById(R.id.worksName);
		labelTv = (TextView) findViewById(R.id.labelTv);
		worksDesTv = (TextView) findViewById(R.id.worksDesTv);
		workDesLayout = (LinearLayout) findViewById(R.id.workDesLayout);
		anchorName = (TextView) findViewById(R.id.anchorName);
		anchorDesTv = (TextView) findViewById(R.id.anchorDesTv);
		reviewNum = (TextView) findViewById(R.id.reviewNum);
		buyBtn = (SimpleDraweeView) findViewById(R.id.buyBtn);
		collectionBtn = (SimpleDraweeView) findViewById(R.id.collectionBtn);
		shareBtn = (SimpleDraweeView) findViewById(R.id.shareBtn);
		greatBtn = (SimpleDraweeView) findViewById(R.id.greatBtn);
		complainBtn = (SimpleDraweeView) findViewById(R.id.complainBtn);
		anchorIcon = (SimpleDraweeView) findViewById(R.id.anchorIcon);
		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		shoucangBtn = (SimpleDraweeView) findViewById(R.id.shoucangBtn);
		guanzhuBtn = (SimpleDraweeView) findViewById(R.id.guanzhuBtn);
		// The short and the more versions of each list get separate adapters; the more adapters go
		// into programMoreListView when a more panel opens.
		WorkDetailActivity.this.smallVideoAdapter = new SmallVideoMoreAdapter(WorkDetailActivity.this);
		WorkDetailActivity.this.otherVersionAdapter = new OtherVersionAdapter(
				WorkDetailActivity.this);
		WorkDetailActivity.this.otherVersionMoreAdapter = new OtherVersionMoreAdapter(
				WorkDetailActivity.this);
		programListView = (MyListView) findViewById(R.id.programListView);
		programAdapter = new ProgramAdapter(WorkDetailActivity.this);
		newAnchorAlbumAdapter = new NewAnchorAlbumAdapter(WorkDetailActivity.this);
		// The short program list starts on otherVersionAdapter; initData and the other-anchor
		// response set the same adapter again.
		programListView.setAdapter(WorkDetailActivity.this.otherVersionAdapter);
		
		tuijianListView = (MyListView) findViewById(R.id.tuijianListView);
		WorkDetailActivity.this.recommendAdapter = new RecommendAdapter(
				WorkDetailActivity.this);
		WorkDetailActivity.this.recommendMoreAdapter = new RecommendMoreAdapter(
				WorkDetailActivity.this);
		tuijianListView
				.setAdapter(WorkDetailActivity.this.recommendAdapter);
		reviewListView = (MyListView) findViewById(R.id.reviewListView);
		programListLayout = (LinearLayout) findViewById(R.id.programListLayout);
		tuijianLayout = (LinearLayout) findViewById(R.id.tuijianLayout);
		listenerReviewLayout = (LinearLayout) findViewById(R.id.listenerReviewLayout);


		drawLayout = (ScrollView) findViewById(R.id.drawLayout);
		
		introduceLayout = (LinearLayout) findViewById(R.id.introduceLayout);
		albumListLayout = (LinearLayout) findViewById(R.id.albumListLayout);
		introduce02 = (TextView) findViewById(R.id.introduce02);
		programCover = (SimpleDraweeView) findViewById(R.id.programCover);
		albumIcon01 = (SimpleDraweeView) findViewById(R.id.new_albumIcon);
		albumName01 = (TextView) findViewById(R.id.new_albumName);
		playTimes01 = (TextView) findViewById(R.id.new_playTimes);
		worksCount01 = (TextView) findViewById(R.id.new_worksCount);
		bookBtn01 = (Button) findViewById(R.id.bookBtn01);
		programListMoreLayout = (LinearLayout) findViewById(R.id.programListMoreLayout);
		introduceTitle02 = (TextView) more_view.findViewById(R.id.introduceTitle02);
		introduceName = (TextView) findViewById(R.id.introduceName);
		introduceContent = (TextView) findViewById(R.id.introduceContent);
		goRecordTv = (TextView) findViewById(R.id.goRecordTv);
		desLayout = (LinearLayout) findViewById(R.id.desLayout);
		desTv = (TextView) findViewById(R.id.desTv);
		contentLayout = (RelativeLayout) findViewById(R.id.contentLayout);
		bottomReviewLayout = (RelativeLayout) findViewById(R.id.bottomReviewLayout);
		// Focus goes to the bottom bar container so the comment EditText is not the focused view
		// when the screen opens.
		bottomReviewLayout.setFocusable(true);
		bottomReviewLayout.setFocusableInTouchMode(true);
		bottomReviewLayout.requestFocus();
		reviewEt = (EditText) findViewById(R.id.reviewEt);
		new_contentLayout = (RelativeLayout) findViewById(R.id.new_contentLayout);
		two_view_back = (RelativeLayout) findViewById(R.id.two_view_back);
		two_view_reloadBtn = (Button) findViewById(R.id.two_view_reloadBtn);
		new_two_contentLayout = (RelativeLayout) findViewById(R.id.new_two_contentLayout);
		new_two_back = (RelativeLayout) findViewById(R.id.new_two_back);
		new_two_reloadBtn = (Button) findViewById(R.id.new_two_reloadBtn);

		programMoreListView = (XListView) findViewById(R.id.programMoreListView);
		// Headers are added before any adapter is set; ListView on older platform versions rejects
		// addHeaderView after setAdapter.
		programMoreListView.addHeaderView(more_view);
		drawPageListView = (XListView) findViewById(R.id.drawPageListView);
		drawPageListView.addHeaderView(draw_page_item);
		albumListview = (XListView) findViewById(R.id.albumListview);
		
		// The adapter gets the bottom bar views; sendBtn later reads its getCommentId to choose
		// between a reply and a new comment.
		reviewAdapter = new ReviewAdapter(WorkDetailActivity.this,
				goReco, reviewEt, sendBtn);
		reviewMoreAdapter = new ReviewMoreAdapter(WorkDetailActivity.this);
		reviewListView.setAdapter(reviewAdapter);
		workDetailAlbumAdapter = new WorkDetailAlbumAdapter(WorkDetailActivity.this);
		
		mShowMore = (RelativeLayout) findViewById(R.id.show_more);
		mImageSpread = (ImageView) findViewById(R.id.spread);
		mImageShrinkUp = (ImageView) findViewById(R.id.shrink_up);
		// The activity itself is the click listener; onClick switches on the view id.
		mShowMore.setOnClickListener(this);
		
		hb_mShowMore = (RelativeLayout) findViewById(R.id.hb_show_more);
		hb_mImageSpread = (ImageView) findViewById(R.id.hb_spread);
		hb_mImageShrinkUp = (ImageView) findViewById(R.id.hb_shrink_up);
		hb_mShowMore.setOnClickListener(this);
		fullScreenRel = (RelativeLayout) findViewById(R.id.fullScreenRel);//全屏布局
		greatRel = (RelativeLayout) findViewById(R.id.greatRel);//点赞布局
		// 获取系统声音管理对象
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

		// Current music volume, taken as the level that unmuting returns to.
		currentVolume = WorkDetailActivity.this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		// Pages only while introduceTitle01 reads "专辑列表": refresh restarts at page 1, load-more
		// asks for the next page.
		albumListview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				if (introduceTitle01.getText().toString().trim().equals("专辑列表")) {
					page = 1;
					getAlbumList();
				}
			}

			@Override
			public void onLoadMore() {
				if (introduceTitle01.getText().toString().trim().equals("专辑列表")) {
					page++;
					getAlbumList();
				} 
			}
		});
		
		// Chooses by introduceTitle01: the picture-book and album-list titles page getAlbumList,
		// the anchor title pages getNewAnchorAlbum. Refresh first re-enables load-more, which a
		// last page turned off.
		drawPageListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				drawPageListView.setPullLoadEnable(true);
				if (introduceTitle01.getText().toString().trim().equals("绘本介绍")) {
					page = 1;
					getAlbumList();
				}else if (introduceTitle01.getText().toString().trim().equals("主播介绍")) {
					page = 1;
					getNewAnchorAlbum();
				} else if (introduceTitle01.getText().toString().trim().equals("专辑列表")) {
					page = 1;
					getAlbumList();
				}
			}

			@Override
			public void onLoadMore() {
				if (introduceTitle01.getText().toString().trim().equals("绘本介绍")) {
					page++;
					getAlbumList();
				} else if (introduceTitle01.getText().toString().trim().equals("主播介绍")) {
					page++;
					getNewAnchorAlbum();
				} else if (introduceTitle01.getText().toString().trim().equals("专辑列表")) {
					page++;
					getAlbumList();
				} 
			}
		});
		
		// Chooses by introduceTitle02, the title set when a more panel opens. The other-anchor
		// title is rebuilt from workDetailData.getMemberNum(), so it matches only while that count
		// equals the one the panel was opened with; the comment and video titles match with
		// contains because the comment title carries a count.
		programMoreListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				if (introduceTitle02.getText().toString().trim()
						.equals("其他主播版本("+ workDetailData.getMemberNum() + ")")) {// 其他主播版本
					page = 1;
					getOtherVersion();
				} else if (introduceTitle02.getText().toString().trim()
						.equals("节目列表")) {// 选集列表
					page = 1;
					getAboutProgramList();
				} else if (introduceTitle02.getText().toString().trim()
						.equals("相关推荐")) {// 相关推荐
					page = 1;
					getRecommendProgramList();
				} else if (introduceTitle02.getText().toString().trim()
						.contains("听众点评")) {// 热门评论
					page = 1;
					getReviewList();
				} else if (introduceTitle02.getText().toString().trim()
						.contains("亲子视频")) {// 微视频
					page = 1;
					getMicroVideoList();
				}
			}

			@Override
			public void onLoadMore() {
				if (introduceTitle02.getText().toString().trim()
						.equals("其他主播版本("+ workDetailData.getMemberNum() + ")")) {// 其他主播版本
					page++;
					getOtherVersion();
				} else if (introduceTitle02.getText().toString().trim()
						.equals("节目列表")) {// 选集列表
					page++;
					getAboutProgramList();
				} else if (introduceTitle02.getText().toString().trim()
						.equals("相关推荐")) {// 相关推荐
					page++;
					getRecommendProgramList();
				} else if (introduceTitle02.getText().toString().trim()
						.contains("听众点评")) {// 热门评论
					page++;
					getReviewList();
				} else if (introduceTitle02.getText().toString().trim()
						.contains("微视频列表")) {// 微视频
					page++;
					getMicroVideoList();
				}
			}
		});
	}

	@Override
	public void setHeader() {
		super.setHeader();
	}

	@Override
	public void initListeners() {

		back.setOnClickListener(this);
		playLayout.setOnClickListener(this);
		soundLayout.setOnClickListener(this);
		fullScreenIcon.setOnClickListener(this);
		fullScreenRel.setOnClickListener(this);
		playIcon.setOnClickListener(this);

		buyBtn.setOnClickListener(this);
		buyBtn2.setOnClickListener(this);
        buyBtn3.setOnClickListener(this);

		// The heart, like count, share and buy buttons exist in the main layout and in the
		// headers; each onClick case updates every copy together.
		collectionBtn.setOnClickListener(this);
		collectionBtn2.setOnClickListener(this);
		collectionBtn3.setOnClickListener(this);

		likeNumTv.setOnClickListener(this);
		likeNumTv2.setOnClickListener(this);
        likeNumTv3.setOnClickListener(this);

		shareBtn.setOnClickListener(this);
		shareBtn2.setOnClickListener(this);
        shareBtn3.setOnClickListener(this);

		greatBtn.setOnClickListener(this);
		greatRel.setOnClickListener(this);
		complainBtn.setOnClickListener(this);
		complainBtn2.setOnClickListener(this);
		complainBtn3.setOnClickListener(this);
		item_bookBtn.setOnClickListener(this);
		bookBtn01.setOnClickListener(this);
		goRecordTv.setOnClickListener(this);
		
		seekBar.setOnSeekBarChangeListener(this);
		huibenTitle.setOnClickListener(this);
		hbjs_relative.setOnClickListener(this);
		more_toolsLayout.setOnClickListener(this);
		more_backLayout.setOnClickListener(this);
		this.findViewById(R.id.sendBtn).setOnClickListener(this);
		this.findViewById(R.id.backLayout01).setOnClickListener(this);
		this.findViewById(R.id.back02).setOnClickListener(this);
		this.findViewById(R.id.backLayout02).setOnClickListener(this);
		this.findViewById(R.id.reviewLayout).setOnClickListener(this);
		this.findViewById(R.id.reviewLayout2).setOnClickListener(this);
		this.findViewById(R.id.more_reviewLayout).setOnClickListener(this);
		reviewLayout2.setOnClickListener(this);
		programLookMoreTv.setOnClickListener(this);
		tuijianLookMoreTv.setOnClickListener(this);
		reviewLookMoreTv.setOnClickListener(this);
		tzdpBtn.setOnClickListener(this);
		goReco.setOnClickListener(this);
		
		anchorIcon.setOnClickListener(this);
		
		shoucangBtn.setOnClickListener(this);
		shoucangBtn2.setOnClickListener(this);
		
		guanzhuBtn.setOnClickListener(this);
		guanzhuBtn2.setOnClickListener(this);
		
		workLayout2.setOnClickListener(this);
		albumLayout.setOnClickListener(this);
		anchorLayout2.setOnClickListener(this);

		worksDesTv2.setOnClickListener(this);
		anchorDesTv2.setOnClickListener(this);

		toolsLayout.setOnClickListener(this);
		toolsLayout2.setOnClickListener(this);
		
		two_view_back.setOnClickListener(this);
		two_view_reloadBtn.setOnClickListener(this);
		new_two_back.setOnClickListener(this);
		new_two_reloadBtn.setOnClickListener(this);
		programListLayout.setOnClickListener(this);
		tuijianLayout.setOnClickListener(this);
		listenerReviewLayout.setOnClickListener(this);

		// A manual flip seeks the audio to the new page's start when that time lies inside the
		// duration. isSeekBarChanging is held true so no timer tick flips back meanwhile, and
		// prePage takes the new page so the next tick sees no change. Without a player the flag is
		// left true.
		flipView.setOnFlipListener(new FlipView.OnFlipListener() {
			@Override
			public void onFlippedToPage(FlipView v, int position, long id) {
				isSeekBarChanging=true;
				if(mediaPlayer==null){
					return ;
				}
				if(getCurrentTimePoint()<mediaPlayer.getDuration()){
					mediaPlayer.seekTo(getCurrentTimePoint());
				}
				refreshProgress();
				refreshPageTextView();
				prePage = getCurrentPage();
				isSeekBarChanging=false;
			}
		});
		// Focuses the field on touch down and returns false, so the EditText still handles the
		// touch itself.
		reviewEt.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					reviewEt.requestFocus();
				}
				return false;
			}
		});
		
	}

    /**
     * Fills the whole screen from workDetailData after a detail response. Without data it only
     * ends the progress dialog, sets the FlipView's error text and hides the scroll body. In both
     * cases a non-empty messageId then sends msgReport.
     */
    @Override
    public void initData() {
            if (workDetailData != null) {
                drawLayout.setVisibility(View.VISIBLE);
                goReco.setVisibility(View.VISIBLE);
                 // modeSelect 1 swaps the record entry for the comment box.
                 if (modeSelect ==1){
                    goReco.setVisibility(View.GONE);
                     reviewEt.setVisibility(View.VISIBLE);
                     sendBtn.setVisibility(View.VISIBLE);
                }
                topLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                new_proTv.setText(workDetailData.getProgramName());
                // Comment count text for all four header copies, formatted by DensityUtil.
                reviewCount.setText("共有" + DensityUtil.getFormatUnitString(workDetailData.getCommentNum()) + "条评论");
                reviewCount2.setText("共有" + DensityUtil.getFormatUnitString(workDetailData.getCommentNum()) + "条评论");
                reviewCount3.setText("共有" + DensityUtil.getFormatUnitString(workDetailData.getCommentNum()) + "条评论");
                reviewCount4.setText("共有" + DensityUtil.getFormatUnitString(workDetailData.getCommentNum()) + "条评论");
                worksName.setText(workDetailData.getProgramName());
                worksName2.setText(workDetailData.getProgramName());

                labelTv.setText(workDetailData.getTag());
                labelTv2.setText(workDetailData.getTag());
                playNumTv2.setText(workDetailData.getProgramPlayNum());
                // Short-list footer by comment count: null or empty shows the empty text, 1 to 3
                // hides the more link, over 3 shows it, e.g. 5 comments show the more link.
                if (workDetailData.getCommentList() == null || workDetailData.getCommentList().size() == 0) {
                    noReviewTv.setVisibility(View.VISIBLE);
                    reviewLookMoreTv.setVisibility(View.GONE);
                } else if (workDetailData.getCommentList().size() <= 3) {
                    noReviewTv.setVisibility(View.GONE);
                    reviewLookMoreTv.setVisibility(View.GONE);
                } else if (workDetailData.getCommentList().size() > 3) {
                    noReviewTv.setVisibility(View.GONE);
                    reviewLookMoreTv.setVisibility(View.VISIBLE);
                }
            /*
            * 根据用户是否是会员，展示不同图标.  0不是会员   1是会员.
            */
                if (workDetailData.getIsMember() == 1) {
                    // isMember 1 shows the member badge in both the main layout and the list
                    // header.
                    vipIcon.setVisibility(View.VISIBLE);
                } else {
                    vipIcon.setVisibility(View.GONE);
                }
                if (workDetailData.getIsMember() == 1) {
                    vipIcon2.setVisibility(View.VISIBLE);
                } else {
                    vipIcon2.setVisibility(View.GONE);
                }
                /* 获取作品点赞数量.*/
                likeNumTv.setText(workDetailData.getLikeNum());
                // The like count text is copied as given into all three copies; the heart handlers
                // later parse it as an int.
                likeNumTv2.setText(workDetailData.getLikeNum());
                likeNumTv3.setText(workDetailData.getLikeNum());
                /* 设置作品封面 显示图片.*/
                if (!TextUtils.isEmpty(workDetailData.getProgramCover())) {
                    // The same cover goes to the main view and the header copy.
                    Uri uri = Uri.parse(workDetailData.getProgramCover());
                    programCover.setImageURI(uri);
                    programCover2.setImageURI(uri);
                }
                // Both branches build the same label from the count, e.g. "其他主播版本(0)" when there
                // are none.
                if (workDetailData.getMemberNum() != 0) {
                    memberNumTv.setText("其他主播版本(" + workDetailData.getMemberNum() + ")");
                } else {
                    memberNumTv.setText("其他主播版本(" + 0 + ")");
                }
                // Member stats: play count formatted, like and comment counts shown as given.
                bofangNum.setText(DensityUtil.getFormatUnitString(workDetailData.getMemberPlayNum()));
                dianzanNum.setText(workDetailData .getMemberLikeNum());
                pinglunNum.setText(workDetailData.getMemberCommentNum());

                if (workDetailData.getProgramPlayNum() == null) {
                    playNumTv.setText("0");
                }
                playNumTv.setText(workDetailData.getProgramPlayNum());
                worksDesTv.setText(workDetailData.getBrief());
                worksDesTv2.setText(workDetailData.getBrief());

                // Descriptions longer than 60 characters show the expand arrow; shorter or empty
                // ones hide it.
                if (!TextUtils.isEmpty(workDetailData.getBrief())) {
                    if (workDetailData.getBrief().length() > 60) {
                        hb_mShowMore.setVisibility(View.VISIBLE);
                    } else {
                        hb_mShowMore.setVisibility(View.GONE);
                    }
                } else {
                    hb_mShowMore.setVisibility(View.GONE);
                }


                // One-shot pre-draw listener: it removes itself and returns false, which cancels
                // that single draw pass.
                worksDesTv2.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                worksDesTv2.getViewTreeObserver().removeOnPreDrawListener(this);

                                return false;
                            }
                        });
                // Collect, like and follow icons mirror the server flags here; later taps toggle
                // them locally.
                if (workDetailData.getIsCollection() == 1) {
                    shoucangBtn.setImageResource(R.mipmap.new_yishoucang);
                    shoucangBtn2.setImageResource(R.mipmap.new_yishoucang);
                } else {
                    shoucangBtn.setImageResource(R.mipmap.new_shoucang);
                    shoucangBtn2.setImageResource(R.mipmap.new_shoucang);
                }
                if (workDetailData.getIsLike() == 1) {
                    collectionBtn.setImageResource(R.mipmap.collection_icon);
                    collectionBtn2.setImageResource(R.mipmap.collection_icon);
                    collectionBtn3.setImageResource(R.mipmap.collection_icon);
                } else {
                    collectionBtn.setImageResource(R.mipmap.un_collection_icon);
                    collectionBtn2.setImageResource(R.mipmap.un_collection_icon);
                    collectionBtn3.setImageResource(R.mipmap.un_collection_icon);
                }
                if (!TextUtils.isEmpty(workDetailData.getTag())) {
                    workDesLayout.setVisibility(View.VISIBLE);
                } else {
                    workDesLayout.setVisibility(View.GONE);
                }

                // The buy buttons appear when any of the three mall ids is non-empty.
                if (TextUtils.isEmpty(workDetailData.getJd()) && TextUtils.isEmpty(workDetailData.getTaobao()) && TextUtils.isEmpty(workDetailData.getDangdang())) {
                    buyBtn.setVisibility(View.GONE);
                    buyBtn2.setVisibility(View.GONE);
                    buyBtn3.setVisibility(View.GONE);
                } else {
                    buyBtn.setVisibility(View.VISIBLE);
                    buyBtn2.setVisibility(View.VISIBLE);
                    buyBtn3.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(workDetailData.getPhoto())) {
                    Uri uri = Uri.parse(workDetailData.getPhoto());
                    anchorIcon.setImageURI(uri);
                    anchorIcon2.setImageURI(uri);
                }
                anchorName.setText(workDetailData.getNickName());
                anchorName2.setText(workDetailData.getNickName());
                // Rating from the detail's star value.
                ratingBar.setRating(workDetailData.getStar());
                // An empty anchor description falls back to a fixed text in both copies.
                if (!TextUtils.isEmpty( workDetailData.getMemberDesc())){
                    anchorDesTv.setText(workDetailData.getMemberDesc());
                    anchorDesTv2.setText(workDetailData.getMemberDesc());

                }else{
                    anchorDesTv.setText("愿把更多的好故事带给世界！");
                    anchorDesTv2.setText("愿把更多的好故事带给世界！");

                }
                // Anchor descriptions longer than 30 characters show the expand arrow.
                if (!TextUtils.isEmpty(workDetailData.getMemberDesc())) {
                    if (workDetailData.getMemberDesc().length() > 30) {
                        mShowMore.setVisibility(View.VISIBLE);
                    } else {
                        mShowMore.setVisibility(View.GONE);
                    }
                } else {
                    mShowMore.setVisibility(View.GONE);
                }

                if (workDetailData.getIsConcern() == 1) {
                    guanzhuBtn.setBackgroundResource(R.mipmap.new_yiguanzhu);
                    guanzhuBtn2.setBackgroundResource(R.mipmap.new_yiguanzhu);
                } else {
                    guanzhuBtn.setBackgroundResource(R.mipmap.new_guanzhu);
                    guanzhuBtn2.setBackgroundResource(R.mipmap.new_guanzhu);
                }
                // "yes" takes album name, cover, play count and program count from the server
                // data. Any other value uses the fields passedAlbumName, passedAlbumCover,
                // passedPlayTimes and passedProgramCount instead.
                if (workLayoutValue.equals("yes")) {
                    // Server album data; the else branch shows the passed values instead.
                    albumName.setText(workDetailData.getAlbumName());
                    if (!TextUtils.isEmpty(workDetailData.getCover())) {
                        Uri uri = Uri.parse(workDetailData.getCover());
                        albumIcon.setImageURI(uri);
                    }
                    playTimes.setText(DensityUtil.getFormatUnitString(workDetailData.getPlayNum()));
                    worksCount.setText(workDetailData.getProgramNum() + "个节目");
                } else {
                    albumName.setText(passedAlbumName);
                    // The check uses the server cover, but the image comes from passedAlbumCover.
                    // "" + passedAlbumCover turns a null passedAlbumCover into the text "null".
                    if (!TextUtils.isEmpty(workDetailData.getCover())) {
                        Uri uri = Uri.parse("" + passedAlbumCover);
                        albumIcon.setImageURI(uri);
                    }

                    playTimes.setText(DensityUtil.getFormatUnitString(passedPlayTimes));

                    worksCount.setText(passedProgramCount + "个节目");
                }
                // 是否订阅  1为已经订阅   0为未订阅
                if (workDetailData.getIsSubscribe() == 1) {
                    // Subscribe icon for both the intro button and the header button.
                    bookBtn01.setBackgroundResource(R.mipmap.new_subscribe);
                    item_bookBtn.setBackgroundResource(R.mipmap.new_subscribe);
                } else {
                    bookBtn01.setBackgroundResource(R.mipmap.new_no_dingyue);
                    item_bookBtn.setBackgroundResource(R.mipmap.new_no_dingyue);
                }
                // With modeSelect 1 the short program list is also hidden.
                if (modeSelect==1){
                    reviewEt.setVisibility(View.VISIBLE);
                    sendBtn.setVisibility(View.VISIBLE);
                    goReco.setVisibility(View.GONE);
                    programListLayout.setVisibility(View.GONE);
                }
                // Other-anchor block by memberNum: 0 shows the empty text, 1 or 2 hide the more
                // link, 3 or more show the list and the link. The other-anchor response applies
                // the same rule again.
                if (workDetailData.getMemberNum() == 0) {
                    noProgramTv.setVisibility(View.VISIBLE);
                    programLookMoreTv.setVisibility(View.GONE);
                } else if (workDetailData.getMemberNum() < 3) {
                    programLookMoreTv.setVisibility(View.GONE);
                } else {
                    programListLayout.setVisibility(View.VISIBLE);
                    programAdapter.setList(workDetailData.getProgram());
                    programListView.setAdapter(otherVersionAdapter);
                    programLookMoreTv.setVisibility(View.VISIBLE);
                    noProgramTv.setVisibility(View.GONE);
                }

                // A non-null recommend list shows the recommend block with its more link, even
                // when the list is empty.
                if (workDetailData.getRecommend() != null) {
                    tuijianLayout.setVisibility(View.VISIBLE);
                    tuijianListView.setAdapter(recommendAdapter);
                    recommendAdapter.setList(workDetailData.getRecommend());
                    tuijianLookMoreTv.setVisibility(View.VISIBLE);
                    noMoreVersionTv.setVisibility(View.GONE);
                } else {
                    tuijianLookMoreTv.setVisibility(View.GONE);
                    noMoreVersionTv.setVisibility(View.VISIBLE);
                }
                // Page times: each switchTime is "h:m:s" or "m:s" turned into milliseconds, e.g.
                // "01:05" gives 65 s, so 65000. Any other field count adds 0, and a non-numeric
                // part throws NumberFormatException. A blank switchTime adds no entry, so the
                // pages after it move down one index.
                if (workDetailData.getPics() != null &&workDetailData.getPics().size()!=0) {
                    pageTv.setVisibility(View.VISIBLE);
                    switchTimeList = new ArrayList<>();
                    for (int i = 0; i < workDetailData.getPics().size(); i++) {
                        String switchTime = ((PicsList) workDetailData.getPics().get(i)).getSwitchTime();
                        if ( !TextUtils.isEmpty(switchTime)){
                            String[] parts = switchTime.split(":");
                            Integer seconds = 0;
                            if (parts.length == 3) {
                                seconds = Integer.valueOf(parts[0]) * 3600 + Integer.valueOf(parts[1]) * 60 + Integer.valueOf(parts[2]);
                            } else if (parts.length == 2) {
                                seconds = Integer.valueOf(parts[0]) * 60 + Integer.valueOf(parts[1]);
                            }
                            switchTimeList.add(seconds * 1000);
                        }
                    }
                    // The leading 0 goes in after parsing and shifts every parsed time up one
                    // index, so pic k's switchTime becomes the start of page k+1.
                    switchTimeList.add(0, 0);
                }else{
                    pageTv.setVisibility(View.GONE);
                }
                // Controls hidden when the stored token equals the program's memberId.
                if (USERTOKEN.equals( workDetailData.getMemberId())) {
                    shoucangBtn.setVisibility(View.GONE);
                    shoucangBtn2.setVisibility(View.GONE);
                    guanzhuBtn.setVisibility(View.GONE);
                    guanzhuBtn2.setVisibility(View.GONE);
                    bookBtn01.setVisibility(View.GONE);
                    bookBtn4.setVisibility(View.GONE);
                    item_bookBtn.setVisibility(View.GONE);
                }
                // A non-null comment list fills the short list and the count label; a null one
                // shows the empty text.
                if (workDetailData.getCommentList() != null) {
                    listenerReviewLayout.setVisibility(View.VISIBLE);
                    reviewAdapter.setList( workDetailData.getCommentList());
                    reviewAdapter.setIsMember( workDetailData.getIsMember());
                    reviewNum.setText("(" + DensityUtil.getFormatUnitString(workDetailData.getCommentNum()) + ")");
                } else {
                    noReviewTv.setVisibility(View.VISIBLE);
                }
                // Playback needs bigpics: the pages are set and playback preparation starts only
                // when that list is non-empty, and the seek bar then spans playTime, e.g. "03:20"
                // gives 200000 ms.
                if (GeneralUtils.isNotNull(workDetailData) && GeneralUtils.isNotNullOrZeroSize(workDetailData.getBigpics() )) {
                    setFlipViewAdapter();
                    processMakeTimeAction();
                    String playTime = workDetailData.getPlayTime();
                    // Same "h:m:s" / "m:s" rule as the switch times. An empty playTime or any
                    // other format leaves seconds at 0, so the seek bar max becomes 0.
                    String[] parts = TextUtils.isEmpty(playTime) ? new String[0] : playTime.split(":");
                    Integer seconds = 0;
                    if (!TextUtils.isEmpty(playTime)) {
                        if (parts.length == 3) {
                            seconds = Integer.valueOf(parts[0]) * 3600 + Integer.valueOf(parts[1]) * 60 + Integer.valueOf(parts[2]);
                        } else if (parts.length == 2) {
                            seconds = Integer.valueOf(parts[0]) * 60 + Integer.valueOf(parts[1]);
                        }
                    }
                    // The seek bar range equals the parsed play time in ms; progress is later set
                    // from getCurrentPosition, also in ms.
                    seekBar.setMax(seconds * 1000);
                    // The page label starts at the first page.
                    pageTv.setText("1/"+workDetailData.getBigpics().size());
                }
                hideLoading();
            } else {
                // No detail: the FlipView gets the cannot-play message and the scroll body is
                // hidden.
                hideProgressDialog();
                flipView.toastMsg = "无法播放音频";
                drawLayout.setVisibility(View.GONE);
            }
        // Runs whether or not detail data arrived.
        if (!TextUtils.isEmpty(messageId)) {
            msgReport();
        }
    }

    /**
     * 做任务开始
     */
    protected void processMakeTimeAction() {
        // Does nothing without an audio URL. WifiUtils reports whether Wi-Fi is present; with it
        // the player is set up directly, without it net4GDialog asks first.
        if (!TextUtils.isEmpty(workDetailData.getAudio())) {
            //有wifi 进行正常加载，否则弹 dialog
            WifiUtils.byWifiToDo(new WifiUtils.CallBack() {
                @Override
                public void doResult(boolean hasWifi) {
                    if (hasWifi) {
                        initPlayer();
                    } else {
                        net4GDialog();
                    }
                }
            }, WorkDetailActivity.this);
        }
    }

    private void net4GDialog() {
        // initPlayer runs whenever the dialog invokes the callback; the ok value is not consulted.
        WifiUtils.wifiDialog(new WifiUtils.CallBack() {
            @Override
            public void doResult(boolean ok) {
                initPlayer();
            }
        }, WorkDetailActivity.this);
    }

    /**
     * 设置播放器
     */
    private void initPlayer() {
        // Creates the player once with this activity as completion, prepared and error listener,
        // then resets it and prepares the audio URL synchronously on the calling thread, so a slow
        // stream blocks here. An IOException is only printed, and the method still uploads the
        // play record once and calls startPlaying.
        String audio = workDetailData.getAudio();

        if (null == mediaPlayer) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(this);
        }
        try {
            // reset returns a reused player to the idle state, which setDataSource requires.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(this,Uri.parse(audio));
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (mediaPlayer == null) {
            prepareError = true;
            flipView.toastMsg = "无法播放音频";
        }

        // The first play of this visit reports the play record before starting.
        if (!isUpload) {
            playUpload();
        }

        startPlaying();
    }


    /**
     * 初始化 简介
     */
    private void initIntroduce() {

        // Only the picture-book title shows the description block; there, modeSelect 1 replaces
        // the record link with the comment box. Any other title hides both.
        if (introduceTitle01.getText().toString().equals("绘本介绍")) {
            desLayout.setVisibility(View.VISIBLE);
            if(modeSelect == 1){
                goRecordTv.setVisibility(View.GONE);
                reviewEt.setVisibility(View.VISIBLE);
                sendBtn.setVisibility(View.VISIBLE);
            }else{
                goRecordTv.setVisibility(View.VISIBLE);
            }

        } else {
            goRecordTv.setVisibility(View.GONE);
            desLayout.setVisibility(View.GONE);
        }
    }

    /**
     * ******************************  播放录音 *******************************************
     */

    /**
     * 暂停录音
     */
    private void cachePausePlaying() {
        // Pauses and stops timer refreshes without touching the icons; mediaPlayer must exist.
        isPlaying = false;
        isSeekBarChanging = true;
        mediaPlayer.pause();
    }


    /**
     * 暂停录音
     */
    protected void pausePlaying() {
        // Flags and icons change even when no player exists; the player is paused only when
        // present. The timer keeps running, its ticks skipped while isSeekBarChanging is true.
        isPlaying = false;
        isSeekBarChanging = true;
        playIcon.setImageResource(R.mipmap.stop_icon);
        bigStopIcon.setVisibility(View.VISIBLE);
        if (null != mediaPlayer) {
            mediaPlayer.pause();
        }
    }


    /**
     * 动态播放音频
     * 同时更新时间或 seekbar
     */
    protected void startPlaying() {

        // Requests transient, duckable music focus on every call, then starts only with detail
        // data, an audio URL, a non-empty pics list and no player error. The start calls
        // mediaPlayer.start() directly, so a player must exist whenever those checks pass.
        audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
        if (!(GeneralUtils.isNull(workDetailData) || GeneralUtils.isNullOrZeroLenght(workDetailData.getAudio()) || GeneralUtils.isNullOrZeroSize(workDetailData.getPics()) || prepareError)) {
            isUpload = true;
            isPlaying = true;
            isSeekBarChanging = false;
            playIcon.setImageResource(R.mipmap.start_icon);
            bigStopIcon.setVisibility(View.GONE);
            mediaPlayer.start();
            // The old timer is cancelled so a single refresh task runs.
            if (timer != null) {
                timer.cancel();
            }
            // The task runs on the Timer's own thread every 500 ms, starting at once, and skips
            // refreshing while isSeekBarChanging is true.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!isSeekBarChanging) {
                        refreshSomeView();
                    }
                }
            }, 0, 500);
        }
    }


    protected void refreshSomeView() {
        // Called from the Timer thread and from onResume. The flip and page-label steps post to
        // the UI thread, while refreshProgress runs on the calling thread.
        if (GeneralUtils.isNull(workDetailData)) {
            return;
        }
        refreshProgress();
        refreshFlipView();
        refreshPageTextView();
    }


    /**
     * 更新进度条
     */
    public void refreshProgress() {
        // Moves the bar to the player position in ms; does nothing without a player or data, or
        // while a drag, pause or flip holds isSeekBarChanging.
        if (null == mediaPlayer) {
            return;
        }
        if (!isSeekBarChanging && workDetailData != null) {
            int pos = mediaPlayer.getCurrentPosition();
            seekBar.setProgress(pos);
        }
    }

    /**
     * 更新翻页
     */
    protected void refreshFlipView() {
        // Posted to the UI thread. It flips only when the page from the audio position differs
        // from prePage, e.g. position 7000 with times [0, 5000, 12000, 20000] gives page 1, so a
        // prePage of 0 leads to flipTo(1) and prePage becomes 1.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int currentPage = getCurrentPage();
                if (prePage != currentPage) {
                    if (isPlaying && !isUserDragSeekBar) {
                        flipView.flipTo(getCurrentPage());
                    } else {
                        flipView.flipTo(getCurrentPage());
                    }
                    prePage = currentPage; //页码保存下来
                }
            }
        });
    }

    /**
     * 更新页面下标
     */
    public void refreshPageTextView() {
        // Posted to the UI thread; shows the 1-based FlipView page over the bigpics count, e.g.
        // index 2 of 8 pages gives "3/8". It needs data and a non-empty pics list.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (GeneralUtils.isNotNull(workDetailData) && GeneralUtils.isNotNullOrZeroSize(workDetailData.getPics())) {
                    pageTv.setText((flipView.getCurrentPage() + 1) + "/" + workDetailData.getBigpics().size());
                }
            }
        });
    }

    /**
     * 播放中获取当前页面
     *
     * @return
     */
    protected int getCurrentPage() {
        // Without a player the page is 0; without detail data the position counts as 0, giving
        // page 0. switchTimeList must already have been built by initData.
        if (null == mediaPlayer) {
            return 0;
        }
        // Player position in ms, compared with the page start times below.
        int msec = 0;
        if (workDetailData != null) {
            msec = mediaPlayer.getCurrentPosition();
        }
        // Starts at size - 2, so the last entry only closes the final page and never starts one.
        // A page starts at its switch time (where flipping to it seeks): with [0, 5000, 12000,
        // 20000], 5000 and 7000 ms both return page 1.
        for (int i = switchTimeList.size() - 2; i >= 0; i--) {
            if (msec >= switchTimeList.get(i)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * seekbar 拖动后，获取对应时间点
     *
     * @return
     */
    private int getCurrentTimePoint() {

        // Start time of the FlipView's current page, e.g. page 2 with [0, 5000, 12000, 20000]
        // gives 12000; with one entry or none it returns 0. The page index comes from the
        // FlipView, whose pages follow bigpics, so it must stay below this list's size.
        if (switchTimeList.size() > 1) {
            return switchTimeList.get(flipView.getCurrentPage()); //mediaPlayer.seek 本身就是毫秒
        } else {
            return 0;
        }

    }

    /**
     * Without data the bottom bar is hidden; otherwise the toolbars toggle through showAndHide.
     */
    public void showOrHideLayout() {
        if (workDetailData == null) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            showAndHide();
        }
    }

    /**
     * One handler for every registered view, switched on the view id. Many cases first call
     * newHideKeyBoard and, when heightDiff is 500 or more, only hide the keyboard and return, so
     * the first tap with the keyboard up just dismisses it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Requests the detail again.
            case R.id.reloadBtn://点击重新加载
                getWorkDetail();
                break;
            // Marks the reload so onError can log it, then requests the detail.
            case R.id.two_view_reloadBtn:
                reloadStr = "1";
                getWorkDetail();
                break;
            // Retries the first panel whose flag onError set to "2", checked in onError's order.
            // Each branch repeats that panel's opening steps and sets its flag back to "1", so a
            // new failure maps to the same panel again.
            case R.id.new_two_reloadBtn:

                // Picture-book intro: album list, header block with the album and work rows, no
                // anchor card.
                if (huibenView.equals("2")) {//绘本介绍未加载页面
                    page = 1;
                    getAlbumList();
                    drawPageListView.setAdapter(workDetailAlbumAdapter);
                    item_introduceLayout.setVisibility(View.GONE);
                    drawPageListView.setVisibility(View.GONE);
                    anchorLayout2.setVisibility(View.GONE);
                    introduceTitle01.setText("绘本介绍");
                    item_titleTV.setText("所属专辑");
                    initIntroduce();
                    introduceLayout.setVisibility(View.VISIBLE);
                    toolsLayout.setVisibility(View.VISIBLE);
                    albumListLayout.setVisibility(View.GONE);

                    programListMoreLayout.setVisibility(View.GONE);
                    drawLayout.setVisibility(View.GONE);
                    reviewEt.setVisibility(View.GONE);
                    sendBtn.setVisibility(View.GONE);
                    goReco.setVisibility(View.GONE);
                    zbzjbackgroud.setVisibility(View.VISIBLE);
                    fineLine.setVisibility(View.VISIBLE);
                    programListLayout1.setVisibility(View.VISIBLE);
                    programListLayout2.setVisibility(View.GONE);
                    huibenTitle.setVisibility(View.VISIBLE);
                    workLayout2.setVisibility(View.VISIBLE);
                    albumLayout.setVisibility(View.VISIBLE);
                    anchorLayout2.setVisibility(View.GONE);

                    huibenView = "1";
                } else if (zhuboView.equals("2")) {//主播介绍未加载页面
                    page = 1;
                    getNewAnchorAlbum();
                    drawPageListView.setAdapter(newAnchorAlbumAdapter);
                    item_introduceLayout.setVisibility(View.GONE);
                    drawPageListView.setVisibility(View.GONE);
                    anchorLayout2.setVisibility(View.GONE);
                    introduceTitle01.setText("主播介绍");
                    item_titleTV.setText("主播专辑(" + workDetailData.getAlbumNum() + ")");
                    introduceName.setText(workDetailData.getNickName());
                    introduceContent.setText(workDetailData.getMemberDesc());
                    initIntroduce();
                    reviewEt.setVisibility(View.GONE);
                    sendBtn.setVisibility(View.GONE);
                    goReco.setVisibility(View.GONE);

                    introduceLayout.setVisibility(View.VISIBLE);
                    albumListLayout.setVisibility(View.GONE);
                    programListMoreLayout.setVisibility(View.GONE);
                    drawLayout.setVisibility(View.GONE);

                    zbzjbackgroud.setVisibility(View.GONE);
                    fineLine.setVisibility(View.GONE);
                    programListLayout1.setVisibility(View.GONE);
                    programListLayout2.setVisibility(View.VISIBLE);
                    huibenTitle.setVisibility(View.VISIBLE);
                    workLayout2.setVisibility(View.GONE);
                    albumLayout.setVisibility(View.GONE);
                    anchorLayout2.setVisibility(View.VISIBLE);
                    zhuboView = "1";
                } else if (XGTJ_view.equals("2")) {//相关推荐更多未加载页面
                    programMoreListView.setVisibility(View.GONE);
                    more_Layout.setVisibility(View.GONE);
                    page = 1;
                    getRecommendProgramList();
                    introduceTitle02.setText("相关推荐");
                    programMoreListView.setAdapter(recommendMoreAdapter);
                    reviewEt.setVisibility(View.GONE);
                    sendBtn.setVisibility(View.GONE);
                    goReco.setVisibility(View.GONE);
                    introduceLayout.setVisibility(View.GONE);
                    albumListLayout.setVisibility(View.GONE);
                    programListMoreLayout.setVisibility(View.VISIBLE);
                    bottomReviewLayout.setVisibility(View.VISIBLE);
                    drawLayout.setVisibility(View.GONE);

                    XGTJ_view = "1";

                } else if (TZDP_view.equals("2")) {//听众点评更多未加载页面
                    more_Layout.setVisibility(View.GONE);
                    programMoreListView.setVisibility(View.GONE);
                    page = 1;
                    getReviewList();
                    introduceTitle02.setText("听众点评(" + DensityUtil.getFormatUnitString(workDetailData.getCommentNum()) + ")");
                    programMoreListView.setAdapter(reviewMoreAdapter);
                    reviewEt.setVisibility(View.GONE);
                    sendBtn.setVisibility(View.GONE);
                    goReco.setVisibility(View.GONE);
                    introduceLayout.setVisibility(View.GONE);
                    albumListLayout.setVisibility(View.GONE);
                    programListMoreLayout.setVisibility(View.VISIBLE);
                    bottomReviewLayout.setVisibility(View.VISIBLE);
                    drawLayout.setVisibility(View.GONE);
                    TZDP_view = "1";

                } else if (QTZBBB_view.equals("2")) {//其他作品版本没加载页面
                    page = 1;
                    getOtherVersion();
                    // getOtherVersion, unlike the other list loaders, leaves the panels as they are.
                    contentLayout.setVisibility(View.VISIBLE);
                    new_two_contentLayout.setVisibility(View.GONE);
                    introduceTitle02.setText("其他主播版本(" + workDetailData.getMemberNum() + ")");
                    programMoreListView.setAdapter(otherVersionMoreAdapter);
                    reviewEt.setVisibility(View.GONE);
                    sendBtn.setVisibility(View.GONE);
                    if (modeSelect != 1) {
                        goReco.setVisibility(View.VISIBLE);
                        reviewEt.setVisibility(View.GONE);
                        sendBtn.setVisibility(View.GONE);
                    } else {
                        goReco.setVisibility(View.GONE);
                        reviewEt.setVisibility(View.VISIBLE);
                        sendBtn.setVisibility(View.VISIBLE);
                    }
                    introduceLayout.setVisibility(View.GONE);
                    albumListLayout.setVisibility(View.GONE);
                    programListMoreLayout.setVisibility(View.VISIBLE);
                    bottomReviewLayout.setVisibility(View.VISIBLE);
                    drawLayout.setVisibility(View.GONE);

                    QTZBBB_view = "1";

                }
                break;
            // Three share buttons share this case. With the keyboard up the first tap only hides
            // it. Otherwise a share sheet opens; tapping an item stores its target in shareType
            // and requests share data, and the share itself starts in the messageSharing response.
            // Without detail data nothing opens.
            case R.id.shareBtn://点击分享
            case R.id.shareBtn2:
            case R.id.shareBtn3:
                newHideKeyBoard();
                if (heightDiff >= 500) {
                    hideSoftKeyboard(reviewEt);
                    return;
                }
                if (workDetailData != null) {

                    actionSheetView = new ShareActionSheetView(this, new View.OnClickListener() {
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
                    actionSheetView.showAtLocation(GeneralUtils.getRootView(this), Gravity.BOTTOM, 0, 0);

                }
                break;
            // Opens the complaint screen with type "1" and programId; this copy alone checks the
            // keyboard first.
            case R.id.complainBtn:
                newHideKeyBoard();
                if (heightDiff >= 500) {
                    hideSoftKeyboard(reviewEt);
                    return;
                }
                Bundle bundleRepor = new Bundle();
                bundleRepor.putString("type", "1");
                bundleRepor.putString("businessId", programId);
                startActivity(InitComplainActivity.class, bundleRepor);

                break;
            case R.id.complainBtn2:
                Bundle bundleRepor1 = new Bundle();
                bundleRepor1.putString("type", "1");
                bundleRepor1.putString("businessId", programId);
                startActivity(InitComplainActivity.class, bundleRepor1);
                break;
            case R.id.complainBtn3:
                Bundle bundleRepor3 = new Bundle();
                bundleRepor3.putString("type", "1");
                bundleRepor3.putString("businessId", programId);
                startActivity(InitComplainActivity.class, bundleRepor3);
                break;
            // With a token the audio pauses and onBackPressed unwinds as usual. Without one, a
            // non-empty caller extra pops the screen; otherwise MainActivity is started and this
            // method does not finish the screen.
            case R.id.back://点击返回
                if (!TextUtils.isEmpty(MyPreferences.getToken())) {
                    pausePlaying();
                    onBackPressed();
                    return;
                }
                if (!TextUtils.isEmpty(voiceValue) || !TextUtils.isEmpty(searchValue) || !TextUtils.isEmpty(myAlbumDetailValue)) {
                    pausePlaying();
                    onBackPressed();
                } else {
                    pausePlaying();
                    Intent intent = new Intent();
                    intent.setClass(this, MainActivity.class);
                    startActivity(intent);
                }

                break;
            // Returns from a secondary panel to the scroll body.
            case R.id.back02:
                introduceLayout.setVisibility(View.GONE);
                albumListLayout.setVisibility(View.GONE);
                programListMoreLayout.setVisibility(View.GONE);
                bottomReviewLayout.setVisibility(View.VISIBLE);
                drawLayout.setVisibility(View.VISIBLE);
                if (modeSelect == 1) {
                    goReco.setVisibility(View.GONE);
                    reviewEt.setVisibility(View.VISIBLE);
                    sendBtn.setVisibility(View.VISIBLE);
                }
                break;
            // Direction 1 switches between full screen and the 317dp window by comparing
            // playLayout's height with that dimension, without rotating. Other directions rotate
            // the screen, and onConfigurationChanged resizes the layout for the new orientation.
            case R.id.fullScreenRel:
            case R.id.fullScreenIcon:
                if (workDetailData != null) {
                    if (workDetailData.getPalyDirection() == 1 && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && playLayout.getHeight() == getResources().getDimensionPixelSize(R.dimen.dimen317dp)) {
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        fullScreenPlay();
                    } else if (workDetailData.getPalyDirection() == 1 && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && playLayout.getHeight() != getResources().getDimensionPixelSize(R.dimen.dimen317dp)) {
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        windowsPlay();
                    } else {
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
                            WorkDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
                            WorkDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }
                }
                break;
            // Tapping the picture area toggles the toolbars, or hides the keyboard when it is up.
            case R.id.playLayout:
                showAndHide();
                break;
            // Unlike the heart buttons, sends like or cancel at once, chosen by the server's
            // isLike; workDetailData must be set.
            case R.id.greatBtn:
                if (workDetailData.getIsLike() == 1) {
                    cancelLike();
                } else {
                    like();
                }
                break;
            case R.id.greatRel:
                if (workDetailData.getIsLike() == 1) {
                    cancelLike();
                } else {
                    like();
                }
                break;
            // Needs an audio URL. Playing leads to a pause. Paused leads to the play record being
            // reported once, then the existing player resumes, or one is prepared through
            // processMakeTimeAction when none exists.
            case R.id.playIcon:
            case R.id.bigStopIcon:
                if (workDetailData != null && !TextUtils.isEmpty(workDetailData.getAudio())) {
                    if (isPlaying) {
                        pausePlaying();
                    } else {
                        if (!isUpload) {
                            playUpload();
                        }
                        if (mediaPlayer != null) {
                            startPlaying();
                        } else {
                            processMakeTimeAction();

                        }

                    }
                } else {
                    showToast("没有可播放的音频");
                }
                break;
            // Expands to unlimited lines or collapses to 2 using the shared mState; a text
            // reporting fewer than 2 lines is left alone. getLineCount is 0 before the first
            // layout, so an early tap does nothing.
            case R.id.hb_show_more://绘本版块的箭头
            case R.id.worksDesTv2://绘本版块的介绍文字
                if (mState == SHRINK_UP_STATE && worksDesTv2.getLineCount() >= VIDEO_CONTENT_DESC_MAX_LINE) {
                    worksDesTv2.setMaxLines(Integer.MAX_VALUE);
                    worksDesTv2.requestLayout();
                    hb_mImageShrinkUp.setVisibility(View.VISIBLE);
                    hb_mImageSpread.setVisibility(View.GONE);
                    mState = SPREAD_STATE;
                } else if (mState == SPREAD_STATE && worksDesTv2.getLineCount() >= VIDEO_CONTENT_DESC_MAX_LINE) {
                    worksDesTv2.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
                    worksDesTv2.requestLayout();
                    hb_mImageShrinkUp.setVisibility(View.GONE);
                    hb_mImageSpread.setVisibility(View.VISIBLE);
                    mState = SHRINK_UP_STATE;

                }

                break;
            // Same toggle for the anchor description; expanding to Integer.MAX_VALUE - 1 lines has
            // the same effect as Integer.MAX_VALUE.
            case R.id.show_more://主播介绍的箭头
                if (mState == SHRINK_UP_STATE && anchorDesTv2.getLineCount() >= VIDEO_CONTENT_DESC_MAX_LINE) {
                    anchorDesTv2.setMaxLines(Integer.MAX_VALUE - 1);
                    anchorDesTv2.requestLayout();
                    mImageShrinkUp.setVisibility(View.VISIBLE);
                    mImageSpread.setVisibility(View.GONE);
                    mState = SPREAD_STATE;
                } else if (mState == SPREAD_STATE && anchorDesTv2.getLineCount() >= VIDEO_CONTENT_DESC_MAX_LINE) {
                    anchorDesTv2.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
                    anchorDesTv2.requestLayout();
                    mImageShrinkUp.setVisibility(View.GONE);
                    mImageSpread.setVisibility(View.VISIBLE);
                    mState = SHRINK_UP_STATE;

                }
                break;
            // Tapping the anchor text behaves like its arrow.
            case R.id.anchorDesTv2://主播介绍的详情文字
                if (mState == SHRINK_UP_STATE && anchorDesTv2.getLineCount() >= VIDEO_CONTENT_DESC_MAX_LINE) {
                    anchorDesTv2.setMaxLines(Integer.MAX_VALUE);
                    anchorDesTv2.requestLayout();
                    mImageShrinkUp.setVisibility(View.VISIBLE);
                    mImageSpread.setVisibility(View.GONE);
                    mState = SPREAD_STATE;
                } else if (mState == SPREAD_STATE && anchorDesTv2.getLineCount() >= VIDEO_CONTENT_DESC_MAX_LINE) {
                    anchorDesTv2.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
                    anchorDesTv2.requestLayout();
                    mImageShrinkUp.setVisibility(View.GONE);
                    mImageSpread.setVisibility(View.VISIBLE);
                    mState = SHRINK_UP_STATE;

                }
                break;
            case R.id.soundLayout:
                // While isMuted, STREAM_MUSIC is at 0. The first tap sets STREAM_MUSIC to 0, and the next one
                // restores currentVolume. If currentVolume is 7, the taps go 7, 0, 7, regardless
                // of any level the user set while muted.
                if (!isMuted) {
                    soundIcon.setImageResource(R.mipmap.no_sound_icon);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
                } else {
                    soundIcon.setImageResource(R.mipmap.sound_icon);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_PLAY_SOUND);
                }
                isMuted = !isMuted;
                break;

            // Keyboard check first; then the mall chooser opens when any mall id is set, else a
            // toast says buying is not supported. workDetailData must be set.
            case R.id.buyBtn:
            case R.id.buyBtn2:
            case R.id.buyBtn3:
                newHideKeyBoard();
                if (heightDiff >= 500) {
                    hideSoftKeyboard(reviewEt);
                    return;
                }
                if (!TextUtils.isEmpty(workDetailData.getJd()) || !TextUtils.isEmpty(workDetailData.getTaobao()) || !TextUtils.isEmpty(workDetailData.getDangdang())) {
                    selectMallDialog();
                } else {
                    showToast("暂不支持购买");
                }
                break;
            // Local follow toggle, sent later in the event report. With isConcern 1, taps 1, 3 and
            // so on show not-followed and store "0", taps 2, 4 and so on show followed and store
            // "1"; with isConcern 0 it is the reverse. Without a token the login screen opens.
            // guanzhuBtn2 shares the counter, so taps on either continue one sequence.
            case R.id.guanzhuBtn:
                newHideKeyBoard();
                if (heightDiff >= 500) {
                    hideSoftKeyboard(reviewEt);
                    return;
                }
                if (!TextUtils.isEmpty(MyPreferences.getToken())) {
                    if (workDetailData.getIsConcern() == 1) {
                        guanzhuValue++;
                        if (guanzhuValue % 2 == 0) {
                            guanzhuBtn.setBackgroundResource(R.mipmap.concern_icon);
                            guanzhuBtn2.setBackgroundResource(R.mipmap.concern_icon);
                            isFollowRequest = "1";

                        } else {
                            guanzhuBtn.setBackgroundResource(R.mipmap.no_concern_icon);
                            guanzhuBtn2.setBackgroundResource(R.mipmap.no_concern_icon);
                            isFollowRequest = "0";

                        }
                    } else {
                        guanzhuValue++;
                        if (guanzhuValue % 2 == 0) {
                            guanzhuBtn.setBackgroundResource(R.mipmap.no_concern_icon);
                            guanzhuBtn2.setBackgroundResource(R.mipmap.no_concern_icon);
                            isFollowRequest = "0";

                        } else {
                            guanzhuBtn.setBackgroundResource(R.mipmap.concern_icon);
                            guanzhuBtn2.setBackgroundResource(R.mipmap.concern_icon);
                            isFollowRequest = "1";

                        }
                    }
                } else {
                    startActivity(LoginActivity.class, null);
                }
                break;
            // Same toggle as guanzhuBtn, updating both buttons.
            case R.id.guanzhuBtn2:
                newHideKeyBoard();
                if (heightDiff >= 500) {
                    hideSoftKeyboard(reviewEt);
                    return;
                }
                if (!TextUtils.isEmpty(MyPreferences.getToken())) {
                    if (workDetailData.getIsConcern() == 1) {
                        guanzhuValue++;
                        if (guanzhuValue % 2 == 0) {
                            guanzhuBtn2.setBackgroundResource(R.mipmap.concern_icon);
                            guanzhuBtn.setBackgroundResource(R.mipmap.concern_icon);
                            isFollowRequest = "1";

                        } else {
                            guanzhuBtn2.setBackgroundResource(R.mipmap.no_concern_icon);
                            guanzhuBtn.setBackgroundResource(R.mipmap.no_concern_icon);
                            isFollowRequest = "0";

                        }
                    } else {
                        guanzhuValue++;
                        if (guanzhuValue % 2 == 0) {

                            guanzhuBtn2.setBackgroundResource(R.mipmap.no_concern_icon);
                            guanzhuBtn.setBackgroundResource(R.mipmap.no_concern_icon);
                            isFollowRequest = "0";

                        } else {
                            guanzhuBtn2.setBackgroundResource(R.mipmap.concern_icon);
                            guanzhuBtn.setBackgroundResource(R.mipmap.concern_icon);
                            isFollowRequest = "1";

                        }
                    }
                } else {
                    startActivity(LoginActivity.class, null);
                }
                break;
            // Opens the picture-book intro: resets workLayoutValue to "yes", requests page 1 of
            // the album, puts the album adapter on drawPageListView and hides that list until the
            // response shows it. huibenView "1" routes this load's success and failure to this
            // panel.
            case R.id.workLayout:
                newHideKeyBoard();
                if (heightDiff >= 500) {
                    hideSoftKeyboard(reviewEt);
                    return;
                }
                page = 1;
                getAlbumList();
                workLayoutValue = "yes";
                drawPageListView.setAdapter(workDetailAlbumAdapter);
                item_introduceLayout.setVisibility(View.GONE);
                drawPageListView.setVisibility(View.GONE);
                anchorLayout2.setVisibility(View.GONE);
                introduceTitle01.setText("绘本介绍");
                item_titleTV.setText("所属专辑");
                initIntroduce();
                introduceLayout.setVisibility(View.VISIBLE);
                toolsLayout.setVisibility(View.VISIBLE);
                albumListLayout.setVisibility(View.GONE);
                programListMoreLayout.setVisibility(View.GONE);
                drawLayout.setVisibility(View.GONE);
                reviewEt.setVisibility(View.GONE);
                sendBtn.setVisibility(View.GONE);
                goReco.setVisibility(View.GONE);
                if (modeSelect != 1) {
                    goReco.setVisibility(View.VISIBLE);
                    reviewEt.setVisibility(View.GONE);
                    sendBtn.setVisibility(View.GONE);
                } else {
                    goReco.setVisibility(View.GONE);
                    reviewEt.setVisibility(View.VISIBLE);
                    sendBtn.setVisibility(View.VISIBLE);
                }
                zbzjbackgroud.setVisibility(View.VISIBLE);
                fineLine.setVisibility(View.VISIBLE);
                programListLayout1.setVisibility(View.VISIBLE);
                programListLayout2.setVisibility(View.GONE);
                huibenTitle.setVisibility(View.VISIBLE);
                workLayout2.setVisibility(View.VISIBLE);
                albumLayout.setVisibility(View.VISIBLE);
                anchorLayout2.setVisibility(View.GONE);
                huibenView = "1";

                break;
            // Opens the anchor intro like anchorLayout, but without the keyboard check and without
            // setting zhuboView.
            case R.id.anchorIcon:
                page = 1;
                getNewAnchorAlbum();
                drawPageListView.setAdapter(newAnchorAlbumAdapter);
                introduceTitle01.setText("主播介绍");
                item_titleTV.setText("主播专辑(" + workDetailData.getAlbumNum() + ")");
                introduceName.setText(workDetailData.getNickName());
                introduceContent.setText(workDetailData.getMemberDesc());
                initIntroduce();
                reviewEt.setVisibility(View.GONE);
                sendBtn.setVisibility(View.GONE);
                goReco.setVisibility(View.VISIBLE);
                if (modeSelect == 1) {
                    goReco.setVisibility(View.GONE);
                    reviewEt.setVisibility(View.VISIBLE);
                    sendBtn.setVisibility(View.VISIBLE);
                }
                introduceLayout.setVisibility(View.VISIBLE);
                albumListLayout.setVisibility(View.GONE);
                programListMoreLayout.setVisibility(View.GONE);
                drawLayout.setVisibility(View.GONE);

                zbzjbackgroud.setVisibility(View.GONE);
                fineLine.setVisibility(View.GONE);
                programListLayout1.setVisibility(View.GONE);
                programListLayout2.setVisibility(View.VISIBLE);
                huibenTitle.setVisibility(View.VISIBLE);
                workLayout2.setVisibility(View.GONE);
                albumLayout.setVisibility(View.GONE);
                anchorLayout2.setVisibility(View.VISIBLE);
                break;

            // Opens WorkIntroduceActivity for the detail's book.
            case R.id.albumIcon:
                Bundle bundle = new Bundle();
                bundle.putString("bookId", workDetailData.getBookId());
                startActivity(WorkIntroduceActivity.class, bundle);
                break;

            // Opens the anchor intro: page 1 of the member's albums in drawPageListView, title and
            // texts from the detail. zhuboView "1" routes a failure to the anchor retry branch.
            case R.id.anchorLayout:
                newHideKeyBoard();
                if (heightDiff >= 500) {
                    hideSoftKeyboard(reviewEt);
                    return;
                }

                page = 1;
                getNewAnchorAlbum();
                drawPageListView.setAdapter(newAnchorAlbumAdapter);
                item_introduceLayout.setVisibility(View.GONE);
                drawPageListView.setVisibility(View.GONE);
                anchorLayout2.setVisibility(View.GONE);
                introduceTitle01.setText("主播介绍");
                item_titleTV.setText("主播专辑(" + workDetailData.getAlbumNum() + ")");
                introduceName.setText(workDetailData.getNickName());
                introduceContent.setText(workDetailData.getMemberDesc());
                initIntroduce();
                reviewEt.setVisibility(View.GONE);
                sendBtn.setVisibility(View.GONE);

                goReco.setVisibility(View.GONE);

                introduceLayout.setVisibility(View.VISIBLE);
                albumListLayout.setVisibility(View.GONE);
                programListMoreLayout.setVisibility(View.GONE);
                drawLayout.setVisibility(View.GONE);

                zbzjbackgroud.setVisibility(View.GONE);
                fineLine.setVisibility(View.GONE);
                programListLayout1.setVisibility(View.GONE);
                programListLayout2.setVisibility(View.VISIBLE);
                huibenTitle.setVisibility(View.VISIBLE);
                workLayout2.setVisibility(View.GONE);
                albumLayout.setVisibility(View.GONE);
                anchorLayout2.setVisibility(View.VISIBLE);
                if (modeSelect == 1) {
                    reviewEt.setVisibility(View.VISIBLE);
                    sendBtn.setVisibility(View.VISIBLE);
                    goReco.setVisibility(View.GONE);
                }

                zhuboView = "1";
                break;
            // From the album list, one step back to the anchor intro; from any other intro title,
            // back to the scroll body.
            case R.id.backLayout01:
                if (introduceTitle01.getText().toString().trim().equals("专辑列表")) {
                    page = 1;
                    getNewAnchorAlbum();
                    drawPageListView.setAdapter(newAnchorAlbumAdapter);
                    item_introduceLayout.setVisibility(View.GONE);
                    drawPageListView.setVisibility(View.GONE);
                    anchorLayout2.setVisibility(View.GONE);
                    introduceTitle01.setText("主播介绍");
                    item_titleTV.setText("主播专辑(" + workDetailData.getAlbumNum() + ")");
                    introduceName.setText(workDetailData.getNickName());
                    introduceContent.setText(workDetailData.getMemberDesc());
                    initIntroduce();
                    reviewEt.setVisibility(View.GONE);
                    sendBtn.setVisibility(View.GONE);
                    goReco.setVisibility(View.VISIBLE);
                    if (modeSelect == 1) {
                        goReco.setVisibility(View.GONE);
                        reviewEt.setVisibility(View.VISIBLE);
                        sendBtn.setVisibility(View.VISIBLE);
                    }
                    introduceLayout.setVisibility(View.VISIBLE);
                    albumListLayout.setVisibility(View.GONE);
                    programListMoreLayout.setVisibility(View.GONE);
                    drawLayout.setVisibility(View.GONE);

                    zbzjbackgroud.setVisibility(View.GONE);
                    fineLine.setVisibility(View.GONE);
                    programListLayout1.setVisibility(View.GONE);
                    programListLayout2.setVisibility(View.VISIBLE);
                    huibenTitle.setVisibility(View.VISIBLE);
                    workLayout2.setVisibility(View.GONE);
                    albumLayout.setVisibility(View.GONE);
                    anchorLayout2.setVisibility(View.VISIBLE);
                } else {
                    introduceLayout.setVisibility(View.GONE);
                    programListMoreLayout.setVisibility(View.GONE);
                    bottomReviewLayout.setVisibility(View.VISIBLE);
                    drawLayout.setVisibility(View.VISIBLE);
                    sendBtn.setVisibility(View.GONE);
                    reviewEt.setVisibility(View.GONE);
                    goReco.setVisibility(View.VISIBLE);
                    if (modeSelect == 1) {
                        goReco.setVisibility(View.GONE);
                        reviewEt.setVisibility(View.VISIBLE);
                        sendBtn.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Returns from the more panel to the scroll body, restoring the record entry or, with
            // modeSelect 1, the comment box.
            case R.id.backLayout02:
                introduceLayout.setVisibility(View.GONE);
                programListMoreLayout.setVisibility(View.GONE);
                bottomReviewLayout.setVisibility(View.VISIBLE);
                drawLayout.setVisibility(View.VISIBLE);
                sendBtn.setVisibility(View.GONE);
                reviewEt.setVisibility(View.GONE);
                goReco.setVisibility(View.VISIBLE);
                if (modeSelect == 1) {
                    goReco.setVisibility(View.GONE);
                    reviewEt.setVisibility(View.VISIBLE);
                    sendBtn.setVisibility(View.VISIBLE);
                }
                break;

            // Shows the comment box and raises the keyboard on it.
            case R.id.more_reviewLayout:
                reviewEt.setVisibility(View.VISIBLE);
                reviewEt.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) reviewEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(reviewEt, 0);
                reviewEt.setFocusable(true);
                reviewEt.setFocusableInTouchMode(true);
                sendBtn.setVisibility(View.VISIBLE);
                goReco.setVisibility(View.GONE);
                break;
            // 点击这些区域只收起键盘
            case R.id.albumLayout:
            // Taps on these containers only dismiss the keyboard when it is up.
            case R.id.anchorLayout2:
            case R.id.hbjs_relative:
            case R.id.huibenTitle:
            case R.id.listenerReviewLayout:
            case R.id.more_backLayout:
            case R.id.more_toolsLayout:
            case R.id.programListLayout:
            case R.id.tuijianLayout:
            case R.id.workLayout2:
                newHideKeyBoard();
                if (heightDiff >= 500) {
                    hideSoftKeyboard(reviewEt);
                }
                break;
            // Toolbar taps hide the keyboard without measuring first.
            case R.id.toolsLayout2:
                hideSoftKeyboard(reviewEt);
                break;
            case R.id.toolsLayout:
                hideSoftKeyboard(reviewEt);
                break;
            // Holds timer refreshes off and opens WorkIntroduceActivity for the book; the audio is
            // not paused here.
            case R.id.goRecordTv://去录音录制本书的两个按钮之一
                isSeekBarChanging = true;
                Bundle bundleRecord = new Bundle();
                bundleRecord.putString("bookId", workDetailData.getBookId());
                startActivity(WorkIntroduceActivity.class, bundleRecord);
                break;
            // modeSelect 1 only toasts. Otherwise playing audio is paused and playState stays
            // "play", so onWindowFocusChanged restarts it on return, while paused audio clears
            // playState. Then WorkIntroduceActivity opens for the book.
            case R.id.goReco:
                playState = "play";
                if (modeSelect == 1) {
                    Toast.makeText(WorkDetailActivity.this, "原创作品不支持录音", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isPlaying) {
                    pausePlaying();
                } else {
                    playState = "";
                }
                isSeekBarChanging = true;
                Intent intent = new Intent();
                intent.putExtra("bookId", workDetailData.getBookId());
                intent.setClass(this, WorkIntroduceActivity.class);
                startActivity(intent);
                break;
            // Opens the full comment list: hides the list until the commentlist response shows it,
            // and clears introduceTitle01 so the sendBtn title checks do not match an intro panel.
            case R.id.reviewLookMoreTv://听众点评的更多
                more_Layout.setVisibility(View.GONE);
                programMoreListView.setVisibility(View.GONE);
                page = 1;
                getReviewList();
                introduceTitle02.setText("听众点评(" + DensityUtil.getFormatUnitString(workDetailData.getCommentNum()) + ")");
                introduceTitle01.setText("");
                programMoreListView.setAdapter(reviewMoreAdapter);
                reviewEt.setVisibility(View.GONE);
                sendBtn.setVisibility(View.GONE);
                goReco.setVisibility(View.GONE);
                introduceLayout.setVisibility(View.GONE);
                albumListLayout.setVisibility(View.GONE);
                programListMoreLayout.setVisibility(View.VISIBLE);
                bottomReviewLayout.setVisibility(View.VISIBLE);
                drawLayout.setVisibility(View.GONE);
                TZDP_view = "1";


                break;
            // Same as more_reviewLayout for the other two comment prompts.
            case R.id.reviewLayout:
            case R.id.reviewLayout2:
                reviewEt.setVisibility(View.VISIBLE);
                reviewEt.requestFocus();
                InputMethodManager inputManager1 = (InputMethodManager) reviewEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager1.showSoftInput(reviewEt, 0);
                reviewEt.setFocusable(true);
                reviewEt.setFocusableInTouchMode(true);
                sendBtn.setVisibility(View.VISIBLE);
                goReco.setVisibility(View.GONE);
                break;
            // Opens the more panel with recommendations; XGTJ_view "1" routes a failure to its
            // retry branch.
            case R.id.tuijianLookMoreTv://相关推荐更多
                programMoreListView.setVisibility(View.GONE);
                more_Layout.setVisibility(View.GONE);
                page = 1;
                getRecommendProgramList();
                introduceTitle02.setText("相关推荐");
                programMoreListView.setAdapter(recommendMoreAdapter);
                reviewEt.setVisibility(View.GONE);
                sendBtn.setVisibility(View.GONE);
                goReco.setVisibility(View.GONE);
                introduceLayout.setVisibility(View.GONE);
                albumListLayout.setVisibility(View.GONE);
                programListMoreLayout.setVisibility(View.VISIBLE);
                bottomReviewLayout.setVisibility(View.VISIBLE);
                drawLayout.setVisibility(View.GONE);
                if (modeSelect == 1) {
                    goReco.setVisibility(View.GONE);
                    reviewEt.setVisibility(View.VISIBLE);
                    sendBtn.setVisibility(View.VISIBLE);
                }
                XGTJ_view = "1";

                break;
            // Opens the more panel with other anchors' recordings; getOtherVersion changes no
            // visibility itself, so this case sets the panels.
            case R.id.programLookMoreTv://其余主播更多
                page = 1;
                getOtherVersion();
                introduceTitle02.setText("其他主播版本(" + workDetailData.getMemberNum() + ")");
                programMoreListView.setAdapter(otherVersionMoreAdapter);
                reviewEt.setVisibility(View.GONE);
                sendBtn.setVisibility(View.GONE);
                goReco.setVisibility(View.VISIBLE);
                if (modeSelect == 1) {
                    goReco.setVisibility(View.GONE);
                    reviewEt.setVisibility(View.VISIBLE);
                    sendBtn.setVisibility(View.VISIBLE);
                }
                introduceLayout.setVisibility(View.GONE);
                albumListLayout.setVisibility(View.GONE);
                programListMoreLayout.setVisibility(View.VISIBLE);
                bottomReviewLayout.setVisibility(View.VISIBLE);
                drawLayout.setVisibility(View.GONE);
                QTZBBB_view = "1";
                break;
            // Two copies of one flow, picked by heightDiff. Below 500 it sends only with a token,
            // detail data and non-empty text. At 500 or more a missing token opens login and
            // missing data or text returns. A pending reply id in reviewAdapter, then
            // reviewMoreAdapter, sends a reply; otherwise a new comment goes out.
            case R.id.sendBtn://发送评论
                newHideKeyBoard();
                if (heightDiff < 500) {
                    if (!TextUtils.isEmpty(MyPreferences.getToken()) && workDetailData != null && !TextUtils.isEmpty(reviewEt.getText().toString().trim())) {
                        if (!TextUtils.isEmpty(reviewAdapter.getCommentId())) {
                            anchorReply(reviewEt.getText().toString().trim(), reviewAdapter.getCommentId());

                        } else if (!TextUtils.isEmpty(reviewMoreAdapter.getCommentId())) {
                            anchorReply(reviewEt.getText().toString().trim(), reviewMoreAdapter.getCommentId());

                        } else {
                            reviewWork(reviewEt.getText().toString().trim());
                        }
                        commentVlaue = "1";
                        // After sending, recommend, picture-book or anchor panels return to the
                        // scroll body scrolled to the bottom; the comment list panel stays as it
                        // is.
                        if (introduceTitle02.getText().toString().trim().equals("相关推荐")) {
                            reviewEt.setVisibility(View.GONE);
                            sendBtn.setVisibility(View.GONE);
                            goReco.setVisibility(View.VISIBLE);
                            if (modeSelect == 1) {
                                goReco.setVisibility(View.GONE);
                                reviewEt.setVisibility(View.VISIBLE);
                                sendBtn.setVisibility(View.VISIBLE);
                            }
                            drawLayout.fullScroll(ScrollView.FOCUS_DOWN);
                            introduceLayout.setVisibility(View.GONE);
                            programListMoreLayout.setVisibility(View.GONE);
                            bottomReviewLayout.setVisibility(View.VISIBLE);
                            drawLayout.setVisibility(View.VISIBLE);
                        } else if (introduceTitle01.getText().toString().trim().equals("绘本介绍")) {
                            introduceLayout.setVisibility(View.GONE);
                            programListMoreLayout.setVisibility(View.GONE);
                            bottomReviewLayout.setVisibility(View.VISIBLE);
                            drawLayout.setVisibility(View.VISIBLE);
                            sendBtn.setVisibility(View.GONE);
                            reviewEt.setVisibility(View.GONE);
                            goReco.setVisibility(View.VISIBLE);
                            if (modeSelect == 1) {
                                goReco.setVisibility(View.GONE);
                                reviewEt.setVisibility(View.VISIBLE);
                                sendBtn.setVisibility(View.VISIBLE);
                            }
                            drawLayout.fullScroll(ScrollView.FOCUS_DOWN);
                        } else if (introduceTitle01.getText().toString().trim().equals("主播介绍")) {
                            drawLayout.fullScroll(ScrollView.FOCUS_DOWN);
                            introduceLayout.setVisibility(View.GONE);
                            programListMoreLayout.setVisibility(View.GONE);
                            bottomReviewLayout.setVisibility(View.VISIBLE);
                            drawLayout.setVisibility(View.VISIBLE);
                            sendBtn.setVisibility(View.GONE);
                            reviewEt.setVisibility(View.GONE);
                            goReco.setVisibility(View.VISIBLE);
                            if (modeSelect == 1) {
                                goReco.setVisibility(View.GONE);
                                reviewEt.setVisibility(View.VISIBLE);
                                sendBtn.setVisibility(View.VISIBLE);
                            }
                            drawLayout.fullScroll(ScrollView.FOCUS_DOWN);
                        } else if (introduceTitle02.getText().toString().trim().contains("听众点评")) {
                        }
                    }
                    break;
                }
                if (!TextUtils.isEmpty(MyPreferences.getToken())) {
                    if (workDetailData == null || TextUtils.isEmpty(reviewEt.getText().toString().trim())) {
                        return;
                    }
                    if (!TextUtils.isEmpty(reviewAdapter.getCommentId())) {
                        anchorReply(reviewEt.getText().toString().trim(), reviewAdapter.getCommentId());

                    } else if (!TextUtils.isEmpty(reviewMoreAdapter.getCommentId())) {
                        anchorReply(reviewEt.getText().toString().trim(), reviewMoreAdapter.getCommentId());

                    } else {
                        reviewWork(reviewEt.getText().toString().trim());
                    }
                    commentVlaue = "1";
                    if (introduceTitle02.getText().toString().trim().equals("相关推荐")) {
                        reviewEt.setVisibility(View.GONE);
                        sendBtn.setVisibility(View.GONE);
                        goReco.setVisibility(View.VISIBLE);
                        if (modeSelect == 1) {
                            goReco.setVisibility(View.GONE);
                            reviewEt.setVisibility(View.VISIBLE);
                            sendBtn.setVisibility(View.VISIBLE);
                        }
                        drawLayout.fullScroll(ScrollView.FOCUS_DOWN);
                        introduceLayout.setVisibility(View.GONE);
                        programListMoreLayout.setVisibility(View.GONE);
                        bottomReviewLayout.setVisibility(View.VISIBLE);
                        drawLayout.setVisibility(View.VISIBLE);
                    } else if (introduceTitle01.getText().toString().trim().equals("绘本介绍")) {
                        introduceLayout.setVisibility(View.GONE);
                        programListMoreLayout.setVisibility(View.GONE);
                        bottomReviewLayout.setVisibility(View.VISIBLE);
                        drawLayout.setVisibility(View.VISIBLE);
                        sendBtn.setVisibility(View.GONE);
                        reviewEt.setVisibility(View.GONE);
                        goReco.setVisibility(View.VISIBLE);
                        if (modeSelect == 1) {
                            goReco.setVisibility(View.GONE);
                            reviewEt.setVisibility(View.VISIBLE);
                            sendBtn.setVisibility(View.VISIBLE);
                        }
                        drawLayout.fullScroll(ScrollView.FOCUS_DOWN);
                    } else if (introduceTitle01.getText().toString().trim().equals("主播介绍")) {
                        drawLayout.fullScroll(ScrollView.FOCUS_DOWN);
                        introduceLayout.setVisibility(View.GONE);
                        programListMoreLayout.setVisibility(View.GONE);
                        bottomReviewLayout.setVisibility(View.VISIBLE);
                        drawLayout.setVisibility(View.VISIBLE);
                        sendBtn.setVisibility(View.GONE);
                        reviewEt.setVisibility(View.GONE);
                        goReco.setVisibility(View.VISIBLE);
                        if (modeSelect == 1) {
                            goReco.setVisibility(View.GONE);
                            reviewEt.setVisibility(View.VISIBLE);
                            sendBtn.setVisibility(View.VISIBLE);
                        }
                        drawLayout.fullScroll(ScrollView.FOCUS_DOWN);
                    } else if (introduceTitle02.getText().toString().trim().contains("听众点评")) {
                    }
                } else {
                    startActivity(LoginActivity.class, null);
                }
                break;
            // Local subscribe toggle on the intro button, sent later. Parity of dingyue against
            // the server's isSubscribe picks the icon and state, and every tap appends an entry,
            // e.g. a subscribed album tapped twice records "0" then "1". Only bookBtn01's icon
            // changes here.
            case R.id.bookBtn01:
                if (!TextUtils.isEmpty(MyPreferences.getToken())) {
                    WKSubscribe subscribe = new WKSubscribe();
                    if (workDetailData.getIsSubscribe() == 1) {//说明该作品已经是订阅状态
                        dingyue++;
                        if (dingyue % 2 == 0) {

                            if (zzcStr != null) {
                                zzcStr = "";
                            }
                            bookBtn01.setBackgroundResource(R.mipmap.new_subscribe);
                            isSubscribes = "1";
                            subscribe.setAlbumId(workDetailData.getAlbumId());
                            subscribe.setAlbumType("1");
                            subscribe.setIsSubscribe(isSubscribes);
                            subscribes.add(subscribe);
                            zzcStr = GsonHelper.gson.toJson(subscribes);
                        } else {
                            if (zzcStr != null) {
                                zzcStr = "";
                            }
                            bookBtn01.setBackgroundResource(R.mipmap.new_no_dingyue);
                            isSubscribes = "0";
                            subscribe.setAlbumId(workDetailData.getAlbumId());
                            subscribe.setAlbumType("1");
                            subscribe.setIsSubscribe(isSubscribes);
                            subscribes.add(subscribe);
                            zzcStr = GsonHelper.gson.toJson(subscribes);
                        }
                    } else {//该作品非订阅状态
                        dingyue++;
                        if (dingyue % 2 == 0) {
                            if (zzcStr != null) {
                                zzcStr = "";
                            }
                            bookBtn01.setBackgroundResource(R.mipmap.new_no_dingyue);
                            isSubscribes = "0";
                            subscribe.setAlbumId(workDetailData.getAlbumId());
                            subscribe.setAlbumType("1");
                            subscribe.setIsSubscribe(isSubscribes);
                            subscribes.add(subscribe);
                            zzcStr = GsonHelper.gson.toJson(subscribes);

                        } else {

                            if (zzcStr != null) {
                                zzcStr = "";
                            }
                            bookBtn01.setBackgroundResource(R.mipmap.new_subscribe);
                            isSubscribes = "1";
                            subscribe.setAlbumId(workDetailData.getAlbumId());
                            subscribe.setAlbumType("1");
                            subscribe.setIsSubscribe(isSubscribes);
                            subscribes.add(subscribe);
                            zzcStr = GsonHelper.gson.toJson(subscribes);
                        }
                    }

                } else {
                    startActivity(LoginActivity.class, null);
                }
                break;
            // Same toggle for the header button, sharing dingyue; only item_bookBtn's icon changes
            // here.
            case R.id.item_bookBtn://预约作品按钮
                if (!TextUtils.isEmpty(MyPreferences.getToken())) {
                    WKSubscribe subscribe = new WKSubscribe();
                    if (workDetailData.getIsSubscribe() == 1) {//说明该作品已经是订阅状态
                        dingyue++;
                        if (dingyue % 2 == 0) {

                            if (zzcStr != null) {
                                zzcStr = "";
                            }
                            item_bookBtn.setBackgroundResource(R.mipmap.new_subscribe);
                            isSubscribes = "1";
                            subscribe.setAlbumId(workDetailData.getAlbumId());
                            subscribe.setAlbumType("1");
                            subscribe.setIsSubscribe(isSubscribes);
                            subscribes.add(subscribe);
                            zzcStr = GsonHelper.gson.toJson(subscribes);
                        } else {
                            if (zzcStr != null) {
                                zzcStr = "";
                            }
                            item_bookBtn.setBackgroundResource(R.mipmap.new_no_dingyue);
                            isSubscribes = "0";
                            subscribe.setAlbumId(workDetailData.getAlbumId());
                            subscribe.setAlbumType("1");
                            subscribe.setIsSubscribe(isSubscribes);
                            subscribes.add(subscribe);
                            zzcStr = GsonHelper.gson.toJson(subscribes);
                        }
                    } else {//该作品非订阅状态
                        dingyue++;
                        if (dingyue % 2 == 0) {
                            if (zzcStr != null) {
                                zzcStr = "";
                            }
                            item_bookBtn.setBackgroundResource(R.mipmap.new_no_dingyue);
                            isSubscribes = "0";
                            subscribe.setAlbumId(workDetailData.getAlbumId());
                            subscribe.setAlbumType("1");
                            subscribe.setIsSubscribe(isSubscribes);
                            subscribes.add(subscribe);
                            zzcStr = GsonHelper.gson.toJson(subscribes);

                        } else {

                            if (zzcStr != null) {
                                zzcStr = "";
                            }
                            item_bookBtn.setBackgroundResource(R.mipmap.new_subscribe);
                            isSubscribes = "1";
                            subscribe.setAlbumId(workDetailData.getAlbumId());
                            subscribe.setAlbumType("1");
                            subscribe.setIsSubscribe(isSubscribes);
                            subscribes.add(subscribe);
                            zzcStr = GsonHelper.gson.toJson(subscribes);
                        }
                    }

                } else {
                    startActivity(LoginActivity.class, null);
                }
                break;

            // Parses the shown count first, so a count that is not a plain integer throws
            // NumberFormatException before the keyboard check. Then parity toggling: with isLike 1
            // and count 10, tap 1 shows unliked and 9, tap 2 liked and 10, each time from the
            // re-read text. All three hearts and counts change together; isLikeRequest is sent
            // later.
            case R.id.collectionBtn://点赞爱心按钮
            case R.id.likeNumTv:
                newHideKeyBoard();
                likeNumValue = Integer.parseInt(likeNumTv.getText().toString());
                if (heightDiff >= 500) {
                    hideSoftKeyboard(reviewEt);
                    return;
                }
                if (!TextUtils.isEmpty(MyPreferences.getToken())) {
                    if (workDetailData.getIsLike() == 1) {
                        collectionBtnValue++;
                        if (collectionBtnValue % 2 == 0) {
                            collectionBtn.setImageResource(R.mipmap.collection_icon);
                            collectionBtn2.setImageResource(R.mipmap.collection_icon);
                            collectionBtn3.setImageResource(R.mipmap.collection_icon);
                            likeNumValue++;
                            likeNumTv.setText(likeNumValue + "");
                            likeNumTv2.setText(likeNumValue + "");
                            likeNumTv3.setText(likeNumValue + "");
                            isLikeRequest = "1";

                        } else {
                            collectionBtn.setImageResource(R.mipmap.un_collection_icon);
                            collectionBtn2.setImageResource(R.mipmap.un_collection_icon);
                            collectionBtn3.setImageResource(R.mipmap.un_collection_icon);
                            likeNumValue--;
                            likeNumTv.setText(likeNumValue + "");
                            likeNumTv2.setText(likeNumValue + "");
                            likeNumTv3.setText(likeNumValue + "");

                            isLikeRequest = "0";

                        }
                    } else {
                        collectionBtnValue++;
                        if (collectionBtnValue % 2 == 0) {
                            collectionBtn.setImageResource(R.mipmap.un_collection_icon);
                            collectionBtn2.setImageResource(R.mipmap.un_collection_icon);
                            collectionBtn3.setImageResource(R.mipmap.un_collection_icon);
                            likeNumValue--;
                            likeNumTv.setText(likeNumValue + "");
                            likeNumTv2.setText(likeNumValue + "");
                            likeNumTv3.setText(likeNumValue + "");

                            isLikeRequest = "0";

                        } else {

                            collectionBtn.setImageResource(R.mipmap.collection_icon);
                            collectionBtn2.setImageResource(R.mipmap.collection_icon);
                            collectionBtn3.setImageResource(R.mipmap.collection_icon);
                            likeNumValue++;
                            likeNumTv.setText(likeNumValue + "");
                            likeNumTv2.setText(likeNumValue + "");
                            likeNumTv3.setText(likeNumValue + "");

                            isLikeRequest = "1";
                        }
                    }
                } else {
                    startActivity(LoginActivity.class, null);
                }
                break;
            //简介的点赞爱心的收藏量
            case R.id.likeNumTv2:
                // Same heart toggle, reading the count from likeNumTv2.
                newHideKeyBoard();
                likeNumValue = Integer.parseInt(likeNumTv2.getText().toString());
                if (heightDiff >= 500) {
                    hideSoftKeyboard(reviewEt);
                    return;
                }
                if (!TextUtils.isEmpty(MyPreferences.getToken())) {
                    if (workDetailData.getIsLike() == 1) {
                        collectionBtnValue++;
                        if (collectionBtnValue % 2 == 0) {
                            collectionBtn.setImageResource(R.mipmap.collection_icon);
                            collectionBtn2.setImageResource(R.mipmap.collection_icon);
                            collectionBtn3.setImageResource(R.mipmap.collection_icon);
                            likeNumValue++;
                            likeNumTv2.setText(likeNumValue + "");
                            likeNumTv.setText(likeNumValue + "");
                            likeNumTv3.setText(likeNumValue + "");

                            isLikeRequest = "1";

                        } else {
                            collectionBtn.setImageResource(R.mipmap.un_collection_icon);
                            collectionBtn2.setImageResource(R.mipmap.un_collection_icon);
                            collectionBtn3.setImageResource(R.mipmap.un_collection_icon);
                            likeNumValue--;
                            likeNumTv2.setText(likeNumValue + "");
                            likeNumTv.setText(likeNumValue + "");
                            likeNumTv3.setText(likeNumValue + "");

                            isLikeRequest = "0";

                        }
                    } else {
                        collectionBtnValue++;
                        if (collectionBtnValue % 2 == 0) {
                            collectionBtn.setImageResource(R.mipmap.un_collection_icon);
                            collectionBtn2.setImageResource(R.mipmap.un_collection_icon);
                            collectionBtn3.setImageResource(R.mipmap.un_collection_icon);
                            likeNumValue--;
                            likeNumTv2.setText(likeNumValue + "");
                            likeNumTv.setText(likeNumValue + "");
                            likeNumTv3.setText(likeNumValue + "");

                            isLikeRequest = "0";

                        } else {
                            collectionBtn.setImageResource(R.mipmap.collection_icon);
                            collectionBtn2.setImageResource(R.mipmap.collection_icon);
                            collectionBtn3.setImageResource(R.mipmap.collection_icon);
                            likeNumValue++;
                            likeNumTv2.setText(likeNumValue + "");
                            likeNumTv.setText(likeNumValue + "");
                            likeNumTv3.setText(likeNumValue + "");

                            isLikeRequest = "1";

                        }
                    }
                } else {

                    startActivity(LoginActivity.class, null);
                }
                break;

            // Same heart toggle, reading the count from likeNumTv3.
            case R.id.likeNumTv3:
                newHideKeyBoard();
                likeNumValue = Integer.parseInt(likeNumTv3.getText().toString());
                if (heightDiff >= 500) {
                    hideSoftKeyboard(reviewEt);
                    return;
                }
                if (!TextUtils.isEmpty(MyPreferences.getToken())) {
                    if (workDetailData.getIsLike() == 1) {
                        collectionBtnValue++;
                        if (collectionBtnValue % 2 == 0) {
                            collectionBtn.setImageResource(R.mipmap.collection_icon);
                            collectionBtn2.setImageResource(R.mipmap.collection_icon);
                            collectionBtn3.setImageResource(R.mipmap.collection_icon);
                            likeNumValue++;
                            likeNumTv3.setText(likeNumValue + "");
                            likeNumTv2.setText(likeNumValue + "");
                            likeNumTv.setText(likeNumValue + "");

                            isLikeRequest = "1";

                        } else {
                            collectionBtn.setImageResource(R.mipmap.un_collection_icon);
                            collectionBtn2.setImageResource(R.mipmap.un_collection_icon);
                            collectionBtn3.setImageResource(R.mipmap.un_collection_icon);
                            likeNumValue--;
                            likeNumTv3.setText(likeNumValue + "");
                            likeNumTv2.setText(likeNumValue + "");
                            likeNumTv.setText(likeNumValue + "");

                            isLikeRequest = "0";

                        }
                    } else {
                        collectionBtnValue++;
                        if (collectionBtnValue % 2 == 0) {
                            collectionBtn.setImageResource(R.mipmap.un_collection_icon);
                            collectionBtn2.setImageResource(R.mipmap.un_collection_icon);
                            collectionBtn3.setImageResource(R.mipmap.un_collection_icon);
                            likeNumValue--;
                            likeNumTv3.setText(likeNumValue + "");
                            likeNumTv2.setText(likeNumValue + "");
                            likeNumTv.setText(likeNumValue + "");

                            isLikeRequest = "0";

                        } else {
                            collectionBtn.setImageResource(R.mipmap.collection_icon);
                            collectionBtn2.setImageResource(R.mipmap.collection_icon);
                            collectionBtn3.setImageResource(R.mipmap.collection_icon);
                            likeNumValue++;
                            likeNumTv3.setText(likeNumValue + "");
                            likeNumTv2.setText(likeNumValue + "");
                            likeNumTv.setText(likeNumValue + "");

                            isLikeRequest = "1";

                        }
                    }
                } else {

                    startActivity(LoginActivity.class, null);
                }
                break;
            // Same heart toggle from collectionBtn2, reading likeNumTv2.
            case R.id.collectionBtn2:
                newHideKeyBoard();
                likeNumValue = Integer.parseInt(likeNumTv2.getText().toString());
                if (heightDiff >= 500) {
                    hideSoftKeyboard(reviewEt);
                    return;
                }

                if (!TextUtils.isEmpty(MyPreferences.getToken())) {
                    if (workDetailData.getIsLike() == 1) {
                        collectionBtnValue++;
                        if (collectionBtnValue % 2 == 0) {
                            collectionBtn2.setImageResource(R.mipmap.collection_icon);
                            collectionBtn3.setImageResource(R.mipmap.collection_icon);
                            collectionBtn.setImageResource(R.mipmap.collection_icon);
                            likeNumValue++;
                            likeNumTv2.setText(likeNumValue + "");
                            likeNumTv.setText(likeNumValue + "");
                            likeNumTv3.setText(likeNumValue + "");

                            isLikeRequest = "1";

                        } else {
                            collectionBtn2.setImageResource(R.mipmap.un_collection_icon);
                            collectionBtn3.setImageResource(R.mipmap.un_collection_icon);
                            collectionBtn.setImageResource(R.mipmap.un_collection_icon);
                            likeNumValue--;
                            likeNumTv2.setText(likeNumValue + "");
                            likeNumTv.setText(likeNumValue + "");
                            likeNumTv3.setText(likeNumValue + "");

                            isLikeRequest = "0";

                        }
                    } else {
                        collectionBtnValue++;
                        if (collectionBtnValue % 2 == 0) {
                            collectionBtn2.setImageResource(R.mipmap.un_collection_icon);
                            collectionBtn3.setImageResource(R.mipmap.un_collection_icon);
                            collectionBtn.setImageResource(R.mipmap.un_collection_icon);
                            likeNumValue--;
                            likeNumTv2.setText(likeNumValue + "");
                            likeNumTv.setText(likeNumValue + "");
                            likeNumTv3.setText(likeNumValue + "");

                            isLikeRequest = "0";

                        } else {
                            collectionBtn2.setImageResource(R.mipmap.collection_icon);
                            collectionBtn3.setImageResource(R.mipmap.collection_icon);
                            collectionBtn.setImageResource(R.mipmap.collection_icon);
                            likeNumValue++;
                            likeNumTv2.setText(likeNumValue + "");
                            likeNumTv.setText(likeNumValue + "");
                            likeNumTv3.setText(likeNumValue + "");

                            isLikeRequest = "1";

                        }
                    }
                } else {
                    startActivity(LoginActivity.class, null);
                }
                break;
            // Same heart toggle from collectionBtn3, reading likeNumTv3.
            case R.id.collectionBtn3:
                newHideKeyBoard();
                likeNumValue = Integer.parseInt(likeNumTv3.getText().toString());
                if (heightDiff >= 500) {
                    hideSoftKeyboard(reviewEt);
                    return;
                }

                if (!TextUtils.isEmpty(MyPreferences.getToken())) {
                    if (workDetailData.getIsLike() == 1) {
                        collectionBtnValue++;
                        if (collectionBtnValue % 2 == 0) {
                            collectionBtn3.setImageResource(R.mipmap.collection_icon);
                            collectionBtn2.setImageResource(R.mipmap.collection_icon);
                            collectionBtn.setImageResource(R.mipmap.collection_icon);
                            likeNumValue++;
                            likeNumTv3.setText(likeNumValue + "");
                            likeNumTv2.setText(likeNumValue + "");
                            likeNumTv.setText(likeNumValue + "");

                            isLikeRequest = "1";

                        } else {
                            collectionBtn3.setImageResource(R.mipmap.un_collection_icon);
                            collectionBtn2.setImageResource(R.mipmap.un_collection_icon);
                            collectionBtn.setImageResource(R.mipmap.un_collection_icon);
                            likeNumValue--;
                            likeNumTv3.setText(likeNumValue + "");
                            likeNumTv2.setText(likeNumValue + "");
                            likeNumTv.setText(likeNumValue + "");

                            isLikeRequest = "0";

                        }
                    } else {
                        collectionBtnValue++;
                        if (collectionBtnValue % 2 == 0) {
                            collectionBtn3.setImageResource(R.mipmap.un_collection_icon);
                            collectionBtn2.setImageResource(R.mipmap.un_collection_icon);
                            collectionBtn.setImageResource(R.mipmap.un_collection_icon);
                            likeNumValue--;
                            likeNumTv3.setText(likeNumValue + "");
                            likeNumTv2.setText(likeNumValue + "");
                            likeNumTv.setText(likeNumValue + "");

                            isLikeRequest = "0";

                        } else {
                            collectionBtn3.setImageResource(R.mipmap.collection_icon);
                            collectionBtn2.setImageResource(R.mipmap.collection_icon);
                            collectionBtn.setImageResource(R.mipmap.collection_icon);
                            likeNumValue++;
                            likeNumTv3.setText(likeNumValue + "");
                            likeNumTv2.setText(likeNumValue + "");
                            likeNumTv.setText(likeNumValue + "");

                            isLikeRequest = "1";

                        }
                    }
                } else {
                    startActivity(LoginActivity.class, null);
                }
                break;

            // Local collect toggle sent later as isCollect; parity of shouCang against the
            // server's isCollection picks the icon, e.g. a program not collected, tapped once,
            // shows collected and stores "1". Without a token the login screen opens.
            case R.id.shoucangBtn://收藏
                newHideKeyBoard();
                if (heightDiff >= 500) {
                    hideSoftKeyboard(reviewEt);
                    return;
                }
                if (!TextUtils.isEmpty(MyPreferences.getToken())) {
                    //切换的收藏图片状态
                    if (workDetailData.getIsCollection() == 1) {
                        shouCang++;
                        if (shouCang % 2 == 0) {
                            shoucangBtn.setImageResource(R.mipmap.new_yishoucang);
                            shoucangBtn2.setImageResource(R.mipmap.new_yishoucang);
                            isCollect = "1";
                        } else {
                            shoucangBtn.setImageResource(R.mipmap.new_shoucang);
                            shoucangBtn2.setImageResource(R.mipmap.new_shoucang);
                            isCollect = "0";
                        }
                    } else {
                        shouCang++;
                        if (shouCang % 2 == 0) {
                            shoucangBtn.setImageResource(R.mipmap.new_shoucang);
                            shoucangBtn2.setImageResource(R.mipmap.new_shoucang);
                            isCollect = "0";
                        } else {
                            shoucangBtn.setImageResource(R.mipmap.new_yishoucang);
                            shoucangBtn2.setImageResource(R.mipmap.new_yishoucang);
                            isCollect = "1";
                        }

                    }
                } else {
                    startActivity(LoginActivity.class, null);
                }
                break;
            // Same collect toggle from the header copy, sharing shouCang.
            case R.id.shoucangBtn2://收藏
                newHideKeyBoard();
                if (heightDiff >= 500) {
                    hideSoftKeyboard(reviewEt);
                    return;
                }
                if (!TextUtils.isEmpty(MyPreferences.getToken())) {
                    //切换的收藏图片状态
                    if (workDetailData.getIsCollection() == 1) {
                        shouCang++;
                        if (shouCang % 2 == 0) {
                            shoucangBtn2.setImageResource(R.mipmap.new_yishoucang);
                            shoucangBtn.setImageResource(R.mipmap.new_yishoucang);
                            isCollect = "1";
                        } else {
                            shoucangBtn2.setImageResource(R.mipmap.new_shoucang);
                            shoucangBtn.setImageResource(R.mipmap.new_shoucang);
                            isCollect = "0";
                        }
                    } else {
                        shouCang++;
                        if (shouCang % 2 == 0) {
                            shoucangBtn2.setImageResource(R.mipmap.new_shoucang);
                            shoucangBtn.setImageResource(R.mipmap.new_shoucang);
                            isCollect = "0";
                        } else {
                            shoucangBtn2.setImageResource(R.mipmap.new_yishoucang);
                            shoucangBtn.setImageResource(R.mipmap.new_yishoucang);
                            isCollect = "1";
                        }

                    }
                } else {
                    startActivity(LoginActivity.class, null);
                }
                break;

            // Returns to the scroll body unless both huibenView and zhuboView are non-empty, in
            // which case nothing happens.
            case R.id.two_view_back:
                if (!huibenView.equals("") && !zhuboView.equals("")) {
                    break;
                }
                contentLayout.setVisibility(View.VISIBLE);
                new_contentLayout.setVisibility(View.GONE);
                introduceLayout.setVisibility(View.GONE);
                programListMoreLayout.setVisibility(View.GONE);
                bottomReviewLayout.setVisibility(View.VISIBLE);
                drawLayout.setVisibility(View.VISIBLE);
                sendBtn.setVisibility(View.GONE);
                reviewEt.setVisibility(View.GONE);
                goReco.setVisibility(View.VISIBLE);
                if (modeSelect == 1) {
                    goReco.setVisibility(View.GONE);
                    reviewEt.setVisibility(View.VISIBLE);
                    sendBtn.setVisibility(View.VISIBLE);
                }
                break;
            // Both branches run twoPageBackOnclick.
            case R.id.new_two_back:
                if (!huibenView.equals("") && !zhuboView.equals("")) {
                    twoPageBackOnclick();
                } else {
                    twoPageBackOnclick();
                }
                break;

            // Opens the comment box with the keyboard.
            case R.id.tzdpBtn:
                reviewEt.setVisibility(View.VISIBLE);
                sendBtn.setVisibility(View.VISIBLE);
                goReco.setVisibility(View.GONE);
                reviewEt.requestFocus();
                InputMethodManager inputManager2 = (InputMethodManager) reviewEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager2.showSoftInput(reviewEt, 0);
                reviewEt.setFocusable(true);
                reviewEt.setFocusableInTouchMode(true);
                break;
            default:
                break;
        }
    }

	/**
	 * 切换工具栏显示或收起软键盘
	 */
	private void showAndHide(){
		// Measures heightDiff first; below 500 the toolbars toggle through drawHandler, otherwise
		// only the keyboard is hidden.
		newHideKeyBoard();
		if (heightDiff < 500) {
			if (topLayout.getVisibility() == View.VISIBLE && bottomLayout.getVisibility() == View.VISIBLE) {
				// HIDE_STATE is sent only when both toolbars are visible. Any other mix sends SHOW_STATE.
				drawHandler.sendEmptyMessage(DrawHandler.HIDE_STATE);
			} else {
				// Any other mix of toolbar visibility asks the handler to show both.
				drawHandler.sendEmptyMessage(DrawHandler.SHOW_STATE);
			}
		} else {
			hideSoftKeyboard(reviewEt);
		}
	}
	
	/**
	 * Unwinds in steps: landscape requests portrait; a portrait full-screen player returns to the
	 * window; an open intro or more panel returns to the scroll body; otherwise the player is
	 * stopped and released, workDetailData dropped, the event report sent when logged in, and the
	 * screen closed. isSeekBarChanging is set first so timer ticks stop refreshing.
	 */
	@Override
	public void onBackPressed() {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				// Content and comment bar both gone means fullScreenPlay is in effect.
				if (contentLayout.getVisibility() == View.GONE && bottomReviewLayout.getVisibility() == View.GONE) {
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);// 显示状态栏
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // 不是全屏
					
					windowsPlay();
					
					return;
				}
			}
			
			if (introduceLayout.getVisibility() == View.VISIBLE || programListMoreLayout.getVisibility() == View.VISIBLE) {
				introduceLayout.setVisibility(View.GONE);
				programListMoreLayout.setVisibility(View.GONE);
				bottomReviewLayout.setVisibility(View.VISIBLE);
				drawLayout.setVisibility(View.VISIBLE);
			} else {
				isSeekBarChanging = true;
				
				if (mediaPlayer != null) {
					mediaPlayer.stop();//停止音频的播放
					isPlaying = false;
					mediaPlayer.release();//释放资源
					mediaPlayer = null;
				}
				
				workDetailData = null;
				if(!TextUtils.isEmpty(MyPreferences.getToken())){
					programEventPresentation();
				}
				
				super.onBackPressed();
			}
		}
	}
	/**
	 * Landscape always goes full screen first. Then direction 1 requests portrait with the status
	 * bar shown, and direction 2 matches the layout to the new orientation; other directions and
	 * missing data change nothing more.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏就是全屏，只有一种
			contentLayout.setVisibility(View.GONE);
			bottomReviewLayout.setVisibility(View.GONE);
			soundLayout.setVisibility(View.VISIBLE);
			
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN); // 隐藏状态栏
			
			fullScreenPlay();
		}
		
		if (workDetailData != null && workDetailData.getPalyDirection() == 1) {// 1播放方向为竖屏（有一种显示类型）
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);// 显示状态栏
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // 不是全屏
		} else if (workDetailData != null && workDetailData.getPalyDirection() == 2) {// 2播放方向为竖屏/横屏（有两种显示类型）
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);// 显示状态栏
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // 不是全屏
				windowsPlay();
			} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				contentLayout.setVisibility(View.GONE);
				bottomReviewLayout.setVisibility(View.GONE);
				soundLayout.setVisibility(View.VISIBLE);
				
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN); // 隐藏状态栏
				fullScreenPlay();
			}
		}
	}
	/**
	 * 竖屏模式
	 */
	private void windowsPlay(){
		// playLayout's parent must be a LinearLayout for this cast. The 317dp height set here is
		// what the full-screen button compares against.
		contentLayout.setVisibility(View.VISIBLE);
		bottomReviewLayout.setVisibility(View.VISIBLE);
		soundLayout.setVisibility(View.GONE);
		
		hideSoftKeyboard(reviewEt);
		
		LinearLayout.LayoutParams playLayoutParams = (LinearLayout.LayoutParams) playLayout.getLayoutParams();
		playLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.dimen317dp);
		playLayout.setLayoutParams(playLayoutParams);
	}
	/**
	 * 全屏
	 */
	protected void fullScreenPlay(){
		// Hides the content and comment bar, shows the mute control and stretches playLayout to
		// its parent; playLayout's parent must be a LinearLayout.
		contentLayout.setVisibility(View.GONE);
		bottomReviewLayout.setVisibility(View.GONE);
		soundLayout.setVisibility(View.VISIBLE);

		hideSoftKeyboard(reviewEt);

		LinearLayout.LayoutParams playlp = (LinearLayout.LayoutParams) playLayout.getLayoutParams();
		playlp.height = LinearLayout.LayoutParams.MATCH_PARENT;
		playLayout.setLayoutParams(playlp);
	}
	/**
	 * One row per non-empty mall id. The first two rows open the mall's app when its package is
	 * installed and a WebViewActivity page otherwise; the third always uses the web page. Each row
	 * puts the stored id in place of "@" in its URL template, and each row dismisses the dialog
	 * afterwards.
	 */
	private void selectMallDialog(){
		final Dialog dialog = new Dialog(this, R.style.commom_dialog_style);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_mall, null);
		LinearLayout goJDLayout = (LinearLayout) view.findViewById(R.id.goJDLayout);
		LinearLayout goTBLayout = (LinearLayout) view.findViewById(R.id.goTBLayout);
		LinearLayout goDDLayout = (LinearLayout) view.findViewById(R.id.goDDLayout);
		TextView btnCancel = (TextView) view.findViewById(R.id.btnCancel);
		
		if (workDetailData != null) {
			if (!TextUtils.isEmpty(workDetailData.getJd())) {
				goJDLayout.setVisibility(View.VISIBLE);
			} else {
				goJDLayout.setVisibility(View.GONE);
			}
			
			if (!TextUtils.isEmpty(workDetailData.getTaobao())) {
				goTBLayout.setVisibility(View.VISIBLE);
			} else {
				goTBLayout.setVisibility(View.GONE);
			}
			
			if (!TextUtils.isEmpty(workDetailData.getDangdang())) {
				goDDLayout.setVisibility(View.VISIBLE);
			} else {
				goDDLayout.setVisibility(View.GONE);
			}

		} else {
			dialog.dismiss();
		}
		
		goJDLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String jdSellerNum = workDetailData.getJd();
				// getLaunchIntentForPackage returns null when the package has no launchable
				// activity installed, which selects the web page.
				if (getPackageManager().getLaunchIntentForPackage("com.jingdong.app.mall") == null) {
					Bundle webViewBundle = new Bundle();
					webViewBundle.putString("loadUrl", "http://item.jd.com/@.html".replace("@", jdSellerNum));
					webViewBundle.putString("title", "图书详情");
					startActivity(WebViewActivity.class, webViewBundle);
				} else {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					// The app link embeds the id in a JSON parameter in place of "@".
					intent.setData(Uri.parse("openapp.jdmobile://virtual?params={\"sourceValue\":\"0_productDetail_97\",\"des\":\"productDetail\",\"skuId\":\"@\",\"category\":\"jump\",\"sourceType\":\"PCUBE_CHANNEL\"}".replace("@", jdSellerNum)));
					startActivity(intent);
				}
				dialog.dismiss();
			}
		});
		goTBLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String tbSellerNum = workDetailData.getTaobao();
				if (getPackageManager().getLaunchIntentForPackage("com.taobao.taobao") == null) {
					Bundle webViewBundle = new Bundle();
					webViewBundle.putString("loadUrl", "http://item.taobao.com/item.htm?id=@".replace("@", tbSellerNum));
					webViewBundle.putString("title", "图书详情");
					startActivity(WebViewActivity.class, webViewBundle);
				} else {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("taobao://item.taobao.com/item.htm?id=@".replace("@", tbSellerNum)));
					// Explicit target activity inside the mall app.
					intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
					startActivity(intent);
				}
				dialog.dismiss();
			}
		});
		goDDLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String ddSellerNum = workDetailData.getDangdang();
				
				String ddUrl = "http://product.m.dangdang.com/product.php?pid=@";
				String sellUrl = ddUrl.replace("@", ddSellerNum);
				
				Bundle webViewBundle = new Bundle();
				webViewBundle.putString("loadUrl", sellUrl);
				webViewBundle.putString("title", "图书详情");
				startActivity(WebViewActivity.class, webViewBundle);
				dialog.dismiss();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {//取消
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		dialog.setContentView(view);
		dialog.show();
	}
	/**
	 * A failed detail request swaps in the full-page error view. Other failures: code "203" opens
	 * login; otherwise the first panel flag at "1" becomes "2" and that panel is replaced by the
	 * secondary error page; with no flag set the comment box is reset, toasting only the
	 * word-filter message. Both paged lists stop their spinners at the end.
	 */
	@Override
	public void onError(String visable, String type) {
		if (type.equals("program/detail")) {
			flipView.toastMsg = "没有可播放的音频";
			contentLayout.setVisibility(View.GONE);
			new_contentLayout.setVisibility(View.VISIBLE);
			two_view_back.setVisibility(View.GONE);
			
			// reloadStr only produces a log line before being reset.
			if (reloadStr.equals("1")) {
				Log.e("onError", "执行getWorkDetail()");
			}
			reloadStr = "";
			
		} else {
			// "203" as visable starts the login screen.
			if (visable.equals("203")) {
				startActivity(new Intent(this, LoginActivity.class));
			} else if (huibenView.equals("1")) {
				twoViewHide();
				huibenView = "2";
				
			} else if (zhuboView.equals("1")) {
				twoViewHide();
				zhuboView = "2";
				
			} else if (XGTJ_view.equals("1")) {
				twoViewHide();
				XGTJ_view = "2";
				
			} else if (TZDP_view.equals("1")) {
				twoViewHide();
				TZDP_view = "2";
				
			} else if (QTZBBB_view.equals("1")) {
				twoViewHide();
				QTZBBB_view = "2";
				
			} else {
				if (visable.equals("您上传的内容中包含不当词语，请修改！")) {
					showToast(visable);
				}
				reviewEt.setText("");
				reviewEt.setVisibility(View.VISIBLE);
				sendBtn.setVisibility(View.VISIBLE);
				goReco.setVisibility(View.GONE);
			}
		}
		
		programMoreListView.stopLoadMore();
		programMoreListView.stopRefresh();
		
		drawPageListView.stopLoadMore();
		drawPageListView.stopRefresh();
	}

    // 网络请求成功回调
    @Override
    public void onSuccess(Object response, String tag) {
        // Every success clears the loading and error layouts and shows the main content before the
        // tag is checked. The tags are tested one by one with independent ifs, each response
        // carrying one tag.
        internetErrorLayout.setVisibility(View.GONE);
        dataLoadingLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        new_contentLayout.setVisibility(View.GONE);

        if (tag.equals("program/detail")) {
            // 作品详情
            workDetailData = ((GetWorkDetailResponse) response).getBody();
            fxMemberId = workDetailData.getMemberId();
            modeSelect = workDetailData.getIsOriginal();
            aId = workDetailData.getProgramId();
            getOtherVersion();

            initData();
        }
        if (tag.equals("program/collect")) {
            // 收藏作品
            workDetailData.setIsCollection(1);
            // Sets the flag then mirrors it into both icons.
            if (workDetailData.getIsCollection() == 1) {
                shoucangBtn.setImageResource(R.mipmap.new_yishoucang);
                shoucangBtn2.setImageResource(R.mipmap.new_yishoucang);
            } else {
                shoucangBtn.setImageResource(R.mipmap.new_shoucang);
                shoucangBtn2.setImageResource(R.mipmap.new_shoucang);
            }
        }
        if (tag.equals("my/cancelCollection")) {
            // 取消收藏作品
            workDetailData.setIsCollection(0);
            if (workDetailData.getIsCollection() == 1) {
                shoucangBtn.setImageResource(R.mipmap.new_yishoucang);
                shoucangBtn2.setImageResource(R.mipmap.new_yishoucang);
            } else {
                shoucangBtn.setImageResource(R.mipmap.new_shoucang);
                shoucangBtn2.setImageResource(R.mipmap.new_shoucang);
            }
        }
        if (tag.equals("program/like")) {
            // 点赞
            LikeResponse likeResponse = (LikeResponse) response;
            // The server's like count goes into all three labels. workDetailData must be set,
            // since the next check reads it without a guard.
            if (workDetailData != null) {
                workDetailData.setIsLike(1);
            }
            if (workDetailData.getIsLike() == 1) {
                collectionBtn.setImageResource(R.mipmap.collection_icon);
                collectionBtn2.setImageResource(R.mipmap.collection_icon);
                collectionBtn3.setImageResource(R.mipmap.collection_icon);
                likeNumTv.setText(likeResponse.getBody().getLikeNum());
                likeNumTv2.setText(likeResponse.getBody().getLikeNum());
                likeNumTv3.setText(likeResponse.getBody().getLikeNum());
            } else {
                collectionBtn.setImageResource(R.mipmap.un_collection_icon);
                collectionBtn2.setImageResource(R.mipmap.un_collection_icon);
                collectionBtn3.setImageResource(R.mipmap.un_collection_icon);
                likeNumTv.setText(likeResponse.getBody().getLikeNum());
                likeNumTv2.setText(likeResponse.getBody().getLikeNum());
                likeNumTv3.setText(likeResponse.getBody().getLikeNum());
            }
        }

        if (tag.equals("my/cancelPraise")) {
            // 取消点赞
            CancelLikeResponse cancelLikeResponse = (CancelLikeResponse) response;
            // Same as the like branch with isLike 0.
            if (workDetailData != null) {
                workDetailData.setIsLike(0);
            }
            if (workDetailData.getIsLike() == 1) {
                collectionBtn.setImageResource(R.mipmap.collection_icon);
                collectionBtn2.setImageResource(R.mipmap.collection_icon);
                collectionBtn3.setImageResource(R.mipmap.collection_icon);
                likeNumTv.setText(cancelLikeResponse.getBody().getLikeNum());
                likeNumTv2.setText(cancelLikeResponse.getBody().getLikeNum());
                likeNumTv3.setText(cancelLikeResponse.getBody().getLikeNum());
            } else {
                collectionBtn.setImageResource(R.mipmap.un_collection_icon);
                collectionBtn2.setImageResource(R.mipmap.un_collection_icon);
                collectionBtn3.setImageResource(R.mipmap.un_collection_icon);
                likeNumTv.setText(cancelLikeResponse.getBody().getLikeNum());
                likeNumTv2.setText(cancelLikeResponse.getBody().getLikeNum());
                likeNumTv3.setText(cancelLikeResponse.getBody().getLikeNum());
            }

        }

        if (tag.equals("anchor/follow")) {
            // 添加关注
            if (workDetailData.getIsConcern() == 1) {
                // Redraws from the stored isConcern, which this branch does not change.
                guanzhuBtn.setBackgroundResource(R.mipmap.new_yiguanzhu);
                guanzhuBtn2.setBackgroundResource(R.mipmap.new_yiguanzhu);
            } else {
                guanzhuBtn.setBackgroundResource(R.mipmap.new_guanzhu);
                guanzhuBtn2.setBackgroundResource(R.mipmap.new_guanzhu);
            }
        }

        if (tag.equals("my/cancel")) {
            // 取消我关注的人
            if (workDetailData.getIsConcern() == 1) {
                guanzhuBtn.setBackgroundResource(R.mipmap.new_yiguanzhu);
                guanzhuBtn2.setBackgroundResource(R.mipmap.new_yiguanzhu);
            } else {
                guanzhuBtn.setBackgroundResource(R.mipmap.new_guanzhu);
                guanzhuBtn2.setBackgroundResource(R.mipmap.new_guanzhu);
            }

        }

        if (tag.equals("otherAnchor/pictureBooks")) {
            // 获取其他版本
            GetOtherVersionResponse otherData = (GetOtherVersionResponse) response;
            // Page 1 starts a fresh buffer; each response page is appended and shown in both
            // adapters. A null member block leaves the lists unchanged. hasMore decides whether
            // the more list can load further.
            if (page == 1) {
                otherVersionLists.clear();
            }
            if (otherData.getBody().getMember() != null) {
                otherVersionLists.addAll(otherData.getBody().getMember().getList());
                otherVersionAdapter.setList(otherVersionLists);
                otherVersionMoreAdapter.setList(otherVersionLists);
                if (workDetailData.getMemberNum() == 0) {
                    noProgramTv.setVisibility(View.VISIBLE);
                    programLookMoreTv.setVisibility(View.GONE);
                } else if (workDetailData.getMemberNum() < 3) {
                    programLookMoreTv.setVisibility(View.GONE);
                } else {
                    programListLayout.setVisibility(View.VISIBLE);
                    programAdapter.setList(workDetailData.getProgram());
                    programListView.setAdapter(otherVersionAdapter);
                    programLookMoreTv.setVisibility(View.VISIBLE);
                    noProgramTv.setVisibility(View.GONE);
                }
                programMoreListView.setAdapter(otherVersionMoreAdapter);

                if (!otherData.getBody().getMember().isHasMore()) {
                    programMoreListView.setPullLoadEnable(false);
                } else {
                    programMoreListView.setPullLoadEnable(true);
                }

            }
            programMoreListView.stopLoadMore();
            programMoreListView.stopRefresh();
        }

        // Sets isSubscribe then mirrors it into both buttons; the custom broadcast goes out only
        // after newAnchorDingYue set dingyueState.
        if (tag.equals("album/subscribe")) {
            workDetailData.setIsSubscribe(1);
            if (workDetailData.getIsSubscribe() == 1) {
                bookBtn01.setBackgroundResource(R.mipmap.new_subscribe);
                item_bookBtn.setBackgroundResource(R.mipmap.new_subscribe);
            } else {
                bookBtn01.setBackgroundResource(R.mipmap.new_no_dingyue);
                item_bookBtn.setBackgroundResource(R.mipmap.new_no_dingyue);
            }
            if (dingyueState.equals("success")) {
                Intent it = new Intent();
                it.setAction("com.dxy.mybroadcast");
                it.putExtra("name", "dxy");
                sendBroadcast(it);
            }
        }
        // Same as album/subscribe with isSubscribe 0.
        if (tag.equals("my/cancelSubscribe")) {
            workDetailData.setIsSubscribe(0);
            if (workDetailData.getIsSubscribe() == 1) {
                bookBtn01.setBackgroundResource(R.mipmap.new_subscribe);
                item_bookBtn.setBackgroundResource(R.mipmap.new_subscribe);
            } else {
                bookBtn01.setBackgroundResource(R.mipmap.new_no_dingyue);
                item_bookBtn.setBackgroundResource(R.mipmap.new_no_dingyue);
            }
            if (dingyueState.equals("success")) {
                Intent it = new Intent();
                it.setAction("com.dxy.mybroadcast");
                it.putExtra("name", "dxy");
                sendBroadcast(it);
            }
        }
        if (tag.equals("program/otherProgram")) {
            // Fills aboutProgramLists and the load-more state; apart from the list spinners no
            // view is updated here.
            AboutProgramResponse aboutProgramData = (AboutProgramResponse) response;
            if (page == 1) {
                aboutProgramLists.clear();
            }
            if (aboutProgramData.getBody().getProgram() != null) {
                aboutProgramLists.addAll(aboutProgramData.getBody().getProgram().getList());
                if (!aboutProgramData.getBody().getProgram().isHasMore()) {
                    programMoreListView.setPullLoadEnable(false);
                } else {
                    programMoreListView.setPullLoadEnable(true);
                }
            }
            programMoreListView.stopLoadMore();
            programMoreListView.stopRefresh();
        }
        if (tag.equals("recommend/program")) {
            // Shows the more list once data arrives; goReco reappears unless modeSelect is 1.
            RecommendProgramResponse recommendProgramData = (RecommendProgramResponse) response;
            if (page == 1) {
                recommendProgramLists.clear();
            }
            if (recommendProgramData.getBody().getProgram() != null) {
                recommendProgramLists.addAll(recommendProgramData.getBody().getProgram().getList());
                recommendMoreAdapter.setList(recommendProgramLists);
                programMoreListView.setVisibility(View.VISIBLE);
                more_Layout.setVisibility(View.VISIBLE);
                goReco.setVisibility(View.VISIBLE);
                if (modeSelect == 1) {
                    goReco.setVisibility(View.GONE);
                }
                if (!recommendProgramData.getBody().getProgram().isHasMore()) {
                    programMoreListView.setPullLoadEnable(false);
                } else {
                    programMoreListView.setPullLoadEnable(true);
                }
            }
            programMoreListView.stopLoadMore();
            programMoreListView.stopRefresh();
        }
        // 作品详情 - 专辑
        if (tag.equals("v110/anchorAlbumProgramList")) {
            // With huibenView "1" (opened by workLayout or its retry) only the header list is
            // shown. Otherwise it is the first album display: intro panel, album row and adapter
            // are shown and introduceTitle01 becomes "专辑列表", which switches paging and back
            // handling to the album list. huibenView is cleared either way.
            GetWorkDetailAlbumListResponse getWorkDetailAlbumListResponse = (GetWorkDetailAlbumListResponse) response;
            if (page == 1) {
                workDetailAblumLists.clear();
            }
            if (huibenView.equals("1")) {
                if (getWorkDetailAlbumListResponse.getBody().getProgram() != null) {
                    item_introduceLayout.setVisibility(View.VISIBLE);
                    drawPageListView.setVisibility(View.VISIBLE);
                    workDetailAblumLists.addAll(getWorkDetailAlbumListResponse.getBody().getProgram().getList());
                    workDetailAlbumAdapter.setList(workDetailAblumLists);
                    if (!getWorkDetailAlbumListResponse.getBody().getProgram().isHasMore()) {
                        drawPageListView.setPullLoadEnable(false);
                    } else {
                        drawPageListView.setPullLoadEnable(true);
                    }
                } else {
                    item_introduceLayout.setVisibility(View.GONE);
                }
            } else {
                if (getWorkDetailAlbumListResponse.getBody().getProgram() != null) {
                    item_introduceLayout.setVisibility(View.VISIBLE);
                    introduceLayout.setVisibility(View.VISIBLE);
                    drawPageListView.setVisibility(View.VISIBLE);
                    goReco.setVisibility(View.VISIBLE);
                    if (modeSelect == 1) {
                        goReco.setVisibility(View.GONE);
                    }
                    albumLayout.setVisibility(View.VISIBLE);
                    List<WorkDetailAblumList> lists = getWorkDetailAlbumListResponse.getBody().getProgram()
                            .getList();
                    boolean ret = getWorkDetailAlbumListResponse.getBody().getProgram().isHasMore();
                    workDetailAblumLists.addAll(lists);
                    workDetailAlbumAdapter.setList(workDetailAblumLists);
                    drawPageListView.setAdapter(workDetailAlbumAdapter);
                    if (ret) {
                        drawPageListView.setPullLoadEnable(true);
                    } else {
                        drawPageListView.setPullLoadEnable(false);
                    }
                    introduceTitle01.setText("专辑列表");
                    introduceName.setText(workDetailData.getProgramName());
                    desTv.setText(workDetailData.getTag());
                    introduceContent.setText(workDetailData.getBrief());
                } else {
                    item_introduceLayout.setVisibility(View.GONE);
                }
            }
            huibenView = "";
            drawPageListView.stopLoadMore();
            drawPageListView.stopRefresh();
        }
        // 主播专辑
        if (tag.equals("anchor/anchorAlbum")) {
            // getProgram() must be non-null; a null list skips everything but the spinners.
            NewAnchorAlbumResponse newAnchorAlbumResponse = (NewAnchorAlbumResponse) response;
            if (page == 1) {
                anchorAlbumsLists.clear();
            }
            if (newAnchorAlbumResponse.getBody().getProgram().getList() != null) {
                item_introduceLayout.setVisibility(View.VISIBLE);
                drawPageListView.setVisibility(View.VISIBLE);
                anchorLayout2.setVisibility(View.VISIBLE);
                goReco.setVisibility(View.VISIBLE);
                if (modeSelect == 1) {
                    goReco.setVisibility(View.GONE);
                }
                anchorAlbumsLists.addAll(newAnchorAlbumResponse.getBody().getProgram().getList());
                newAnchorAlbumAdapter.setList(anchorAlbumsLists);
                if (!newAnchorAlbumResponse.getBody().getProgram().isHasMore()) {
                    drawPageListView.setPullLoadEnable(false);
                } else {
                    drawPageListView.setPullLoadEnable(true);
                }
            }
            drawPageListView.stopLoadMore();
            drawPageListView.stopRefresh();
        }
        // 听众点评更多
        if (tag.equals("commentlist")) {
            // Appends comments to the more list, shows the comment box and copies the member flag
            // to the adapter.
            GetReviewListResponse reviewListResponse = (GetReviewListResponse) response;
            if (page == 1) {
                reviewLists.clear();
            }
            if (reviewListResponse.getBody().getCommentList() != null) {
                reviewLists.addAll(reviewListResponse.getBody().getCommentList().getList());
                reviewMoreAdapter.setList(reviewLists);
                more_Layout.setVisibility(View.VISIBLE);
                programMoreListView.setVisibility(View.VISIBLE);
                reviewEt.setVisibility(View.VISIBLE);
                sendBtn.setVisibility(View.VISIBLE);
                reviewMoreAdapter.setIsMember(workDetailData.getIsMember());
                if (!reviewListResponse.getBody().getCommentList().isHasMore()) {
                    programMoreListView.setPullLoadEnable(false);
                } else {
                    programMoreListView.setPullLoadEnable(true);
                }
            }
            programMoreListView.stopLoadMore();
            programMoreListView.stopRefresh();
        }
        // 发表点评
        if (tag.equals("audience/comment")) {
            // Prepends the new comment to the detail's own list, adds 1 to commentNum and
            // refreshes the counts, e.g. 3 becomes 4 and the more link appears. A null comment
            // list only shows the empty text.
            ReviewWorkResponse reviewWorkResponse = (ReviewWorkResponse) response;
            ReviewList reviewList = new ReviewList();
            reviewList.setMemberId(reviewWorkResponse.getBody().getMemberId());
            reviewList.setContent(reviewWorkResponse.getBody().getContent());
            reviewList.setCommentTime(reviewWorkResponse.getBody().getCommentTime());
            reviewList.setNickName(reviewWorkResponse.getBody().getNickName());
            reviewList.setPhoto(reviewWorkResponse.getBody().getPhoto());
            if (workDetailData.getCommentList() != null) {
                listenerReviewLayout.setVisibility(View.VISIBLE);
                List<ReviewList> lists = workDetailData.getCommentList();
                lists.add(0, reviewList);
                reviewAdapter.setList(lists);
                reviewEt.setText("");
                reviewEt.setHint("说点什么吧");
                reviewAdapter.setCommentId("");
                workDetailData.setCommentNum(workDetailData.getCommentNum() + 1);
                reviewNum.setText("(" + DensityUtil.getFormatUnitString(workDetailData.getCommentNum()) + ")");
                reviewCount.setText("共有" + DensityUtil.getFormatUnitString(workDetailData.getCommentNum()) + "条评论");
                reviewCount2.setText("共有" + DensityUtil.getFormatUnitString(workDetailData.getCommentNum()) + "条评论");
                reviewCount3.setText("共有" + DensityUtil.getFormatUnitString(workDetailData.getCommentNum()) + "条评论");
                introduceTitle02.setText("听众点评(" + DensityUtil.getFormatUnitString(workDetailData.getCommentNum()) + ")");
                if (workDetailData.getCommentNum() > 3) {
                    reviewLookMoreTv.setVisibility(View.VISIBLE);
                }
                noReviewTv.setVisibility(View.GONE);
            } else {
                noReviewTv.setVisibility(View.VISIBLE);
            }
        }
        // 主播回复
        if (tag.equals("anchor/reply")) {
            // Builds a replacement entry and swaps it in by commentId: into the short list when
            // the more panel is hidden, else into reviewLists. Each list entry needs a non-null
            // commentId. The adapter's reply id is then cleared, so the next send is a new
            // comment.
            AnchorReplyResponse anchorReplyResponse = (AnchorReplyResponse) response;
            ReviewList reviewList = new ReviewList();
            reviewList.setMemberId(anchorReplyResponse.getBody().getMemberId());
            reviewList.setContent(anchorReplyResponse.getBody().getContent());
            reviewList.setCommentTime(anchorReplyResponse.getBody().getCommentTime());
            reviewList.setNickName(anchorReplyResponse.getBody().getNickName());
            reviewList.setPhoto(anchorReplyResponse.getBody().getPhoto());
            reviewList.setReplyContent(anchorReplyResponse.getBody().getReplyContent());
            reviewList.setReplyTime(anchorReplyResponse.getBody().getReplyTime());
            reviewList.setCommentId(anchorReplyResponse.getBody().getCommentId());

            if (programListMoreLayout.getVisibility() == View.GONE && workDetailData.getCommentList() != null) {
                listenerReviewLayout.setVisibility(View.VISIBLE);
                List<ReviewList> lists = workDetailData.getCommentList();
                // Remove then add at the same index keeps the comment's position.
                for (int i = 0; i < lists.size(); i++) {
                    if (lists.get(i).getCommentId().equals(anchorReplyResponse.getBody().getCommentId())) {
                        lists.remove(i);
                        lists.add(i, reviewList);
                    }
                }
                reviewAdapter.setList(lists);
                // 重置
                reviewAdapter.setCommentId("");
                reviewEt.setText("");
                reviewEt.setHint("说点什么吧");
            } else if (programListMoreLayout.getVisibility() == View.VISIBLE) {
                // 听众点评更多回复
                List<ReviewList> lists = reviewLists;
                for (int i = 0; i < lists.size(); i++) {
                    if (lists.get(i).getCommentId().equals(anchorReplyResponse.getBody().getCommentId())) {
                        lists.remove(i);
                        lists.add(i, reviewList);

                    }
                }
                reviewMoreAdapter.setList(lists);
                // 重置
                reviewMoreAdapter.setCommentId("");
                reviewEt.setText("");
                reviewEt.setHint("说点什么吧");
                // In the more panel, the comment bar and keyboard are closed after a reply.
                bottomReviewLayout.setVisibility(View.GONE);
                hideSoftKeyboard(reviewEt);
            } else {
                listenerReviewLayout.setVisibility(View.GONE);
            }
        }
        // 微视频
        if (tag.equals("microvideo/getlist")) {
            // Fills microVideoLists and smallVideoAdapter and sets the load-more state.
            MicroVideoListResponse microVideo = (MicroVideoListResponse) response;
            if (page == 1) {
                microVideoLists.clear();
            }
            if (microVideo.getBody().getVideo() != null) {
                microVideoLists.addAll(microVideo.getBody().getVideo().getList());
                smallVideoAdapter.setList(microVideoLists);
                if (!microVideo.getBody().getVideo().isHasMore()) {
                    programMoreListView.setPullLoadEnable(false);
                } else {
                    programMoreListView.setPullLoadEnable(true);
                }
            }
            programMoreListView.stopLoadMore();
            programMoreListView.stopRefresh();
        }
        // 上报成功
        if (tag.equals("my/messageReadReport")) {
            // Lets other screens know the message report succeeded.
            EventBus.getDefault().post(Event.MSG_REPORT_SUCCESS);
        }
        // 分享参数拼接
        if (tag.equals("messageSharing")) {
            // Builds the link as shareUrl plus "?id=" and programId, then shares by shareType with
            // texts that depend on modeSelect being 0 or not. Each platform gets its own title and
            // description; the SINA_SHARE text carries the link itself and no web card. Any other
            // shareType copies the link to the clipboard.
            MessageShareResponse messageShare = (MessageShareResponse) response;
            shareUrl = messageShare.getBody().getLinkUrl();
            shareTitle = messageShare.getBody().getTitle();
            sharelabel = messageShare.getBody().getLabel();
            shareImage = messageShare.getBody().getCover();
            shareNickName = messageShare.getBody().getNickName();
            shareProgramName = messageShare.getBody().getProgramName();
            share_new_url = shareUrl + "?id=" + programId;

            UMWeb web = new UMWeb(shareUrl + "?id=" + programId);
            web.setTitle(shareTitle);
            web.setDescription(sharelabel);
            web.setThumb(new UMImage(this, shareImage));
            if (modeSelect == 0) {
                if (shareType == QQ_SHARE) {
                    web.setDescription(shareNickName + "在飞象绘本创作了一本有声图画书《" + shareProgramName
                            + "》，你也想成为故事达人吗？");
                    new ShareAction(this).withText(shareTitle).withMedia(web).setPlatform(
                            qq_share_media).setCallback(shareListener).share();
                } else if (shareType == QQ_ZONE_SHARE) {
                    web.setDescription(shareNickName + "在飞象绘本创作了一本有声图画书《" + shareProgramName
                            + "》，你也想成为故事达人吗？");
                    new ShareAction(this).withText(shareTitle).withMedia(web).setPlatform(
                            qq_share_media_zone).setCallback(shareListener).share();
                } else if (shareType == WE_CHAT_SHARE) {
                    // 微信好友
                    sharelabel = shareNickName + "创作了一本有声图画书《" + shareProgramName + "》，你也想成为故事达人吗？";
                    web.setTitle(shareProgramName);
                    web.setDescription(sharelabel);
                    new ShareAction(this).withText(sharelabel).withMedia(web).setPlatform(
                            wechat_share_media).setCallback(shareListener).share();
                } else if (shareType == WE_CHAT_F_SHARE) {
                    // 微信朋友圈
                    sharelabel = shareNickName + "创作了一本有声图画书《" + shareProgramName + "》，你也来试试！";
                    web.setTitle(sharelabel);
                    new ShareAction(this).withText(sharelabel).withMedia(web).setPlatform(
                            wechatF_share_media).setCallback(shareListener).share();
                } else if (shareType == SINA_SHARE) {
                    sharelabel = shareNickName + "在 @飞象绘本APP " + "创作了一本有声图画书《" + shareProgramName +
                            "》，你也想成为故事达人吗？#飞象绘本经典绘本#" + share_new_url;
                    // Turns literal backslash-n sequences in the text into line breaks.
                    String label = sharelabel.replace("\\n", "\n");
                    new ShareAction(this).withText(label).setPlatform(sina_share_media).withMedia(
                            new UMImage(this, shareImage)).setCallback(shareListener).share();
                } else {
                    GeneralUtils.copyText(this, shareUrl + "?id=" + programId);
                }
            } else {
                if (shareType == QQ_SHARE) {
                    web.setDescription(shareNickName + "在飞象绘本原创了一本有声图画书《" + shareProgramName + "》，你也想成为故事达人吗？");
                    new ShareAction(this).withText(shareTitle).withMedia(web).setPlatform(
                            qq_share_media).setCallback(shareListener).share();
                } else if (shareType == QQ_ZONE_SHARE) {
                    web.setDescription(shareNickName + "在飞象绘本原创了一本有声图画书《" + shareProgramName + "》，你也想成为故事达人吗？");
                    new ShareAction(this).withText(shareTitle).withMedia(web).setPlatform(
                            qq_share_media_zone).setCallback(shareListener).share();
                } else if (shareType == WE_CHAT_SHARE) {
                    web.setDescription(shareNickName + "原创了一本有声图画书《" + shareProgramName + "》，你也想成为故事达人吗？");
                    new ShareAction(this).withText(shareTitle).withMedia(web).setPlatform(
                            wechat_share_media).setCallback(shareListener).share();
                } else if (shareType == WE_CHAT_F_SHARE) {
                    // 微信朋友圈
                    sharelabel = shareNickName + "原创了一本有声图画书《" + shareProgramName + "》，你也来试试！";
                    web.setDescription(sharelabel);
                    web.setTitle(sharelabel);
                    new ShareAction(this).withText(sharelabel).withMedia(web).setPlatform(
                            wechatF_share_media).setCallback(shareListener).share();
                } else if (shareType == SINA_SHARE) {
                    sharelabel = shareNickName + "在 @飞象绘本APP " + "原创了一本有声图画书《" + shareProgramName +
                            "》，，你也想成为故事达人吗？#飞象绘本原创频道#" + share_new_url;
                    String label = sharelabel.replace("\\n", "\n");
                    new ShareAction(this).withText(label).setPlatform(sina_share_media).withMedia(
                            new UMImage(this, shareImage)).setCallback(shareListener).share();
                } else {
                    GeneralUtils.copyText(this, shareUrl + "?id=" + programId);
                }
            }
        }
        // Only a hint to the runtime to collect garbage.
        System.gc();// 维护内存
    }

    @Override
    public void showLoading() {
        // A non-empty reviewStr picks the reviewing text once.
        if (reviewStr.equals("")) {
            showProgressDialog(R.string.loading);
        } else {//评论
            showProgressDialog(R.string.reviewing);
            reviewStr = "";
        }

    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: handler destroyed, focus given up, then player and timer released, with
        // IllegalStateException from the player caught so teardown continues. View and adapter
        // fields are cleared and the share library's per-activity data released before
        // super.onDestroy.
        drawHandler.destroy();

        audioManager.abandonAudioFocus(focusChangeListener);

        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();//停止播放
                mediaPlayer.reset();
                mediaPlayer.release();//释放源
                mediaPlayer = null;
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        flipView = null;
        mAdapter = null;
        programListView = null;
        drawPageListView = null;
        programAdapter = null;
        newAnchorAlbumAdapter = null;
        tuijianListView = null;
        recommendAdapter = null;
        recommendMoreAdapter = null;
        reviewListView = null;
        reviewAdapter = null;
        reviewMoreAdapter = null;
        reviewNum = null;
        smallVideoAdapter = null;
        otherVersionAdapter = null;
        otherVersionMoreAdapter = null;
        programListLayout = null;
        tuijianLayout = null;
        listenerReviewLayout = null;
        drawLayout = null;
        introduceLayout = null;
        programListMoreLayout = null;
        introduceTitle01 = null;
        introduceTitle02 = null;
        introduceName = null;
        introduceContent = null;
        goRecordTv = null;
        desLayout = null;
        desTv = null;
        programMoreListView = null;
        contentLayout = null;
        bottomReviewLayout = null;
        reviewEt = null;
        UMShareAPI.get(this).release();
        System.gc();
        super.onDestroy();

    }

    @Override
    protected void onResume() {

        // Refreshes bar, page and label from the current position before super.onResume; after
        // playback ended, the completion listener is set again.
        refreshSomeView();
        if (completionState.equals("playEnd")) {
            if (mediaPlayer != null)
                mediaPlayer.setOnCompletionListener(this);//音频播放结束事件
        }

        super.onResume();

    }

    /**
     * 音乐播放结束事件
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        // Pauses, shows the toolbars, rewinds to 0 and flips to the first page, then stops the
        // timer; the next start creates a new one.
        pausePlaying();
        drawHandler.sendEmptyMessage(DrawHandler.SHOW_STATE);//等于刷新 可以恢复按钮状态
        player.seekTo(0);//回到开头
        seekBar.setProgress(0);
        if (flipView.getPageCount() > 0) {
            flipView.flipTo(0);
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        completionState = "playEnd";

    }

    /**
     * 当播放异常是触发事件
     */
    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        // Returning false makes MediaPlayer also call onCompletion. prepareError then blocks
        // startPlaying for the rest of this activity.
        if (mediaPlayer != null)
            mediaPlayer.stop();
        pausePlaying();
        prepareError = true;
        flipView.toastMsg = "无法播放音频";
        Log.e(TAG, "onError: +++++++++音频坏掉了+++++++");
        return false;
    }

    /**
     * 设置翻页适配器的方向和图片
     */
    protected void setFlipViewAdapter() {
        // Passes the play direction and bigpics to the FlipView's adapter; nothing happens without
        // data or adapter.
        if (mAdapter == null || workDetailData == null)
            return;
        mAdapter.setDirection(workDetailData.getPalyDirection());
        mAdapter.setList(workDetailData.getBigpics());

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results to the share library so the platform screens it opened can report back.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean isFromUser) {
        // A user drag seeks at once when inside the duration and updates page and label; without a
        // player the bar snaps to 0. A programmatic change clears both drag flags, e.g.
        // onCompletion's setProgress(0) after pausePlaying, when the value actually changes.
        if (isFromUser) {
            if (mediaPlayer == null) {
                bar.setProgress(0);
                return;
            }
            if (bar.getProgress() < mediaPlayer.getDuration()) {
                mediaPlayer.seekTo(bar.getProgress());
            }
            refreshFlipView();
            refreshPageTextView();
        } else {
            isSeekBarChanging = false;
            isUserDragSeekBar = false;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        // Drag start: timer ticks stop moving the bar.
        isSeekBarChanging = true;
        isUserDragSeekBar = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        // Drag end: seeks to the final position when it lies inside the duration.
        isSeekBarChanging = false;
        isUserDragSeekBar = false;
        if (mediaPlayer != null) {
            if (bar.getProgress() < mediaPlayer.getDuration()) {
                mediaPlayer.seekTo(bar.getProgress());
            }
        }
    }

    /**
     * 订阅定时关闭，音频播放结束等事件
     *
     * @param event
     */
    public void onEventMainThread(Event event) {

        // Named after the EventBus convention for main-thread delivery. COUNTDOWN_OVER pauses a
        // running player and asks whether to continue; "是" restarts it, "否" leaves it paused.
        if (event.equals(Event.COUNTDOWN_OVER) && mediaPlayer != null && mediaPlayer.isPlaying()) {
            //定时关闭
            pausePlaying();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle("");
            builder.setMessage("定时关闭时间到，是否继续播放当前节目？");
            builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startPlaying();
                }
            });
            builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            builder.show();

        }
        // CLOSE_PLAY stops the timer and player and finishes the screen.
        if (event.equals(Event.CLOSE_PLAY)) {//关闭应用
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
            isSeekBarChanging = true;
            finish();
        }

        if (event.equals(Event.START_LOAD_IMG)) {
            //正在加载
            if (isPlaying)
                isPlaying = true;
        } else if (event.equals(Event.END_LOAD_IMG)) {//刷新底部组件的控件
            if (mediaPlayer != null) {
                flipView.setmIsFlippingEnabled(true);
                seekBar.setEnabled(true);
                reviewEt.setEnabled(true);
            }
            if (isPlaying) {
                startPlaying();

            }

        } else if (event.equals(Event.FAILED_LOAD_IMG)) {
        }
    }

    private void twoPageBackOnclick() {
        // Back from the secondary error page to the scroll body; with modeSelect 1 the record
        // entry is hidden without showing the comment box.
        contentLayout.setVisibility(View.VISIBLE);
        new_contentLayout.setVisibility(View.GONE);
        introduceLayout.setVisibility(View.GONE);
        programListMoreLayout.setVisibility(View.GONE);
        bottomReviewLayout.setVisibility(View.VISIBLE);
        drawLayout.setVisibility(View.VISIBLE);
        sendBtn.setVisibility(View.GONE);
        reviewEt.setVisibility(View.GONE);
        goReco.setVisibility(View.VISIBLE);

        if (modeSelect == 1) {
            goReco.setVisibility(View.GONE);
        }
    }

    /**
     * Only measures heightDiff; hiding the keyboard is left to the callers.
     */
    private void newHideKeyBoard() {
        Rect r = new Rect();
        getWindow().getDecorView()// 获取根视图的可见区域
                .getWindowVisibleDisplayFrame(r);

        // 算一算两个区域的高度差值
        heightDiff = getWindow().getDecorView().getRootView().getHeight() - r.bottom;

    }

    public void twoViewHide() {
        // Replaces the main content with the secondary error page.
        contentLayout.setVisibility(View.GONE);
        goReco.setVisibility(View.GONE);
        new_two_contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        // DrawHandler callback that hides both toolbars.
        topLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        // Showing the bars also posts DELAY_HIDE_STATE to the handler. hide() posts nothing.
        drawHandler.sendEmptyMessage(DrawHandler.DELAY_HIDE_STATE);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Sends the same SHOW_STATE as onCompletion, so the buttons are refreshed once the audio is
        // ready.
        drawHandler.sendEmptyMessage(DrawHandler.SHOW_STATE);
    }

    /**
     * Empty; messages delivered here have no effect.
     */
    @Override
    public void other(Message msg) {

    }

    @Override
    public void audioFocusStop() {
        // Losing audio focus pauses playback.
        pausePlaying();
    }

    @Override
    public void audioFocusStart() {
        // Regaining focus goes through startPlaying and its usual checks.
        startPlaying();
    }
}
