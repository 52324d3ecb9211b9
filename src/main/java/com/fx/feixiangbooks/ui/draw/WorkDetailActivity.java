package com.fx.feixiangbooks.ui.draw;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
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
import com.fx.feixiangbooks.bean.draw.AnchorAlbumsList;
import com.fx.feixiangbooks.bean.draw.MicroVideoList;
import com.fx.feixiangbooks.bean.draw.ProgramList;
import com.fx.feixiangbooks.bean.draw.ReviewList;
import com.fx.feixiangbooks.bean.draw.WKSubscribe;
import com.fx.feixiangbooks.bean.draw.WorkDetailBody;
import com.fx.feixiangbooks.bean.goToClass.WorkDetailAblumList;
import com.fx.feixiangbooks.bean.record.PicsList;
import com.fx.feixiangbooks.biz.draw.WorkDetailPresenter;
import com.fx.feixiangbooks.flipview.FlipView;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.util.MyPreferences;
import com.fx.feixiangbooks.view.MyListView;
import com.fx.feixiangbooks.view.ShareActionSheetView;
import com.fx.feixiangbooks.view.XListView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Screen for one work. It implements the player's error, completion and prepared callbacks,
 * seek-bar tracking, DrawHandler.CallBack and audio-focus changes, so all of them call back into
 * this instance.
 */
public class WorkDetailActivity extends BaseActivity implements
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener,
        SeekBar.OnSeekBarChangeListener,
        DrawHandler.CallBack,
        MediaPlayer.OnPreparedListener,
        DrawOnAudioFocusChangeListener.AudioFocusChange {
    /**
     * Share targets take the values 0 through 4: WeChat 0, WeChat moments 1, Sina 2, QQ 3, QZone
     * 4. shareType starts at -1, which matches none of them.
     */
    private static final int QQ_SHARE = 3;
    private static final int QQ_ZONE_SHARE = 4;
    /**
     * These three states are 0, 1 and 2. mState starts at SHRINK_UP_STATE (1).
     */
    private static final int SHRINK_UP_STATE = 1; //收起状态
    private static final int SPREAD_STATE = 2;//展开状态
    private static final int SHOW_CONTENT_NONE_STATE = 0;//没有要展示的
    private static final int WE_CHAT_SHARE = 0;
    private static final int WE_CHAT_F_SHARE = 1;
    private static final int SINA_SHARE = 2;
    private static final int VIDEO_CONTENT_DESC_MAX_LINE = 2;//默认最大展示行数
    private String aaa;
    private int bbb;
    private String ccc;
    private String ddd;
    private String success = "test";
    private String dingyueState = "";
    private String playState = "";
    private int playValue = 0;
    private String reviewStr = "";
    private String huibenView = "";
    private String zhuboView = "";
    private String XGTJ_view = "";
    private String TZDP_view = "";
    private String QTZBBB_view = "";
    private String commentVlaue = "";

    private int collectionBtnValue = 0;
    private String isLikeRequest = "";
    private String aId = "";
    private String USERTOKEN = "";
    private int guanzhuValue = 0;
    private String isFollowRequest = "";
    private int shouCang = 0;
    private String isCollect = "";
    private String workLayoutValue = "yes";
    private int dingyue = 0;
    private String zzcStr = "";
    private String isSubscribes = "";
    private String reloadStr = "";
    /**
     * This starts as an empty list, not null, so it can be iterated before any subscription data
     * arrives.
     */
    private List<WKSubscribe> subscribes = new ArrayList<>();
    private String fxMemberId = "";
    private String zzcAlbumId = "";

    protected MediaPlayer mediaPlayer = null;
    private AudioManager audioManager = null;
    private DrawOnAudioFocusChangeListener focusChangeListener;
    private int currentVolume;
    private boolean isSound;

    protected String programId = "";//单课id
    private String messageId = "";//消息id
    private String voiceValue = "";
    private String searchValue = "";
    private String myAlbumDetailValue = "";
    /**
     * Page numbering starts at 1.
     */
    private int page = 1;
    private int modeSelect;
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

    ShareActionSheetView actionSheetView;
    // 分享相关
    private int shareType = -1;
    /**
     * Each platform constant is resolved once, when the instance is built, and is fixed from then
     * on.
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
    private String share_new_url = "";
    protected int prePage = 0;
    protected List<PicsList> list;
    protected List<Integer> switchTimeList;
    protected Timer timer;
    /**
     * This starts false and is separate from isPlaying, so a failed prepare can be told apart from
     * a player that is simply paused.
     */
    protected boolean prepareError = false;
    protected boolean isPlaying;
    protected boolean isUpload;
    protected boolean isSeekBarChanging;
    /**
     * This starts false. It is kept apart from isSeekBarChanging.
     */
    protected boolean isUserDragSeekBar = false;

    protected WorkDetailPresenter workDetailPresenter;
    private WorkDetailBody workDetailData;
    private TextView bofangNum;

    /**
     * This field is static, so its value is shared by every instance of this activity. It also
     * keeps its value after an instance is destroyed.
     */
    private static int mState = SHRINK_UP_STATE;// 0None  1收起  2展开
    private WorkDetailAlbumAdapter workDetailAlbumAdapter;

    /**
     * The handler is built during field initialisation with this activity as its callback. It
     * exists before onCreate runs.
     */
    private DrawHandler drawHandler = new DrawHandler(this);

    /**
     * Only a successful share produces feedback. Cancel, error and start are silent.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA media) {
            // The toast uses the application context rather than the activity.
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate. The views used below (reviewEt, sendBtn,
        // topLayout and others) are never looked up in this method, so each must be non-null by
        // the time super.onCreate returns, or the first setVisibility call throws.
        setContentView(R.layout.new_work_details);
        super.onCreate(savedInstanceState);
        // 保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        USERTOKEN = MyPreferences.getToken();
        // getStringExtra returns null when the extra is absent. Any of these fields that start as
        // "" can therefore end up null, and later string comparisons on them must allow for that.
        programId = getIntent().getStringExtra("programId");
        messageId = getIntent().getStringExtra("messageId");
        voiceValue = getIntent().getStringExtra("voiceValue");
        searchValue = getIntent().getStringExtra("searchValue");
        myAlbumDetailValue = getIntent().getStringExtra("myAlbumDetailValue");
        workDetailPresenter = new WorkDetailPresenter();
        // The same presenter is stored in the inherited presenter field and in the typed field.
        // attachView has to run before getWorkDetail so the request has a view to report to.
        presenter = workDetailPresenter;
        workDetailPresenter.attachView(this);
        // Starting visibility before the first request: the review input, send button and goReco
        // are hidden, the top bar is shown, and the bottom bar and new content layout are hidden.
        reviewEt.setVisibility(View.GONE);
        sendBtn.setVisibility(View.GONE);
        goReco.setVisibility(View.GONE);
        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);
        new_contentLayout.setVisibility(View.GONE);
        focusChangeListener = new DrawOnAudioFocusChangeListener(this);

        // This runs after programId is read and the presenter is attached, because the request
        // depends on both.
        getWorkDetail();
        // This listens for ACTION_CLOSE_SYSTEM_DIALOGS, which the system sends with a "reason"
        // extra when the home or recent-apps key closes system dialogs.
        registerReceiver(new InnerReceiver(), new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    class InnerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            // The action is checked again even though the filter only admits this one action.
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                String SYSTEM_REASON = intent.getStringExtra("reason");
                // The reason extra may be missing. Without this check, calling equals on a null
                // reason would throw.
                if (SYSTEM_REASON != null) {
                    // programEventPresentation runs only when the reason is "homekey" and
                    // isToken() returns false. Every other reason, and a null one, changes
                    // nothing.
                    if (SYSTEM_REASON.equals("homekey") && !isToken()) {
                        programEventPresentation();
                    } else if (SYSTEM_REASON.equals("recentapps")) {

                    }
                }
            }
        }
    }

}
