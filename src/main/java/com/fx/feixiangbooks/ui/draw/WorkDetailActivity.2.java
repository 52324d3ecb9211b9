package com.fx.feixiangbooks.ui.draw;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fx.feixiangbooks.adapter.ReviewAdapter;
import com.fx.feixiangbooks.bean.draw.AboutProgramRequest;
import com.fx.feixiangbooks.bean.draw.AnchorReplyRequest;
import com.fx.feixiangbooks.bean.draw.AttentionAlbumRequest;
import com.fx.feixiangbooks.bean.draw.GetOtherVersionRequest;
import com.fx.feixiangbooks.bean.draw.GetReviewListRequest;
import com.fx.feixiangbooks.bean.draw.GetWorkDetailAlbumListRequest;
import com.fx.feixiangbooks.bean.draw.GetWorkDetailRequest;
import com.fx.feixiangbooks.bean.draw.LikeRequest;
import com.fx.feixiangbooks.bean.draw.MessageShareRequest;
import com.fx.feixiangbooks.bean.draw.MicroVideoListRequest;
import com.fx.feixiangbooks.bean.draw.NewAnchorAlbumRequest;
import com.fx.feixiangbooks.bean.draw.PlayUploadRequest;
import com.fx.feixiangbooks.bean.draw.ProgramEventRequest;
import com.fx.feixiangbooks.bean.draw.RecommendProgramRequest;
import com.fx.feixiangbooks.bean.draw.ReviewWorkRequest;
import com.fx.feixiangbooks.bean.draw.WKSubscribe;
import com.fx.feixiangbooks.bean.draw.WorkDetailBody;
import com.fx.feixiangbooks.bean.mine.CancelLikeRequest;
import com.fx.feixiangbooks.bean.mine.CancelSubscribeRequest;
import com.fx.feixiangbooks.bean.mine.MsgReportRequest;
import com.fx.feixiangbooks.biz.draw.WorkDetailPresenter;
import com.fx.feixiangbooks.capabilities.json.GsonHelper;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.util.DensityUtil;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.MyPreferences;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description:作品详情
 */
public class WorkDetailActivity extends BaseActivity implements MediaPlayer.OnErrorListener
        , MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener
        , DrawHandler.CallBack, MediaPlayer.OnPreparedListener , DrawOnAudioFocusChangeListener.AudioFocusChange {

    private String fxMemberId = "";
    private String zzcAlbumId = "";
    protected MediaPlayer mediaPlayer = null;
    protected String programId = "";
    private String messageId = "";
    /**
     * Shared by every paged request and reset to 1 when a new album list is opened.
     */
    private int page = 1; //页码
    private RelativeLayout contentLayout;
    private ScrollView drawLayout; //画图翻页布局
    private RelativeLayout bottomReviewLayout; //评论布局
    private SimpleDraweeView albumIcon; //专辑封面
    private TextView albumName;//专辑名称
    private TextView playTimes;//播放次数
    private TextView worksCount; //作品数量
    /**
     * When 1, list loaders show the review input and hide goReco.
     */
    private int modeSelect; //为1时显示评论输入
    private TextView goReco;
    private LinearLayout introduceLayout, item_introduceLayout;//简介布局
    private LinearLayout albumListLayout; //专辑列表布局
    private LinearLayout programListMoreLayout;  //更多节目布局
    private TextView reviewLookMoreTv; //查看更多评论
    private TextView reviewNum;
    private String dingyueState = "";
    private SimpleDraweeView sendBtn;
    private EditText reviewEt;
    private ReviewAdapter reviewAdapter;
    private String playState = "";//播放状态
    private String aaa; //专辑名称
    private int bbb; //播放次数
    private String ccc; //节目数量
    private String ddd; //专辑封面地址
    private TextView noReviewTv;
    /**
     * Counts window focus changes while playState is "play". Playback starts on each even count.
     */
    private int playValue = 0; //控制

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

    private WorkDetailBody workDetailData;
    private RelativeLayout two_view_back;

    /**
     * Shows the original content layout and hides the new one before requesting the detail of the
     * current programId.
     */
    public void getWorkDetail() {
        GetWorkDetailRequest getWorkDetailRequest = new GetWorkDetailRequest();
        getWorkDetailRequest.setProgramId(programId);
        contentLayout.setVisibility(View.VISIBLE);
        new_contentLayout.setVisibility(View.GONE);
        two_view_back.setVisibility(View.VISIBLE);
        workDetailPresenter.getWorkDetail(getWorkDetailRequest);
    }

    private RelativeLayout new_two_contentLayout, new_contentLayout, toolsLayout;
    private View zbzjbackgroud;
    /**
     * Holds every subscribe and unsubscribe made on this screen, in order. It is serialized into
     * zzcStr.
     */
    private List<WKSubscribe> subscribes = new ArrayList<>();
    private String isLikeRequest = "";
    private String aId = "";
    private String isFollowRequest = "";
    private String isCollect = "";
    private String zzcStr = "";
    private String isSubscribes = "";
    protected WorkDetailPresenter workDetailPresenter;
    private LinearLayout programListLayout1, programListLayout2;
    private RelativeLayout huibenTitle, anchorLayout2;
    private View zjlbView, fineLine;
    protected RelativeLayout workLayout2;


    public void pauseStory() {
        // mediaPlayer starts as null and must have been created before this is called. After
        // stop() a MediaPlayer has to be prepared again before it can restart.
        mediaPlayer.stop();
    }

    /**
     * Shows the album passed in and switches the page to its program list. zzcAlbumId keeps this
     * album for later getAlbumList calls.
     */
    public void passNewAnchorAlbum(String albumId0, String albumName0, int playTimes0, String programCount0, String albumUrl0) {
        zzcAlbumId = albumId0; //获取传进来的值
        aaa = albumName0;
        bbb = playTimes0;
        ccc = programCount0;
        ddd = albumUrl0;

        albumName.setText(aaa);
        // The icon is loaded from the passed-in cover address, but only when the loaded work has a
        // cover of its own. workDetailData must not be null here.
        if (!TextUtils.isEmpty(workDetailData.getCover())) {
            Uri uri = Uri.parse("" + ddd);
            albumIcon.setImageURI(uri);
        }

        playTimes.setText(DensityUtil.getFormatUnitString(bbb));
        worksCount.setText(ccc + "个节目");

        //获取屏幕的高度
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //输入法的高度
        int heightDifference = getWindow().getDecorView().getRootView().getHeight() - rect.bottom;
        Log.d("Keyboard Size", "Size: " + heightDifference);
        item_introduceLayout.setVisibility(View.GONE);
        // Restarts paging so the album list opens at its first page of 20.
        page = 1;
        getAlbumList();

        //切换显示简介详情
        initIntroduce();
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

    public void passNewDingYue(String businessId) {
        WKSubscribe wkSubscribe = new WKSubscribe();
        isSubscribes = "1";
        wkSubscribe.setAlbumId(businessId);
        wkSubscribe.setAlbumType("1");
        wkSubscribe.setIsSubscribe(isSubscribes);
        // Entries are only ever appended, never replaced or removed, so zzcStr carries every
        // toggle made on this screen. Subscribing and then unsubscribing album A gives two entries
        // for A, with the last one set to "0".
        subscribes.add(wkSubscribe);
        zzcStr = GsonHelper.gson.toJson(subscribes);
    }

    public void passNewNoDingYue(String businessId) {
        WKSubscribe wkSubscribe = new WKSubscribe();
        isSubscribes = "0";
        wkSubscribe.setAlbumId(businessId);
        wkSubscribe.setAlbumType("1");
        wkSubscribe.setIsSubscribe(isSubscribes);
        // Appends rather than replacing an earlier entry for the same album; see passNewDingYue.
        subscribes.add(wkSubscribe);
        zzcStr = GsonHelper.gson.toJson(subscribes);
    }

    public void newAnchorDingYue(String text) {
        //获取屏幕的高度
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        getWindow().getDecorView().getRootView().getHeight();
        int bottom = rect.bottom;
        dingyueState = "success";
        // A value of 1 means already subscribed, so this toggles the subscription. dingyueState
        // becomes "success" before either request is sent.
        if (workDetailData.getIsSubscribe() == 1) {
            cancelAttentionAlbum();
        } else {
            attentionAlbum();
        }
    }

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

        // An empty or null id leaves this.programId unchanged and sends no request.
        if (GeneralUtils.isNullOrZeroLenght(programId)) {
            showToast("节目Id为空");
            return;
        }
        introduceLayout.setVisibility(View.GONE);
        albumListLayout.setVisibility(View.GONE);
        programListMoreLayout.setVisibility(View.GONE);
        bottomReviewLayout.setVisibility(View.VISIBLE);
        drawLayout.setVisibility(View.VISIBLE);

        // Clears the previous program's reviews and count so they do not show while the new detail
        // loads.
        reviewLookMoreTv.setVisibility(View.GONE);
        noReviewTv.setVisibility(View.VISIBLE);
        reviewNum.setText("(0)");
        reviewAdapter.setList(null);
        reviewAdapter.setIsMember(0);
        // The field is updated only after the id passes the check. Requests built later use this
        // new id.
        this.programId = programId;
        GetWorkDetailRequest getWorkDetailRequest = new GetWorkDetailRequest();
        getWorkDetailRequest.setProgramId(this.programId);
        Log.e(TAG, "getWorkDetail: 请求发送开始");
        workDetailPresenter.getWorkDetail(getWorkDetailRequest);
    }

    //简介点赞
    private void like() {
        LikeRequest likeRequest = new LikeRequest();
        likeRequest.setBusinessId(programId);
        // The type is sent as the string "1" here, while cancelLike sends the int 1.
        likeRequest.setType("1");
        workDetailPresenter.like(likeRequest);
    }

    //简介取消点赞
    private void cancelLike() {
        CancelLikeRequest cancelLikeRequest = new CancelLikeRequest();
        cancelLikeRequest.setBusinessId(programId);
        cancelLikeRequest.setType(1);
        workDetailPresenter.cancelLike(cancelLikeRequest);
    }

    //获取其他版本故事
    private void getOtherVersion() {
        GetOtherVersionRequest getOtherVersionRequest = new GetOtherVersionRequest();
        getOtherVersionRequest.setProgramId(programId);
        getOtherVersionRequest.setPage(page);
        getOtherVersionRequest.setRows(20);
        // Needs workDetailData from a finished detail request, because the author id comes from
        // it.
        getOtherVersionRequest.setMemberId(workDetailData.getMemberId());
        workDetailPresenter.getOtherVersion(getOtherVersionRequest);
    }

    //画图   关注专辑
    private void attentionAlbum() {

        // Without a token the login screen opens and no request is made. cancelAttentionAlbum does
        // not check for a token.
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
        CancelSubscribeRequest cancelSubscribeRequest = new CancelSubscribeRequest();
        cancelSubscribeRequest.setBusinessId(workDetailData.getAlbumId());
        cancelSubscribeRequest.setType(1);
        workDetailPresenter.cancelAttentionAlbum(cancelSubscribeRequest);
    }

    //获取相关故事列表
    private void getAboutProgramList() {
        AboutProgramRequest aboutProgramRequest = new AboutProgramRequest();
        aboutProgramRequest.setProgramId(programId);
        // All list requests share the page field and ask for 20 rows per page.
        aboutProgramRequest.setPage(page);
        aboutProgramRequest.setRows(20);
        contentLayout.setVisibility(View.VISIBLE);
        goReco.setVisibility(View.VISIBLE);
        // In mode 1 the review input replaces the goReco button. The same switch is repeated in
        // each list loader below.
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
        ReviewWorkRequest reviewWorkRequest = new ReviewWorkRequest();
        reviewWorkRequest.setBusinessId(programId);
        reviewWorkRequest.setType("1");
        reviewWorkRequest.setContent(content);
        // The review is tied to the author of the loaded work as well as to the program.
        reviewWorkRequest.setMemberId(workDetailData.getMemberId());
        workDetailPresenter.reviewWork(reviewWorkRequest);
    }

    //获取推荐节目列表
    private void getRecommendProgramList() {
        RecommendProgramRequest recommendProgramRequest = new RecommendProgramRequest();
        recommendProgramRequest.setProgramId(programId);
        recommendProgramRequest.setPage(page);
        recommendProgramRequest.setRows(20);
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
        GetReviewListRequest getReviewListRequest = new GetReviewListRequest();
        getReviewListRequest.setBusinessId(programId);
        getReviewListRequest.setPage(page);
        getReviewListRequest.setRows(20);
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
        AnchorReplyRequest anchorReplyRequest = new AnchorReplyRequest();
        anchorReplyRequest.setBusinessId(programId);
        anchorReplyRequest.setType(1);
        anchorReplyRequest.setContent(text);
        // ID is the comment being answered, and the reply is filed under the current program.
        anchorReplyRequest.setCommentId(ID);
        workDetailPresenter.anchorReply(anchorReplyRequest);

    }

    //获取微视频列表
    private void getMicroVideoList() {
        MicroVideoListRequest microVideoListRequest = new MicroVideoListRequest();
        // The author id comes from the loaded work, so the detail must have arrived first.
        microVideoListRequest.setMemberId(workDetailData.getMemberId());
        microVideoListRequest.setPage(page);
        microVideoListRequest.setRows(20);
        workDetailPresenter.getMicroVideoList(microVideoListRequest);
    }

    //获取专辑列表
    private void getAlbumList() {
        GetWorkDetailAlbumListRequest getWorkDetailAlbumListRequest = new GetWorkDetailAlbumListRequest();
        getWorkDetailAlbumListRequest.setPage(page);
        getWorkDetailAlbumListRequest.setRows(20);
        // An empty zzcAlbumId means no album was passed in through passNewAnchorAlbum, so the
        // album of the loaded work is used instead.
        if (zzcAlbumId.equals("")) {
            getWorkDetailAlbumListRequest.setAlbumId(workDetailData.getAlbumId());
        } else {
            getWorkDetailAlbumListRequest.setAlbumId(zzcAlbumId);
        }
        // The program id comes from the loaded work detail, not from the programId field, so
        // workDetailData must already be set.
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
        NewAnchorAlbumRequest newAnchorAlbumRequest = new NewAnchorAlbumRequest();
        newAnchorAlbumRequest.setPage(page);
        newAnchorAlbumRequest.setRows(20);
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
        PlayUploadRequest playUploadRequest = new PlayUploadRequest();
        playUploadRequest.setType(1);
        playUploadRequest.setBusinessId(programId);
        // Reports the play time stored in the loaded work detail, not a value measured by this
        // player.
        playUploadRequest.setPlayTime(workDetailData.getPlayTime());
        workDetailPresenter.playUpload(playUploadRequest);
    }

    //消息举报
    private void msgReport() {
        MsgReportRequest msgReportRequest = new MsgReportRequest();
        msgReportRequest.setMessageId(messageId);
        msgReportRequest.setType(1);
        workDetailPresenter.msgReport(msgReportRequest);
    }

    //消息分享
    private void msgShare() {
        MessageShareRequest messageShareRequest = new MessageShareRequest();
        messageShareRequest.setBusinessId(programId);
        messageShareRequest.setType(2);
        workDetailPresenter.msgShare(messageShareRequest);
    }

    //页面事件上报
    private void programEventPresentation() {

        // Without a login token nothing is reported, and the flags gathered on this screen are not
        // sent.
        if (TextUtils.isEmpty(MyPreferences.getToken())) {
            return;
        }
        ProgramEventRequest programEventRequest = new ProgramEventRequest();
        programEventRequest.setBusinessId(aId);
        programEventRequest.setIsCollect(isCollect);
        programEventRequest.setIsFollow(isFollowRequest);
        programEventRequest.setIsLike(isLikeRequest);
        // An empty subscription string is sent as "[]", so the subscribe field is always a JSON
        // array even when nothing was toggled.
        if (zzcStr.equals("")) {
            zzcStr = "[]";
        }
        programEventRequest.setSubscribe(zzcStr);
        programEventRequest.setMemberId(fxMemberId);
        programEventRequest.setType("1"); //节目
        workDetailPresenter.programEventPresentation(programEventRequest);
    }

}
