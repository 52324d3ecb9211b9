package com.fx.feixiangbooks.ui.draw;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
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
import com.fx.feixiangbooks.flipview.FlipView;
import com.fx.feixiangbooks.flipview.OverFlipMode;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.view.MyListView;
import com.fx.feixiangbooks.view.XListView;

/**
 * Work detail screen that plays audio alongside flippable picture pages and shows program,
 * version, recommendation, review and album lists. It handles media player, seek bar, DrawHandler
 * and audio focus callbacks itself.
 */
public class WorkDetailActivity extends BaseActivity implements
		MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener,
		SeekBar.OnSeekBarChangeListener, DrawHandler.CallBack,MediaPlayer.OnPreparedListener,DrawOnAudioFocusChangeListener.AudioFocusChange {

	private ProgramAdapter programAdapter;
	private OtherVersionAdapter otherVersionAdapter;// 其他版本适配器
	private OtherVersionMoreAdapter otherVersionMoreAdapter;// 其他版本更多适配器
	private NewAnchorAlbumAdapter newAnchorAlbumAdapter;// 主播专辑适配器
	private MyListView programListView;// 选集列表
	private RecommendAdapter recommendAdapter;// 推荐适配器
	private RecommendMoreAdapter recommendMoreAdapter;// 推荐相关作品适配器

	private ReviewAdapter reviewAdapter;// 热门评论适配器
	private MyListView reviewListView;// 评论列表

	protected SimpleDraweeView programCover,programCover2;
	private TextView labelTv2,playNumTv2,worksDesTv2,item_titleTV;
	private TextView anchorName2,anchorDesTv2,likeNumTv2,bofangNum,dianzanNum,pinglunNum;
	private SimpleDraweeView complainBtn2,collectionBtn2,buyBtn2;
	private Button item_bookBtn;
	private TextView introduceTitle01,introduceTitle02;
	private SimpleDraweeView anchorIcon,anchorIcon2;
	private RelativeLayout anchorLayout2;
	private SimpleDraweeView guanzhuBtn,guanzhuBtn2;
	private RelativeLayout albumLayout;//专辑布局
	private SimpleDraweeView albumIcon,albumIcon01,albumIcon4;//专辑封面
	private TextView albumName,playTimes,albumName01,playTimes01,albumName4,playTimes4;//专辑名称，播放次数
	private Button bookBtn01,bookBtn4;
	private View fineLine;//分割线
	protected TextView new_proTv;
	protected TextView pageTv;
	private TextView reviewCount,reviewCount2,reviewCount4,labelTv,anchorName,anchorDesTv,playNumTv,likeNumTv,likeNumTv4,memberNumTv;
	private TextView goReco;
	private TextView noMoreVersionTv,noProgramTv,noReviewTv;
	private TextView programLookMoreTv;
	private LinearLayout programListLayout,programListLayout1,programListLayout2, listenerReviewLayout,programListMoreLayout;
	private LinearLayout reviewLayout2,reviewLayout4;
	private LinearLayout item_introduceLayout,item_introduceLayout4;
	private ScrollView drawLayout;
	private RelativeLayout huibenTitle;
	private RelativeLayout hbjs_relative;
	private LinearLayout introduceLayout,albumListLayout;
	private XListView albumListview;
	private XListView drawPageListView,programMoreListView;
	private TextView introduce02;//绘本内容
	private TextView introduceName,introduceContent,goRecordTv,desTv;
	private LinearLayout desLayout;
	private RelativeLayout contentLayout,new_contentLayout,new_two_contentLayout,new_two_back;
	private Button new_two_reloadBtn;
	private RatingBar ratingBar;

	protected FlipView flipView;
	protected FlipAdapter mAdapter;
	protected SimpleDraweeView playIcon,bigStopIcon;
	protected RelativeLayout playLayout;
	protected SimpleDraweeView fullScreenIcon;//全屏按钮
	private RelativeLayout fullScreenRel;//全屏布局
	private RelativeLayout greatRel;//点赞布局
	private RelativeLayout backLayout02,back;
	private RelativeLayout more_backLayout;
	private LinearLayout dataLoadingLayout;//数据加载布局
	private int currentVolume;// 当前音量
	
	private RelativeLayout more_toolsLayout;//查看目录工具栏
	private LinearLayout more_Layout;//查看目录布局
	private TextView reviewCount3;
	private TextView likeNumTv3;
	private SimpleDraweeView buyBtn3,collectionBtn3,complainBtn3,buyBtn4,collectionBtn4,complainBtn4;
	private SimpleDraweeView complainBtn,buyBtn,greatBtn,collectionBtn;// 工具栏
	private RelativeLayout bottomLayout;// 工具栏布局
	private RelativeLayout bottomReviewLayout;// 评论布局
	private EditText reviewEt;// 评论

	private RelativeLayout mShowMore,hb_mShowMore;
	private ImageView mImageSpread,mImageShrinkUp,hb_mImageSpread,hb_mImageShrinkUp;


	@Override
	public void initViews() {
		// The header layouts are inflated with no parent. Until they are added to a list, their
		// views cannot be reached through the activity's findViewById, so each one is looked up on
		// its inflated view.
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
		
		// This view becomes the header of drawPageListView further down, and the fields bound from
		// it keep pointing at those same views.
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
		
		// The views of this layout are also looked up on the inflated view, not through the
		// activity.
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
		// The adapters are created once here with the activity as context, and the list views
		// below are given their initial adapters from this set.
		WorkDetailActivity.this.smallVideoAdapter = new SmallVideoMoreAdapter(WorkDetailActivity.this);
		WorkDetailActivity.this.otherVersionAdapter = new OtherVersionAdapter(
				WorkDetailActivity.this);
		WorkDetailActivity.this.otherVersionMoreAdapter = new OtherVersionMoreAdapter(
				WorkDetailActivity.this);
		programListView = (MyListView) findViewById(R.id.programListView);
		programAdapter = new ProgramAdapter(WorkDetailActivity.this);
		newAnchorAlbumAdapter = new NewAnchorAlbumAdapter(WorkDetailActivity.this);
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
		// introduceTitle02 lives in more_view rather than the activity layout, so it has to be
		// found on the header. The more-list listener below reads its text.
		introduceTitle02 = (TextView) more_view.findViewById(R.id.introduceTitle02);
		introduceName = (TextView) findViewById(R.id.introduceName);
		introduceContent = (TextView) findViewById(R.id.introduceContent);
		goRecordTv = (TextView) findViewById(R.id.goRecordTv);
		desLayout = (LinearLayout) findViewById(R.id.desLayout);
		desTv = (TextView) findViewById(R.id.desTv);
		contentLayout = (RelativeLayout) findViewById(R.id.contentLayout);
		bottomReviewLayout = (RelativeLayout) findViewById(R.id.bottomReviewLayout);
		// Making the bottom bar focusable in touch mode and giving it focus at start keeps the
		// initial focus off reviewEt when the screen opens.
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
		// more_view becomes the header of the more-list here. Its fields were bound before this
		// point and stay valid afterwards.
		programMoreListView.addHeaderView(more_view);
		drawPageListView = (XListView) findViewById(R.id.drawPageListView);
		drawPageListView.addHeaderView(draw_page_item);
		albumListview = (XListView) findViewById(R.id.albumListview);
		
		// The review adapter receives goReco, reviewEt and sendBtn, so those three must be bound
		// before this line.
		reviewAdapter = new ReviewAdapter(WorkDetailActivity.this,
				goReco, reviewEt, sendBtn);
		reviewMoreAdapter = new ReviewMoreAdapter(WorkDetailActivity.this);
		reviewListView.setAdapter(reviewAdapter);
		workDetailAlbumAdapter = new WorkDetailAlbumAdapter(WorkDetailActivity.this);
		
		mShowMore = (RelativeLayout) findViewById(R.id.show_more);
		mImageSpread = (ImageView) findViewById(R.id.spread);
		mImageShrinkUp = (ImageView) findViewById(R.id.shrink_up);
		// Both expand controls route their clicks to this activity's onClick.
		mShowMore.setOnClickListener(this);
		
		hb_mShowMore = (RelativeLayout) findViewById(R.id.hb_show_more);
		hb_mImageSpread = (ImageView) findViewById(R.id.hb_spread);
		hb_mImageShrinkUp = (ImageView) findViewById(R.id.hb_shrink_up);
		hb_mShowMore.setOnClickListener(this);
		fullScreenRel = (RelativeLayout) findViewById(R.id.fullScreenRel);//全屏布局
		greatRel = (RelativeLayout) findViewById(R.id.greatRel);//点赞布局
		// 获取系统声音管理对象
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

		// The volume is read once, from the music stream, while the views are built. Later volume
		// changes do not update this field by themselves.
		currentVolume = WorkDetailActivity.this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		// albumListview reacts only while introduceTitle01 reads "专辑列表". Under any other title,
		// refresh and load-more do nothing.
		albumListview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				if (introduceTitle01.getText().toString().trim().equals("专辑列表")) {
					// Refresh restarts at page 1 and load-more adds one, so after a refresh and
					// two load-mores the request asks for page 3.
					page = 1;
					getAlbumList();
				}
			}

			@Override
			public void onLoadMore() {
				if (introduceTitle01.getText().toString().trim().equals("专辑列表")) {
					// page is one field shared by all three lists. Loading more on one list after
					// another list has been paged continues from that other list's count unless a
					// refresh reset it.
					page++;
					getAlbumList();
				} 
			}
		});
		
		// The title in introduceTitle01 picks the loader. "绘本介绍" and "专辑列表" both page through
		// getAlbumList, and "主播介绍" pages through getNewAnchorAlbum. Any other title leaves the
		// list and page unchanged.
		drawPageListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Pull-load is re-enabled on every refresh, even when no title matches, so a list
				// that earlier reached its end can page again after a pull.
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
		
		// This listener picks its loader from the header title in introduceTitle02, so the text
		// shown there is the only record of which list this view currently holds. Changing a title
		// string where it is set, without changing it here, silently stops refresh and paging for
		// that list. Every branch shares the single page counter.
		programMoreListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// The expected title embeds the member count, so a count of 3 must read exactly
				// "其他主播版本(3)". workDetailData must already be set before the first pull, or this
				// comparison throws.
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
					// Matched with contains rather than equals, so a title carrying extra text
					// after "听众点评", such as a count, still selects the review list.
					page = 1;
					getReviewList();
				} else if (introduceTitle02.getText().toString().trim()
						.contains("亲子视频")) {// 微视频
					// On refresh the micro-video list is chosen by a title containing "亲子视频".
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
					// On load-more the micro-video list is reached only when the title contains
					// "微视频列表", which is a different text from the one refresh checks.
					page++;
					getMicroVideoList();
				}
			}
		});
	}

	

}
