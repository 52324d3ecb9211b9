package com.fx.feixiangbooks.ui.draw;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.NewAnchorAlbumAdapter;
import com.fx.feixiangbooks.adapter.OtherVersionAdapter;
import com.fx.feixiangbooks.adapter.OtherVersionMoreAdapter;
import com.fx.feixiangbooks.adapter.ProgramAdapter;
import com.fx.feixiangbooks.adapter.RecommendMoreAdapter;
import com.fx.feixiangbooks.adapter.ReviewAdapter;
import com.fx.feixiangbooks.adapter.ReviewMoreAdapter;
import com.fx.feixiangbooks.adapter.SmallVideoMoreAdapter;
import com.fx.feixiangbooks.adapter.WorkDetailAlbumAdapter;
import com.fx.feixiangbooks.bean.draw.AboutProgramResponse;
import com.fx.feixiangbooks.bean.draw.AnchorAlbumsList;
import com.fx.feixiangbooks.bean.draw.AnchorReplyResponse;
import com.fx.feixiangbooks.bean.draw.GetOtherVersionResponse;
import com.fx.feixiangbooks.bean.draw.GetReviewListResponse;
import com.fx.feixiangbooks.bean.draw.GetWorkDetailAlbumListResponse;
import com.fx.feixiangbooks.bean.draw.GetWorkDetailResponse;
import com.fx.feixiangbooks.bean.draw.LikeResponse;
import com.fx.feixiangbooks.bean.draw.MessageShareResponse;
import com.fx.feixiangbooks.bean.draw.MicroVideoList;
import com.fx.feixiangbooks.bean.draw.MicroVideoListResponse;
import com.fx.feixiangbooks.bean.draw.NewAnchorAlbumResponse;
import com.fx.feixiangbooks.bean.draw.ProgramList;
import com.fx.feixiangbooks.bean.draw.RecommendProgramResponse;
import com.fx.feixiangbooks.bean.draw.ReviewList;
import com.fx.feixiangbooks.bean.draw.ReviewWorkResponse;
import com.fx.feixiangbooks.bean.draw.WorkDetailBody;
import com.fx.feixiangbooks.bean.goToClass.WorkDetailAblumList;
import com.fx.feixiangbooks.bean.mine.CancelLikeResponse;
import com.fx.feixiangbooks.bean.record.PicsList;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.util.DensityUtil;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.view.MyListView;
import com.fx.feixiangbooks.view.XListView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.List;

/**
 * 作品详情页 Activity
 */
public class WorkDetailActivity extends BaseActivity implements MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener, DrawHandler.CallBack,
        MediaPlayer.OnPreparedListener, DrawOnAudioFocusChangeListener.AudioFocusChange {
    private String fxMemberId = "";

    protected String programId = "";
    /**
     * A single page counter is shared by every paged list. A value of 1 makes the next response
     * replace its list rather than append to it.
     */
    private int page = 1;

    private RelativeLayout contentLayout;
    private RelativeLayout new_contentLayout;
    private LinearLayout dataLoadingLayout;
    // 更多专辑视图
    private XListView drawPageListView;
    // 更多专辑适配器
    private WorkDetailAlbumAdapter workDetailAlbumAdapter;
    // 更多微视频适配器
    private SmallVideoMoreAdapter smallVideoAdapter;
    // 更多评论适配器
    private ReviewMoreAdapter reviewMoreAdapter;
    // 更多推荐适配器
    private RecommendMoreAdapter recommendMoreAdapter;
    // 更多其他版本适配器
    private OtherVersionMoreAdapter otherVersionMoreAdapter;
    // 数据实体
    private WorkDetailBody workDetailData;
    protected List<PicsList> list;
    // 更多列表视图
    private XListView programMoreListView;
    // 评论输入框
    private EditText reviewEt;
    private TextView noReviewTv;
    private TextView noProgramTv;
    private LinearLayout more_Layout;
    // 点赞区域
    private SimpleDraweeView collectionBtn;
    private SimpleDraweeView collectionBtn2;
    private SimpleDraweeView collectionBtn3;
    // 发送区域
    private SimpleDraweeView sendBtn;
    // 其他版本
    private LinearLayout programListLayout;
    private LinearLayout item_introduceLayout;
    private MyListView programListView;
    private LinearLayout programListMoreLayout;
    private OtherVersionAdapter otherVersionAdapter;
    private ProgramAdapter programAdapter;
    private TextView programLookMoreTv;
    private RelativeLayout albumLayout;
    private Button item_bookBtn;
    private TextView reviewCount2;
    private TextView reviewCount3;
    private LinearLayout listenerReviewLayout;
    private TextView reviewNum;
    private TextView reviewLookMoreTv;
    private RelativeLayout anchorLayout2;
    //新的专辑
    private NewAnchorAlbumAdapter newAnchorAlbumAdapter;

    private ReviewAdapter reviewAdapter;
    private TextView reviewCount;
    private TextView likeNumTv2;
    private TextView likeNumTv3;
    /**
     * Copied from getIsOriginal. A value of 1 hides goReco and selects the 原创 share text.
     */
    private int modeSelect;
    private SimpleDraweeView shoucangBtn2;
    private SimpleDraweeView guanzhuBtn2;
    private Button bookBtn01;
    private SimpleDraweeView shoucangBtn;
    private SimpleDraweeView guanzhuBtn;
    private TextView likeNumTv;
    private TextView goReco;
    private TextView introduceName;
    private TextView desTv;
    private TextView introduceContent;
    private TextView introduceTitle01;
    private TextView introduceTitle02;
    private LinearLayout introduceLayout;
    private RelativeLayout bottomReviewLayout;
    // 其他版本
    private List<ProgramList> otherVersionLists = new ArrayList<ProgramList>();
    private List<ProgramList> aboutProgramLists = new ArrayList<ProgramList>();
    // 推荐
    private List<ProgramList> recommendProgramLists = new ArrayList<ProgramList>();
    // 点评详情列表
    private List<ReviewList> reviewLists = new ArrayList<ReviewList>();
    // 微视频列表
    private List<MicroVideoList> microVideoLists = new ArrayList<MicroVideoList>();
    // 作品详情专辑更多列表
    private List<WorkDetailAblumList> workDetailAblumLists = new ArrayList<WorkDetailAblumList>();
    // 主播专辑
    private List<AnchorAlbumsList> anchorAlbumsLists = new ArrayList<AnchorAlbumsList>();
    // 分享内容定义
    private int shareType = -1;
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
    /**
     * Gates the subscription broadcast: only "success" sends it.
     */
    private String dingyueState = "";
    /**
     * Read and cleared by the next album-list response.
     */
    private String huibenView = "";
    private String aId = "";

    // 网络请求成功回调
    @Override
    public void onSuccess(Object response, String tag) {
        internetErrorLayout.setVisibility(View.GONE);
        dataLoadingLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        new_contentLayout.setVisibility(View.GONE);

        // Most later blocks read workDetailData, so they depend on this response having been
        // handled first.
        if (tag.equals("program/detail")) {
            // 作品详情
            workDetailData = ((GetWorkDetailResponse) response).getBody();
            // These values are kept for later requests and labels. modeSelect set to 1 hides
            // goReco and switches the share wording.
            fxMemberId = workDetailData.getMemberId();
            modeSelect = workDetailData.getIsOriginal();
            aId = workDetailData.getProgramId();
            // Requests the other versions, which arrive under "otherAnchor/pictureBooks", before
            // initData fills the page.
            getOtherVersion();

            initData();
        }
        if (tag.equals("program/collect")) {
            // 收藏作品
            workDetailData.setIsCollection(1);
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
        // The three like icons and the three like counts are updated together. The counts take the
        // server's likeNum rather than a local +1.
        if (tag.equals("program/like")) {
            // 点赞
            LikeResponse likeResponse = (LikeResponse) response;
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

        // isConcern is not changed here. The icons follow whatever value workDetailData already
        // holds.
        if (tag.equals("anchor/follow")) {
            // 添加关注
            if (workDetailData.getIsConcern() == 1) {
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

        // page == 1 means a first load or refresh, so the list is cleared before adding. Later
        // pages append. The list blocks below follow the same rule.
        if (tag.equals("otherAnchor/pictureBooks")) {
            // 获取其他版本
            GetOtherVersionResponse otherData = (GetOtherVersionResponse) response;
            if (page == 1) {
                otherVersionLists.clear();
            }
            if (otherData.getBody().getMember() != null) {
                otherVersionLists.addAll(otherData.getBody().getMember().getList());
                otherVersionAdapter.setList(otherVersionLists);
                otherVersionMoreAdapter.setList(otherVersionLists);
                // The layout follows memberNum from the detail, not the size of the list received.
                // 0 shows the empty text and hides "look more". 1–2 hides only "look more". 3 or
                // more shows the inline list and "look more".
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

                // A false hasMore disables pull-to-load, so the list stops asking for further
                // pages.
                if (!otherData.getBody().getMember().isHasMore()) {
                    programMoreListView.setPullLoadEnable(false);
                } else {
                    programMoreListView.setPullLoadEnable(true);
                }

            }
            // Both spinners are stopped even when no member data came back, so the list never
            // stays stuck loading.
            programMoreListView.stopLoadMore();
            programMoreListView.stopRefresh();
        }

        if (tag.equals("album/subscribe")) {
            workDetailData.setIsSubscribe(1);
            if (workDetailData.getIsSubscribe() == 1) {
                bookBtn01.setBackgroundResource(R.mipmap.new_subscribe);
                item_bookBtn.setBackgroundResource(R.mipmap.new_subscribe);
            } else {
                bookBtn01.setBackgroundResource(R.mipmap.new_no_dingyue);
                item_bookBtn.setBackgroundResource(R.mipmap.new_no_dingyue);
            }
            // Only when dingyueState is "success" are receivers of this action told about the
            // subscription change.
            if (dingyueState.equals("success")) {
                Intent it = new Intent();
                it.setAction("com.dxy.mybroadcast");
                it.putExtra("name", "dxy");
                sendBroadcast(it);
            }
        }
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
        // goReco is shown first and then hidden for modeSelect 1. Reversing the two steps would
        // leave it visible.
        if (tag.equals("recommend/program")) {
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
            // Reset after every album response, so a huibenView of "1" affects only one response.
            huibenView = "";
            drawPageListView.stopLoadMore();
            drawPageListView.stopRefresh();
        }
        // 主播专辑
        if (tag.equals("anchor/anchorAlbum")) {
            NewAnchorAlbumResponse newAnchorAlbumResponse = (NewAnchorAlbumResponse) response;
            if (page == 1) {
                anchorAlbumsLists.clear();
            }
            // This block checks the list for null, unlike the album block, which checks the
            // program.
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
                reviewMoreAdapter.setList(lists);
                reviewEt.setText("");
                reviewEt.setHint("说点什么吧");
                // An empty commentId means the next send is a new comment, not a reply.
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
                for (int i = 0; i < lists.size(); i++) {
                    if (lists.get(i).getCommentId().equals(anchorReplyResponse.getBody().getCommentId())) {
                        lists.remove(i);
                        lists.add(i, reviewList);
                    }
                }
                // Clearing the adapter's commentId makes the next send a plain comment rather than
                // another reply to the same one.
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
                // Only the "more" page closes its input bar and the keyboard after a reply. The
                // inline list keeps them.
                bottomReviewLayout.setVisibility(View.GONE);
                hideSoftKeyboard(reviewEt);
            } else {
                listenerReviewLayout.setVisibility(View.GONE);
            }
        }
        // 微视频
        if (tag.equals("microvideo/getlist")) {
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
            EventBus.getDefault().post(Event.MSG_REPORT_SUCCESS);
        }
        // 分享参数拼接
        if (tag.equals("messageSharing")) {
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
            // modeSelect 0 uses the 创作 wording. Every other value uses the 原创 wording and a
            // different hashtag for SINA.
            if (modeSelect == 0) {
                if (shareType == 3) {
                    web.setDescription(shareNickName + "在飞象绘本创作了一本有声图画书《" + shareProgramName
                            + "》，你也想成为故事达人吗？");
                    new ShareAction(this).withText(shareTitle).withMedia(web).setPlatform(
                            qq_share_media).setCallback(shareListener).share();
                } else if (shareType == 4) {
                    web.setDescription(shareNickName + "在飞象绘本创作了一本有声图画书《" + shareProgramName
                            + "》，你也想成为故事达人吗？");
                    new ShareAction(this).withText(shareTitle).withMedia(web).setPlatform(
                            qq_share_media_zone).setCallback(shareListener).share();
                } else if (shareType == 0) {
                    // 微信好友
                    sharelabel = shareNickName + "创作了一本有声图画书《" + shareProgramName + "》，你也想成为故事达人吗？";
                    web.setTitle(shareProgramName);
                    web.setDescription(sharelabel);
                    new ShareAction(this).withText(sharelabel).withMedia(web).setPlatform(
                            wechat_share_media).setCallback(shareListener).share();
                } else if (shareType == 1) {
                    // 微信朋友圈
                    sharelabel = shareNickName + "创作了一本有声图画书《" + shareProgramName + "》，你也来试试！";
                    web.setTitle(sharelabel);
                    new ShareAction(this).withText(sharelabel).withMedia(web).setPlatform(
                            wechatF_share_media).setCallback(shareListener).share();
                } else if (shareType == 2) {
                    sharelabel = shareNickName + "在 @飞象绘本APP " + "创作了一本有声图画书《" + shareProgramName +
                            "》，你也想成为故事达人吗？#飞象绘本经典绘本#" + share_new_url;
                    // Turns literal backslash-n pairs into real line breaks before the text is
                    // posted.
                    String label = sharelabel.replace("\\n", "\n");
                    // SINA gets no UMWeb card, only text and the cover image, so the link has to
                    // travel inside the text.
                    new ShareAction(this).withText(label).setPlatform(sina_share_media).withMedia(
                            new UMImage(this, shareImage)).setCallback(shareListener).share();
                } else {
                    GeneralUtils.copyText(this, shareUrl + "?id=" + programId);
                }
            } else {
                if (shareType == 3) {
                    web.setDescription(shareNickName + "在飞象绘本原创了一本有声图画书《" + shareProgramName + "》，你也想成为故事达人吗？");
                    new ShareAction(this).withText(shareTitle).withMedia(web).setPlatform(
                            qq_share_media).setCallback(shareListener).share();
                } else if (shareType == 4) {
                    web.setDescription(shareNickName + "在飞象绘本原创了一本有声图画书《" + shareProgramName + "》，你也想成为故事达人吗？");
                    new ShareAction(this).withText(shareTitle).withMedia(web).setPlatform(
                            qq_share_media_zone).setCallback(shareListener).share();
                } else if (shareType == 0) {
                    web.setDescription(shareNickName + "原创了一本有声图画书《" + shareProgramName + "》，你也想成为故事达人吗？");
                    new ShareAction(this).withText(shareTitle).withMedia(web).setPlatform(
                            wechat_share_media).setCallback(shareListener).share();
                } else if (shareType == 1) {
                    // 微信朋友圈
                    sharelabel = shareNickName + "原创了一本有声图画书《" + shareProgramName + "》，你也来试试！";
                    web.setDescription(sharelabel);
                    web.setTitle(sharelabel);
                    new ShareAction(this).withText(sharelabel).withMedia(web).setPlatform(
                            wechatF_share_media).setCallback(shareListener).share();
                } else if (shareType == 2) {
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
        // Only a hint to the JVM, and it runs after every response, whatever the tag.
        System.gc();// 维护内存
    }

}
