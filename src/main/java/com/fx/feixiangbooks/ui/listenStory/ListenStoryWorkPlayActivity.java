/*
 * Shows one story's audio player screen. It fetches the story details for the intent's storyId
 * through ListenStoryWorkPlayPresenter, then fills the header, the work, anchor and album
 * sections, and the preview lists of programs, recommendations and reviews. Audio plays through a
 * single MediaPlayer, while a rotating cover animation and a 50 ms Timer drive the seek bar and
 * time label. Every presenter result comes back through onSuccess, keyed by method string. That
 * method either updates wpsBody and the toggle icons, or appends a page to the shared "more" list
 * overlay. Lifecycle callbacks pause playback and resume it through isPlaying and playOnResume.
 */
package com.fx.feixiangbooks.ui.listenStory;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fx.feixiangbooks.FXApplication;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.FlipAdapter;
import com.fx.feixiangbooks.adapter.LSProgramAdapter;
import com.fx.feixiangbooks.adapter.LSProgramMoreAdapter;
import com.fx.feixiangbooks.adapter.LSRecommendAdapter;
import com.fx.feixiangbooks.adapter.LSRecommendMoreAdapter;
import com.fx.feixiangbooks.adapter.OtherVersionAdapter;
import com.fx.feixiangbooks.adapter.ReviewAdapter;
import com.fx.feixiangbooks.adapter.ReviewMoreAdapter;
import com.fx.feixiangbooks.adapter.SmallVideoMoreAdapter;
import com.fx.feixiangbooks.bean.draw.AnchorReplyRequest;
import com.fx.feixiangbooks.bean.draw.AnchorReplyResponse;
import com.fx.feixiangbooks.bean.draw.AttentionAlbumRequest;
import com.fx.feixiangbooks.bean.draw.AttentionAnchorRequest;
import com.fx.feixiangbooks.bean.draw.ChatGuoLvResponse;
import com.fx.feixiangbooks.bean.draw.CollectionRequest;
import com.fx.feixiangbooks.bean.draw.GetReviewListRequest;
import com.fx.feixiangbooks.bean.draw.GetReviewListResponse;
import com.fx.feixiangbooks.bean.draw.LikeRequest;
import com.fx.feixiangbooks.bean.draw.MessageShareRequest;
import com.fx.feixiangbooks.bean.draw.MessageShareResponse;
import com.fx.feixiangbooks.bean.draw.PlayUploadRequest;
import com.fx.feixiangbooks.bean.draw.ReviewList;
import com.fx.feixiangbooks.bean.draw.ReviewWorkRequest;
import com.fx.feixiangbooks.bean.draw.ReviewWorkResponse;
import com.fx.feixiangbooks.bean.listenStory.LSAboutProgramList;
import com.fx.feixiangbooks.bean.listenStory.LSAboutProgramRequest;
import com.fx.feixiangbooks.bean.listenStory.LSAboutProgramResponse;
import com.fx.feixiangbooks.bean.listenStory.LSGetWorkPlayRequest;
import com.fx.feixiangbooks.bean.listenStory.LSGetWorkPlayResponse;
import com.fx.feixiangbooks.bean.listenStory.LSRecommendMoreList;
import com.fx.feixiangbooks.bean.listenStory.LSRecommendMoreRequest;
import com.fx.feixiangbooks.bean.listenStory.LSRecommendMoreResponse;
import com.fx.feixiangbooks.bean.listenStory.WorkPlayStoryBody;
import com.fx.feixiangbooks.bean.mine.CancelAttentionRequest;
import com.fx.feixiangbooks.bean.mine.CancelCollectionRequest;
import com.fx.feixiangbooks.bean.mine.CancelLikeRequest;
import com.fx.feixiangbooks.bean.mine.CancelSubscribeRequest;
import com.fx.feixiangbooks.bean.mine.MsgReportRequest;
import com.fx.feixiangbooks.biz.draw.WorkDetailPresenter;
import com.fx.feixiangbooks.biz.listenStory.ListenStoryWorkPlayPresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.ui.draw.WorkIntroduceActivity;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.ui.mine.InitComplainActivity;
import com.fx.feixiangbooks.util.DensityUtil;
import com.fx.feixiangbooks.util.GeneralUtils;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own listener for MediaPlayer preparation, error and completion and for seek
 * bar drags. onPrepared is what unlocks the play button by setting isPrepared.
 */
public class ListenStoryWorkPlayActivity extends BaseActivity implements MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, SeekBar.OnSeekBarChangeListener {

    /**
     * True until the first accepted play press. That press also starts the rotation animator and
     * sends the play record before starting the player.
     */
    private boolean isFirst = true;

    private SimpleDraweeView roundImageView;
    private RelativeLayout topLayout, bottomLayout, contentLayout, back;
    private SimpleDraweeView playIcon;
    private TextView titleTv, durationTv, currentTimeTv;
    private SeekBar seekBar;
    private SimpleDraweeView greatBtn, collectionBtn, shareBtn, complainBtn, soundIcon;
    private ImageView anchorIcon;
    private FlipAdapter mAdapter;
    private TextView reviewCount, worksName, labelTv, worksDesTv, anchorName, anchorDesTv, albumName,
            albumDesTv, playTimes, worksCount, reviewNum, goRecordTv;
    private ScrollView drawLayout;
    private MyListView programListView, tuijianListView, reviewListView;
    private LSProgramAdapter programAdapter;
    private List<LSAboutProgramList> aboutProgramList = new ArrayList<>();
    private SmallVideoMoreAdapter smallVideoAdapter;
    private OtherVersionAdapter otherVersionAdapter;
    private LSProgramMoreAdapter programMoreAdapter;
    private TextView introduceTitle01, introduceTitle02, introduceName, introduceContent;
    private RatingBar ratingBar;
    private RelativeLayout playLayout, soundLayout;
    private LSRecommendAdapter recommendAdapter;
    /**
     * Set by startPlaying and cleared by pausePlaying. onPause copies it into playOnResume before
     * pausing.
     */
    private boolean isPlaying;
    /** True when onPause paused playback, so that onResume plays on. */
    private boolean playOnResume;
    /** True once the audio is prepared; the play button waits for it. */
    private boolean isPrepared;
    /**
     * Toggled by the sound button. While true, the music stream volume has been set to 0 and
     * soundIcon shows the muted image.
     */
    private boolean isMuted;
    private LinearLayout workDesLayout, programListLayout, tuijianLayout, listenerReviewLayout, introduceLayout, desLayout, programListMoreLayout;
    private RelativeLayout bottomReviewLayout;
    private EditText reviewEt;
    private LSRecommendMoreAdapter recommendMoreAdapter;
    private XListView programMoreListView;
    private List<LSRecommendMoreList> recommendMoreList = new ArrayList<>();
    private List<ReviewList> reviewLists = new ArrayList<>();
    private TextView noProgramTv, noTuiJianTv, noReviewTv, programLookMoreTv, tuijianLookMoreTv, reviewLookMoreTv;

    private ReviewAdapter reviewAdapter;
    private ReviewMoreAdapter reviewMoreAdapter;
    /**
     * Page number shared by the three paged lists (programs, recommendations, reviews). Each "look
     * more" click and each refresh resets it to 1, load-more increments it before requesting, and
     * a page-1 response clears the matching list before appending.
     */
    private int page = 1;
    private TextView desTv;
    /**
     * Keys every request this screen sends; read from the intent in onCreate.
     */
    private String storyId = "";
    /**
     * Values stored in shareType by the share sheet. The messageSharing branch of onSuccess picks
     * the share platform from them, and any other value falls through to handing the link to
     * GeneralUtils.copyText.
     */
    private static final int WE_CHAT_SHARE = 0;
    private static final int WE_CHAT_F_SHARE = 1;
    private static final int SINA_SHARE = 2;
    private static final int QQ_SHARE = 3;
    private static final int QQ_ZONE_SHARE = 4;
    /**
     * -1 before any pick; the share sheet sets -2 for an item whose tag matches none of the known
     * platforms.
     */
    private int shareType = -1;
    /**
     * Platform constants resolved once per activity and passed to ShareAction.setPlatform
     * according to shareType.
     */
    private final SHARE_MEDIA qq_share_media = SHARE_MEDIA.QQ.toSnsPlatform().mPlatform;
    private final SHARE_MEDIA qq_share_media_zone = SHARE_MEDIA.QZONE.toSnsPlatform().mPlatform;
    private final SHARE_MEDIA wechat_share_media = SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform;
    private final SHARE_MEDIA wechatF_share_media = SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform().mPlatform;
    private final SHARE_MEDIA sina_share_media = SHARE_MEDIA.SINA.toSnsPlatform().mPlatform;
    private ListenStoryWorkPlayPresenter wpPresenter;
    /**
     * Story details from the listen/storydetails response. It stays null until that reply arrives,
     * so most click handlers check it first and do nothing without it.
     */
    private WorkPlayStoryBody wpsBody;
    private WorkDetailPresenter workDetailPresenter;
    private String shareUrl = "";
    private String shareTitle = "";
    private String sharelabel = "";
    /**
     * Progress timer created by startPlaying. startPlaying cancels any previous one, and
     * completion, leaving and onDestroy cancel it and set it to null, so a second timer never
     * keeps running beside a new one.
     */
    private Timer timer;
    private String audioMp3;
    private MediaPlayer mediaPlayer = null;
    private AudioManager audioManager = null;
    /**
     * When true, the timer task skips progress refreshes. It is set while the user drags the bar,
     * while paused and while leaving. Starting playback or any progress change made by code clears
     * it.
     */
    private boolean isSeekBarChanging;
    /**
     * Music stream volume read once in initViews. The sound button writes it back when unmuting,
     * so changes made after the screen opened are not restored.
     */
    private int currentVolume;
    private SimpleDraweeView bigStopIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ls_work_play);
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // messageId is non-empty only when the caller passes it. initData then reports that
        // message through msgReport.
        storyId = getIntent().getStringExtra("storyId");
        messageId = getIntent().getStringExtra("messageId");
        wpPresenter = new ListenStoryWorkPlayPresenter();
        // The same presenter is stored in the inherited presenter field and attached to this view,
        // so its replies arrive in onSuccess, onError, showLoading and hideLoading.
        presenter = wpPresenter;
        wpPresenter.attachView(this);
        // Starts the detail fetch. Nothing on the screen is filled until onSuccess handles
        // listen/storydetails and calls initData.
        getWorkPlay();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("lifeCycle", "MainActivity: 我是onStart方法，我会在Activity由不可见变为可见时调用");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A resume starts the player and the rotation listener again only when onPause paused
        // them.
        if (playOnResume) {
            startPlaying();
            listener.play();
        }
        Log.d("lifeCycle", "MainActivity: 我是onResume方法，我在Activity处于运行状态时调用");


    }

    @Override
    protected void onPause() {
        super.onPause();

        playOnResume = isPlaying;
        // pausePlaying also pauses the rotation listener and shows the big stop icon, so a resumed
        // screen comes back in the same visual state it left.
        if (isPlaying) {
            pausePlaying();
            Log.d("lifeCycle", "MainActivity: 我是onPause方法，我会在Activity暂停时调用");
        }

    }

    /**
     * 获取绘本播放
     */
    private void getWorkPlay() {
        LSGetWorkPlayRequest request = new LSGetWorkPlayRequest();
        request.setStoryId(storyId);
        wpPresenter.getWorkPlayList(request);
    }

    /**
     * 获取相关节目列表
     */
    private void getAboutProgramList() {
        LSAboutProgramRequest request = new LSAboutProgramRequest();
        // Uses the shared page counter. The reply is handled in onSuccess under
        // listen/programlist, which feeds programMoreAdapter.
        request.setPage(page);
        request.setRows(Constants.ROWS);
        request.setStoryId(storyId);
        wpPresenter.getAboutProgramList(request);
    }

    /**
     * 获取推荐更多
     */
    private void getRecommendMoreList() {
        // Same paging as the program list. The reply arrives under listen/programrecommendlist and
        // feeds recommendMoreAdapter.
        LSRecommendMoreRequest request = new LSRecommendMoreRequest();
        request.setPage(page);
        request.setRows(Constants.ROWS);
        request.setStoryId(storyId);
        wpPresenter.getRecommendMoreList(request);
    }

    /**
     * 评论
     */
    private void reviewWork(String content) {
        // Posts a new top-level review with the text already trimmed by the caller. Callers check
        // wpsBody for null first, because the owner's member id is read from it. The
        // audience/comment reply prepends the new entry to the preview list.
        ReviewWorkRequest request = new ReviewWorkRequest();
        request.setBusinessId(storyId);
        request.setType("2");
        request.setContent(content);
        request.setMemberId(wpsBody.getMemberId());
        wpPresenter.reviewWork(request);
    }

    private void getReviewList() {
        // The reply arrives under commentlist and fills the review "more" list through
        // reviewMoreAdapter, using the same page counter as the other two lists.
        GetReviewListRequest request = new GetReviewListRequest();
        request.setBusinessId(storyId);
        request.setPage(page);
        request.setRows(Constants.ROWS);
        request.setType(2);
        wpPresenter.getReviewList(request);
    }

    /**
     * 收藏
     */
    private void collection() {
        CollectionRequest request = new CollectionRequest();
        // Called only from the collect button after its null check. The business id comes from
        // wpsBody, whereas the cancel request uses the storyId field.
        request.setBusinessId(wpsBody.getStoryId());
        request.setType("2");
        wpPresenter.collection(request);
    }

    /**
     * 点赞
     */
    private void like() {
        // The like icon changes only after the program/like reply arrives, not when the request is
        // sent.
        LikeRequest request = new LikeRequest();
        request.setBusinessId(wpsBody.getStoryId());
        request.setType("2");
        wpPresenter.like(request);
    }

    /**
     * 取消点赞
     */
    private void cancelLike() {
        // Reply arrives under my/cancelPraise, which clears the like flag and icon.
        CancelLikeRequest request = new CancelLikeRequest();
        request.setBusinessId(storyId);
        request.setType(2);
        wpPresenter.cancelLike(request);
    }

    /**
     * 关注主播
     */
    private void attentionAnchor() {
        AttentionAnchorRequest request = new AttentionAnchorRequest();
        // Follows the story's anchor by the member id from wpsBody. The follow icon switches once
        // anchor/follow succeeds.
        request.setMemberId(wpsBody.getMemberId());
        wpPresenter.attentionAnchor(request);
    }

    /**
     * 取消关注主播
     */
    private void cancelAttentionAnchor() {
        // Reply arrives under my/cancel, which clears the follow flag and swaps the icon.
        CancelAttentionRequest request = new CancelAttentionRequest();
        request.setMemberId(wpsBody.getMemberId());
        wpPresenter.cancelAttentionAnchor(request);
    }

    /**
     * Replies to one existing comment by its id. It is called after the word filter passes, and
     * the anchor/reply response replaces the matching entry in the preview list.
     */
    public void anchorReply(String content, String commentId) {
        AnchorReplyRequest request = new AnchorReplyRequest();
        request.setBusinessId(storyId);
        request.setType(2);
        request.setContent(content);
        request.setCommentId(commentId);
        wpPresenter.anchorReply(request);
    }

    /**
     * 订阅专辑
     */
    private void attentionAlbum() {
        AttentionAlbumRequest request = new AttentionAlbumRequest();
        // albumId is filled from the details in initData and is null before then. The subscribe
        // button only reaches this after its wpsBody null check.
        request.setBusinessId(albumId);
        request.setType(2);
        wpPresenter.attentionAlbum(request);
    }

    /**
     * 取消订阅专辑
     */
    private void cancelAttentionAlbum() {
        // Reply arrives under my/cancelSubscribe, which clears the subscribe flag and resets the
        // book button background.
        CancelSubscribeRequest request = new CancelSubscribeRequest();
        request.setBusinessId(albumId);
        request.setType(2);
        wpPresenter.cancelAttentionAlbum(request);
    }

    /**
     * 取消收藏
     */
    private void cancelCollection() {
        CancelCollectionRequest request = new CancelCollectionRequest();
        request.setType(2);
        request.setBusinessId(storyId);
        request.setIsAllDel(0);
        wpPresenter.cancelCollection(request);
    }

    private void playUpload() {
        PlayUploadRequest request = new PlayUploadRequest();
        request.setType(2);
        request.setBusinessId(storyId);
        // Sends the play time string from wpsBody. It is called at most once per screen: only the
        // first accepted play press calls it, and only while isUpload is still false.
        request.setPlayTime(wpsBody.getPlayTime());
        wpPresenter.playUpload(request);
    }

    /**
     * 敏感词过滤
     *
     * @param content
     */
    private void chatGuoLv(String content) {
        // Sends the text to the word filter. onSuccess handles the answer: on a pass it sends a
        // reply or a new review, and on a fail it shows a toast and keeps the text in the box.
        wpPresenter.chatGuoLv(content);
    }

    /**
     * 上报message
     */
    private void msgReport() {
        // Marks the opening message as read. On success, onSuccess posts Event.MSG_REPORT_SUCCESS
        // on the default EventBus.
        MsgReportRequest request = new MsgReportRequest();
        request.setMessageId(messageId);
        request.setType(1);
        wpPresenter.msgReport(request);
    }

    /**
     * 分享
     */
    private void msgShare() {
        // Requests the share link, title and label for this story. The actual share happens in
        // onSuccess under messageSharing, using the shareType chosen just before this call.
        MessageShareRequest request = new MessageShareRequest();
        request.setType(3);
        request.setBusinessId(storyId);
        wpPresenter.msgShare(request);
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
    public void onError(String code, String erroMsg) {
        // code must not be null, since equals is called on it. Code 203 opens LoginActivity, and
        // any other code is passed to showToast.
        if (code.equals("203")) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            showToast(code);
        }
        // The more-list spinners are stopped on every error, whichever request failed, so a failed
        // page load does not leave the list refreshing.
        programMoreListView.stopLoadMore();
        programMoreListView.stopRefresh();
    }

    @Override
    public void onSuccess(Object object, String method) {
        // Each branch matches one presenter method string. They are separate ifs, but the strings
        // differ, so one branch handles each reply.
        if (method.equals("listen/storydetails")) {
            wpsBody = ((LSGetWorkPlayResponse) object).getBody();
            initData();
        }
        if (method.equals("listen/programlist")) {
            LSAboutProgramResponse response = (LSAboutProgramResponse) object;
            // Page 1 means a refresh or a fresh "look more" open, so earlier rows are dropped.
            // Later pages append, so after pages 1 and 2 the adapter holds both pages' rows in
            // order.
            if (page == 1) {
                aboutProgramList.clear();
            }
            // A null story section leaves the list and the load-more setting unchanged, but the
            // spinners below still stop.
            if (response.getBody().getStory() != null) {
                aboutProgramList.addAll(response.getBody().getStory().getList());
                programMoreAdapter.setList(aboutProgramList);
                // When hasMore is false, pull-to-load is disabled, so page cannot be advanced past
                // the last page the server reported.
                if (!response.getBody().getStory().isHasMore()) {
                    programMoreListView.setPullLoadEnable(false);
                } else {
                    programMoreListView.setPullLoadEnable(true);
                }
            }
            programMoreListView.stopLoadMore();
            programMoreListView.stopRefresh();
        }
        if (method.equals("listen/programrecommendlist")) {
            LSRecommendMoreResponse response = (LSRecommendMoreResponse) object;
            if (page == 1) {
                recommendMoreList.clear();
            }
            if (response.getBody().getStory() != null) {
                recommendMoreList.addAll(response.getBody().getStory().getList());
                recommendMoreAdapter.setList(recommendMoreList);
                if (!response.getBody().getStory().isHasMore()) {
                    programMoreListView.setPullLoadEnable(false);
                } else {
                    programMoreListView.setPullLoadEnable(true);
                }
            }
            programMoreListView.stopLoadMore();
            programMoreListView.stopRefresh();
        }
        // The local flag is set only after the server accepts the call, so the icon follows the
        // server's answer. Collect, like, follow and subscribe, and their cancel replies, all use
        // this set-then-redraw pattern.
        if (method.equals("program/collect")) {
            wpsBody.setIsCollection(1);
            if (wpsBody.getIsCollection() == 1) {
                collectionBtn.setImageResource(R.mipmap.collection_icon);
            } else {
                collectionBtn.setImageResource(R.mipmap.un_collection_icon);
            }
        }
        if (method.equals("my/cancelCollection")) {
            wpsBody.setIsCollection(0);
            if (wpsBody.getIsCollection() == 1) {
                collectionBtn.setImageResource(R.mipmap.collection_icon);
            } else {
                collectionBtn.setImageResource(R.mipmap.un_collection_icon);
            }
        }
        if (method.equals("program/like")) {
            wpsBody.setIsLike(1);
            if (wpsBody.getIsLike() == 1) {
                greatBtn.setImageResource(R.mipmap.great_icon);
            } else {
                greatBtn.setImageResource(R.mipmap.un_great_icon);
            }
        }
        if (method.equals("my/cancelPraise")) {
            wpsBody.setIsLike(0);
            if (wpsBody.getIsLike() == 1) {
                greatBtn.setImageResource(R.mipmap.great_icon);
            } else {
                greatBtn.setImageResource(R.mipmap.un_great_icon);
            }
        }
        if (method.equals("anchor/follow")) {
            wpsBody.setIsConcern(1);
            if (wpsBody.getIsConcern() == 1) {
                attentionBtn.setBackgroundResource(R.mipmap.concern_icon);
            } else {
                attentionBtn.setBackgroundResource(R.mipmap.no_concern_icon);
            }
        }
        // Reply to cancelAttentionAnchor; it clears the follow flag and restores the not-followed
        // background.
        if (method.equals("my/cancel")) {
            wpsBody.setIsConcern(0);
            if (wpsBody.getIsConcern() == 1) {
                attentionBtn.setBackgroundResource(R.mipmap.concern_icon);
            } else {
                attentionBtn.setBackgroundResource(R.mipmap.no_concern_icon);
            }
        }
        if (method.equals("album/subscribe")) {
            wpsBody.setIsSubscribe(1);
            if (wpsBody.getIsSubscribe() == 1) {
                bookBtn.setBackgroundResource(R.mipmap.new_subscribe);
            } else {
                bookBtn.setBackgroundResource(R.mipmap.new_no_dingyue);
            }
        }
        if (method.equals("my/cancelSubscribe")) {
            wpsBody.setIsSubscribe(0);
            if (wpsBody.getIsSubscribe() == 1) {
                bookBtn.setBackgroundResource(R.mipmap.new_subscribe);
            } else {
                bookBtn.setBackgroundResource(R.mipmap.new_no_dingyue);
            }
        }
        // The new review is built from the response and inserted at index 0 of wpsBody's comment
        // list, so it shows first in the preview. The comment count goes up by one before
        // formatting, for example from 9 to 10, and both count labels are redrawn.
        if (method.equals("audience/comment")) {
            ReviewWorkResponse response = (ReviewWorkResponse) object;
            ReviewList review = new ReviewList();
            review.setMemberId(response.getBody().getMemberId());
            review.setContent(response.getBody().getContent());
            review.setCommentTime(response.getBody().getCommentTime());
            review.setNickName(response.getBody().getNickName());
            review.setPhoto(response.getBody().getPhoto());
            if (wpsBody.getCommentList() != null) {
                listenerReviewLayout.setVisibility(View.VISIBLE);
                List<ReviewList> lists = wpsBody.getCommentList();
                lists.add(0, review);
                reviewAdapter.setList(lists);
                reviewEt.setText("");
                wpsBody.setCommentNum(wpsBody.getCommentNum() + 1);
                reviewNum.setText("(" + DensityUtil.getFormatUnitString(wpsBody.getCommentNum()) + ")");
                reviewCount.setText("共有" + DensityUtil.getFormatUnitString(wpsBody.getCommentNum()) + "条评论");
                noReviewTv.setVisibility(View.GONE);
            } else {
                reviewLookMoreTv.setVisibility(View.GONE);
                noReviewTv.setVisibility(View.VISIBLE);
            }
        }
        // The rebuilt entry carries the comment id in its member-id field. The loop replaces each
        // preview entry whose member id equals that comment id, keeping its position in the list.
        if (method.equals("anchor/reply")) {
            AnchorReplyResponse response = (AnchorReplyResponse) object;
            ReviewList review = new ReviewList();
            review.setMemberId(response.getBody().getMemberId());
            review.setContent(response.getBody().getContent());
            review.setCommentTime(response.getBody().getCommentTime());
            review.setNickName(response.getBody().getNickName());
            review.setPhoto(response.getBody().getPhoto());
            review.setReplyContent(response.getBody().getReplyContent());
            review.setReplyTime(response.getBody().getReplyTime());
            review.setMemberId(response.getBody().getCommentId());
            if (wpsBody.getCommentList() != null) {
                listenerReviewLayout.setVisibility(View.VISIBLE);
                List<ReviewList> lists = wpsBody.getCommentList();
                for (int i = 0; i < lists.size(); i++) {
                    if (lists.get(i).getMemberId().equals(response.getBody().getCommentId())) {
                        lists.remove(i);
                        lists.add(i, review);
                    }
                }
                reviewAdapter.setList(lists);
                // The input is emptied and given its default hint again after a reply is accepted.
                reviewEt.setText("");
                reviewEt.setHint("说点什么吧");
            } else {
                listenerReviewLayout.setVisibility(View.GONE);
            }
        }
        // Same paging pattern as the program and recommendation lists, feeding reviewMoreAdapter
        // from the commentlist section of the body.
        if (method.equals("commentlist")) {
            GetReviewListResponse response = (GetReviewListResponse) object;
            if (page == 1) {
                reviewLists.clear();
            }
            if (response.getBody().getCommentList() != null) {
                reviewLists.addAll(response.getBody().getCommentList().getList());
                reviewMoreAdapter.setList(reviewLists);
                if (!response.getBody().getCommentList().isHasMore()) {
                    programMoreListView.setPullLoadEnable(false);
                } else {
                    programMoreListView.setPullLoadEnable(true);
                }
            }
            programMoreListView.stopLoadMore();
            programMoreListView.stopRefresh();
        }
        // A passing check sends the input as a reply when either review adapter holds a selected
        // comment id, trying the preview adapter first; otherwise it posts a new review. A failing
        // check shows a toast and sends nothing.
        if (method.equals("http://www.hoapi.com/index.php/Home/Api/check")) {
            ChatGuoLvResponse response = (ChatGuoLvResponse) object;
            if (response.isStatus()) {
                if (!TextUtils.isEmpty(reviewAdapter.getCommentId())) {
                    anchorReply(reviewEt.getText().toString().trim(), reviewAdapter.getCommentId());
                } else if (!TextUtils.isEmpty(reviewMoreAdapter.getCommentId())) {
                    anchorReply(reviewEt.getText().toString().trim(), reviewMoreAdapter.getCommentId());
                } else {
                    reviewWork(reviewEt.getText().toString().trim());
                }
            } else {
                showToast("您上传的内容中包含不当词语，请修改");
            }
        }
        // Reply to msgReport. Other screens listening on the default EventBus receive
        // MSG_REPORT_SUCCESS.
        if (method.equals("my/messageReadReport")) {
            EventBus.getDefault().post(Event.MSG_REPORT_SUCCESS);
        }
        if (method.equals("messageSharing")) {
            MessageShareResponse response = (MessageShareResponse) object;
            // The title and label from this reply are kept in fields and used for the web card
            // below.
            shareUrl = response.getBody().getLinkUrl();
            shareTitle = response.getBody().getTitle();
            sharelabel = response.getBody().getLabel();

            // The link is the returned URL plus the story id and a version parameter from
            // GeneralUtils.getRightNowDateString. For example, shareUrl "u" and storyId "7" give
            // "u?id=7&version=" followed by that string.
            UMWeb web = new UMWeb(shareUrl + "?id=" + storyId + "&version=" + GeneralUtils.getRightNowDateString());
            web.setTitle(shareTitle);//标题
            web.setDescription(sharelabel);
            // The card thumbnail is the app's launcher icon, not the story cover.
            web.setThumb(new UMImage(ListenStoryWorkPlayActivity.this, R.mipmap.ic_launcher));
            // Each platform gets the same text, link card and shareListener; only the target
            // platform differs.
            if (shareType == QQ_SHARE) {
                new ShareAction(ListenStoryWorkPlayActivity.this).withText(shareTitle).withMedia(web).setPlatform(qq_share_media).setCallback(shareListener).share();
            } else if (shareType == QQ_ZONE_SHARE) {
                new ShareAction(ListenStoryWorkPlayActivity.this).withText(shareTitle).withMedia(web).setPlatform(qq_share_media_zone).setCallback(shareListener).share();
            } else if (shareType == WE_CHAT_SHARE) {
                new ShareAction(ListenStoryWorkPlayActivity.this).withText(shareTitle).withMedia(web).setPlatform(wechat_share_media).setCallback(shareListener).share();
            } else if (shareType == WE_CHAT_F_SHARE) {
                new ShareAction(ListenStoryWorkPlayActivity.this).withText(shareTitle).withMedia(web).setPlatform(wechatF_share_media).setCallback(shareListener).share();
            } else if (shareType == SINA_SHARE) {
                new ShareAction(ListenStoryWorkPlayActivity.this).withText(shareTitle).withMedia(web).setPlatform(sina_share_media).setCallback(shareListener).share();
            } else {
                GeneralUtils.copyText(this, shareUrl + "?id=" + storyId + "&version=" + GeneralUtils.getRightNowDateString());
            }
        }
    }


    private String albumId;
    private ImageView albumIcon;
    private SimpleDraweeView buyBtn;
    private Button attentionBtn;
    private Button bookBtn;

    /**
     * Rotates the cover from 0 to 360 degrees; built in initViews and first started on the first
     * play press.
     */
    private ObjectAnimator anim;
    /**
     * Wraps anim. Its play and pause state decides whether a later play press resumes or pauses
     * playback.
     */
    private MyAnimatorUpdateListener listener;

    @Override
    public void initViews() {
        roundImageView = (SimpleDraweeView) findViewById(R.id.flipView);
        // One player per activity. initData sets its data source once the details arrive.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        //获取当前音量
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        bigStopIcon = (SimpleDraweeView) findViewById(R.id.bigStopIcon);
        Bitmap resBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.default_icon);
        // 计算缺放比例
        float scaleWidth = 0.1f;
        float scaleHeight = 0.1f;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // With a factor of 0.1 on both axes, a 400×300 resource becomes a 40×30 bitmap before
        // blurring, which keeps the blur pass small.
        Bitmap bitmapnew = Bitmap.createBitmap(resBitmap, 0, 0, resBitmap.getWidth(), resBitmap.getHeight(), matrix, true);
        //对图片进行模糊处理，第二个参数是模糊值，第三个参数是是否新建一张图片来表示
        bitmapnew = FastBulr.doBlur(bitmapnew, 5, true);
        new BitmapDrawable(bitmapnew);

        LinearInterpolator lin = new LinearInterpolator();
        // One full turn takes 10000 ms with a linear interpolator and restarts forever, which is
        // 36 degrees per second while running.
        anim = ObjectAnimator.ofFloat(roundImageView, "rotation", 0f, 360f);
        // A hardware layer lets the rotation be redrawn from a cached GPU layer instead of
        // re-rendering the image each frame.
        roundImageView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        anim.setDuration(10000);
        anim.setInterpolator(lin);
        anim.setRepeatMode(ValueAnimator.RESTART);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        listener = new MyAnimatorUpdateListener(anim);
        anim.addUpdateListener(listener);
        currentTimeTv = (TextView) findViewById(R.id.currentTimeTv);
        timeusedinsec = 0;
        isstop = true;
        mAdapter = new FlipAdapter(this);

        topLayout = (RelativeLayout) findViewById(R.id.topLayout);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);
        durationTv = (TextView) findViewById(R.id.durationTv);
        playIcon = (SimpleDraweeView) findViewById(R.id.playIcon);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        back = (RelativeLayout) findViewById(R.id.back);
        titleTv = (TextView) findViewById(R.id.tv_title);
        soundIcon = (SimpleDraweeView) findViewById(R.id.soundIcon);
        soundLayout = (RelativeLayout) findViewById(R.id.soundLayout);
        playLayout = (RelativeLayout) findViewById(R.id.playLayout);
        reviewCount = (TextView) findViewById(R.id.reviewCount);
        worksName = (TextView) findViewById(R.id.worksName);
        labelTv = (TextView) findViewById(R.id.labelTv);
        worksDesTv = (TextView) findViewById(R.id.worksDesTv);
        anchorName = (TextView) findViewById(R.id.anchorName);
        anchorDesTv = (TextView) findViewById(R.id.anchorDesTv);
        albumName = (TextView) findViewById(R.id.albumName);
        playTimes = (TextView) findViewById(R.id.playTimes);
        worksCount = (TextView) findViewById(R.id.worksCount);
        albumDesTv = (TextView) findViewById(R.id.albumDesTv);
        reviewNum = (TextView) findViewById(R.id.reviewNum);
        albumIcon = (ImageView) findViewById(R.id.albumIcon);
        buyBtn = (SimpleDraweeView) findViewById(R.id.buyBtn);
        // The buy button is hidden for every story, whatever the details contain.
        buyBtn.setVisibility(View.GONE);
        collectionBtn = (SimpleDraweeView) findViewById(R.id.collectionBtn);
        shareBtn = (SimpleDraweeView) findViewById(R.id.shareBtn);
        greatBtn = (SimpleDraweeView) findViewById(R.id.greatBtn);
        complainBtn = (SimpleDraweeView) findViewById(R.id.complainBtn);
        anchorIcon = (SimpleDraweeView) findViewById(R.id.anchorIcon);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        attentionBtn = (Button) findViewById(R.id.attentionBtn);
        bookBtn = (Button) findViewById(R.id.bookBtn);

        workDesLayout = (LinearLayout) findViewById(R.id.workDesLayout);
        programListLayout = (LinearLayout) findViewById(R.id.programListLayout);
        tuijianLayout = (LinearLayout) findViewById(R.id.tuijianLayout);
        listenerReviewLayout = (LinearLayout) findViewById(R.id.listenerReviewLayout);
        smallVideoAdapter = new SmallVideoMoreAdapter(this);
        otherVersionAdapter = new OtherVersionAdapter(this);


        programListView = (MyListView) findViewById(R.id.programListView);
        programAdapter = new LSProgramAdapter(this);
        programMoreAdapter = new LSProgramMoreAdapter(this);
        programListView.setAdapter(programAdapter);
        tuijianListView = (MyListView) findViewById(R.id.tuijianListView);
        recommendAdapter = new LSRecommendAdapter(this);
        recommendMoreAdapter = new LSRecommendMoreAdapter(this);
        tuijianListView.setAdapter(recommendAdapter);
        reviewListView = (MyListView) findViewById(R.id.reviewListView);
        reviewAdapter = new ReviewAdapter(this);
        reviewMoreAdapter = new ReviewMoreAdapter(this);
        reviewListView.setAdapter(reviewAdapter);
        drawLayout = (ScrollView) findViewById(R.id.drawLayout);
        introduceLayout = (LinearLayout) findViewById(R.id.introduceLayout);
        programListMoreLayout = (LinearLayout) findViewById(R.id.programListMoreLayout);

        introduceTitle01 = (TextView) findViewById(R.id.introduceTitle01);
        introduceTitle02 = (TextView) findViewById(R.id.introduceTitle02);
        introduceName = (TextView) findViewById(R.id.introduceName);
        introduceContent = (TextView) findViewById(R.id.introduceContent);
        goRecordTv = (TextView) findViewById(R.id.goRecordTv);


        desLayout = (LinearLayout) findViewById(R.id.desLayout);
        desTv = (TextView) findViewById(R.id.desTv);
        contentLayout = (RelativeLayout) findViewById(R.id.contentLayout);
        bottomReviewLayout = (RelativeLayout) findViewById(R.id.bottomReviewLayout);

        reviewEt = (EditText) findViewById(R.id.reviewEt);


        programMoreListView = (XListView) findViewById(R.id.programMoreListView);

        noProgramTv = (TextView) findViewById(R.id.noProgramTv);

        noTuiJianTv = (TextView) findViewById(R.id.noMoreVersionTv);


        noReviewTv = (TextView) findViewById(R.id.noReviewTv);

        programLookMoreTv = (TextView) findViewById(R.id.programLookMoreTv);
        tuijianLookMoreTv = (TextView) findViewById(R.id.tuijianLookMoreTv);
        reviewLookMoreTv = (TextView) findViewById(R.id.reviewLookMoreTv);

        // One XListView serves three lists. The title text in introduceTitle02 decides which
        // request refresh and load-more send, so the title must be set when the list is opened.
        // Refresh resets page to 1, and load-more increments it first; for example, with
        // recommendations open on page 1, a load-more requests page 2.
        programMoreListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                if (introduceTitle02.getText().toString().trim().equals("节目列表")) {
                    page = 1;
                    getAboutProgramList();
                } else if (introduceTitle02.getText().toString().trim().equals("相关推荐")) {
                    page = 1;
                    getRecommendMoreList();
                } else if (introduceTitle02.getText().toString().trim().contains("听众点评")) {
                    page = 1;
                    getReviewList();
                }
            }

            @Override
            public void onLoadMore() {
                if (introduceTitle02.getText().toString().trim().equals("节目列表")) {
                    page++;
                    getAboutProgramList();
                } else if (introduceTitle02.getText().toString().trim().equals("相关推荐")) {
                    page++;
                    getRecommendMoreList();
                } else if (introduceTitle02.getText().toString().trim().contains("听众点评")) {
                    page++;
                    getReviewList();
                }
            }
        });

    }
    private long timeusedinsec;
    private boolean isstop = false;
    /**
     * Set true by startPlaying and read only on the first play press, before startPlaying runs.
     */
    private boolean isUpload;
    private int prePage = 0;
    private int playState = 1;


    @Override
    public void initListeners() {
        back.setOnClickListener(this);
        playLayout.setOnClickListener(this);
        soundLayout.setOnClickListener(this);
        playIcon.setOnClickListener(this);
        collectionBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        greatBtn.setOnClickListener(this);
        complainBtn.setOnClickListener(this);
        worksDesTv.setOnClickListener(this);
        attentionBtn.setOnClickListener(this);
        anchorDesTv.setOnClickListener(this);
        albumDesTv.setOnClickListener(this);
        bookBtn.setOnClickListener(this);
        goRecordTv.setOnClickListener(this);

        seekBar.setOnSeekBarChangeListener(this);
        // These views are looked up by id only to attach this activity as their click handler.
        findViewById(R.id.sendBtn).setOnClickListener(this);
        findViewById(R.id.backLayout01).setOnClickListener(this);
        findViewById(R.id.backLayout02).setOnClickListener(this);
        findViewById(R.id.reviewLayout).setOnClickListener(this);
        findViewById(R.id.programLookMoreTv).setOnClickListener(this);
        findViewById(R.id.tuijianLookMoreTv).setOnClickListener(this);
        findViewById(R.id.reviewLookMoreTv).setOnClickListener(this);
        findViewById(R.id.worksNameLayout).setOnClickListener(this);
        findViewById(R.id.albumLayout).setOnClickListener(this);


        // Starts from position 0, which is what getCurrentTimePoint returns.
        mediaPlayer.seekTo(getCurrentTimePoint());
        // On completion, playback is paused, the timer is cancelled, the label reads 00:00, and
        // both bar and player are rewound to 0. Because pausePlaying also pauses the animator
        // listener, the next play press takes the resume branch and plays from the start.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                pausePlaying();
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                    currentTimeTv.setText("00:00");
                }
                seekBar.setProgress(0);
                mediaPlayer.seekTo(0);
            }
        });
    }

    /**
     * Returns 0, so the player is positioned at the start.
     */
    private int getCurrentTimePoint() {
        return 0;
    }

    private void initIntroduce() {
    }

    @Override
    public void setHeader() {

    }

    @Override
    public void initData() {
        // Everything in this block needs the details; without them only the message report below
        // still runs.
        if (wpsBody != null) {
            drawLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(wpsBody.getCover())) {
                Uri uri = Uri.parse(wpsBody.getCover());
                roundImageView.setImageURI(uri);
            }
            titleTv.setText(wpsBody.getStoryName());
            // The duration label shows the play time string from the details, not the player's
            // measured duration.
            durationTv.setText(wpsBody.getPlayTime());
            reviewCount.setText("共有" + DensityUtil.getFormatUnitString(wpsBody.getCommentNum()) + "条评论");
            worksName.setText(wpsBody.getStoryName());
            labelTv.setText(wpsBody.getTag());
            worksDesTv.setText(wpsBody.getStoryDesc());
            audioMp3 = wpsBody.getAudio();
            // With no audio URL, isPrepared stays false, so the play button only ever shows its
            // no-audio toast.
            if (!TextUtils.isEmpty(audioMp3)) {
                try {
                    mediaPlayer.setDataSource(audioMp3);
                    // prepareAsync() returns at once. onPrepared then sets the seek bar's range to
                    // the length in milliseconds. On IOException the failure is only logged and
                    // the seek bar keeps its previous max.
                    mediaPlayer.setOnPreparedListener(this);
                    mediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Toggle icons start from the server's flags; a value of 1 means set, and any other
            // value means not set.
            if (wpsBody.getIsCollection() == 1) {
                collectionBtn.setImageResource(R.mipmap.collection_icon);
            } else {
                collectionBtn.setImageResource(R.mipmap.un_collection_icon);
            }
            if (wpsBody.getIsLike() == 1) {
                greatBtn.setImageResource(R.mipmap.great_icon);
            } else {
                greatBtn.setImageResource(R.mipmap.un_great_icon);
            }
            if (!TextUtils.isEmpty(wpsBody.getTag())) {
                workDesLayout.setVisibility(View.VISIBLE);
            } else {
                workDesLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(wpsBody.getPhoto())) {
                Uri uri = Uri.parse(wpsBody.getPhoto());
                anchorIcon.setImageURI(uri);
            }
            anchorName.setText(wpsBody.getNickName());
            ratingBar.setRating(wpsBody.getStar());
            anchorDesTv.setText(wpsBody.getAuthorDesc());
            if (wpsBody.getIsConcern() == 1) {
                attentionBtn.setBackgroundResource(R.mipmap.concern_icon);
            } else {
                attentionBtn.setBackgroundResource(R.mipmap.no_concern_icon);
            }
            if (!TextUtils.isEmpty(wpsBody.getAlbumcover())) {
                GeneralUtils
                        .setImageLoader(wpsBody.getAlbumcover(), albumIcon, R.mipmap.all_work_default_icon);
            }
            albumName.setText(wpsBody.getAlbumName());
            albumDesTv.setText(wpsBody.getAlbumDesc());
            playTimes.setText(wpsBody.getPlayNum());
            worksCount.setText(wpsBody.getStoryNum() + "个节目");
            // Kept for the subscribe and cancel-subscribe requests.
            albumId = wpsBody.getAlbumId();
            if (wpsBody.getIsSubscribe() == 1) {
                bookBtn.setBackgroundResource(R.mipmap.new_subscribe);
            } else {
                bookBtn.setBackgroundResource(R.mipmap.new_no_dingyue);
            }
            // A non-empty preview list shows its section, and for programs and reviews also the
            // look-more link. A null or empty list shows the empty-state text and hides the link.
            if (wpsBody.getProgram() != null && wpsBody.getProgram().size() != 0) {
                programListLayout.setVisibility(View.VISIBLE);
                programAdapter.setList(wpsBody.getProgram());
                programListView.setAdapter(programAdapter);
                programLookMoreTv.setVisibility(View.VISIBLE);
                noProgramTv.setVisibility(View.GONE);
            } else {
                programLookMoreTv.setVisibility(View.GONE);
                noProgramTv.setVisibility(View.VISIBLE);
            }

            if (wpsBody.getRecommend() != null && wpsBody.getRecommend().size() != 0) {
                tuijianLayout.setVisibility(View.VISIBLE);
                tuijianListView.setAdapter(recommendAdapter);
                recommendAdapter.setList(wpsBody.getRecommend());
                noTuiJianTv.setVisibility(View.GONE);
            } else {
                noTuiJianTv.setVisibility(View.VISIBLE);
                tuijianLookMoreTv.setVisibility(View.GONE);
            }
            if (wpsBody.getCommentList() != null && wpsBody.getCommentList().size() != 0) {
                listenerReviewLayout.setVisibility(View.VISIBLE);
                reviewAdapter.setList(wpsBody.getCommentList());
                // The count label is only updated here when there is at least one comment.
                reviewNum.setText("(" + DensityUtil.getFormatUnitString(wpsBody.getCommentNum()) + ")");
                reviewLookMoreTv.setVisibility(View.VISIBLE);
                noReviewTv.setVisibility(View.GONE);
            } else {
                reviewLookMoreTv.setVisibility(View.GONE);
                noReviewTv.setVisibility(View.VISIBLE);
            }
        }
        // Runs whether or not the details arrived, as long as the intent carried a message id.
        if (!TextUtils.isEmpty(messageId)) {
            msgReport();
        }
    }

    /**
     * Counts progress refreshes since the bars were last shown. At the timer's 50 ms period, 100
     * refreshes take 5 seconds, after which refreshProgress hides the bars. Only the exact value
     * 100 triggers, so the counter keeps climbing until showOrHideLayout shows the bars again and
     * resets it.
     */
    int hideLayoutTimer = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.collectionBtn:
                // Toggle buttons pick the request from the current flag. The flag and icon change
                // only when onSuccess sees the server reply, so a quick second tap before the
                // reply sends the same request again.
                if (wpsBody == null) {
                    break;
                }
                if (wpsBody.getIsCollection() == 1) {
                    cancelCollection();
                } else {
                    collection();
                }
                break;
            case R.id.playLayout:
                // Tapping the player area shows or hides the top and bottom bars.
                showOrHideLayout();
                break;
            case R.id.bookBtn:
                if (wpsBody == null) {
                    break;
                }
                if (wpsBody.getIsSubscribe() == 1) {
                    cancelAttentionAlbum();
                } else {
                    attentionAlbum();
                }
                break;
            case R.id.shareBtn:
                if (wpsBody != null) {
                    // Each sheet item is identified by its view tag. The chosen type is stored,
                    // then the share info request is sent and the sheet dismissed.
                    actionSheetView = new
                            ShareActionSheetView(ListenStoryWorkPlayActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if ("qq".equals(v.getTag())) {
                                        shareType = QQ_SHARE;//手机qq
                                    } else if ("qqzone".equals(v.getTag())) {
                                        shareType = QQ_ZONE_SHARE;
                                    } else if ("wechat".equals(v.getTag())) {
                                        shareType = WE_CHAT_SHARE;
                                    } else if ("wechatF".equals(v.getTag())) {
                                        shareType = WE_CHAT_F_SHARE;
                                    } else if ("sina".equals(v.getTag())) {
                                        shareType = SINA_SHARE;
                                    } else {
                                        shareType = -2;//粘贴信息
                                    }
                                    // The request goes out after shareType is set, so onSuccess
                                    // dispatches on this choice.
                                    msgShare();
                                    actionSheetView.dismiss();
                                }
                            });
                    actionSheetView.showAtLocation(GeneralUtils.getRootView(ListenStoryWorkPlayActivity.this), Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.greatBtn:
                if (wpsBody == null) {
                    break;
                }
                if (wpsBody.getIsLike() == 1) {
                    cancelLike();
                } else {
                    like();
                }
                break;
            case R.id.worksNameLayout:
                if (wpsBody == null) {
                    break;
                }
                bottomReviewLayout.setVisibility(View.GONE);
                // The introduce overlay is reused for the story, anchor and album; only its title,
                // name and content text change, and the main scroll view and review bar are hidden
                // while it shows.
                introduceTitle01.setText("绘本介绍");
                introduceName.setText(wpsBody.getStoryName());
                introduceContent.setText(wpsBody.getStoryDesc());
                introduceLayout.setVisibility(View.VISIBLE);
                programListMoreLayout.setVisibility(View.GONE);
                drawLayout.setVisibility(View.GONE);
                break;
            case R.id.anchorDesTv:
            case R.id.albumDesTv:
                initIntroduce();
                introduceLayout.setVisibility(View.VISIBLE);
                programListMoreLayout.setVisibility(View.GONE);
                bottomReviewLayout.setVisibility(View.GONE);
                drawLayout.setVisibility(View.GONE);
                break;
            case R.id.anchorLayout:
                bottomReviewLayout.setVisibility(View.GONE);
                introduceTitle01.setText("主播介绍");
                introduceName.setText(wpsBody.getNickName());
                introduceContent.setText(wpsBody.getAuthorDesc());
                introduceLayout.setVisibility(View.VISIBLE);
                programListMoreLayout.setVisibility(View.GONE);
                drawLayout.setVisibility(View.GONE);
                break;
            case R.id.albumLayout:
                if (wpsBody == null) {
                    break;
                }
                bottomReviewLayout.setVisibility(View.GONE);
                introduceTitle01.setText("专辑介绍");
                introduceName.setText(wpsBody.getAlbumName());
                introduceContent.setText(wpsBody.getAlbumDesc());
                introduceLayout.setVisibility(View.VISIBLE);
                programListMoreLayout.setVisibility(View.GONE);
                drawLayout.setVisibility(View.GONE);
                break;
            //播放
            case R.id.playIcon:
            case R.id.bigStopIcon:
                // The progress refresh runs first, even when the press is refused below, and it
                // also counts toward hideLayoutTimer.
                refreshProgress();
                // Playing needs the details, an audio URL and a finished prepareAsync. Pressing
                // before onPrepared shows the same toast as having no audio at all.
                if (wpsBody == null || TextUtils.isEmpty(wpsBody.getAudio()) || !isPrepared) {
                    showToast("没有可播放的音频");
                    return;
                }

                // The first accepted press starts the animator itself. Later presses only play or
                // pause the listener, so the rotation resumes from its current angle.
                if (isFirst) {
                    isstop = false;
                    anim.start();
                    listener.play();
                    isFirst = false;
                    if (!isUpload) {
                        playUpload();
                    }
                    startPlaying();
                } else {
                    // If the listener reports neither paused nor playing, the press does nothing.
                    if (listener.isPause()) {
                        isstop = false;
                        listener.play();
                        startPlaying();
                    } else if (listener.isPlay()) {
                        isstop = true;
                        listener.pause();
                        pausePlaying();
                    }
                }
                break;
            case R.id.attentionBtn:
                if (wpsBody == null) {
                    break;
                }
                if (wpsBody.getIsConcern() == 1) {
                    cancelAttentionAnchor();
                } else {
                    attentionAnchor();
                }
                break;
            // Opens the complaint screen with type "2" and this story's id as extras.
            case R.id.complainBtn:
                Intent intent = new Intent();
                intent.putExtra("type", "2");
                intent.putExtra("businessId", storyId);
                intent.setClass(this, InitComplainActivity.class);
                startActivity(intent);
                break;
            // The page-1 request is sent before the adapter is attached; its reply fills
            // programMoreAdapter whenever it arrives. The title set here is what later refresh and
            // load-more read.
            case R.id.programLookMoreTv:
                page = 1;
                getAboutProgramList();
                bottomReviewLayout.setVisibility(View.GONE);
                introduceTitle02.setText("节目列表");
                programMoreListView.setAdapter(programMoreAdapter);
                introduceLayout.setVisibility(View.GONE);
                programListMoreLayout.setVisibility(View.VISIBLE);
                drawLayout.setVisibility(View.GONE);
                break;
            case R.id.tuijianLookMoreTv:
                page = 1;
                getRecommendMoreList();
                bottomReviewLayout.setVisibility(View.GONE);
                introduceTitle02.setText("相关推荐");
                programMoreListView.setAdapter(recommendMoreAdapter);
                introduceLayout.setVisibility(View.GONE);
                programListMoreLayout.setVisibility(View.VISIBLE);
                drawLayout.setVisibility(View.GONE);
                break;
            case R.id.reviewLookMoreTv:
                if (wpsBody == null) {
                    break;
                }
                page = 1;
                getReviewList();
                bottomReviewLayout.setVisibility(View.GONE);
                // The title includes the current count, so the refresh and load-more checks match
                // it with contains.
                introduceTitle02.setText("听众点评（" + wpsBody.getCommentNum() + "）");
                programMoreListView.setAdapter(reviewMoreAdapter);
                introduceLayout.setVisibility(View.GONE);
                programListMoreLayout.setVisibility(View.VISIBLE);
                drawLayout.setVisibility(View.GONE);
                break;
            case R.id.reviewLayout:
                // Scrolls the main view to its bottom, where the review section sits.
                drawLayout.fullScroll(View.FOCUS_DOWN);
                break;
            case R.id.soundLayout:
                // Muting sets the whole music stream to 0, not just this player. Unmuting restores
                // the volume read in initViews, and FLAG_PLAY_SOUND plays the system feedback
                // sound on each change.
                if (!isMuted) {
                    soundIcon.setImageResource(R.mipmap.no_sound_icon);
                    //设置静音
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
                } else {
                    soundIcon.setImageResource(R.mipmap.sound_icon);
                    //设置回原来的音量
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_PLAY_SOUND);
                }
                isMuted = !isMuted;
                break;
            case R.id.sendBtn:
                // Empty or whitespace-only input does nothing. With a comment selected in the
                // preview adapter, the text goes through the word filter and becomes a reply on a
                // pass; otherwise it is posted directly as a new review.
                if (wpsBody != null && !TextUtils.isEmpty(reviewEt.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(reviewAdapter.getCommentId())) {
                        chatGuoLv(reviewEt.getText().toString().trim());
                    } else {
                        reviewWork(reviewEt.getText().toString().trim());
                    }
                }
                break;
            // Both back buttons restore the main view and review bar and close whichever overlay
            // is open.
            case R.id.backLayout01:
                introduceLayout.setVisibility(View.GONE);
                programListMoreLayout.setVisibility(View.GONE);
                bottomReviewLayout.setVisibility(View.VISIBLE);
                drawLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.backLayout02:
                introduceLayout.setVisibility(View.GONE);
                programListMoreLayout.setVisibility(View.GONE);
                bottomReviewLayout.setVisibility(View.VISIBLE);
                drawLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.goRecordTv:
                startActivity(WorkIntroduceActivity.class, null);
                break;
            default:

                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Back first rotates a landscape screen to portrait, then closes an open detail or list
        // overlay, and only then leaves. Only when it leaves is a running progress timer cancelled
        // and the player stopped.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (introduceLayout.getVisibility() == View.VISIBLE || programListMoreLayout.getVisibility() == View.VISIBLE) {
            introduceLayout.setVisibility(View.GONE);
            programListMoreLayout.setVisibility(View.GONE);
            bottomReviewLayout.setVisibility(View.VISIBLE);
            drawLayout.setVisibility(View.VISIBLE);
        } else {
            FXApplication.fxApplication.deleteCacheImageFile();
            // Stops the timer task from refreshing the views while the activity finishes.
            isSeekBarChanging = true;
            super.onBackPressed();
        }
        if (timer != null && isFinishing()) {
            timer.cancel();
            timer = null;
            mediaPlayer.stop();
            isPlaying = false;
        }
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A user change seeks at once, so dragging scrubs the audio live. The bar's units are
        // milliseconds, set by onPrepared. A change made by code, such as the timer's setProgress,
        // clears isSeekBarChanging.
        if (fromUser) {
            mediaPlayer.seekTo(seekBar.getProgress());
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
        // Seeks to the release point; for example, releasing at 90000 on a bar with max 180000
        // seeks to 1:30.
        mediaPlayer.seekTo(seekBar.getProgress());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    ShareActionSheetView actionSheetView;

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    @Override
    protected void onDestroy() {
        try {
            // The timer and player are touched only when a progress timer still exists. An
            // IllegalStateException from the player calls is caught and printed so the remaining
            // cleanup still runs.
            if (timer != null) {
                timer.cancel();
                timer = null;
                mediaPlayer.release();
                mediaPlayer.stop();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // Cache cleanup and the share library release run on every destroy, whether or not audio
        // was played.
        FXApplication.fxApplication.deleteCacheImageFile();
        UMShareAPI.get(this).release();
        System.gc();
        super.onDestroy();
    }


    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        isPrepared = true;
        // getDuration is in milliseconds, so a three-minute track sets max to 180000, and bar
        // progress values can be passed straight to seekTo.
        seekBar.setMax(mediaPlayer.getDuration());
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        pausePlaying();
        player.release();
        if (timer != null) {
            timer.cancel();
            timer = null;
            listener.pause();
        }
    }

    private void pausePlaying() {
        isPlaying = false;
        // Setting this flag makes the still-scheduled timer task skip refreshes; the timer itself
        // is not cancelled here.
        isSeekBarChanging = true;
        playIcon.setImageResource(R.mipmap.stop_icon);
        bigStopIcon.setVisibility(View.VISIBLE);
        listener.pause();
        mediaPlayer.pause();
    }


    private void startPlaying() {
        // Marks the play record as sent, so playUpload is not repeated on later starts.
        isUpload = true;
        isPlaying = true;
        isSeekBarChanging = false;
        playIcon.setImageResource(R.mipmap.start_icon);
        mediaPlayer.start();
        bigStopIcon.setVisibility(View.GONE);
        // 先停掉上一次的进度刷新，避免重复开启多个定时器
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The task runs on the Timer's own thread, starting now and repeating every 50 ms, which
        // is 20 refreshes a second while isSeekBarChanging is false.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!isSeekBarChanging) {
                    refreshSomeView();
                }
            }
        }, 0, 50);
    }

    private void refreshSomeView() {
        // No refresh happens until the details have loaded.
        if (GeneralUtils.isNull(wpsBody)) {
            return;
        }
        refreshProgress();
    }

    /**
     * Called from the timer thread and from play presses. The label text is posted to the UI
     * thread, and the millisecond position becomes the bar progress; for example, 65000 ms moves
     * the bar to 65000.
     */
    private void refreshProgress() {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.isPlaying();
        final int position = mediaPlayer.getCurrentPosition();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                currentTimeTv.setText(GeneralUtils.stringForTime(position));

            }
        });


        seekBar.setProgress(position);
        ++hideLayoutTimer;
        // The bars are hidden when the count reaches exactly 100, about five seconds of playback
        // at the 50 ms period.
        if (hideLayoutTimer == 100) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showOrHideLayout();
                }
            });
        }

    }

    /**
     * Hides both bars only when both are visible; otherwise it shows both and restarts the
     * 100-refresh countdown by resetting hideLayoutTimer.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 购买
     */
    private void selectMallDialog() {
        final Dialog dialog = new Dialog(this, R.style.commom_dialog_style);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_mall, null);
        LinearLayout goJDLayout = (LinearLayout) view.findViewById(R.id.goJDLayout);
        LinearLayout goTBLayout = (LinearLayout) view.findViewById(R.id.goTBLayout);
        TextView btnCancel = (TextView) view.findViewById(R.id.btnCancel);
        goJDLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        goTBLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * Set from the intent in onCreate. When non-empty, initData reports the message with msgReport
     * each time it runs.
     */
    private String messageId;

}
