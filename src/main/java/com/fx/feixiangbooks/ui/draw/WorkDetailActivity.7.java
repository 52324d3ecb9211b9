package com.fx.feixiangbooks.ui.draw;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.NewAnchorAlbumAdapter;
import com.fx.feixiangbooks.adapter.OtherVersionMoreAdapter;
import com.fx.feixiangbooks.adapter.RecommendMoreAdapter;
import com.fx.feixiangbooks.adapter.ReviewAdapter;
import com.fx.feixiangbooks.adapter.ReviewMoreAdapter;
import com.fx.feixiangbooks.adapter.WorkDetailAlbumAdapter;
import com.fx.feixiangbooks.bean.draw.WKSubscribe;
import com.fx.feixiangbooks.bean.draw.WorkDetailBody;
import com.fx.feixiangbooks.capabilities.json.GsonHelper;
import com.fx.feixiangbooks.ui.MainActivity;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.ui.mine.InitComplainActivity;
import com.fx.feixiangbooks.util.DensityUtil;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.MyPreferences;
import com.fx.feixiangbooks.view.ShareActionSheetView;
import com.fx.feixiangbooks.view.XListView;

/**
 * Detail screen for one work: it plays the work's audio, shows likes, follow, collect and
 * subscribe state, and swaps between a main scroll view and several sub-panels by changing view
 * visibility rather than starting new screens.
 */
public class WorkDetailActivity extends BaseActivity implements MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener, DrawHandler.CallBack,
        MediaPlayer.OnPreparedListener, DrawOnAudioFocusChangeListener.AudioFocusChange {

    /**
     * Static, so the expand state survives this instance and is shared by both expandable
     * descriptions: 1 means collapsed to two lines, 2 means expanded.
     */
    private static int mState = 1;
    ShareActionSheetView actionSheetView;
    private SimpleDraweeView albumIcon;
    private RelativeLayout albumLayout;
    private LinearLayout albumListLayout;
    private TextView anchorDesTv2;
    private SimpleDraweeView anchorIcon;
    private RelativeLayout anchorLayout2;
    private RelativeLayout back;
    private RelativeLayout backLayout02;
    protected SimpleDraweeView bigStopIcon;
    private Button bookBtn01;
    private RelativeLayout bottomReviewLayout;
    private SimpleDraweeView buyBtn;
    private SimpleDraweeView buyBtn2;
    private SimpleDraweeView buyBtn3;
    private SimpleDraweeView collectionBtn;
    private SimpleDraweeView collectionBtn2;
    private SimpleDraweeView collectionBtn3;
    private SimpleDraweeView complainBtn;
    private SimpleDraweeView complainBtn2;
    private SimpleDraweeView complainBtn3;
    private RelativeLayout contentLayout;
    /**
     * Volume restored when sound is switched back on.
     */
    private int currentVolume;
    private ScrollView drawLayout;
    private XListView drawPageListView;
    private View fineLine;
    protected SimpleDraweeView fullScreenIcon;
    private RelativeLayout fullScreenRel;
    private TextView goReco;
    private TextView goRecordTv;
    private SimpleDraweeView greatBtn;
    private RelativeLayout greatRel;
    private SimpleDraweeView guanzhuBtn;
    private SimpleDraweeView guanzhuBtn2;
    private ImageView hb_mImageShrinkUp;
    private ImageView hb_mImageSpread;
    private RelativeLayout hbjs_relative;
    /**
     * Keyboard-height measure compared against 500. At 500 or more, most taps only close the
     * keyboard.
     */
    private int heightDiff;
    private RelativeLayout huibenTitle;
    private TextView introduceContent;
    private LinearLayout introduceLayout;
    private TextView introduceName;
    private TextView introduceTitle01;
    private TextView introduceTitle02;
    protected boolean isPlaying;
    protected boolean isSeekBarChanging;
    /**
     * True while STREAM_MUSIC has been set to 0 by the sound toggle.
     */
    private boolean isSound;
    protected boolean isUpload;
    private Button item_bookBtn;
    private LinearLayout item_introduceLayout;
    private TextView item_titleTV;
    private TextView likeNumTv;
    private TextView likeNumTv2;
    private TextView likeNumTv3;
    /**
     * Like count parsed from the tapped count text, plus or minus one per tap.
     */
    private int likeNumValue;
    private LinearLayout listenerReviewLayout;
    private ImageView mImageShrinkUp;
    private ImageView mImageSpread;
    /**
     * A value of 1 shows the review input in place of goReco and blocks recording.
     */
    private int modeSelect;
    private LinearLayout more_Layout;
    private RelativeLayout more_backLayout;
    private RelativeLayout more_toolsLayout;
    private NewAnchorAlbumAdapter newAnchorAlbumAdapter;
    private RelativeLayout new_contentLayout;
    private RelativeLayout new_two_back;
    private Button new_two_reloadBtn;
    private OtherVersionMoreAdapter otherVersionMoreAdapter;
    protected SimpleDraweeView playIcon;
    protected RelativeLayout playLayout;
    private LinearLayout programListLayout;
    private LinearLayout programListLayout1;
    private LinearLayout programListLayout2;
    private LinearLayout programListMoreLayout;
    private TextView programLookMoreTv;
    private XListView programMoreListView;
    private RecommendMoreAdapter recommendMoreAdapter;
    private ReviewAdapter reviewAdapter;
    private EditText reviewEt;
    private LinearLayout reviewLayout2;
    private TextView reviewLookMoreTv;
    private ReviewMoreAdapter reviewMoreAdapter;
    private SimpleDraweeView sendBtn;
    private SimpleDraweeView shareBtn;
    private SimpleDraweeView shareBtn2;
    private SimpleDraweeView shareBtn3;
    private SimpleDraweeView shoucangBtn;
    private SimpleDraweeView shoucangBtn2;
    private SimpleDraweeView soundIcon;
    private RelativeLayout soundLayout;
    private RelativeLayout toolsLayout;
    private RelativeLayout toolsLayout2;
    private LinearLayout tuijianLayout;
    private TextView tuijianLookMoreTv;
    private RelativeLayout two_view_back;
    private Button two_view_reloadBtn;
    private SimpleDraweeView tzdpBtn;
    private WorkDetailAlbumAdapter workDetailAlbumAdapter;
    private WorkDetailBody workDetailData;
    protected RelativeLayout workLayout2;
    private TextView worksDesTv2;
    private View zbzjbackgroud;
    /**
     * Set to "1" only by two_view_reloadBtn before reloading the detail.
     */
    private String reloadStr = "";
    protected MediaPlayer mediaPlayer = null;
    private AudioManager audioManager = null;
    protected String programId = "";
    private String voiceValue = "";
    private String searchValue = "";
    private String myAlbumDetailValue = "";
    private int page = 1;
    private int shareType = -1;//-1:默认分享类型；0：微信好友；1：微信朋友圈；2：新浪微博；3：qq好友；4：qq空间
    /**
     * "play" when goReco paused running playback; empty otherwise.
     */
    private String playState = "";
    /**
     * Sub-panel load flags: "" means never opened, "1" means opened, and "2" is checked by
     * new_two_reloadBtn to reload that panel.
     */
    private String huibenView = "";
    private String zhuboView = "";
    private String XGTJ_view = "";
    private String TZDP_view = "";
    private String QTZBBB_view = "";
    private String commentVlaue = "";
    /**
     * Like tap counter shared by all like views. Its parity against the server's isLike gives the
     * state shown.
     */
    private int collectionBtnValue = 0;
    private String isLikeRequest = "";
    /**
     * Follow tap counter, with the same parity rule against isConcern.
     */
    private int guanzhuValue = 0;
    private String isFollowRequest = "";
    /**
     * Collect tap counter, with the same parity rule against isCollection.
     */
    private int shouCang = 0;

    /**
     * Single click dispatcher for the whole screen. Many cases first call newHideKeyBoard() and,
     * while heightDiff is 500 or more, only hide the keyboard and return, so the action needs a
     * second tap. Like, follow, collect and subscribe taps only flip local icons and record a
     * pending value; no request is sent from this method.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reloadBtn://点击重新加载
                getWorkDetail();
                break;
            case R.id.two_view_reloadBtn:
                reloadStr = "1";
                getWorkDetail();
                break;
            case R.id.new_two_reloadBtn:

                // Reload after a failed sub-panel load. Only the first flag found equal to "2" is
                // reloaded, in the order huibenView, zhuboView, XGTJ_view, TZDP_view, QTZBBB_view,
                // and that flag is then set to "1".
                if (huibenView.equals("2")) {//绘本介绍未加载页面
                    // page is reset to 1 before each list fetch, so the list starts from its first
                    // page.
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
                    getAboutProgramList();
                    introduceTitle02.setText("其他主播版本(" + workDetailData.getMemberNum() + ")");
                    programMoreListView.setAdapter(otherVersionMoreAdapter);
                    reviewEt.setVisibility(View.GONE);
                    sendBtn.setVisibility(View.GONE);
                    // modeSelect 1 shows the review input; other modes show goReco instead.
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
            case R.id.shareBtn://点击分享
            case R.id.shareBtn2:
            case R.id.shareBtn3:
                newHideKeyBoard();
                // A heightDiff of 500 or more makes this tap only dismiss the keyboard, so the
                // share sheet opens on the next tap.
                if (heightDiff >= 500) {
                    hideSoftKeyboard(reviewEt);
                    return;
                }
                // Without loaded detail there is nothing to share, and the tap is ignored.
                if (workDetailData != null) {

                    actionSheetView = new ShareActionSheetView(this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tags map to the codes documented on shareType. Any unknown tag gives
                            // -2, which is distinct from the default -1. msgShare() runs before
                            // the sheet is dismissed.
                            if ("qq".equals(v.getTag())) {
                                shareType = 3;
                            } else if ("qqzone".equals(v.getTag())) {
                                shareType = 4;
                            } else if ("wechat".equals(v.getTag())) {
                                shareType = 0;
                            } else if ("wechatF".equals(v.getTag())) {
                                shareType = 1;
                            } else if ("sina".equals(v.getTag())) {
                                shareType = 2;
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
            case R.id.complainBtn:
                newHideKeyBoard();
                if (heightDiff >= 500) {
                    hideSoftKeyboard(reviewEt);
                    return;
                }
                // Complaint target type "1" with programId as businessId. Only this complain
                // button checks heightDiff first; the other two open the complaint screen straight
                // away.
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
            case R.id.back://点击返回
                // A user with a stored token always goes back through the normal back stack after
                // playback is paused.
                if (!TextUtils.isEmpty(MyPreferences.getToken())) {
                    pausePlaying();
                    onBackPressed();
                    return;
                }
                // Without a token, go back only if the screen was opened with voiceValue,
                // searchValue or myAlbumDetailValue. Otherwise MainActivity is started on top, and
                // this screen is not finished here.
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
            case R.id.fullScreenRel:
            case R.id.fullScreenIcon:
                if (workDetailData != null) {
                    // For works with getPalyDirection() 1 in portrait, playLayout's height decides
                    // the direction. A height equal to dimen317dp means the small window, so go
                    // full screen; any other height returns to the window. Window flags are
                    // switched before the layout call. All other works rotate the activity
                    // instead.
                    if (workDetailData.getPalyDirection() == 1 && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && playLayout.getHeight() == getResources().getDimensionPixelSize(R.dimen.dimen317dp)) {
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        fullScreenPlay();
                    } else if (workDetailData.getPalyDirection() == 1 && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && playLayout.getHeight() != getResources().getDimensionPixelSize(R.dimen.dimen317dp)) {
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        windowsPlay();
                    } else {
                        // Flip the requested orientation. Any orientation that is neither portrait
                        // nor landscape leaves the request unchanged.
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
                            WorkDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
                            WorkDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }
                }
                break;
            case R.id.playLayout:
                showAndHide();
                break;
            case R.id.greatBtn:
                // Uses the server-reported isLike directly, not the local collectionBtnValue
                // toggle, to choose between cancelLike() and like().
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
            case R.id.playIcon:
            case R.id.bigStopIcon:
                // Playback needs loaded detail with a non-empty audio URL; otherwise only a toast
                // is shown.
                if (workDetailData != null && !TextUtils.isEmpty(workDetailData.getAudio())) {
                    if (isPlaying) {
                        pausePlaying();
                    } else {
                        // playUpload() is called only while isUpload is false. An existing
                        // mediaPlayer is resumed; otherwise processMakeTimeAction() takes over.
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
            case R.id.hb_show_more://绘本版块的箭头
            case R.id.worksDesTv2://绘本版块的介绍文字
                // mState is static, so the expanded or collapsed state is shared by both
                // description texts and by every instance of this screen. Texts shorter than two
                // lines never toggle.
                if (mState == 1 && worksDesTv2.getLineCount() >= 2) {
                    worksDesTv2.setMaxLines(Integer.MAX_VALUE);
                    worksDesTv2.requestLayout();
                    hb_mImageShrinkUp.setVisibility(View.VISIBLE);
                    hb_mImageSpread.setVisibility(View.GONE);
                    mState = 2;
                } else if (mState == 2 && worksDesTv2.getLineCount() >= 2) {
                    worksDesTv2.setMaxLines(2);
                    worksDesTv2.requestLayout();
                    hb_mImageShrinkUp.setVisibility(View.GONE);
                    hb_mImageSpread.setVisibility(View.VISIBLE);
                    mState = 1;

                }

                break;
            case R.id.show_more://主播介绍的箭头
                if (mState == 1 && anchorDesTv2.getLineCount() >= 2) {
                    // Integer.MAX_VALUE - 1 lines is in effect unlimited, the same as the other
                    // expand paths.
                    anchorDesTv2.setMaxLines(Integer.MAX_VALUE - 1);
                    anchorDesTv2.requestLayout();
                    mImageShrinkUp.setVisibility(View.VISIBLE);
                    mImageSpread.setVisibility(View.GONE);
                    mState = 2;
                } else if (mState == 2 && anchorDesTv2.getLineCount() >= 2) {
                    anchorDesTv2.setMaxLines(2);
                    anchorDesTv2.requestLayout();
                    mImageShrinkUp.setVisibility(View.GONE);
                    mImageSpread.setVisibility(View.VISIBLE);
                    mState = 1;

                }
                break;
            case R.id.anchorDesTv2://主播介绍的详情文字
                if (mState == 1 && anchorDesTv2.getLineCount() >= 2) {
                    anchorDesTv2.setMaxLines(Integer.MAX_VALUE);
                    anchorDesTv2.requestLayout();
                    mImageShrinkUp.setVisibility(View.VISIBLE);
                    mImageSpread.setVisibility(View.GONE);
                    mState = 2;
                } else if (mState == 2 && anchorDesTv2.getLineCount() >= 2) {
                    anchorDesTv2.setMaxLines(2);
                    anchorDesTv2.requestLayout();
                    mImageShrinkUp.setVisibility(View.GONE);
                    mImageSpread.setVisibility(View.VISIBLE);
                    mState = 1;

                }
                break;
            case R.id.soundLayout:
                // isSound true means muted. The first tap sets STREAM_MUSIC to 0, and the next one
                // restores currentVolume. If currentVolume is 7, the taps go 7, 0, 7, regardless
                // of any level the user set while muted.
                if (!isSound) {
                    soundIcon.setImageResource(R.mipmap.no_sound_icon);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
                } else {
                    soundIcon.setImageResource(R.mipmap.sound_icon);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_PLAY_SOUND);
                }
                isSound = !isSound;
                break;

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
            case R.id.guanzhuBtn:
                newHideKeyBoard();
                if (heightDiff >= 500) {
                    hideSoftKeyboard(reviewEt);
                    return;
                }
                if (!TextUtils.isEmpty(MyPreferences.getToken())) {
                    // Follow state is a parity toggle seeded by the server's isConcern. With
                    // isConcern 1, tap 1 makes guanzhuValue 1 (odd), shows no_concern_icon and
                    // sets isFollowRequest "0". Tap 2 makes it 2 and restores concern_icon and
                    // "1". Both follow buttons are always set together, so they never disagree.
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
            case R.id.guanzhuBtn2:
                newHideKeyBoard();
                if (heightDiff >= 500) {
                    hideSoftKeyboard(reviewEt);
                    return;
                }
                if (!TextUtils.isEmpty(MyPreferences.getToken())) {
                    // Mirrors guanzhuBtn and shares guanzhuValue, so alternating between the two
                    // buttons still flips the state once per tap.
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
            case R.id.workLayout:
                newHideKeyBoard();
                if (heightDiff >= 500) {
                    hideSoftKeyboard(reviewEt);
                    return;
                }
                page = 1;
                getAlbumList();
                // workLayoutValue records that the work panel was opened from workLayout; only
                // this entry path sets it.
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
                // This entry path, unlike the reload path, adjusts the review input by modeSelect
                // after hiding it.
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
            // Opens the anchor panel like anchorLayout does, but does not mark zhuboView, and it
            // skips the keyboard check.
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

            case R.id.albumIcon:
                Bundle bundle = new Bundle();
                bundle.putString("bookId", workDetailData.getBookId());
                startActivity(WorkIntroduceActivity.class, bundle);
                break;

            case R.id.anchorLayout:
                newHideKeyBoard();
                if (heightDiff >= 500) {
                    hideSoftKeyboard(reviewEt);
                    return;
                }

                // Entering the anchor panel marks zhuboView "1", which two_view_back checks
                // together with huibenView.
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
            case R.id.backLayout01:
                // The title text "专辑列表" marks the album-list state. Back from it returns to the
                // anchor introduction; from any other state it returns to the main scroll.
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

            case R.id.more_reviewLayout:
                reviewEt.setVisibility(View.VISIBLE);
                // The field is made visible and focused before showSoftInput, since the input
                // method attaches to the focused view.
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
            case R.id.toolsLayout2:
                // Hides the keyboard without consulting heightDiff.
                hideSoftKeyboard(reviewEt);
                break;
            case R.id.toolsLayout:
                hideSoftKeyboard(reviewEt);
                break;
            case R.id.goRecordTv://去录音录制本书的两个按钮之一
                isSeekBarChanging = true;
                Bundle bundleRecord = new Bundle();
                bundleRecord.putString("bookId", workDetailData.getBookId());
                startActivity(WorkIntroduceActivity.class, bundleRecord);
                break;
            // playState is set before the mode check, so the "原创作品不支持录音" early return leaves it as
            // "play".
            case R.id.goReco:
                playState = "play";
                if (modeSelect == 1) {
                    Toast.makeText(WorkDetailActivity.this, "原创作品不支持录音", Toast.LENGTH_SHORT).show();
                    return;
                }
                // For the other modes, playState ends as "play" only when playback was running and
                // is paused here; otherwise it is cleared. isSeekBarChanging is set before leaving
                // for the recording screen.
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
            case R.id.reviewLookMoreTv://听众点评的更多
                more_Layout.setVisibility(View.GONE);
                programMoreListView.setVisibility(View.GONE);
                page = 1;
                getReviewList();
                // The comment count goes through DensityUtil.getFormatUnitString before display.
                // introduceTitle01 is cleared so the send routing falls through to the
                // introduceTitle02 checks.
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
            case R.id.tuijianLookMoreTv://相关推荐更多
                programMoreListView.setVisibility(View.GONE);
                more_Layout.setVisibility(View.GONE);
                page = 1;
                // XGTJ_view is set to "1" once this panel has been opened.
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
            case R.id.programLookMoreTv://其余主播更多
                page = 1;
                getAboutProgramList();
                // The title shows getMemberNum() unformatted, unlike the review count.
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
            case R.id.sendBtn://发送评论
                newHideKeyBoard();
                // Below 500 the send happens directly, and a missing token, missing detail or
                // blank text does nothing. At 500 or more the branch further down runs instead,
                // and only that branch opens the login screen when no token is stored.
                if (heightDiff < 500) {
                    // Text is trimmed before the empty check, so whitespace-only input is never
                    // sent.
                    if (!TextUtils.isEmpty(MyPreferences.getToken()) && workDetailData != null && !TextUtils.isEmpty(reviewEt.getText().toString().trim())) {
                        // Reply target priority: a comment id held by reviewAdapter wins, then one
                        // held by reviewMoreAdapter. With neither set, the text is posted as a new
                        // review of the work.
                        if (!TextUtils.isEmpty(reviewAdapter.getCommentId())) {
                            anchorReply(reviewEt.getText().toString().trim(), reviewAdapter.getCommentId());

                        } else if (!TextUtils.isEmpty(reviewMoreAdapter.getCommentId())) {
                            anchorReply(reviewEt.getText().toString().trim(), reviewMoreAdapter.getCommentId());

                        } else {
                            reviewWork(reviewEt.getText().toString().trim());
                        }
                        // commentVlaue is set to "1" as soon as a send is issued, whatever the
                        // panel routing below does.
                        commentVlaue = "1";
                        // The panel to return to is chosen from title text. introduceTitle02
                        // "相关推荐" is tested before introduceTitle01, so a stale first title does
                        // not override it. Changing these literal titles elsewhere changes the
                        // routing here.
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
                // Keyboard-open path. It repeats the send and routing above but returns early on a
                // missing detail or blank text, and sends users with no token to login.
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
            case R.id.bookBtn01:
                if (!TextUtils.isEmpty(MyPreferences.getToken())) {
                    WKSubscribe subscribe = new WKSubscribe();
                    // Subscribe toggle seeded by the server's isSubscribe. The dingyue counter is
                    // shared with item_bookBtn, but this case only changes bookBtn01's background.
                    // An odd count shows the opposite of the server state, and an even count
                    // restores it.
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
                            // Each tap adds one more WKSubscribe to subscribes, and zzcStr is
                            // re-serialised from the whole collection. After three taps it
                            // therefore holds three entries in tap order, with the last one
                            // carrying the current choice.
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
            case R.id.item_bookBtn://预约作品按钮
                if (!TextUtils.isEmpty(MyPreferences.getToken())) {
                    WKSubscribe subscribe = new WKSubscribe();
                    // Same toggle as bookBtn01, sharing dingyue, subscribes and zzcStr. Only
                    // item_bookBtn's background is changed here.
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

            case R.id.collectionBtn://点赞爱心按钮
            case R.id.likeNumTv:
                newHideKeyBoard();
                // likeNumValue is re-read from the tapped view's text on every tap, so each tap
                // moves the shown count by exactly one. The three count texts are always written
                // together, which keeps them equal for the next read. The parse runs before the
                // keyboard check, so it also runs on a tap that only hides the keyboard.
                likeNumValue = Integer.parseInt(likeNumTv.getText().toString());
                if (heightDiff >= 500) {
                    hideSoftKeyboard(reviewEt);
                    return;
                }
                if (!TextUtils.isEmpty(MyPreferences.getToken())) {
                    // Parity toggle seeded by the server's isLike. With isLike 1 and the text
                    // showing "10", the first tap makes collectionBtnValue 1 (odd), shows the
                    // un-collected icon, writes 9 and sets isLikeRequest to "0". The next tap
                    // reads "9", makes the counter 2 (even), writes 10 and sets "1".
                    // collectionBtnValue is shared by all five like handlers, so the parity
                    // carries over whichever like view is tapped.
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
                newHideKeyBoard();
                likeNumValue = Integer.parseInt(likeNumTv2.getText().toString());
                if (heightDiff >= 500) {
                    hideSoftKeyboard(reviewEt);
                    return;
                }
                if (!TextUtils.isEmpty(MyPreferences.getToken())) {
                    // Same parity toggle as the main like button, using the shared
                    // collectionBtnValue. Odd counts show the opposite of the server's isLike, and
                    // even counts restore it.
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

            case R.id.two_view_back:
                // When both huibenView and zhuboView are non-empty, this tap does nothing.
                // Otherwise it restores the main content and hides the second-level panels.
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
            case R.id.new_two_back:
                if (!huibenView.equals("") && !zhuboView.equals("")) {
                    twoPageBackOnclick();
                } else {
                    twoPageBackOnclick();
                }
                break;

            // Opens the review input directly, in the same order as more_reviewLayout: visible,
            // focused, then keyboard.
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
}
