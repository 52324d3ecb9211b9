package com.fx.feixiangbooks.ui.draw;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.OtherVersionAdapter;
import com.fx.feixiangbooks.adapter.ProgramAdapter;
import com.fx.feixiangbooks.adapter.RecommendAdapter;
import com.fx.feixiangbooks.adapter.ReviewAdapter;
import com.fx.feixiangbooks.bean.draw.WorkDetailBody;
import com.fx.feixiangbooks.bean.record.PicsList;
import com.fx.feixiangbooks.flipview.FlipView;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.util.DensityUtil;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.view.MyListView;
import java.util.ArrayList;
import java.util.List;

/**
 * 作品详情
 */

public class WorkDetailActivity extends BaseActivity implements MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener,
        SeekBar.OnSeekBarChangeListener, DrawHandler.CallBack, MediaPlayer.OnPreparedListener,DrawOnAudioFocusChangeListener.AudioFocusChange{
    private SimpleDraweeView shoucangBtn;
    private SimpleDraweeView guanzhuBtn;
    private SimpleDraweeView collectionBtn;
    private SimpleDraweeView sendBtn;
    private SimpleDraweeView buyBtn;
    private LinearLayout listenerReviewLayout;//评论布局
    private TextView worksCount;//章节个数
    private TextView playTimes;//播放次数
    private TextView albumName;//专辑名称
    private SimpleDraweeView albumIcon;//专辑图标
    private SimpleDraweeView anchorIcon;//头像
    private TextView anchorName;//主播名
    private RatingBar ratingBar;//主播评分
    private TextView anchorDesTv;//主播简介
    private TextView pinglunNum;//评论人数
    private TextView worksDesTv;//作品简介
    private TextView reviewLookMoreTv;//查看更多评论
    private TextView programLookMoreTv;//主播节目列表更多
    private TextView tuijianLookMoreTv;//推荐列表更多
    private TextView dianzanNum;//主播点赞人数
    private TextView bofangNum;//主播播放次数
    private TextView memberNumTv;//主播个数
    private SimpleDraweeView vipIcon;
    private Button bookBtn01;
    private RelativeLayout mShowMore;
    private RelativeLayout hb_mShowMore;
    private TextView worksName2;
    private TextView worksDesTv2;
    private TextView likeNumTv;//点赞数
    private TextView likeNumTv2;//点赞数
    private TextView likeNumTv3;//点赞数
    private TextView playNumTv;//播放数
    private TextView playNumTv2;//播放数
    private TextView labelTv;//标签
    private TextView labelTv2;//标签
    private TextView worksName;//作品名称
    protected SimpleDraweeView programCover;//作品封面
    protected SimpleDraweeView programCover2;//作品封面
    private SimpleDraweeView vipIcon2;
    private TextView noReviewTv;//暂无评论
    private TextView noProgramTv;//无更多节目文字
    private TextView reviewNum;//评论人数
    private LinearLayout tuijianLayout;//同主播其他推荐
    private MyListView tuijianListView;//同主播其他推荐
    private MyListView programListView;//主播节目
    private LinearLayout programListLayout;//同主播节目列表

    private TextView noMoreVersionTv;//没有更多版本

    private ScrollView drawLayout;
    private RelativeLayout bottomLayout;
    private RelativeLayout topLayout;
    private LinearLayout workDesLayout;
    private Button bookBtn4;
    private EditText reviewEt;
    private Button item_bookBtn;

    private SimpleDraweeView shoucangBtn2;
    private SimpleDraweeView guanzhuBtn2;
    private SimpleDraweeView collectionBtn2;
    private SimpleDraweeView buyBtn2;

    private SimpleDraweeView collectionBtn3;
    private SimpleDraweeView buyBtn3;
    private SimpleDraweeView anchorIcon2;
    private TextView anchorName2;
    private TextView anchorDesTv2;
    private TextView reviewCount;
    private TextView reviewCount2;
    private TextView reviewCount3;
    private TextView reviewCount4;
    private TextView goReco;
    protected   SeekBar seekBar;
    protected   TextView pageTv;

    private String aaa;//专辑名称
    private String ccc;//节目个数
    private String ddd;//专辑封面
    private String messageId = "";
    private String USERTOKEN = "";
    private String workLayoutValue = "yes";
    protected   FlipView flipView;
    protected  List<Integer> switchTimeList;
    private ReviewAdapter reviewAdapter;//评论
    private ProgramAdapter programAdapter;//同主播节目
    private OtherVersionAdapter otherVersionAdapter;//其他版本
    private RecommendAdapter recommendAdapter;//主播推荐
    private WorkDetailBody workDetailData;
    protected TextView new_proTv;


    private int bbb;//专辑播放次数
    private int modeSelect;

    @Override
    public void initData() {
            // Fills every view from workDetailData. When it is null, only the page is hidden and a
            // toast text is set, but the messageId report at the end still runs.
            if (workDetailData != null) {
                drawLayout.setVisibility(View.VISIBLE);
                goReco.setVisibility(View.VISIBLE);
                 // Mode 1 swaps the record entry for the review input and send button. The same
                 // switch is repeated further down.
                 if (modeSelect ==1){
                    goReco.setVisibility(View.GONE);
                     reviewEt.setVisibility(View.VISIBLE);
                     sendBtn.setVisibility(View.VISIBLE);
                }
                topLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                new_proTv.setText(workDetailData.getProgramName());
                reviewCount.setText("共有" + DensityUtil.getFormatUnitString(workDetailData.getCommentNum()) + "条评论");
                reviewCount2.setText("共有" + DensityUtil.getFormatUnitString(workDetailData.getCommentNum()) + "条评论");
                reviewCount3.setText("共有" + DensityUtil.getFormatUnitString(workDetailData.getCommentNum()) + "条评论");
                reviewCount4.setText("共有" + DensityUtil.getFormatUnitString(workDetailData.getCommentNum()) + "条评论");
                worksName.setText(workDetailData.getProgramName());
                worksName2.setText(workDetailData.getProgramName());

                labelTv.setText(workDetailData.getTag());
                labelTv2.setText(workDetailData.getTag());
                playNumTv2.setText(workDetailData.getProgramPlayNum());
                // With 1 to 3 comments, no "more" link is shown. It appears only from 4 comments
                // up.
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
                likeNumTv2.setText(workDetailData.getLikeNum());
                likeNumTv3.setText(workDetailData.getLikeNum());
                /* 设置作品封面 显示图片.*/
                if (!TextUtils.isEmpty(workDetailData.getProgramCover())) {
                    Uri uri = Uri.parse(workDetailData.getProgramCover());
                    programCover.setImageURI(uri);
                    programCover2.setImageURI(uri);
                }
                // Both branches print the count, so zero shows as "(0)".
                if (workDetailData.getMemberNum() != 0) {
                    memberNumTv.setText("其他主播版本(" + workDetailData.getMemberNum() + ")");
                } else {
                    memberNumTv.setText("其他主播版本(" + 0 + ")");
                }
                bofangNum.setText(DensityUtil.getFormatUnitString(workDetailData.getMemberPlayNum()));
                dianzanNum.setText(workDetailData .getMemberLikeNum());
                pinglunNum.setText(workDetailData.getMemberCommentNum());

                if (workDetailData.getProgramPlayNum() == null) {
                    playNumTv.setText("0");
                }
                playNumTv.setText(workDetailData.getProgramPlayNum());
                worksDesTv.setText(workDetailData.getBrief());
                worksDesTv2.setText(workDetailData.getBrief());

                // A brief of more than 60 characters shows the expand toggle. Empty or shorter
                // text hides it.
                if (!TextUtils.isEmpty(workDetailData.getBrief())) {
                    if (workDetailData.getBrief().length() > 60) {
                        hb_mShowMore.setVisibility(View.VISIBLE);
                    } else {
                        hb_mShowMore.setVisibility(View.GONE);
                    }
                } else {
                    hb_mShowMore.setVisibility(View.GONE);
                }


                // The listener removes itself on its first call, so it runs once. Returning false
                // cancels that single draw pass, and the text view is drawn on the next frame.
                worksDesTv2.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // This must be removed here or it would fire and cancel the draw
                                // on every frame.
                                worksDesTv2.getViewTreeObserver().removeOnPreDrawListener(this);

                                return false;
                            }
                        });
                // A collection flag of 1 sets the collected icon on both buttons. Any other value
                // sets the uncollected icon.
                if (workDetailData.getIsCollection() == 1) {
                    shoucangBtn.setImageResource(R.mipmap.new_yishoucang);
                    shoucangBtn2.setImageResource(R.mipmap.new_yishoucang);
                } else {
                    shoucangBtn.setImageResource(R.mipmap.new_shoucang);
                    shoucangBtn2.setImageResource(R.mipmap.new_shoucang);
                }
                // A like flag of 1 sets the liked icon on all three buttons. Any other value sets
                // the unliked icon.
                if (workDetailData.getIsLike() == 1) {
                    collectionBtn.setImageResource(R.mipmap.collection_icon);
                    collectionBtn2.setImageResource(R.mipmap.collection_icon);
                    collectionBtn3.setImageResource(R.mipmap.collection_icon);
                } else {
                    collectionBtn.setImageResource(R.mipmap.un_collection_icon);
                    collectionBtn2.setImageResource(R.mipmap.un_collection_icon);
                    collectionBtn3.setImageResource(R.mipmap.un_collection_icon);
                }
                // The tag row is hidden only when the tag is empty.
                if (!TextUtils.isEmpty(workDetailData.getTag())) {
                    workDesLayout.setVisibility(View.VISIBLE);
                } else {
                    workDesLayout.setVisibility(View.GONE);
                }

                // The buy buttons stay visible if any one of the three shop links is non-empty.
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
                ratingBar.setRating(workDetailData.getStar());
                if (!TextUtils.isEmpty( workDetailData.getMemberDesc())){
                    anchorDesTv.setText(workDetailData.getMemberDesc());
                    anchorDesTv2.setText(workDetailData.getMemberDesc());

                }else{
                    anchorDesTv.setText("愿把更多的好故事带给世界！");
                    anchorDesTv2.setText("愿把更多的好故事带给世界！");

                }
                // The anchor description uses a 30-character threshold. When it is empty, the
                // default slogan is shown and the toggle stays hidden.
                if (!TextUtils.isEmpty(workDetailData.getMemberDesc())) {
                    if (workDetailData.getMemberDesc().length() > 30) {
                        mShowMore.setVisibility(View.VISIBLE);
                    } else {
                        mShowMore.setVisibility(View.GONE);
                    }
                } else {
                    mShowMore.setVisibility(View.GONE);
                }

                // Follow state sets the background rather than the image, unlike the collect and
                // like buttons.
                if (workDetailData.getIsConcern() == 1) {
                    guanzhuBtn.setBackgroundResource(R.mipmap.new_yiguanzhu);
                    guanzhuBtn2.setBackgroundResource(R.mipmap.new_yiguanzhu);
                } else {
                    guanzhuBtn.setBackgroundResource(R.mipmap.new_guanzhu);
                    guanzhuBtn2.setBackgroundResource(R.mipmap.new_guanzhu);
                }
                // "yes" takes album name, cover, play count and program count from the server
                // data. Any other value uses the fields aaa, ddd, bbb and ccc instead.
                if (workLayoutValue.equals("yes")) {
                    albumName.setText(workDetailData.getAlbumName());
                    if (!TextUtils.isEmpty(workDetailData.getCover())) {
                        Uri uri = Uri.parse(workDetailData.getCover());
                        albumIcon.setImageURI(uri);
                    }
                    playTimes.setText(DensityUtil.getFormatUnitString(workDetailData.getPlayNum()));
                    worksCount.setText(workDetailData.getProgramNum() + "个节目");
                } else {
                    albumName.setText(aaa);
                    // The check uses the server cover, but the image comes from ddd. "" + ddd
                    // turns a null ddd into the text "null".
                    if (!TextUtils.isEmpty(workDetailData.getCover())) {
                        Uri uri = Uri.parse("" + ddd);
                        albumIcon.setImageURI(uri);
                    }

                    playTimes.setText(DensityUtil.getFormatUnitString(bbb));

                    worksCount.setText(ccc + "个节目");
                }
                // 是否订阅  1为已经订阅   0为未订阅
                if (workDetailData.getIsSubscribe() == 1) {
                    bookBtn01.setBackgroundResource(R.mipmap.new_subscribe);
                    item_bookBtn.setBackgroundResource(R.mipmap.new_subscribe);
                } else {
                    bookBtn01.setBackgroundResource(R.mipmap.new_no_dingyue);
                    item_bookBtn.setBackgroundResource(R.mipmap.new_no_dingyue);
                }
                // This runs after the code above, so the program list it hides can be shown again
                // below when memberNum is 3 or more.
                if (modeSelect==1){
                    reviewEt.setVisibility(View.VISIBLE);
                    sendBtn.setVisibility(View.VISIBLE);
                    goReco.setVisibility(View.GONE);
                    programListLayout.setVisibility(View.GONE);
                }
                // A memberNum of 0 shows the "no program" text. 1 or 2 hides only the "more" link.
                // 3 or more fills the list and shows the link.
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

                // Only null hides the "more" link, so an empty recommend list still shows the
                // layout and the link.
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
                if (workDetailData.getPics() != null &&workDetailData.getPics().size()!=0) {
                    pageTv.setVisibility(View.VISIBLE);
                    switchTimeList = new ArrayList<>();
                    for (int i = 0; i < workDetailData.getPics().size(); i++) {
                        String switchTime = ((PicsList) workDetailData.getPics().get(i)).getSwitchTime();
                        if ( !TextUtils.isEmpty(switchTime)){
                            // Accepts "h:m:s" or "m:s". Any other number of parts still adds an
                            // entry of 0 ms. Integer.valueOf throws NumberFormatException if a
                            // part is not a whole number, which ends initData before the views
                            // below are filled.
                            String[] ss = switchTime.split(":");
                            Integer integer = 0;
                            if (ss.length == 3) {
                                // "1:02:03" gives 3600 + 120 + 3 = 3723 s, stored as 3723000 ms.
                                integer = Integer.valueOf(ss[0]) * 3600 + Integer.valueOf(ss[1]) * 60 + Integer.valueOf(ss[2]);
                            } else if (ss.length == 2) {
                                integer = Integer.valueOf(ss[0]) * 60 + Integer.valueOf(ss[1]);
                            }
                            switchTimeList.add(integer * 1000);
                        }
                    }
                    // Puts 0 at the front so the first page starts at 0 ms, before any parsed
                    // switch times. Pics with an empty switchTime add nothing, so index i here
                    // need not match pics index i - 1. For example, switch times "01:30" and ""
                    // give [0, 90000].
                    switchTimeList.add(0, 0);
                }else{
                    pageTv.setVisibility(View.GONE);
                }
                // USERTOKEN defaults to "", so a null or unset memberId never matches. On a match,
                // the collect, follow and subscribe buttons are hidden.
                if (USERTOKEN.equals( workDetailData.getMemberId())) {
                    shoucangBtn.setVisibility(View.GONE);
                    shoucangBtn2.setVisibility(View.GONE);
                    guanzhuBtn.setVisibility(View.GONE);
                    guanzhuBtn2.setVisibility(View.GONE);
                    bookBtn01.setVisibility(View.GONE);
                    bookBtn4.setVisibility(View.GONE);
                    item_bookBtn.setVisibility(View.GONE);
                }
                // An empty but non-null list still shows the review layout. The "no review" text
                // was already made visible for that case above.
                if (workDetailData.getCommentList() != null) {
                    listenerReviewLayout.setVisibility(View.VISIBLE);
                    reviewAdapter.setList( workDetailData.getCommentList());
                    reviewAdapter.setIsMember( workDetailData.getIsMember());
                    reviewNum.setText("(" + DensityUtil.getFormatUnitString(workDetailData.getCommentNum()) + ")");
                } else {
                    noReviewTv.setVisibility(View.VISIBLE);
                }
                // The flip view and the audio timing are set up only when there is at least one
                // big picture. The page label always starts at "1/N", for example "1/12".
                if (GeneralUtils.isNotNull(workDetailData) && GeneralUtils.isNotNullOrZeroSize(workDetailData.getBigpics() )) {
                    setFlipViewAdapter();
                    processMakeTimeAction();
                    String playTime = workDetailData.getPlayTime();
                    // Same "h:m:s" / "m:s" rule as the switch times. An empty playTime or any
                    // other format leaves integer at 0, so the seek bar max becomes 0.
                    String[] ss = TextUtils.isEmpty(playTime) ? new String[0] : playTime.split(":");
                    Integer integer = 0;
                    if (!TextUtils.isEmpty(playTime)) {
                        if (ss.length == 3) {
                            integer = Integer.valueOf(ss[0]) * 3600 + Integer.valueOf(ss[1]) * 60 + Integer.valueOf(ss[2]);
                        } else if (ss.length == 2) {
                            integer = Integer.valueOf(ss[0]) * 60 + Integer.valueOf(ss[1]);
                        }
                    }
                    // The seek bar works in milliseconds, the same unit as switchTimeList.
                    seekBar.setMax(integer * 1000);
                    pageTv.setText("1/"+workDetailData.getBigpics().size());
                }
                // hideLoading is reached only on the success path. The null path calls
                // hideProgressDialog instead.
                hideLoading();
            } else {
                hideProgressDialog();
                // This text is set on the flip view for it to show as its error toast.
                flipView.toastMsg = "无法播放音频";
                drawLayout.setVisibility(View.GONE);
            }
        // The report is sent only when a messageId was given, whether or not the detail data
        // loaded.
        if (!TextUtils.isEmpty(messageId)) {
            msgReport();
        }
    }


}
