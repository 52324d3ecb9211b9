/*
 * Runs a screen that shows a paged list of works under a scrolling header made of an advert
 * carousel, a paged category grid, three program slots, four anchor slots with follow buttons and
 * two book slots. onCreateView wires the views, then sends the home-info request and the first
 * works request through DrawIndexPresenter. Replies come back to onSuccess or onError, told apart
 * by request path. The home-info reply is kept in homeInfoData, which initData, onClick and the
 * follow handlers all read by index. The fields page, position, ageSelectId and modeSelect hold
 * the current query, and every tab switch, age pick, pull-to-refresh or REFRESH_DRAW_DATA event
 * sets page back to 1 before requesting again; an app update check also starts when the view is
 * created.
 */
package com.fx.feixiangbooks.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.baidu.autoupdatesdk.CPUpdateDownloadCallback;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.CateListViewPagerAdapter;
import com.fx.feixiangbooks.adapter.DrawWorkAdapter;
import com.fx.feixiangbooks.adapter.ImagePagerAdapter;
import com.fx.feixiangbooks.bean.draw.AgeList;
import com.fx.feixiangbooks.bean.draw.AnchorList;
import com.fx.feixiangbooks.bean.draw.AttentionAnchorRequest;
import com.fx.feixiangbooks.bean.draw.CategoryList;
import com.fx.feixiangbooks.bean.draw.GetDrawIndexWorkRequest;
import com.fx.feixiangbooks.bean.draw.GetDrawIndexWorkResponse;
import com.fx.feixiangbooks.bean.draw.GetHomeInfoRequest;
import com.fx.feixiangbooks.bean.draw.GetHomeInfoResponse;
import com.fx.feixiangbooks.bean.draw.MotherCareList;
import com.fx.feixiangbooks.bean.draw.ProgramList;
import com.fx.feixiangbooks.bean.mine.CancelAttentionRequest;
import com.fx.feixiangbooks.biz.draw.DrawIndexPresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.ui.act.CenterActivity;
import com.fx.feixiangbooks.ui.base.BaseFragment;
import com.fx.feixiangbooks.ui.draw.AnchorDetailActivity;
import com.fx.feixiangbooks.ui.draw.AnchorListActivity;
import com.fx.feixiangbooks.ui.draw.DrawSearchAty;
import com.fx.feixiangbooks.ui.draw.MotherCareListActivity;
import com.fx.feixiangbooks.ui.draw.VoiceListActivity;
import com.fx.feixiangbooks.ui.draw.WorkDetailActivity;
import com.fx.feixiangbooks.ui.draw.WorkIntroduceActivity;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.MyPreferences;
import com.fx.feixiangbooks.view.AutoScrollViewPager;
import com.fx.feixiangbooks.view.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DrawFragment extends BaseFragment implements View.OnClickListener, DrawWorkAdapter.Callback {
	private RelativeLayout cateLayout;
	private TextView classicsTv;
	private TextView createTv;
	private TextView ageTv;

	/**
	 * Mode of the current tab as a string, "0" for classics and "1" for original. setPosition
	 * keeps it in step with position, the home-info branch of onSuccess reads it to pick which
	 * category list to show, and pushNextDetailActivity forwards it to the detail screen.
	 */
	private String modeSelect = "0";
	// 0经典 1原创
	private static final int CLASSICS = 0;
	private static final int CREATE = 1;

	private View view;
	private XListView listView;
	/**
	 * Page of the works list to request next. It starts at 1 and grows by one on each load-more. A
	 * tab switch, refresh or age pick sets it back to 1, and onSuccess treats page 1 as a replace
	 * rather than an append.
	 */
	private int page = 1;
	private DrawWorkAdapter adapter;

	private AutoScrollViewPager viewPager;
	private LinearLayout dotLayout;// 广告位轮播
	private RelativeLayout advLayout;
	private TextView audioBtn;

	private AutoScrollViewPager cateViewPager;
	private LinearLayout cateDotLayout;// 分类指示点
	private CateListViewPagerAdapter cateAdapter;

	private DrawIndexPresenter drawIndexPresenter;
	/**
	 * Latest home-info reply, null until the first picture/getHomeInfo success. onClick, initData
	 * and the follow handlers index into its program, member and concern lists, so each click case
	 * checks this field and the list size before reading.
	 */
	private GetHomeInfoResponse homeInfoData;
	/**
	 * Age filter sent with both the home-info and the works requests. It stays "-1" until an entry
	 * is chosen in the age dialog, which replaces it with that entry's age id.
	 */
	private String ageSelectId = "-1";
	/**
	 * Index in the member list of the anchor whose follow button was tapped last. The
	 * anchor/follow and my/cancel success branches flip isConcern on that entry.
	 */
	private int attentionPosition = -1;

	private View classicsLine;
	private View createLine;

	private LinearLayout voiceLayout, voiceLayout01, voiceLayout02,
			voiceLayout03;
	private TextView voiceMoreTv;

	private SimpleDraweeView labelIcon01, labelIcon02, labelIcon03, timeBgIcon01, timeBgIcon02, timeBgIcon03;
	private ImageView voiceIcon01, voiceIcon02, voiceIcon03;
	private TextView voiceTime01, voiceTime02, voiceTime03;
	private TextView voiceName01, voiceName02, voiceName03;

	private LinearLayout anchorLayout, anchorLayout01, anchorLayout02,
			anchorLayout03, anchorLayout04;
	private TextView anchorMoreTv;

	private LinearLayout motherCareLayout, motherCareLayout01,
			motherCareLayout02;
	private TextView motherCareMoreTv;

	/**
	 * Works now shown in the list, built up page by page. This is the list handed to the adapter,
	 * so clearing it for page 1 empties the view once setList is called again.
	 */
	private List<ProgramList> lists = new ArrayList<ProgramList>();
	/**
	 * Program ids already in lists. They are used to drop repeats when a later page returns an
	 * item that is already shown, and they are cleared together with lists.
	 */
	private Set<String> idSet = new HashSet<String>();

	private SimpleDraweeView anchorIcon01, anchorIcon02, anchorIcon03,
			anchorIcon04;
	private SimpleDraweeView authIcon01, authIcon02, authIcon03, authIcon04;
	
	private SimpleDraweeView motherCareIcon01, motherCareIcon02;
	private Button anchorBtn01, anchorBtn02, anchorBtn03, anchorBtn04;
	private TextView anchorName01, anchorName02, anchorName03, anchorName04;

	private TextView motherCareName01, motherCareName02;

	private RelativeLayout classicsLayout, createLayout;

	/**
	 * Selected tab, CLASSICS or CREATE, which is also the type sent with every works request. It
	 * is -1 until setPosition runs in onCreateView.
	 */
	private int position = -1;

	/**
	 * Number of category pages counted by initCateDot at eight categories per page, or 0 when all
	 * fit on one page. setCatePoint loops over this many dots.
	 */
	private int size = 0;
	/**
	 * Set to 1 by onEventMainThread before it reloads and back to 0 once a works reply is handled.
	 * Only the first works reply after the event reapplies the classics highlight.
	 */
	private int refreshFromEvent = 0;

	/**
	 * Only passes the change on to the base fragment.
	 */
	@Override
	public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
		super.onMultiWindowModeChanged(isInMultiWindowMode);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The root view is kept in a field because initViews and initListeners look up the list,
		// the age label, the audio button and the search area in it.
		view = inflater.inflate(R.layout.fragment_draw, null);
		// The presenter is created, stored in the inherited presenter field and given this
		// fragment as its view before any request, because getHomeInfo and setPosition send
		// through it straight away.
		drawIndexPresenter = new DrawIndexPresenter();
		presenter = drawIndexPresenter;
		drawIndexPresenter.attachView(this);

		// Views and listeners are set up before the first requests, and setPosition must come
		// after initViews because it changes the tab labels and lines. homeInfoData is still null
		// here, so setPosition only requests the classics works and leaves the category grid to
		// onSuccess.
		initViews();
		initListeners();
		getHomeInfo();
		setPosition(CLASSICS);
		// Starts the update check through BDAutoUpdateSDK each time this view is created; the
		// result arrives in MyCPCheckUpdateCallback.
		updateVersion();
		return view;
	}

	@Override
	public void setHeader() {

	}

	/**
	 * Requests the header data for the age filter current at call time. The reply comes back to
	 * onSuccess under the path picture/getHomeInfo. It is public, so it can also be called from
	 * outside this class.
	 */
	public void getHomeInfo() {
		GetHomeInfoRequest request = new GetHomeInfoRequest();
		request.setAgeId(ageSelectId);
		request.setUploadCategory("1");
		request.setPushToken(MyPreferences.getPushToken());
		drawIndexPresenter.getHomeInfo(request);
	}

	/**
	 * Requests one page of works. page and Constants.ROWS set the window, ageSelectId sets the
	 * filter, and type is the tab value (CLASSICS 0 or CREATE 1). A reply arrives at onSuccess as
	 * picture/allworkslist and a failure arrives at onError.
	 */
	private void getIndexWork(int type) {
		GetDrawIndexWorkRequest request = new GetDrawIndexWorkRequest();
		request.setPage(page);
		request.setRows(Constants.ROWS);
		request.setAgeId(ageSelectId);
		request.setType(type);
		drawIndexPresenter.getIndexWork(request);
	}

	// 关注主播
	private void attentionAnchor(String id) {
		// Sends the follow request for the given member id. On success, onSuccess marks the entry
		// at attentionPosition as followed and repaints all four buttons.
		AttentionAnchorRequest request = new AttentionAnchorRequest();
		request.setMemberId(id);
		drawIndexPresenter.attentionAnchor(request);
	}

	// 取消关注
	private void cancelAttentionAnchor(String id) {
		// Sends the unfollow request. Its success path is my/cancel, which sets isConcern to "0"
		// on the entry at attentionPosition.
		CancelAttentionRequest request = new CancelAttentionRequest();
		request.setMemberId(id);
		drawIndexPresenter.cancelAttentionAnchor(request);
	}

	@Override
	public void initViews() {
		// 添加listView头部view
		View v = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_draw_head, null);

		// Every view from here to the tab lines lives in the header layout v, which scrolls with
		// the list once it is added as a header view. The fields further down come from the
		// fragment layout in view.
		viewPager = (AutoScrollViewPager) v.findViewById(R.id.viewPager);
		dotLayout = (LinearLayout) v.findViewById(R.id.dotLayout);
		advLayout = (RelativeLayout) v.findViewById(R.id.advLayout);

		cateViewPager = (AutoScrollViewPager) v.findViewById(R.id.cateViewPager);
		cateDotLayout = (LinearLayout) v.findViewById(R.id.cateDotLayout);
		cateLayout = (RelativeLayout) v.findViewById(R.id.cateLayout);

		voiceLayout = (LinearLayout) v.findViewById(R.id.voiceLayout);
		voiceMoreTv = (TextView) v.findViewById(R.id.voiceMoreTv);
		voiceLayout01 = (LinearLayout) v.findViewById(R.id.voiceLayout01);
		voiceLayout02 = (LinearLayout) v.findViewById(R.id.voiceLayout02);
		voiceLayout03 = (LinearLayout) v.findViewById(R.id.voiceLayout03);

		voiceIcon01 = (ImageView) v.findViewById(R.id.voiceIcon01);
		voiceIcon02 = (ImageView) v.findViewById(R.id.voiceIcon02);
		voiceIcon03 = (ImageView) v.findViewById(R.id.voiceIcon03);

		labelIcon01 = (SimpleDraweeView) v.findViewById(R.id.labelIcon01);
		labelIcon02 = (SimpleDraweeView) v.findViewById(R.id.labelIcon02);
		labelIcon03 = (SimpleDraweeView) v.findViewById(R.id.labelIcon03);
		
		timeBgIcon01 = (SimpleDraweeView) v.findViewById(R.id.timeBgIcon01);
		timeBgIcon02 = (SimpleDraweeView) v.findViewById(R.id.timeBgIcon02);
		timeBgIcon03 = (SimpleDraweeView) v.findViewById(R.id.timeBgIcon03);
		
		voiceTime01 = (TextView) v.findViewById(R.id.voiceTime01);
		voiceTime02 = (TextView) v.findViewById(R.id.voiceTime02);
		voiceTime03 = (TextView) v.findViewById(R.id.voiceTime03);

		voiceName01 = (TextView) v.findViewById(R.id.voiceName01);
		voiceName02 = (TextView) v.findViewById(R.id.voiceName02);
		voiceName03 = (TextView) v.findViewById(R.id.voiceName03);

		anchorLayout = (LinearLayout) v.findViewById(R.id.anchorLayout);
		anchorMoreTv = (TextView) v.findViewById(R.id.anchorMoreTv);
		anchorLayout01 = (LinearLayout) v.findViewById(R.id.anchorLayout01);
		anchorLayout02 = (LinearLayout) v.findViewById(R.id.anchorLayout02);
		anchorLayout03 = (LinearLayout) v.findViewById(R.id.anchorLayout03);
		anchorLayout04 = (LinearLayout) v.findViewById(R.id.anchorLayout04);

		anchorIcon01 = (SimpleDraweeView) v.findViewById(R.id.anchorIcon01);
		anchorIcon02 = (SimpleDraweeView) v.findViewById(R.id.anchorIcon02);
		anchorIcon03 = (SimpleDraweeView) v.findViewById(R.id.anchorIcon03);
		anchorIcon04 = (SimpleDraweeView) v.findViewById(R.id.anchorIcon04);
		
		authIcon01 = (SimpleDraweeView) v.findViewById(R.id.authIcon01);
		authIcon02 = (SimpleDraweeView) v.findViewById(R.id.authIcon02);
		authIcon03 = (SimpleDraweeView) v.findViewById(R.id.authIcon03);
		authIcon04 = (SimpleDraweeView) v.findViewById(R.id.authIcon04);

		anchorName01 = (TextView) v.findViewById(R.id.anchorName01);
		anchorName02 = (TextView) v.findViewById(R.id.anchorName02);
		anchorName03 = (TextView) v.findViewById(R.id.anchorName03);
		anchorName04 = (TextView) v.findViewById(R.id.anchorName04);

		anchorBtn01 = (Button) v.findViewById(R.id.anchorBtn01);
		anchorBtn02 = (Button) v.findViewById(R.id.anchorBtn02);
		anchorBtn03 = (Button) v.findViewById(R.id.anchorBtn03);
		anchorBtn04 = (Button) v.findViewById(R.id.anchorBtn04);

		motherCareLayout = (LinearLayout) v.findViewById(R.id.motherCareLayout);
		motherCareMoreTv = (TextView) v.findViewById(R.id.motherCareMoreTv);
		motherCareLayout01 = (LinearLayout) v
				.findViewById(R.id.motherCareLayout01);
		motherCareLayout02 = (LinearLayout) v
				.findViewById(R.id.motherCareLayout02);
		motherCareIcon01 = (SimpleDraweeView) v
				.findViewById(R.id.motherCareIcon01);
		motherCareIcon02 = (SimpleDraweeView) v
				.findViewById(R.id.motherCareIcon02);
		motherCareName01 = (TextView) v.findViewById(R.id.motherCareName01);
		motherCareName02 = (TextView) v.findViewById(R.id.motherCareName02);

		classicsLayout = (RelativeLayout) v.findViewById(R.id.classicsLayout);
		createLayout = (RelativeLayout) v.findViewById(R.id.createLayout);
		classicsTv = (TextView) v.findViewById(R.id.classicsTv);
		createTv = (TextView) v.findViewById(R.id.createTv);
		classicsLine = (View) v.findViewById(R.id.classicsLine);
		createLine = (View) v.findViewById(R.id.createLine);

		// The category adapter is created once and reused. refreshCategoryView and
		// initCateViewpager swap its list and set it on the pager again.
		cateAdapter = new CateListViewPagerAdapter(getActivity());

		// audioBtn, ageTv and listView sit outside the list header, so they are looked up in the
		// fragment root view instead of v.
		audioBtn = (TextView) view.findViewById(R.id.audioBtn);
		audioBtn.setOnClickListener(this);
		ageTv = (TextView) view.findViewById(R.id.ageTv);

		listView = (XListView) view.findViewById(R.id.listView);

		// The adapter calls itemClick when a work row is tapped, which opens the same detail
		// screen as the program slots in the header.
		adapter = new DrawWorkAdapter(getActivity());
		adapter.setmCallback(this);
		listView.setAdapter(adapter);

		listView.addHeaderView(v);
		listView.setFootHint("查看更多作品");
		// Pull-to-refresh starts over at page 1 and reloads both the works and the header data.
		// Load-more only advances page and asks for the next works page. Both requests pass
		// position, so they follow the tab in use.
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				page = 1;
				getIndexWork(position);
				getHomeInfo();
			}

			@Override
			public void onLoadMore() {
				page++;
				getIndexWork(position);
			}
		});

	}

	@Override
	public void initListeners() {
		// Every clickable header part, both tabs, the search area and the age label share this
		// fragment as their listener; onClick tells them apart by view id.
		voiceMoreTv.setOnClickListener(this);
		anchorMoreTv.setOnClickListener(this);
		motherCareMoreTv.setOnClickListener(this);
		voiceLayout01.setOnClickListener(this);
		voiceLayout02.setOnClickListener(this);
		voiceLayout03.setOnClickListener(this);
		anchorLayout01.setOnClickListener(this);
		anchorLayout02.setOnClickListener(this);
		anchorLayout03.setOnClickListener(this);
		anchorLayout04.setOnClickListener(this);
		anchorBtn01.setOnClickListener(this);
		anchorBtn02.setOnClickListener(this);
		anchorBtn03.setOnClickListener(this);
		anchorBtn04.setOnClickListener(this);
		motherCareLayout01.setOnClickListener(this);
		motherCareLayout02.setOnClickListener(this);
		classicsLayout.setOnClickListener(this);
		createLayout.setOnClickListener(this);
		view.findViewById(R.id.searchLayout).setOnClickListener(this);
		ageTv.setOnClickListener(this);
	}

	/**
	 * Shows a new category list. The adapter gets the list and is set on the pager again so the
	 * pages are rebuilt, then the page dots are recounted for the new size.
	 */
	private void refreshCategoryView(List<CategoryList> list) {
		cateAdapter.setList(list);
		cateViewPager.setAdapter(cateAdapter);
		initCateDot(list);
	}

	@Override
	public void initData() {
		// Fills the three header sections from homeInfoData. Each section is first made visible
		// again, since an earlier pass may have hidden it or some of its slots. The number of
		// entries then picks how many slots get data. Spare slots are set INVISIBLE, which keeps
		// their space so filled slots stay in place, and a section with no entries is set GONE.
		// Only the first three programs, four anchors and two books are shown.
		if (homeInfoData != null) {
			voiceLayout.setVisibility(View.VISIBLE);
			voiceLayout01.setVisibility(View.VISIBLE);
			voiceLayout02.setVisibility(View.VISIBLE);
			voiceLayout03.setVisibility(View.VISIBLE);
			// The label icons are shown again here because the previous call may have set one to
			// GONE when its program had neither flag.
			labelIcon01.setVisibility(View.VISIBLE);
			labelIcon02.setVisibility(View.VISIBLE);
			labelIcon03.setVisibility(View.VISIBLE);
			
			List<ProgramList> programLists = homeInfoData.getBody()
					.getProgram();
			// One program fills slot 1, and slots 2 and 3 stay in the row but hidden. For example,
			// one program with isOriginal "0" and isFine "1" shows best_icon on slot 1.
			if (homeInfoData.getBody().getProgram().size() == 1) {
				if (!TextUtils.isEmpty(programLists.get(0).getCover()))
					GeneralUtils.setImageLoader(programLists.get(0).getCover(),
							voiceIcon01, R.mipmap.tuijian_default_icon);
				voiceTime01.setText(programLists.get(0).getPlayTime());
				voiceName01.setText(programLists.get(0).getProgramName());
				// The original label wins over the fine label, so a program with both flags set to
				// "1" shows create_icon.
				if (programLists.get(0).getIsOriginal().equals("1")) {
					labelIcon01.setImageResource(R.mipmap.create_icon);
				} else if (programLists.get(0).getIsFine().equals("1")) {
					labelIcon01.setImageResource(R.mipmap.best_icon);
				} else {
					labelIcon01.setVisibility(View.GONE);
				}
				
				// The background behind the play time is shown only when the program has play time
				// text.
				if(!TextUtils.isEmpty(programLists.get(0).getPlayTime())){
					timeBgIcon01.setVisibility(View.VISIBLE);
				}else{
					timeBgIcon01.setVisibility(View.GONE);
				}
				
				voiceLayout02.setVisibility(View.INVISIBLE);
				voiceLayout03.setVisibility(View.INVISIBLE);
				
			} else if (homeInfoData.getBody().getProgram().size() == 2) {
				// Two programs fill slots 1 and 2 in the same way as above, and slot 3 is hidden
				// with INVISIBLE.
				if (!TextUtils.isEmpty(programLists.get(0).getCover()))
					GeneralUtils.setImageLoader(programLists.get(0).getCover(),
							voiceIcon01, R.mipmap.tuijian_default_icon);
				voiceTime01.setText(programLists.get(0).getPlayTime());
				voiceName01.setText(programLists.get(0).getProgramName());
				if (programLists.get(0).getIsOriginal().equals("1")) {
					labelIcon01.setImageResource(R.mipmap.create_icon);
				} else if (programLists.get(0).getIsFine().equals("1")) {
					labelIcon01.setImageResource(R.mipmap.best_icon);
				} else {
					labelIcon01.setVisibility(View.GONE);
				}
				if(!TextUtils.isEmpty(programLists.get(0).getPlayTime())){
					timeBgIcon01.setVisibility(View.VISIBLE);
				}else{
					timeBgIcon01.setVisibility(View.GONE);
				}
				
				if (!TextUtils.isEmpty(programLists.get(1).getCover()))
					GeneralUtils.setImageLoader(programLists.get(1).getCover(),
							voiceIcon02, R.mipmap.tuijian_default_icon);
				voiceTime02.setText(programLists.get(1).getPlayTime());
				voiceName02.setText(programLists.get(1).getProgramName());
				if (programLists.get(1).getIsOriginal().equals("1")) {
					labelIcon02.setImageResource(R.mipmap.create_icon);
				} else if (programLists.get(1).getIsFine().equals("1")) {
					labelIcon02.setImageResource(R.mipmap.best_icon);
				} else {
					labelIcon02.setVisibility(View.GONE);
				}
				if(!TextUtils.isEmpty(programLists.get(1).getPlayTime())){
					timeBgIcon02.setVisibility(View.VISIBLE);
				}else{
					timeBgIcon02.setVisibility(View.GONE);
				}
				voiceLayout03.setVisibility(View.INVISIBLE);
			} else if (homeInfoData.getBody().getProgram().size() >= 3) {
				// Three or more programs fill all three slots from the first three entries; later
				// entries are not shown in the header.
				if (!TextUtils.isEmpty(programLists.get(0).getCover()))
					GeneralUtils.setImageLoader(programLists.get(0).getCover(),
							voiceIcon01, R.mipmap.tuijian_default_icon);
				voiceTime01.setText(programLists.get(0).getPlayTime());
				voiceName01.setText(programLists.get(0).getProgramName());
				if (programLists.get(0).getIsOriginal().equals("1")) {
					labelIcon01.setImageResource(R.mipmap.create_icon);
				} else if (programLists.get(0).getIsFine().equals("1")) {
					labelIcon01.setImageResource(R.mipmap.best_icon);
				} else {
					labelIcon01.setVisibility(View.GONE);
				}
				if(!TextUtils.isEmpty(programLists.get(0).getPlayTime())){
					timeBgIcon01.setVisibility(View.VISIBLE);
				}else{
					timeBgIcon01.setVisibility(View.GONE);
				}
				
				if (!TextUtils.isEmpty(programLists.get(1).getCover()))
					GeneralUtils.setImageLoader(programLists.get(1).getCover(),
							voiceIcon02, R.mipmap.tuijian_default_icon);
				voiceTime02.setText(programLists.get(1).getPlayTime());
				voiceName02.setText(programLists.get(1).getProgramName());
				if (programLists.get(1).getIsOriginal().equals("1")) {
					labelIcon02.setImageResource(R.mipmap.create_icon);
				} else if (programLists.get(1).getIsFine().equals("1")) {
					labelIcon02.setImageResource(R.mipmap.best_icon);
				} else {
					labelIcon02.setVisibility(View.GONE);
				}
				if(!TextUtils.isEmpty(programLists.get(1).getPlayTime())){
					timeBgIcon02.setVisibility(View.VISIBLE);
				}else{
					timeBgIcon02.setVisibility(View.GONE);
				}
				
				if (!TextUtils.isEmpty(programLists.get(2).getCover()))
					GeneralUtils.setImageLoader(programLists.get(2).getCover(),
						voiceIcon03, R.mipmap.tuijian_default_icon);
			voiceTime03.setText(programLists.get(2).getPlayTime());
			voiceName03.setText(programLists.get(2).getProgramName());
			if (programLists.get(2).getIsOriginal().equals("1")) {
				labelIcon03.setImageResource(R.mipmap.create_icon);
			} else if (programLists.get(2).getIsFine().equals("1")) {
				labelIcon03.setImageResource(R.mipmap.best_icon);
			} else {
				labelIcon03.setVisibility(View.GONE);
			}
			if(!TextUtils.isEmpty(programLists.get(2).getPlayTime())){
				timeBgIcon03.setVisibility(View.VISIBLE);
			}else{
				timeBgIcon03.setVisibility(View.GONE);
			}
				
			} else {
				// With no programs, the whole program section is removed from the layout.
				voiceLayout.setVisibility(View.GONE);
			}

			// The anchor section repeats the same pattern with four slots. Each filled slot gets
			// its photo when the photo text is not empty, its nick name, a follow button whose
			// background shows whether isConcern is "1", and a badge shown only when
			// authentication is "1".
			anchorLayout.setVisibility(View.VISIBLE);
			anchorLayout01.setVisibility(View.VISIBLE);
			anchorLayout02.setVisibility(View.VISIBLE);
			anchorLayout03.setVisibility(View.VISIBLE);
			anchorLayout04.setVisibility(View.VISIBLE);
			List<AnchorList> anchorLists = homeInfoData.getBody().getMember();
			// One anchor hides slots 2 to 4 with INVISIBLE, so the single anchor keeps the
			// leftmost position.
			if(homeInfoData.getBody().getMember().size() == 1){
				if (!TextUtils.isEmpty(anchorLists.get(0).getPhoto())){
					Uri androidIcon = Uri.parse(anchorLists.get(0).getPhoto());

				    anchorIcon01.setImageURI(androidIcon);
				}
				anchorName01.setText(anchorLists.get(0).getNickName());
				if (anchorLists.get(0).getIsConcern().equals("1")) {
					anchorBtn01.setBackgroundResource(R.mipmap.concern_icon);
				} else {
					anchorBtn01.setBackgroundResource(R.mipmap.no_concern_icon);
				}
				if(!TextUtils.isEmpty(anchorLists.get(0).getAuthentication()) && anchorLists.get(0).getAuthentication().equals("1")){
					authIcon01.setVisibility(View.VISIBLE);
				}else{
					authIcon01.setVisibility(View.GONE);
				}
				anchorLayout02.setVisibility(View.INVISIBLE);
				anchorLayout03.setVisibility(View.INVISIBLE);
				anchorLayout04.setVisibility(View.INVISIBLE);
			}else if(homeInfoData.getBody().getMember().size() == 2){
				if (!TextUtils.isEmpty(anchorLists.get(0).getPhoto())){
					Uri androidIcon = Uri.parse(anchorLists.get(0).getPhoto());
				
				    anchorIcon01.setImageURI(androidIcon);
				}
				anchorName01.setText(anchorLists.get(0).getNickName());
				
				if (!TextUtils.isEmpty(anchorLists.get(1).getPhoto())){
					Uri androidIcon = Uri.parse(anchorLists.get(1).getPhoto());

				    anchorIcon02.setImageURI(androidIcon);
				}
				anchorName02.setText(anchorLists.get(1).getNickName());
				
				if (anchorLists.get(0).getIsConcern().equals("1")) {
					anchorBtn01.setBackgroundResource(R.mipmap.concern_icon);
				} else {
					anchorBtn01.setBackgroundResource(R.mipmap.no_concern_icon);
				}
				if (anchorLists.get(1).getIsConcern().equals("1")) {
					anchorBtn02.setBackgroundResource(R.mipmap.concern_icon);
				} else {
					anchorBtn02.setBackgroundResource(R.mipmap.no_concern_icon);
				}
				if(!TextUtils.isEmpty(anchorLists.get(0).getAuthentication()) && anchorLists.get(0).getAuthentication().equals("1")){
					authIcon01.setVisibility(View.VISIBLE);
				}else{
					authIcon01.setVisibility(View.GONE);
				}
				
				if(!TextUtils.isEmpty(anchorLists.get(1).getAuthentication()) && anchorLists.get(1).getAuthentication().equals("1")){
					authIcon02.setVisibility(View.VISIBLE);
				}else{
					authIcon02.setVisibility(View.GONE);
				}
				
				anchorLayout03.setVisibility(View.INVISIBLE);
				anchorLayout04.setVisibility(View.INVISIBLE);
			}else if(homeInfoData.getBody().getMember().size() == 3){
				if (!TextUtils.isEmpty(anchorLists.get(0).getPhoto())){
					Uri androidIcon = Uri.parse(anchorLists.get(0).getPhoto());

				    anchorIcon01.setImageURI(androidIcon);
				}
				anchorName01.setText(anchorLists.get(0).getNickName());
				
				if (!TextUtils.isEmpty(anchorLists.get(1).getPhoto())){
					Uri androidIcon = Uri.parse(anchorLists.get(1).getPhoto());

				    anchorIcon02.setImageURI(androidIcon);
				}
				anchorName02.setText(anchorLists.get(1).getNickName());
				
				if (!TextUtils.isEmpty(anchorLists.get(2).getPhoto())){
					Uri androidIcon = Uri.parse(anchorLists.get(2).getPhoto());

				    anchorIcon03.setImageURI(androidIcon);
				}
				
				anchorName03.setText(anchorLists.get(2).getNickName());
				
				if (anchorLists.get(0).getIsConcern().equals("1")) {
					anchorBtn01.setBackgroundResource(R.mipmap.concern_icon);
				} else {
					anchorBtn01.setBackgroundResource(R.mipmap.no_concern_icon);
				}
				if (anchorLists.get(1).getIsConcern().equals("1")) {
					anchorBtn02.setBackgroundResource(R.mipmap.concern_icon);
				} else {
					anchorBtn02.setBackgroundResource(R.mipmap.no_concern_icon);
				}
				if (anchorLists.get(2).getIsConcern().equals("1")) {
					anchorBtn03.setBackgroundResource(R.mipmap.concern_icon);
				} else {
					anchorBtn03.setBackgroundResource(R.mipmap.no_concern_icon);
				}
				if(!TextUtils.isEmpty(anchorLists.get(0).getAuthentication()) && anchorLists.get(0).getAuthentication().equals("1")){
					authIcon01.setVisibility(View.VISIBLE);
				}else{
					authIcon01.setVisibility(View.GONE);
				}
				
				if(!TextUtils.isEmpty(anchorLists.get(1).getAuthentication()) && anchorLists.get(1).getAuthentication().equals("1")){
					authIcon02.setVisibility(View.VISIBLE);
				}else{
					authIcon02.setVisibility(View.GONE);
				}
				
				if(!TextUtils.isEmpty(anchorLists.get(2).getAuthentication()) && anchorLists.get(2).getAuthentication().equals("1")){
					authIcon03.setVisibility(View.VISIBLE);
				}else{
					authIcon03.setVisibility(View.GONE);
				}
				
				anchorLayout04.setVisibility(View.INVISIBLE);
			}else if(homeInfoData.getBody().getMember().size() >= 4){
				if (!TextUtils.isEmpty(anchorLists.get(0).getPhoto())){
					Uri androidIcon = Uri.parse(anchorLists.get(0).getPhoto());

				    anchorIcon01.setImageURI(androidIcon);
				}
				anchorName01.setText(anchorLists.get(0).getNickName());
				
				if (!TextUtils.isEmpty(anchorLists.get(1).getPhoto())){
					Uri androidIcon = Uri.parse(anchorLists.get(1).getPhoto());

				    anchorIcon02.setImageURI(androidIcon);
				}
				anchorName02.setText(anchorLists.get(1).getNickName());
				
				if (!TextUtils.isEmpty(anchorLists.get(2).getPhoto())){
					Uri androidIcon = Uri.parse(anchorLists.get(2).getPhoto());

				    anchorIcon03.setImageURI(androidIcon);
				}
				
				anchorName03.setText(anchorLists.get(2).getNickName());
				
				if (!TextUtils.isEmpty(anchorLists.get(3).getPhoto())){
					Uri androidIcon = Uri.parse(anchorLists.get(3).getPhoto());

				    anchorIcon04.setImageURI(androidIcon);
				}
				anchorName04.setText(anchorLists.get(3).getNickName());
				
				if (anchorLists.get(0).getIsConcern().equals("1")) {
					anchorBtn01.setBackgroundResource(R.mipmap.concern_icon);
				} else {
					anchorBtn01.setBackgroundResource(R.mipmap.no_concern_icon);
				}
				if (anchorLists.get(1).getIsConcern().equals("1")) {
					anchorBtn02.setBackgroundResource(R.mipmap.concern_icon);
				} else {
					anchorBtn02.setBackgroundResource(R.mipmap.no_concern_icon);
				}
				if (anchorLists.get(2).getIsConcern().equals("1")) {
					anchorBtn03.setBackgroundResource(R.mipmap.concern_icon);
				} else {
					anchorBtn03.setBackgroundResource(R.mipmap.no_concern_icon);
				}
				if (anchorLists.get(3).getIsConcern().equals("1")) {
					anchorBtn04.setBackgroundResource(R.mipmap.concern_icon);
				} else {
					anchorBtn04.setBackgroundResource(R.mipmap.no_concern_icon);
				}
				
				if(!TextUtils.isEmpty(anchorLists.get(0).getAuthentication()) && anchorLists.get(0).getAuthentication().equals("1")){
					authIcon01.setVisibility(View.VISIBLE);
				}else{
					authIcon01.setVisibility(View.GONE);
				}
				
				if(!TextUtils.isEmpty(anchorLists.get(1).getAuthentication()) && anchorLists.get(1).getAuthentication().equals("1")){
					authIcon02.setVisibility(View.VISIBLE);
				}else{
					authIcon02.setVisibility(View.GONE);
				}
				
				if(!TextUtils.isEmpty(anchorLists.get(2).getAuthentication()) && anchorLists.get(2).getAuthentication().equals("1")){
					authIcon03.setVisibility(View.VISIBLE);
				}else{
					authIcon03.setVisibility(View.GONE);
				}
				
				if(!TextUtils.isEmpty(anchorLists.get(3).getAuthentication()) && anchorLists.get(3).getAuthentication().equals("1")){
					authIcon04.setVisibility(View.VISIBLE);
				}else{
					authIcon04.setVisibility(View.GONE);
				}
			}else{
				// With no anchors, the section is removed, and the follow-button cases in onClick
				// then do nothing because their size checks fail.
				anchorLayout.setVisibility(View.GONE);
			}
			
			// The book section follows the same pattern with two slots, each showing the cover and
			// book name of one concern entry.
			motherCareLayout.setVisibility(View.VISIBLE);
			motherCareLayout01.setVisibility(View.VISIBLE);
			motherCareLayout02.setVisibility(View.VISIBLE);
			List<MotherCareList> motherCareLists = homeInfoData.getBody()
					.getConcern();
			if(motherCareLists.size() == 1){
				Uri androidIcon = Uri.parse(motherCareLists.get(0).getCover());
				motherCareIcon01.setImageURI(androidIcon);
				motherCareName01.setText(motherCareLists.get(0).getBookName());
				
				motherCareLayout02.setVisibility(View.INVISIBLE);
			}else if(motherCareLists.size() >= 2){
				Uri androidIcon = Uri.parse(motherCareLists.get(0).getCover());
				motherCareIcon01.setImageURI(androidIcon);
				motherCareName01.setText(motherCareLists.get(0).getBookName());
				
				androidIcon = Uri.parse(motherCareLists.get(1).getCover());
				motherCareIcon02.setImageURI(androidIcon);
				motherCareName02.setText(motherCareLists.get(1).getBookName());
			}else{
				motherCareLayout.setVisibility(View.GONE);
			}
			
		}
	}

	// 切换到经典分类
	public void setClass() {
		// Public entry that acts like a tap on the classics tab.
		setPosition(CLASSICS);
	}

	/**
	 * Switches to tab i and reloads its works from page 1. Both tab labels and underlines are
	 * reset to the unselected look first, and then only the chosen one is highlighted. When home
	 * info is already loaded, the category pager switches too: classics uses getCategory and
	 * original uses getNewCategory. Any other value of i only updates position and page, leaves
	 * both tabs unhighlighted and sends no request.
	 */
	public void setPosition(int i) {
		position = i;
		page = 1;
		classicsTv.setTextColor(getResources().getColor(R.color.text_gray3_color));
		classicsLine.setVisibility(View.GONE);
		createTv.setTextColor(getResources().getColor(R.color.text_gray3_color));
		createLine.setVisibility(View.GONE);
		if (i == CLASSICS) {
			getIndexWork(i);
			if (GeneralUtils.isNotNull(homeInfoData))
				refreshCategoryView(homeInfoData.getBody().getCategory());
			classicsTv.setTextColor(getResources().getColor(R.color.theme_green));
			classicsLine.setVisibility(View.VISIBLE);
			modeSelect = "0";
		} else if (i == CREATE) {
			getIndexWork(i);
			if (GeneralUtils.isNotNull(homeInfoData))
				refreshCategoryView(homeInfoData.getBody().getNewCategory());
			createTv.setTextColor(getResources().getColor(R.color.theme_green));
			createLine.setVisibility(View.VISIBLE);
			modeSelect = "1";
		}
	}

	@Override
	public void onClick(View v) {
		Bundle bundle;
		// Dispatches every click registered in initViews and initListeners by view id; ids not
		// listed fall through to default and are ignored.
		switch (v.getId()) {
			case R.id.searchLayout:
				bundle = new Bundle();
				bundle.putInt("searchType", 1);
				startActivity(DrawSearchAty.class, bundle);
				break;
			case R.id.ageTv:
				selectAgeDialog();
				break;
			case R.id.audioBtn:
				startActivity(CenterActivity.class, null);
				break;
			case R.id.voiceMoreTv:
				startActivity(VoiceListActivity.class, null);
				break;
			case R.id.anchorMoreTv:
				startActivity(AnchorListActivity.class, null);
				break;
			case R.id.motherCareMoreTv:
				startActivity(MotherCareListActivity.class, null);
				break;
			// Each follow button toggles. If the anchor in that slot already has isConcern "1",
			// the tap unfollows; otherwise it follows. attentionPosition records the slot so the
			// success handler updates the matching entry. The size check keeps a hidden slot from
			// indexing past the member list: with two anchors, a tap on anchorBtn03 does nothing.
			case R.id.anchorBtn01:
				if (homeInfoData != null
						&& homeInfoData.getBody().getMember().size() >= 1) {
					if (homeInfoData.getBody().getMember().get(0)
							.getIsConcern().equals("1")) {
						cancelAttentionAnchor(homeInfoData.getBody().getMember()
								.get(0).getMemberId());
					} else {
						attentionAnchor(homeInfoData.getBody().getMember()
								.get(0).getMemberId());
					}
					attentionPosition = 0;
				}
				break;
			case R.id.anchorBtn02:
				if (homeInfoData != null
						&& homeInfoData.getBody().getMember().size() >= 2) {
					if (homeInfoData.getBody().getMember().get(1)
							.getIsConcern().equals("1")) {
						cancelAttentionAnchor(homeInfoData.getBody().getMember()
								.get(1).getMemberId());
					} else {
						attentionAnchor(homeInfoData.getBody().getMember()
								.get(1).getMemberId());
					}
					attentionPosition = 1;
				}
				break;
			case R.id.anchorBtn03:
				if (homeInfoData != null
						&& homeInfoData.getBody().getMember().size() >= 3) {
					if (homeInfoData.getBody().getMember().get(2)
							.getIsConcern().equals("1")) {
						cancelAttentionAnchor(homeInfoData.getBody().getMember()
								.get(2).getMemberId());
					} else {
						attentionAnchor(homeInfoData.getBody().getMember()
								.get(2).getMemberId());
					}
					attentionPosition = 2;
				}
				break;
			case R.id.anchorBtn04:
				if (homeInfoData != null
						&& homeInfoData.getBody().getMember().size() >= 4) {
					if (homeInfoData.getBody().getMember().get(3)
							.getIsConcern().equals("1")) {
						cancelAttentionAnchor(homeInfoData.getBody().getMember()
								.get(3).getMemberId());
					} else {
						attentionAnchor(homeInfoData.getBody().getMember()
								.get(3).getMemberId());
					}
					attentionPosition = 3;
				}
				break;
			// The tab areas go through setPosition, which reloads from page 1 even when the tapped
			// tab is already selected.
			case R.id.classicsLayout:
				setPosition(CLASSICS);
				break;
			case R.id.createLayout:
				setPosition(CREATE);
				break;
			// Program slots open the work detail screen for the program at the same index and pass
			// modeSelect along. The size checks match how many slots initData filled.
			case R.id.voiceLayout01:
				if (homeInfoData != null
						&& homeInfoData.getBody().getProgram().size() >= 1) {
					pushNextDetailActivity(homeInfoData.getBody().getProgram()
							.get(0).getProgramId());
				}
				break;
			case R.id.voiceLayout02:
				if (homeInfoData != null
						&& homeInfoData.getBody().getProgram().size() >= 2) {
					pushNextDetailActivity(homeInfoData.getBody().getProgram()
							.get(1).getProgramId());
				}
				break;
			case R.id.voiceLayout03:
				if (homeInfoData != null
						&& homeInfoData.getBody().getProgram().size() >= 3) {
					pushNextDetailActivity(homeInfoData.getBody().getProgram()
							.get(2).getProgramId());
				}
				break;
			// Anchor slots open the anchor detail screen with the anchor's member id and use its
			// nick name as the title.
			case R.id.anchorLayout01:
				if (homeInfoData != null
						&& homeInfoData.getBody().getMember().size() >= 1) {
					Bundle b = new Bundle();
					b.putString("memberId", homeInfoData.getBody().getMember().get(0).getMemberId());
					b.putString("title", homeInfoData.getBody().getMember().get(0).getNickName());
					startActivity(AnchorDetailActivity.class, b);
				}
				break;
			case R.id.anchorLayout02:
				if (homeInfoData != null
						&& homeInfoData.getBody().getMember().size() >= 2) {
					Bundle b = new Bundle();
					b.putString("memberId", homeInfoData.getBody().getMember().get(1).getMemberId());
					b.putString("title", homeInfoData.getBody().getMember().get(1).getNickName());
					startActivity(AnchorDetailActivity.class, b);
				}
				break;
			case R.id.anchorLayout03:
				if (homeInfoData != null
						&& homeInfoData.getBody().getMember().size() >= 3) {
					Bundle b = new Bundle();
					b.putString("memberId", homeInfoData.getBody().getMember().get(2).getMemberId());
					b.putString("title", homeInfoData.getBody().getMember().get(2).getNickName());
					startActivity(AnchorDetailActivity.class, b);
				}
				break;
			case R.id.anchorLayout04:
				if (homeInfoData != null
						&& homeInfoData.getBody().getMember().size() >= 4) {
					Bundle b = new Bundle();
					b.putString("memberId", homeInfoData.getBody().getMember().get(3).getMemberId());
					b.putString("title", homeInfoData.getBody().getMember().get(3).getNickName());
					startActivity(AnchorDetailActivity.class, b);
				}
				break;
			// Book slots open the introduction screen with that entry's book id.
			case R.id.motherCareLayout01:
				if (homeInfoData != null
						&& homeInfoData.getBody().getConcern().size() >= 1) {
					Bundle b = new Bundle();
					b.putString("bookId", homeInfoData.getBody().getConcern()
							.get(0).getBookId());
					startActivity(WorkIntroduceActivity.class, b);
				}
				break;
			case R.id.motherCareLayout02:
				if (homeInfoData != null
						&& homeInfoData.getBody().getConcern().size() >= 2) {
					Bundle b = new Bundle();
					b.putString("bookId", homeInfoData.getBody().getConcern()
							.get(1).getBookId());
					startActivity(WorkIntroduceActivity.class, b);
				}
				break;
			default:
				break;
		}
	}

	// 广告位
	private void initAdv() {
		// Rebuilds the advert carousel with one dot per advert, the first green and the rest gray.
		// Each dot is 10dp square, with a 25dp gap before every dot except the first. Old dots are
		// removed first so a second reply does not stack new dots onto old ones.
		dotLayout.removeAllViews();
		advLayout.setVisibility(View.VISIBLE);
		for (int i = 0; i < homeInfoData.getBody().getAdvert().size(); i++) {
			ImageView image = new ImageView(getActivity());
			LinearLayout.LayoutParams advParams = new LinearLayout.LayoutParams(
					getResources().getDimensionPixelSize(R.dimen.dimen10dp),
					getResources().getDimensionPixelSize(R.dimen.dimen10dp));
			if (i != 0)
				advParams.leftMargin = getResources()
						.getDimensionPixelSize(R.dimen.dimen25dp);
			image.setLayoutParams(advParams);
			if (i == 0) {
				image.setBackgroundResource(R.mipmap.green_point);
			} else {
				image.setBackgroundResource(R.mipmap.gray_point);
			}
			dotLayout.addView(image);
		}
		// A single advert is shown without looping, auto scroll or dots. With more than one, the
		// adapter loops forever and the pager scrolls by itself, so pager positions can run past
		// the advert count, and setAdvPoint maps them back with a modulo. With none, auto scroll
		// stops and the area is hidden.
		if (homeInfoData.getBody().getAdvert().size() == 1) {
			ImagePagerAdapter adapter = new ImagePagerAdapter(getActivity(),
					homeInfoData.getBody().getAdvert());
			viewPager.setAdapter(adapter);
			dotLayout.setVisibility(View.GONE);
			advLayout.setVisibility(View.VISIBLE);
		} else if (homeInfoData.getBody().getAdvert().size() > 1) {
			ImagePagerAdapter adapter = new ImagePagerAdapter(getActivity(),
					homeInfoData.getBody().getAdvert());
			viewPager.setAdapter(adapter.setInfiniteLoop(true));

			viewPager.setAdapter(adapter);
			viewPager.startAutoScroll();
			dotLayout.setVisibility(View.VISIBLE);
			advLayout.setVisibility(View.VISIBLE);
		} else {
			viewPager.stopAutoScroll();
			advLayout.setVisibility(View.GONE);
		}

		// The page listener moves the green dot to the page that is now selected.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				setAdvPoint(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	// 分类
	private void initCateViewpager() {
		// Sets up the classics category pager and its dots from getCategory. onSuccess calls it
		// only while the classics tab is in use and that list is not empty.
		initCateDot(homeInfoData.getBody().getCategory());

		cateAdapter.setList(homeInfoData.getBody().getCategory());
		cateViewPager.setAdapter(cateAdapter);

		// Keeps the category dots in step with the category page that is selected.
		cateViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				setCatePoint(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	/**
	 * Counts the category pages at eight per page. Worked numbers: 8 or fewer categories give size
	 * 0, 16 give 16 / 8 = 2, and 17 give 17 / 8 = 2 plus 1 for the remainder, so 3. Old dots are
	 * cleared first and the category area is made visible.
	 */
	private void initCateDot(List<CategoryList> list) {
		cateDotLayout.removeAllViews();
		cateLayout.setVisibility(View.VISIBLE);
		if (list.size() <= 8) {
			size = 0;
		} else {
			if (list.size() % 8 == 0) {
				size = list.size() / 8;
			} else {
				size = list.size() / 8 + 1;
			}
		}

		// A single page needs no indicator, so small dots are drawn only when size is above 1.
		if (size > 1) {
			for (int i = 0; i < size; i++) {
				ImageView image = new ImageView(getActivity());
				LinearLayout.LayoutParams cataParams = new LinearLayout.LayoutParams(
						getResources().getDimensionPixelSize(R.dimen.dimen10dp),
						getResources().getDimensionPixelSize(R.dimen.dimen10dp));
				if (i != 0)
					cataParams.leftMargin = getResources()
							.getDimensionPixelSize(R.dimen.dimen12dp);
				image.setLayoutParams(cataParams);
				if (i == 0) {
					image.setBackgroundResource(R.mipmap.green_point_small);
				} else {
					image.setBackgroundResource(R.mipmap.gray_point_small);
				}
				cateDotLayout.addView(image);
			}
		}
	}

	/**
	 * Marks dot i % advert count green and every other dot gray. With three adverts and the
	 * looping adapter, pager position 7 maps to 7 % 3 = 1, the second dot.
	 */
	private void setAdvPoint(int i) {
		for (int j = 0; j < homeInfoData.getBody().getAdvert().size(); j++) {
			if (j == i % homeInfoData.getBody().getAdvert().size())
				dotLayout.getChildAt(j).setBackgroundResource(
						R.mipmap.green_point);
			else
				dotLayout.getChildAt(j).setBackgroundResource(
						R.mipmap.gray_point);
		}
	}

	/**
	 * Works like setAdvPoint for the category dots, with size as the page count: with size 3, page
	 * 4 lights dot 4 % 3 = 1. When size is 0 the loop body never runs, so no modulo is taken.
	 */
	private void setCatePoint(int i) {
		for (int j = 0; j < size; j++) {
			if (j == i % size)
				cateDotLayout.getChildAt(j).setBackgroundResource(
						R.mipmap.green_point_small);
			else
				cateDotLayout.getChildAt(j).setBackgroundResource(
						R.mipmap.gray_point_small);
		}
	}

	/**
	 * Builds the age picker dialog anew on each open, with one row per age in homeInfoData. The
	 * row whose age id equals ageSelectId is drawn in green. When home info is missing or has no
	 * ages, the dialog still opens with an empty list.
	 */
	private void selectAgeDialog() {
		final Dialog dialog = new Dialog(getActivity(),
				R.style.commom_dialog_style);
		final View mView = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_select_age, null);

		LinearLayout layout = (LinearLayout) mView
				.findViewById(R.id.ageContentLayout);
		layout.removeAllViews();
		if (homeInfoData != null
				&& homeInfoData.getBody().getAge().size() != 0) {
			for (int i = 0; i < homeInfoData.getBody().getAge().size(); i++) {
				// index is a final copy of i so that each row's click listener reads its own
				// entry.
				final int index = i;
				View view = LayoutInflater.from(getActivity()).inflate(
						R.layout.dialog_select_age_item, null);
				TextView name = (TextView) view.findViewById(R.id.ageTv);
				name.setText(homeInfoData.getBody().getAge().get(i)
						.getAgeName());
				layout.addView(view);
				if(ageSelectId.equals(homeInfoData.getBody().getAge().get(index).getAgeId())) {	
				name.setTextColor(Color.parseColor(
						"#71c601"));
				}
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Choosing an age stores its id, restarts paging at 1, reloads both the
						// works for the current tab and the header data, and then shows the chosen
						// name on the age label.
						ageSelectId = homeInfoData.getBody().getAge().get(index)
								.getAgeId();
						page = 1;
						getIndexWork(position);
						getHomeInfo();
						ageTv.setText(""
								+ homeInfoData.getBody().getAge().get(index).getAgeName());
						dialog.dismiss();
					}
				});
			}
		}
		dialog.setContentView(mView);
		dialog.show();
	}

	@Override
	public void onError(String status, String message) {
		// Status 203 clears the stored token and opens the login screen; every other status is
		// shown as a toast. message is compared with the works request path below.
		if (status.equals("203")) {
			MyPreferences.setToken("");
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
		} else {
			showToast(status);
		}
		// A failed load-more steps the page back so the same page is requested again.
		if ("picture/allworkslist".equals(message) && page > 1) {
			page--;
		}
		// Both the refresh and the load-more indicators are stopped whichever request failed, so
		// neither stays up after an error.
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onSuccess(Object object, String path) {
		// Success replies are told apart by request path, and each branch casts object to the
		// reply type for that path.
		if (path.equals("picture/getHomeInfo")) {
			homeInfoData = (GetHomeInfoResponse) object;
			// For header data, the advert area is built or hidden first. The category pager is
			// then chosen by modeSelect: classics uses getCategory and original uses
			// getNewCategory. Last, initData fills the three sections.
			if (homeInfoData.getBody().getAdvert().size() != 0) {
				initAdv();
			} else {
				advLayout.setVisibility(View.GONE);
			}
			if (modeSelect.equals("0")) {
				if (homeInfoData.getBody().getCategory().size() != 0) {
					cateLayout.setVisibility(View.VISIBLE);
					initCateViewpager();
				} else {
					cateLayout.setVisibility(View.GONE);
				}
			} else {
				if (homeInfoData.getBody().getNewCategory().size() != 0) {
					cateLayout.setVisibility(View.VISIBLE);
					refreshCategoryView(homeInfoData.getBody().getNewCategory());
				} else {
					cateLayout.setVisibility(View.GONE);
				}
			}

			initData();
		}
		if (path.equals("picture/allworkslist")) {
			// refreshFromEvent is 1 only when the reload came from REFRESH_DRAW_DATA. That path asks for
			// type 0, so the classics tab highlight is applied again here when the response
			// arrives.
			if(refreshFromEvent == 1){
				classicsTv.setTextColor(getResources().getColor(R.color.theme_green));
				classicsLine.setVisibility(View.VISIBLE);
				createTv.setTextColor(getResources().getColor(R.color.text_gray3_color));
				createLine.setVisibility(View.GONE);
			}
			GetDrawIndexWorkResponse response = (GetDrawIndexWorkResponse) object;
			// A first-page reply replaces the list instead of adding to it, so a refresh, tab
			// switch or age change starts from an empty list.
			if (page == 1) {
				idSet.clear();
				lists.clear();
			}
			// Repeats are removed from the reply in place before it is appended. Example: page 1
			// showed ids A and B, and page 2 returns B and C. B is already in idSet and is
			// removed, C is added, so lists becomes A, B, C.
			List<ProgramList> list = response.getBody().getProgram().getList();
			for (int i = 0; i < list.size(); i++) {
				String id = list.get(i).getProgramId();
				if (idSet.contains(id)) {
					list.remove(i);
					// 删除后下一项移到当前下标，需重新检查
					i--;
				} else {
					idSet.add(id);
				}
			}
			lists.addAll(list);
			adapter.setList(lists);

			// The load-more footer is turned off when the reply says there are no more pages and
			// back on otherwise.
			if (!response.getBody().getProgram().isHasMore()) {
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}
			listView.stopRefresh();
			listView.stopLoadMore();
			// Cleared here so later works replies, for example after switching to the original
			// tab, do not reapply the classics highlight.
			refreshFromEvent = 0;
		}
		// Follow succeeded, so the tapped entry is marked followed in homeInfoData and all four
		// buttons are repainted from the model. A slot index at or past the member count gets the
		// unfollowed look. Event.LOGIN_SUCCESS is then posted on the default EventBus for other
		// subscribers.
		if (path.equals("anchor/follow")) {
			homeInfoData.getBody().getMember().get(attentionPosition)
					.setIsConcern("1");
			if (homeInfoData.getBody().getMember().size() > 0
					&& homeInfoData.getBody().getMember().get(0)
							.getIsConcern().equals("1")) {
				anchorBtn01.setBackgroundResource(R.mipmap.concern_icon);
			} else {
				anchorBtn01.setBackgroundResource(R.mipmap.no_concern_icon);
			}
			if (homeInfoData.getBody().getMember().size() > 1
					&& homeInfoData.getBody().getMember().get(1)
							.getIsConcern().equals("1")) {
				anchorBtn02.setBackgroundResource(R.mipmap.concern_icon);
			} else {
				anchorBtn02.setBackgroundResource(R.mipmap.no_concern_icon);
			}
			if (homeInfoData.getBody().getMember().size() > 2
					&& homeInfoData.getBody().getMember().get(2)
							.getIsConcern().equals("1")) {
				anchorBtn03.setBackgroundResource(R.mipmap.concern_icon);
			} else {
				anchorBtn03.setBackgroundResource(R.mipmap.no_concern_icon);
			}
			if (homeInfoData.getBody().getMember().size() > 3
					&& homeInfoData.getBody().getMember().get(3)
							.getIsConcern().equals("1")) {
				anchorBtn04.setBackgroundResource(R.mipmap.concern_icon);
			} else {
				anchorBtn04.setBackgroundResource(R.mipmap.no_concern_icon);
			}
			EventBus.getDefault().post(Event.LOGIN_SUCCESS);
		}
		// Unfollow succeeded, so isConcern on the entry at attentionPosition is set to "0" and the
		// buttons are repainted the same way as in the follow branch.
		if (path.equals("my/cancel")) {
			homeInfoData.getBody().getMember().get(attentionPosition)
					.setIsConcern("0");
			if (homeInfoData.getBody().getMember().size() > 0
					&& homeInfoData.getBody().getMember().get(0)
							.getIsConcern().equals("1")) {
				anchorBtn01.setBackgroundResource(R.mipmap.concern_icon);
			} else {
				anchorBtn01.setBackgroundResource(R.mipmap.no_concern_icon);
			}
			if (homeInfoData.getBody().getMember().size() > 1
					&& homeInfoData.getBody().getMember().get(1)
							.getIsConcern().equals("1")) {
				anchorBtn02.setBackgroundResource(R.mipmap.concern_icon);
			} else {
				anchorBtn02.setBackgroundResource(R.mipmap.no_concern_icon);
			}
			if (homeInfoData.getBody().getMember().size() > 2
					&& homeInfoData.getBody().getMember().get(2)
							.getIsConcern().equals("1")) {
				anchorBtn03.setBackgroundResource(R.mipmap.concern_icon);
			} else {
				anchorBtn03.setBackgroundResource(R.mipmap.no_concern_icon);
			}
			if (homeInfoData.getBody().getMember().size() > 3
					&& homeInfoData.getBody().getMember().get(3)
							.getIsConcern().equals("1")) {
				anchorBtn04.setBackgroundResource(R.mipmap.concern_icon);
			} else {
				anchorBtn04.setBackgroundResource(R.mipmap.no_concern_icon);
			}
			EventBus.getDefault().post(Event.LOGIN_SUCCESS);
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
	 * Opens the work detail screen for one program id and passes modeSelect so that screen
	 * receives the tab in use.
	 */
	private void pushNextDetailActivity(String id) {
		Bundle bundle = new Bundle();
		bundle.putString("programId", id);
		bundle.putString("modeSelect", modeSelect);
		startActivity(WorkDetailActivity.class, bundle);
	}

	/**
	 * Row taps in the works list arrive here from DrawWorkAdapter and go to the same detail
	 * screen.
	 */
	@Override
	public void itemClick(String id) {
		pushNextDetailActivity(id);
	}

	/**
	 * Shows the update prompt with the size text and the change log. The update button starts the
	 * download through BDAutoUpdateSDK with an UpdateDownloadCallback and closes the dialog;
	 * cancel only closes it.
	 */
	private void updateVersionDialog(String packageSize, String info,
			final AppUpdateInfo appUpdateInfo) {
		final Dialog dialog = new Dialog(getActivity(),
				R.style.commom_dialog_style);
		final View mView = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_update_version, null);

		TextView appSizeTv = (TextView) mView.findViewById(R.id.appSizeTv);
		TextView updateText = (TextView) mView.findViewById(R.id.updateContent);
		TextView btnUpdate = (TextView) mView.findViewById(R.id.btnUpdate);
		TextView btnCancel = (TextView) mView.findViewById(R.id.btnCancel);

		appSizeTv.setText(packageSize);
		updateText.setText(info);
		btnUpdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CPUpdateDownloadCallback callback = new UpdateDownloadCallback();
				BDAutoUpdateSDK.cpUpdateDownload(getActivity(), appUpdateInfo,
						callback);
				dialog.dismiss();
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setContentView(mView);
		dialog.show();
	}

	private void updateVersion() {
		CPCheckUpdateCallback callback = new MyCPCheckUpdateCallback();
		BDAutoUpdateSDK.cpUpdateCheck(getActivity(), callback);
	}

	/**
	 * Download listener whose only action is to install the package once the download completes;
	 * start, progress, stop and failure are ignored.
	 */
	private class UpdateDownloadCallback implements CPUpdateDownloadCallback {

		@Override
		public void onDownloadComplete(String apkPath) {
			// 下载完成使用cpUpdateInstall接口完成安装更新
			BDAutoUpdateSDK.cpUpdateInstall(getActivity(), apkPath);
		}

		@Override
		public void onFail(Throwable throwable, String responseString) {
		}

		@Override
		public void onPercent(int percent, long rcvLen, long fileSize) {
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onStop() {
		}
	}

	/**
	 * 检查更新回调：已有安装包则直接安装，否则弹窗提示更新
	 */
	private class MyCPCheckUpdateCallback implements CPCheckUpdateCallback {
		@Override
		public void onCheckUpdateCallback(AppUpdateInfo info,
				AppUpdateInfoForInstall infoForInstall) {
			// When neither an install path nor update info is given, nothing is done.
			if (null != infoForInstall
					&& !TextUtils.isEmpty(infoForInstall.getInstallPath())) {
				String apkPath = infoForInstall.getInstallPath();
				BDAutoUpdateSDK.cpUpdateInstall(getActivity(), apkPath);
			} else if (null != info) {
				// Picks the size to show: the app path size when it is above zero, otherwise the
				// full app size.
				long packageSize = -1;
				if (info.getAppPathSize() > 0) {
					packageSize = info.getAppPathSize();
				} else {
					packageSize = info.getAppSize();
				}
				// The change log goes through Html.fromHtml so its markup becomes styled text, and
				// String.valueOf turns that into a plain string for the dialog.
				String size = "更新包大小：" + byteToMb(packageSize);
				updateVersionDialog(size, String.valueOf(Html.fromHtml(info.getAppChangeLog())), info);
			}
		}

		/**
		 * 将字节换算成M
		 * 
		 * @param size
		 *            字节
		 * @return 返回MB的字符串
		 */
		private String byteToMb(final long size) {
			int bv = 1024;

			// Divides by 1024 twice in floating point and formats the result to two decimals:
			// 1572864 bytes gives 1.5 and the text 1.50MB. String.format uses the default locale,
			// so the decimal mark can differ by device.
			float rv = (float) size / bv / bv;

			return String.format("%.2fMB", rv);
		}
	}

	/**
	 * Handles EventBus events on the main thread after the base class has seen them; only
	 * REFRESH_DRAW_DATA is acted on here.
	 */
	@Override
	public void onEventMainThread(Event event) {
		super.onEventMainThread(event);
		if(event.equals(Event.REFRESH_DRAW_DATA)){
			// Reloads the classics works from page 1 through setPosition. The highlight for that
			// tab is also restored in onSuccess through refreshFromEvent.
			refreshFromEvent = 1;
			setPosition(CLASSICS);
		}
	}
}
