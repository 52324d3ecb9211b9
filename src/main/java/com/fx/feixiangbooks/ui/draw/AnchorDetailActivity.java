/*
 * Shows one anchor's profile page: a header with avatar, rating, follow and fan counts, brief and
 * follow button, above a paged list of the anchor's albums. onCreate reads the member and message
 * ids from the intent and asks AnchorDetailPresenter for page 1. Each response returns through
 * onSuccess or onError and is told apart by its API path; a detail response is stored and drawn by
 * initData. Pull-to-refresh and load-more share the page and loadingMore fields, so a failed
 * load-more can roll the page back. The follow choice is kept locally and sent only when leaving,
 * and sharing first fetches link data from the server before handing it to the Umeng share SDK.
 */
package com.fx.feixiangbooks.ui.draw;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.AnchorDetailAdapter;
import com.fx.feixiangbooks.bean.draw.AlbumList;
import com.fx.feixiangbooks.bean.draw.AnchorDetailRequest;
import com.fx.feixiangbooks.bean.draw.AnchorDetailResponse;
import com.fx.feixiangbooks.bean.draw.AttentionAnchorRequest;
import com.fx.feixiangbooks.bean.draw.MessageShareRequest;
import com.fx.feixiangbooks.bean.draw.MessageShareResponse;
import com.fx.feixiangbooks.bean.draw.ProgramEventRequest;
import com.fx.feixiangbooks.bean.draw.WKSubscribe;
import com.fx.feixiangbooks.bean.mine.MsgReportRequest;
import com.fx.feixiangbooks.biz.draw.AnchorDetailPresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.ui.listenStory.ChildrenVideoActivity;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.util.BMapUtil;
import com.fx.feixiangbooks.util.DensityUtil;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.MyPreferences;
import com.fx.feixiangbooks.view.ShareActionSheetView;
import com.fx.feixiangbooks.view.XListView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播详情界面
 */
public class AnchorDetailActivity extends BaseActivity {

    private SimpleDraweeView bgImg;

    /**
     * Album list; initViews gives it the inflated profile header and the adapter.
     */
    private XListView listView;

    private SimpleDraweeView anchorIcon;

    private RatingBar ratingBar;

    private TextView fansTv;

    private TextView desTv,des2Tv;

    private Button attentionBtn;

    private AnchorDetailAdapter adapter;

    private TextView albumTv;

    private LinearLayout noAlbumLayout;

    /**
     * Page to request next; 1 makes initData rebuild the album list from scratch, while higher
     * values append to it.
     */
    private int page = 1;

    /**
     * True only while a load-more request is pending; a detail success clears it, and onError uses
     * it to decide whether to step page back.
     */
    private boolean loadingMore = false;

    private List<AlbumList> lists = new ArrayList<>();

    /**
     * Anchor whose details are requested; if it is empty, initData fills it from the response. It
     * is also the business id for sharing and the id placed in shared links.
     */
    private String memberId = "";

    /**
     * Id of the message that opened this screen, if any; when it is non-empty, each rendered
     * detail response sends a read report.
     */
    private String messageId = "";

    /**
     * Line count measured by getTextViewLines from the visible brief view; it is compared against
     * 3 to choose collapsed or full display.
     */
    private int desLines = -1;

    /**
     * Share target chosen in the action sheet and matched against the constants below when
     * messageSharing returns; -1 before any choice and -2 for copy link, and both fall into the
     * copy branch.
     */
    private int shareType = -1;

    private AnchorDetailPresenter anchorDetailPresenter;

    /**
     * Latest detail response; it is null until the first load succeeds, so the follow, video and
     * share handlers check it before use.
     */
    private AnchorDetailResponse anchorDetailData;

    /**
     * Platform values passed to ShareAction.setPlatform in the matching messageSharing branch.
     */
    private final SHARE_MEDIA qq_share_media = SHARE_MEDIA.QQ.toSnsPlatform().mPlatform;

    private final SHARE_MEDIA qq_share_media_zone = SHARE_MEDIA.QZONE.toSnsPlatform().mPlatform;

    private final SHARE_MEDIA wechat_share_media = SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform;

    private final SHARE_MEDIA wechatF_share_media = SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform().mPlatform;

    private final SHARE_MEDIA sina_share_media = SHARE_MEDIA.SINA.toSnsPlatform().mPlatform;

    /**
     * Codes stored in shareType; each selects one platform branch in onSuccess.
     */
    private static final int WE_CHAT_SHARE = 0;

    private static final int WE_CHAT_F_SHARE = 1;

    private static final int SINA_SHARE = 2;

    private static final int QQ_SHARE = 3;

    private static final int QQ_ZONE_SHARE = 4;

    /**
     * Kept in a field so the sheet's own click handler can dismiss it after a choice.
     */
    ShareActionSheetView actionSheetView;

    /**
     * Share fields filled from the messageSharing response before the share is built.
     */
    private String shareUrl = "";

    private String shareTitle = "";

    private String sharelabel = "";

    private String shareImage = "";

    private String shareNickName = "";

    private String shareProgramName = "";

    private String titleStr = "";

    /**
     * Tap counter for the follow button; its parity, together with the server's isConcern, decides
     * the shown state.
     */
    private int guanzhuValue = 0;

    /**
     * Follow flag sent by programEventPresentation(): "1" to follow, "0" to unfollow, and empty
     * while the button has not been tapped.
     */
    private String isFollowRequest = "";

    private int dingyue = 0;

    private String zzcStr = "";
    private String isSubscribes = "";


    private List<WKSubscribe> subscribes = new ArrayList<>();

    private TextView zhuboName;
    private SimpleDraweeView new_anch_back;
    private SimpleDraweeView new_anch_shipin;
    private SimpleDraweeView new_anch_fenxiang;
    private TextView attAndfansTv;
    private SimpleDraweeView authenticationIcon;

    /**
     * Tappable back area in the header; its click goes through onBackPressed so the follow choice
     * is reported.
     */
    private LinearLayout new_anch_backLayout;
    private String pushFoca = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and zhuboName, which initViews binds, is
        // written right after super.onCreate returns, so the views must already be bound by then.
        setContentView(R.layout.activity_anchor_detail_new);
        super.onCreate(savedInstanceState);
        // getStringExtra returns null for a missing extra, so these fields lose their empty-string
        // defaults when the caller leaves an extra out.
        memberId = getIntent().getStringExtra("memberId");
        messageId = getIntent().getStringExtra("messageId");
        titleStr = getIntent().getStringExtra("title");
        pushFoca = getIntent().getStringExtra("pushFoca");

        zhuboName.setText(titleStr);
        presenter = anchorDetailPresenter = new AnchorDetailPresenter();
        // The presenter is kept both in the base field and in the typed field, and it is attached
        // before the first request goes out.
        anchorDetailPresenter.attachView(this);
        showLoading();
        getAnchorDetail();
    }

    /**
     * 主播详情
     */
    private void getAnchorDetail(){
        // Builds a detail request for memberId at the current page with Constants.ROWS albums per
        // page; the response is handled under anchor/anchorDetails in onSuccess.
        AnchorDetailRequest anchorDetailRequest = new AnchorDetailRequest();
        anchorDetailRequest.setMemberId(memberId);
        anchorDetailRequest.setPage(page);
        anchorDetailRequest.setRows(Constants.ROWS);
        anchorDetailPresenter.getAnchorDetail(anchorDetailRequest);
    }

    public void attentionAnchor(String id){
        // Sends a follow request for the given member id through the presenter.
        AttentionAnchorRequest attentionAnchorRequest  = new AttentionAnchorRequest();
        attentionAnchorRequest.setMemberId(id);
        anchorDetailPresenter.attentionAnchor(attentionAnchorRequest);
    }

    /**
     * 消息阅读上报
     */
    private void msgReport(){
        // Type 1 read report for messageId; a success posts MSG_REPORT_SUCCESS on EventBus.
        MsgReportRequest msgReportRequest = new MsgReportRequest();
        msgReportRequest.setMessageId(messageId);
        msgReportRequest.setType(1);
        anchorDetailPresenter.msgReport(msgReportRequest);
    }

    /**
     * 消息分享
     */
    private void msgShare(){
        // Requests share data for this anchor (type 1, business id memberId); the messageSharing
        // branch of onSuccess then builds the share for the current shareType.
        MessageShareRequest messageShareRequest = new MessageShareRequest();
        messageShareRequest.setType(1);
        messageShareRequest.setBusinessId(memberId);
        anchorDetailPresenter.msgShare(messageShareRequest);

    }


    public void programEventPresentation() {
        // Sends the follow choice when leaving: only isFollow and memberId carry values, the other
        // fields are empty and subscribe is an empty JSON array "[]". If the button was never
        // tapped, isFollow goes out empty.
        ProgramEventRequest request = new ProgramEventRequest();
        //收藏id   group-》albums
        request.setBusinessId("");
        //1为收藏  单选group
        request.setIsCollect("");
        //1为关注  单选
        request.setIsFollow(isFollowRequest);
        //喜爱   1为喜爱  单选
        request.setIsLike("");
        request.setSubscribe("[]");
        request.setMemberId(memberId);
        request.setType("");
        anchorDetailPresenter.programEventPresentation(request);
    }

    public void programEventPresentation(String isSubscribes) {
        // Overload for subscription changes: it carries only the given subscribe payload and
        // leaves memberId and isFollow empty. An empty argument becomes "[]", and a null argument
        // throws at the equals call.
        ProgramEventRequest request = new ProgramEventRequest();
        //收藏id   group-》albums
        request.setBusinessId("");
        //1为收藏  单选group
        request.setIsCollect("");
        //1为关注  单选
        request.setIsFollow("");
        //喜爱   1为喜爱  单选
        request.setIsLike("");
        if(isSubscribes.equals("")){
            request.setSubscribe("[]");
        }else{
            request.setSubscribe(isSubscribes);
        }
        request.setMemberId("");
        request.setType("");
        anchorDetailPresenter.programEventPresentation(request);
    }

    @Override
    public void initViews() {
        // The header is inflated without a parent and added to the list, so it scrolls together
        // with the albums.
        View headView = LayoutInflater.from(this).inflate(R.layout.activity_anchor_detail_head, null);
        bgImg = (SimpleDraweeView) headView.findViewById(R.id.imageView);
        // This bitmap is released in onDestroy through GeneralUtils.releaseImageViewResource.
        bgImg.setImageBitmap(BMapUtil.readBitMap(this,R.mipmap.anchor_bg));

        //新的状态栏
        new_anch_back = (SimpleDraweeView) headView.findViewById(R.id.new_anch_back);
        new_anch_shipin = (SimpleDraweeView) headView.findViewById(R.id.new_anch_shipin);
        new_anch_fenxiang = (SimpleDraweeView) headView.findViewById(R.id.new_anch_fenxiang);
        attAndfansTv = (TextView) headView.findViewById(R.id.attAndfansTv);
        authenticationIcon = (SimpleDraweeView) headView.findViewById(R.id.authenticationIcon);
        zhuboName = (TextView) headView.findViewById(R.id.zhuboName);
        new_anch_backLayout = (LinearLayout) headView.findViewById(R.id.new_anch_backLayout);

        bgImg.setScaleType(ImageView.ScaleType.FIT_XY);
        anchorIcon = (SimpleDraweeView) headView.findViewById(R.id.anchorIcon);
        ratingBar = (RatingBar) headView.findViewById(R.id.ratingBar);
        fansTv = (TextView) headView.findViewById(R.id.fansTv);
        desTv = (TextView) headView.findViewById(R.id.desTv);
        des2Tv = (TextView) headView.findViewById(R.id.des2Tv);
        attentionBtn = (Button) headView.findViewById(R.id.attentionBtn);
        albumTv = (TextView) headView.findViewById(R.id.albumTv);
        noAlbumLayout = (LinearLayout) headView.findViewById(R.id.noAlbumLayout);
        listView = (XListView) findViewById(R.id.listView);
        adapter = new AnchorDetailAdapter(this);
        listView.addHeaderView(headView);
        listView.setAdapter(adapter);
        listView.setFootHint("查看更多专辑");
        listView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Page 1 makes initData clear lists before adding, so a refresh replaces the
                // albums instead of appending to them.
                page = 1;
                getAnchorDetail();
            }

            @Override
            public void onLoadMore() {
                // loadingMore marks this request so onError can undo the increment if it fails;
                // for example, page goes from 1 to 2 here, and a failure brings it back to 1.
                loadingMore = true;
                page++;
                getAnchorDetail();
            }

        });
    }

    @Override
    public void initListeners() {

        //关注主播
        attentionBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping only changes the icon and isFollowRequest locally; nothing is sent here.
                // The choice reaches the server only through programEventPresentation() when
                // leaving the screen with a token.
                if (TextUtils.isEmpty(MyPreferences.getToken())) {
                    // Without a token the tap opens login, and no state changes.
                    startActivity(new Intent(AnchorDetailActivity.this, LoginActivity.class));
                } else {
                    if(anchorDetailData!=null){
                        // Worked example: when the server reports "1", the first tap makes
                        // guanzhuValue 1 (odd), so the not-followed icon shows and isFollowRequest
                        // is "0"; a second tap makes it 2 and restores "1". When the server
                        // reports not followed, the parities swap and an odd count means follow.
                        if (anchorDetailData.getBody().getAnchorDetail().getIsConcern().equals("1")) {
                            guanzhuValue = guanzhuValue +1;
                            if(guanzhuValue % 2 == 0){
                                attentionBtn.setBackgroundResource(R.mipmap.concern_icon);
                                isFollowRequest = "1";
                            }else{
                                attentionBtn.setBackgroundResource(R.mipmap.no_concern_icon);
                                isFollowRequest = "0";
                            }

                        } else {
                            guanzhuValue = guanzhuValue + 1;
                            if(guanzhuValue % 2 == 0){
                                attentionBtn.setBackgroundResource(R.mipmap.no_concern_icon);
                                isFollowRequest = "0";
                            }else{
                                attentionBtn.setBackgroundResource(R.mipmap.concern_icon);
                                isFollowRequest = "1";
                            }
                        }
                    }


                }
            }
        });

        desTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting delays the count until the view has laid out its text; before layout,
                // getLineCount returns 0.
                desTv.post(new getTextViewLines());

            }
        });

        des2Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on des2Tv also posts to desTv's queue; getTextViewLines reads des2Tv's
                // count whenever des2Tv is visible.
                desTv.post(new getTextViewLines());
            }
        });


        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                // Reset to page 1 so the reloaded data replaces the list.
                page = 1;
                getAnchorDetail();
            }
        });

        new_anch_backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The follow choice is sent from onBackPressed(), so the request goes out while
                // the screen is closing. Without a token, nothing is sent.
                if (!TextUtils.isEmpty(MyPreferences.getToken())) {
                    onBackPressed();
                } else {
                    onBackPressed();
                }
            }
        });

        //跳转到儿童看视频的
        new_anch_shipin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video screen needs the anchor's memberId from the loaded detail, so it
                // cannot open before the first response.
                if (anchorDetailData == null) {
                    showToast("主播的信息还没有获取哦");
                    return;
                }
                Intent _intent = new Intent();
                // The id comes from the response and not from the memberId field.
                _intent.putExtra("memberId", anchorDetailData.getBody().getAnchorDetail().getMemberId());
                _intent.setClass(AnchorDetailActivity.this, ChildrenVideoActivity.class);
                startActivity(_intent);
            }
        });

        new_anch_fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(anchorDetailData!=null){
                    // Each tap builds a new sheet; a platform tap records shareType from the
                    // view's tag and then requests share data, because the link, title and cover
                    // come from the server.
                    actionSheetView = new ShareActionSheetView(AnchorDetailActivity.this, new View.OnClickListener() {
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
                                //复制链接
                                shareType = -2;
                            }
                            // The share itself happens later, in onSuccess under messageSharing,
                            // using the shareType set just above.
                            msgShare();
                            actionSheetView.dismiss();
                        }
                    });
                    actionSheetView.showAtLocation(GeneralUtils.getRootView(AnchorDetailActivity.this), Gravity.BOTTOM, 0, 0);
                }else{
                    showToast("主播的信息还没有获取哦");
                }
            }
        });
    }

    @Override
    public void initData() {
        // Runs after each detail response; with no data it only does the read report.
        if(anchorDetailData != null){
            if (!TextUtils.isEmpty(anchorDetailData.getBody().getAnchorDetail().getPhoto())) {
                Uri uri = Uri.parse(anchorDetailData.getBody().getAnchorDetail().getPhoto());
                anchorIcon.setImageURI(uri);
            }

            ratingBar.setRating(anchorDetailData.getBody().getAnchorDetail().getStar());
            // Example text: "关注 " plus the formatted concern count, then "   |   ", then "粉丝 "
            // plus the formatted fan count.
            attAndfansTv.setText("关注 "+DensityUtil.getFormatUnitString(anchorDetailData.getBody().getAnchorDetail().getConcernNum())+"   |   "
                    +"粉丝 " + DensityUtil.getFormatUnitString(anchorDetailData.getBody().getAnchorDetail().getFansNum()));
            // The badge shows only when authentication is "1"; any other value hides it.
            if(anchorDetailData.getBody().getAnchorDetail().getAuthentication().equals("1")){
                authenticationIcon.setVisibility(View.VISIBLE);
            }else{
                authenticationIcon.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(anchorDetailData.getBody().getAnchorDetail().getBrief())) {
                desTv.setText(""+anchorDetailData.getBody().getAnchorDetail().getBrief());
                des2Tv.setText(""+anchorDetailData.getBody().getAnchorDetail().getBrief());
            } else {
                desTv.setText("暂无简介");
                des2Tv.setText("暂无简介");
            }
            // Fallback for a screen opened without a member id: the response's id is then used for
            // later pages, sharing and the follow report.
            if(memberId.equals("")){
                memberId = anchorDetailData.getBody().getAnchorDetail().getMemberId();
            }

            albumTv.setText("专辑（" + anchorDetailData.getBody().getAlbumNum() + "）");

            title.setText(anchorDetailData.getBody().getAnchorDetail().getNickName());

            // Own page: when the response's userId equals the anchor's memberId, the follow button
            // is hidden and des2Tv replaces desTv, so getTextViewLines measures des2Tv.
            if(anchorDetailData.getBody().getAnchorDetail().getUserId().equals(anchorDetailData.getBody().getAnchorDetail().getMemberId())){
                attentionBtn.setVisibility(View.GONE);
                des2Tv.setVisibility(View.VISIBLE);
                desTv.setVisibility(View.GONE);
            }else{
                attentionBtn.setVisibility(View.VISIBLE);
                des2Tv.setVisibility(View.GONE);
                desTv.setVisibility(View.VISIBLE);
            }

            // The icon is reset from the server state on every load, but guanzhuValue is not
            // reset, so later taps keep counting from the earlier parity.
            if (anchorDetailData.getBody().getAnchorDetail().getIsConcern().equals("1")) {
                attentionBtn.setBackgroundResource(R.mipmap.concern_icon);
            } else {
                attentionBtn.setBackgroundResource(R.mipmap.no_concern_icon);
            }

            // Worked example: page 1 clears the list and loads the first ROWS albums; a load-more
            // at page 2 keeps those and appends the next page.
            if(page == 1){
                lists.clear();
            }

            lists.addAll(anchorDetailData.getBody().getAlbum().getList());
            adapter.setList(lists);
            //有更多
            if (!anchorDetailData.getBody().getAlbum().isHasMore()) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }

            // If no albums have arrived so far, the no-album layout shows and the count title is
            // hidden.
            if(lists.size() == 0){
                noAlbumLayout.setVisibility(View.VISIBLE);
                albumTv.setVisibility(View.GONE);
            }else{
                albumTv.setVisibility(View.VISIBLE);
                noAlbumLayout.setVisibility(View.GONE);
            }

            // Both indicators are stopped, whichever gesture started the request.
            listView.stopRefresh();
            listView.stopLoadMore();
        }

        // A read report goes out on every initData call while messageId is non-empty, including
        // refreshes and load-more pages.
        if(!TextUtils.isEmpty(messageId)){
            msgReport();
        }
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        // Code 203 clears the stored token and opens login; a network error shows the error
        // layout; any other code is shown as a toast and the loading layout is hidden.
        if (errorCode.equals("203")) {
            MyPreferences.setToken("");
            startActivity(new Intent(this, LoginActivity.class));
        } else if (errorCode.equals(NETWORK_ERROR)) {
            internetErrorLayout.setVisibility(View.VISIBLE);
        } else {
            showToast(errorCode);
            dataLoadingLayout.setVisibility(View.GONE);
        }
        // The list indicators are stopped on every error so that a pull or load-more does not keep
        // spinning. A failed load-more steps the page counter back.
        if (loadingMore && "anchor/anchorDetails".equals(errorMessage)) {
            loadingMore = false;
            if (page > 1) {
                page--;
            }
        }
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onSuccess(Object t, String apiPath) {
        // Any success hides the error and loading layouts before the path branches below run.
        internetErrorLayout.setVisibility(View.GONE);
        dataLoadingLayout.setVisibility(View.GONE);

        if (apiPath.equals("anchor/anchorDetails")) {
            loadingMore = false;
            // The last response is kept for the tap handlers, and loadingMore is cleared because
            // the pending request has finished.
            anchorDetailData = (AnchorDetailResponse) t;
            initData();
        }

        if (apiPath.equals("anchor/follow")) {
            // Local state is set first, so the check below always picks the followed icon here,
            // and the not-followed icon in the cancel branch; REFRESH_DRAW_DATA is then posted to
            // any EventBus subscribers.
            anchorDetailData.getBody().getAnchorDetail().setIsConcern("1");
            if (anchorDetailData.getBody().getAnchorDetail().getIsConcern().equals("1")) {
                attentionBtn.setBackgroundResource(R.mipmap.concern_icon);
            } else {
                attentionBtn.setBackgroundResource(R.mipmap.no_concern_icon);
            }
            EventBus.getDefault().post(Event.REFRESH_DRAW_DATA);
        }

        if (apiPath.equals("my/cancel")) {
            anchorDetailData.getBody().getAnchorDetail().setIsConcern("0");
            if (anchorDetailData.getBody().getAnchorDetail().getIsConcern().equals("1")) {
                attentionBtn.setBackgroundResource(R.mipmap.concern_icon);
            } else {
                attentionBtn.setBackgroundResource(R.mipmap.no_concern_icon);
            }
            EventBus.getDefault().post(Event.REFRESH_DRAW_DATA);
        }

        if (apiPath.equals("album/subscribe")) {
            //订阅成功之后本地把订阅的专辑的状态置为1
            lists.get(adapter.getPosition()).setIsSubscribe(1);
            adapter.setList(lists);
        }
        if (apiPath.equals("my/cancelSubscribe")) {
            //把订阅的专辑的状态置为0
            lists.get(adapter.getPosition()).setIsSubscribe(0);
            adapter.setList(lists);
        }

        if(apiPath.equals("my/messageReadReport")){
            EventBus.getDefault().post(Event.MSG_REPORT_SUCCESS);
        }

        if(apiPath.equals("messageSharing")){
            MessageShareResponse response =  (MessageShareResponse) t;
            shareUrl = response.getBody().getLinkUrl();
            shareTitle = response.getBody().getTitle();
            sharelabel = response.getBody().getLabel();
            shareImage = response.getBody().getCover();
            shareNickName = response.getBody().getNickName();
            shareProgramName = response.getBody().getProgramName();

            // Link example: linkUrl + "?id=" + memberId + "&version=" + the current date string
            // from GeneralUtils; the title is a fixed invitation naming the anchor.
            UMWeb web = new UMWeb(shareUrl + "?id=" + memberId+"&version="+GeneralUtils.getRightNowDateString());
            web.setTitle("这是主播" + shareNickName + "的飞象绘本个人主页，请你来关注哦！");
            web.setDescription(sharelabel);
            web.setThumb(new UMImage(this, shareImage));

            // QQ, Qzone and WeChat replace the description with the invitation text and send
            // shareTitle as text; WeChat Moments instead sends the invitation as its text.
            if(shareType == QQ_SHARE){
                web.setDescription("这是主播" + shareNickName + "的飞象绘本个人主页，请你来关注哦！");
                new ShareAction(this).withText(shareTitle).withMedia(web)
                        .setPlatform(qq_share_media)
                        .setCallback(shareListener).share();
            }else if(shareType == QQ_ZONE_SHARE){
                web.setDescription("这是主播" + shareNickName + "的飞象绘本个人主页，请你来关注哦！");
                new ShareAction(this).withText(shareTitle).withMedia(web)
                        .setPlatform(qq_share_media_zone)
                        .setCallback(shareListener).share();
            }else if(shareType ==WE_CHAT_SHARE){
                web.setDescription("这是主播" + shareNickName + "的飞象绘本个人主页，请你来关注哦！");
                new ShareAction(this).withText(shareTitle).withMedia(web)
                        .setPlatform(wechat_share_media)
                        .setCallback(shareListener).share();
            }else if(shareType ==WE_CHAT_F_SHARE){
                sharelabel = "这是主播" + shareNickName + "的飞象绘本个人主页，请你来关注哦！";
                new ShareAction(this).withText(sharelabel).withMedia(web)
                        .setPlatform(wechatF_share_media)
                        .setCallback(shareListener).share();
            }else if (shareType == SINA_SHARE) {
                // The Weibo text embeds the link with only the id parameter and no version, after
                // the nickname placed between hash signs.
                sharelabel = "听说#" + shareNickName + "#在@飞象绘本APP 上发布了绘本配音作品，好想听听看！" + shareUrl + "?id=" + memberId;
                new ShareAction(this).withText(sharelabel).withMedia(web)
                        .setPlatform(sina_share_media)
                        .setCallback(shareListener).share();
            }else{
                // Copy-link branch: it is also taken for shareType -1, so any unmatched type
                // copies the full versioned link to the clipboard.
                GeneralUtils.copyText(this, shareUrl + "?id=" + memberId+"&version="+GeneralUtils.getRightNowDateString());
            }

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
     * Runnable posted from the brief taps; it runs after layout, so getLineCount has real values.
     */
    class getTextViewLines implements Runnable {

        @Override
        public void run() {
            // The line count of whichever brief view is visible decides both branches.
            desLines = desTv.getLineCount();
            if (des2Tv.getVisibility() == View.VISIBLE) {
                desLines = des2Tv.getLineCount();
            }
            // Over 3 lines, both views are capped at 3 with an end ellipsis. At 3 lines or fewer,
            // desTv may grow to 1000 lines without ellipsis, while des2Tv stays capped at 3.
            if (desLines > 3) {
                desTv.setMaxLines(3);
                desTv.setEllipsize(TextUtils.TruncateAt.END);
                des2Tv.setMaxLines(3);
                des2Tv.setEllipsize(TextUtils.TruncateAt.END);
            } else {
                desTv.setMaxLines(1000);
                desTv.setEllipsize(null);
                des2Tv.setMaxLines(3);
                des2Tv.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
    }


    //分享
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };


    @Override
    public void onBackPressed() {
        // System back and the header back area both end here, so both paths report the follow
        // choice, and only with a stored token.
        super.onBackPressed();
        if (!TextUtils.isEmpty(MyPreferences.getToken())) {
            programEventPresentation();
        }
    }

    @Override
    protected void onDestroy() {
        // The Umeng share API and the background bitmap are released before super.onDestroy.
        UMShareAPI.get(this).release();
        GeneralUtils.releaseImageViewResource(bgImg);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // The result is forwarded so the Umeng SDK can finish SSO-based shares that return through
        // an activity result.
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 使用sso授权，在对应activity中回调方法 然后调用share方法分享，不用调用授权方法了
         */
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public void panduanAnchorSate() {
    }
}
