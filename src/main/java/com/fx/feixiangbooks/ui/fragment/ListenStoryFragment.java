/*
 * Builds the listen-story home screen as one scrolling list. Its header holds an advert carousel,
 * paged category tiles, up to four anchors with follow buttons and up to three recommended works,
 * and its rows are a paged list of all works. onCreateView inflates the layout, attaches the
 * presenter, wires the views and click listeners, then sends the home-info and works requests. The
 * presenter answers through onSuccess and onError, which pick a branch from the code string.
 * homeInfoData, page and attentionPosition carry state from a request to its reply and are also
 * read by the renderers and the click handler.
 */
package com.fx.feixiangbooks.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.CateListPagerListenStoryAdapter;
import com.fx.feixiangbooks.adapter.ImagePagerLSAdapter;
import com.fx.feixiangbooks.adapter.ListenStoryWorkAdapter;
import com.fx.feixiangbooks.bean.draw.AdvBean;
import com.fx.feixiangbooks.bean.draw.AttentionAnchorRequest;
import com.fx.feixiangbooks.bean.listenStory.LSAnchorList;
import com.fx.feixiangbooks.bean.listenStory.LSGetHomeInfoRequest;
import com.fx.feixiangbooks.bean.listenStory.LSGetHomeInfoResponse;
import com.fx.feixiangbooks.bean.listenStory.LSIndexWorksRequest;
import com.fx.feixiangbooks.bean.listenStory.LSIndexWorksResponse;
import com.fx.feixiangbooks.bean.listenStory.LSStoryList;
import com.fx.feixiangbooks.bean.mine.CancelAttentionRequest;
import com.fx.feixiangbooks.biz.listenStory.ListenStoryIndexPresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.ui.base.BaseFragment;
import com.fx.feixiangbooks.ui.draw.AnchorDetailActivity;
import com.fx.feixiangbooks.ui.draw.AnchorListActivity;
import com.fx.feixiangbooks.ui.listenStory.CommendedWorksActivity;
import com.fx.feixiangbooks.ui.listenStory.ListenStorySearchAty;
import com.fx.feixiangbooks.ui.listenStory.ListenStoryWorkPlayActivity;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.MyPreferences;
import com.fx.feixiangbooks.view.AutoScrollViewPager;
import com.fx.feixiangbooks.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the single click listener for the header, so onClick tells every tap apart
 * by view id, and acts as the presenter's view through showLoading, hideLoading, onSuccess and
 * onError.
 */
public class ListenStoryFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    /**
     * viewPager pages through the adverts and can loop and auto-scroll; cateViewPager pages
     * through the category tiles, eight per page as counted in initCateViewpager.
     */
    private AutoScrollViewPager viewPager, cateViewPager;
    /**
     * Each layout holds one dot per page of its pager; the dot at the current page gets the green
     * image and the others get the gray one.
     */
    private LinearLayout dotLayout, cateDotLayout;
    private XListView listView;
    private RelativeLayout advLayout, cateLayout;
    private List<AdvBean> cateList = new ArrayList<>();
    /**
     * Four fixed anchor slots, numbered 01 to 04; slot N always shows entry N-1 of the home-info
     * member list.
     */
    private LinearLayout anchorLayout, anchorLayout01,
            anchorLayout02, anchorLayout03, anchorLayout04;
    private SimpleDraweeView anchorIcon01, anchorIcon02,
            anchorIcon03, anchorIcon04;
    private TextView anchorName01, anchorName02,
            anchorName03, anchorName04;
    private Button anchorBtn01, anchorBtn02,
            anchorBtn03, anchorBtn04;
    private TextView anchorMoreTv;
    /**
     * Three fixed recommended-work slots; slot N shows entry N-1 of the home-info story list.
     */
    private LinearLayout commendedLayout, commendedLayout01,
            commendedLayout02, commendedLayout03;
    private TextView commendedMoreTv, commendedTime01, commendedName01,
            commendedTime02, commendedName02, commendedTime03, commendedName03;
    private ImageView commendedIcon01, commendedIcon02, commendedIcon03;
    //所有作品更多分类
    private TextView allworkMore;
    //所有作品数据适配器
    private ListenStoryWorkAdapter adapter;
    /**
     * Holds the all-works rows gathered across pages; page 1 clears it and each later page appends
     * to it, and the adapter is pointed at this same list.
     */
    private List<LSStoryList> workList = new ArrayList<>();


    /**
     * One-based page number for the works request; onLoadMore raises it before sending, refresh
     * resets it to 1, and onError lowers it again in one case so a failed page can be asked for
     * once more.
     */
    private int page = 1;
    /**
     * Number of category pages that get dots, set by initCateViewpager; it stays 0 when there are
     * eight or fewer categories, so setCatePoint then does nothing.
     */
    private int size = 0;
    /**
     * Index 0 to 3 of the anchor whose follow or unfollow request was sent last; onClick sets it
     * right after sending, and the reply branches in onSuccess use it to update that entry's flag.
     */
    private int attentionPosition = -1;

    private ListenStoryIndexPresenter listenStoryIndexPresenter;
    /**
     * Latest home-info response, null until the first one arrives; the header renderers, onClick
     * and the follow-reply handling all read it, and each of those paths checks it for null first.
     */
    private LSGetHomeInfoResponse homeInfoData;
    /**
     * Overwritten by initData with the id of each recommended story it fills, so afterwards it
     * holds the id of the last filled slot.
     */
    private String storyId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, and this root is the view the fragment returns
        // and that initViews later searches for the list and the search bar.
        view = inflater.inflate(R.layout.fragment_listen_story, null);
        // The same presenter is stored in the base class field and in the typed field, so the base
        // fragment and this class work on one instance.
        presenter = listenStoryIndexPresenter = new ListenStoryIndexPresenter();
        // Attaches before any request is sent, so replies come back to onSuccess and onError here.
        listenStoryIndexPresenter.attachView(this);
        // initViews must come first because initListeners and both reply branches use the fields
        // it fills; the two requests are sent only after that, since their replies touch listView
        // and the header views.
        initViews();
        initListeners();
        //获取首页信息
        getHomeInfo();
        //获取所有作品列表
        getAllWorksList();
        return view;
    }

    /**
     * 首页信息接口请求
     */
    private void getHomeInfo() {
        // Sends an empty request; the reply comes back with code "listen/getHomeInfo" and fills
        // the whole header.
        LSGetHomeInfoRequest request = new LSGetHomeInfoRequest();
        listenStoryIndexPresenter.getHomeInfo(request);
    }

    /**
     * 获取所有作品接口请求
     */
    private void getAllWorksList() {
        // Asks for the current page with Constants.ROWS rows; the reply comes back with code
        // "listen/allworkslist".
        LSIndexWorksRequest request = new LSIndexWorksRequest();
        request.setPage(page);
        request.setRows(Constants.ROWS);
        listenStoryIndexPresenter.getIndexWorks(request);
    }

    /**
     * 关注主播请求
     * @param memberId
     */
    private void attentionAnchor(String memberId){
        // The reply arrives with code "anchor/follow"; onSuccess then marks the entry at
        // attentionPosition as followed.
        AttentionAnchorRequest request = new AttentionAnchorRequest();
        request.setMemberId(memberId);
        listenStoryIndexPresenter.attentionAnchor(request);
    }

    /**
     * 取消关注主播请求
     * @param memberId
     */
    private void cancelAttentionAnchor(String memberId){
        // The reply arrives with code "my/cancel"; onSuccess then marks the entry at
        // attentionPosition as not followed.
        CancelAttentionRequest request = new CancelAttentionRequest();
        request.setMemberId(memberId);
        listenStoryIndexPresenter.cancelAttentionAnchor(request);
    }

    @Override
    public void onError(String errorMsg, String code) {
        // An error message of "203" clears the saved token and opens the login screen instead of
        // showing a toast; any other message is shown as a toast.
        if (errorMsg.equals("203")) {
            //清空登陆缓存
            MyPreferences.setToken("");
            //跳转登陆
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            showToast(errorMsg);
        }
        // When the code is empty and a later page was asked for, page is stepped back so the next
        // load-more asks for the same page again; for example, a failed page 3 leaves page at 2,
        // and the next onLoadMore sends 3 again.
        if ("".equals(code) && page > 1) {
            page--;
        }
        // Both the refresh and load-more indicators are stopped on every error, whichever request
        // failed, so neither spinner stays on.
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onSuccess(Object responseEntity, String code) {
        // The home-info reply replaces homeInfoData, and every header section is rebuilt from it.
        if (code.equals("listen/getHomeInfo")) {
            homeInfoData = (LSGetHomeInfoResponse) responseEntity;
            // A null reply returns before any drawing, so the header keeps what it showed before.
            if (homeInfoData == null) {
                return;
            }
            //轮播广告
            if (homeInfoData.getBody().getAdvert().size() != 0) {
                initAdv();
            } else {
                advLayout.setVisibility(View.GONE);
            }

            //分类广告
            if (homeInfoData.getBody().getCategory().size() != 0) {
                initCateViewpager();
            } else {
                cateLayout.setVisibility(View.GONE);
            }

            //主播、推荐作品数据
            initData();
        }

        //所有作品
        if (code.equals("listen/allworkslist")) {
            // This branch handles the first load, a refresh and each load-more, and page tells
            // which of these the reply is for.
            LSIndexWorksResponse response = (LSIndexWorksResponse) responseEntity;
            // Page 1 means a first load or a refresh, so the old rows are dropped before the new
            // ones are added; later pages only append.
            if (page == 1){
                workList.clear();
            }
            workList.addAll(response.getBody().getStory().getList());
            adapter.setList(workList);
            // On page 1 the adapter is set on the list again, which rebuilds the rows; later pages
            // only notify the adapter, so the list keeps its scroll position.
            if (page == 1) {
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // The server's hasMore flag turns the load-more footer on or off, so pulling up past
            // the last page sends no more requests.
            if (!response.getBody().getStory().isHasMore()) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }
            listView.stopRefresh();
            listView.stopLoadMore();
        }

        //关注主播
        if (code.equals("anchor/follow") && homeInfoData != null
                && attentionPosition < homeInfoData.getBody().getMember().size()) {
            ((LSAnchorList) homeInfoData.getBody().getMember().get(attentionPosition)).setIsConcern("1");
            // The entry at attentionPosition has just been marked followed, and all four buttons
            // are then redrawn from the model; slots past the list size get the not-followed
            // image. For example, with three anchors and slot 2 followed, buttons 1 to 3 follow
            // their flags and button 4 shows the not-followed image.
            if (((LSAnchorList) homeInfoData.getBody().getMember().get(0)).getIsConcern().equals("1")) {
                anchorBtn01.setBackgroundResource(R.mipmap.concern_icon);
            } else {
                anchorBtn01.setBackgroundResource(R.mipmap.no_concern_icon);
            }
            if (homeInfoData.getBody().getMember().size() > 1 && ((LSAnchorList) homeInfoData.getBody().getMember().get(1)).getIsConcern().equals("1")) {
                anchorBtn02.setBackgroundResource(R.mipmap.concern_icon);
            } else {
                anchorBtn02.setBackgroundResource(R.mipmap.no_concern_icon);
            }
            if (homeInfoData.getBody().getMember().size() > 2 && ((LSAnchorList) homeInfoData.getBody().getMember().get(2)).getIsConcern().equals("1")) {
                anchorBtn03.setBackgroundResource(R.mipmap.concern_icon);
            } else {
                anchorBtn03.setBackgroundResource(R.mipmap.no_concern_icon);
            }
            if (homeInfoData.getBody().getMember().size() > 3 && ((LSAnchorList) homeInfoData.getBody().getMember().get(3)).getIsConcern().equals("1")) {
                anchorBtn04.setBackgroundResource(R.mipmap.concern_icon);
            } else {
                anchorBtn04.setBackgroundResource(R.mipmap.no_concern_icon);
            }
        }

        //取消关注主播
        if (code.equals("my/cancel") && homeInfoData != null
                && attentionPosition < homeInfoData.getBody().getMember().size()) {
            ((LSAnchorList) homeInfoData.getBody().getMember().get(attentionPosition)).setIsConcern("0");
            // Same redraw as the follow branch, after the entry at attentionPosition has been set
            // to "0"; only the changed flag differs, because every button is read from the model
            // again.
            if (((LSAnchorList) homeInfoData.getBody().getMember().get(0)).getIsConcern().equals("1")) {
                anchorBtn01.setBackgroundResource(R.mipmap.concern_icon);
            } else {
                anchorBtn01.setBackgroundResource(R.mipmap.no_concern_icon);
            }
            if (homeInfoData.getBody().getMember().size() > 1 && ((LSAnchorList) homeInfoData.getBody().getMember().get(1)).getIsConcern().equals("1")) {
                anchorBtn02.setBackgroundResource(R.mipmap.concern_icon);
            } else {
                anchorBtn02.setBackgroundResource(R.mipmap.no_concern_icon);
            }
            if (homeInfoData.getBody().getMember().size() > 2 && ((LSAnchorList) homeInfoData.getBody().getMember().get(2)).getIsConcern().equals("1")) {
                anchorBtn03.setBackgroundResource(R.mipmap.concern_icon);
            } else {
                anchorBtn03.setBackgroundResource(R.mipmap.no_concern_icon);
            }
            if (homeInfoData.getBody().getMember().size() > 3 && ((LSAnchorList) homeInfoData.getBody().getMember().get(3)).getIsConcern().equals("1")) {
                anchorBtn04.setBackgroundResource(R.mipmap.concern_icon);
            } else {
                anchorBtn04.setBackgroundResource(R.mipmap.no_concern_icon);
            }
        }
    }

    @Override
    public void initViews() {
        // The header is inflated on its own and added as a list header, so the carousel,
        // categories, anchors and recommended works scroll together with the work rows.
        View viewHead = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_listen_story_head, null);
        //轮播
        viewPager = viewHead.findViewById(R.id.ls_viewPager);
        //广告点
        dotLayout = viewHead.findViewById(R.id.ls_dotLayout);
        advLayout = viewHead.findViewById(R.id.ls_advLayout);

        //分类
        cateViewPager = viewHead.findViewById(R.id.ls_cateViewPager);
        //分类广告点
        cateDotLayout = viewHead.findViewById(R.id.ls_cateDotLayout);
        cateLayout = viewHead.findViewById(R.id.ls_cateLayout);

        //主播
        anchorLayout = viewHead.findViewById(R.id.ls_anchorLayout);
        anchorMoreTv = viewHead.findViewById(R.id.ls_anchorMoreTv);
        anchorLayout01 = viewHead.findViewById(R.id.ls_anchorLayout01);
        anchorLayout02 = viewHead.findViewById(R.id.ls_anchorLayout02);
        anchorLayout03 = viewHead.findViewById(R.id.ls_anchorLayout03);
        anchorLayout04 = viewHead.findViewById(R.id.ls_anchorLayout04);
        anchorIcon01 = viewHead.findViewById(R.id.ls_anchorIcon01);
        anchorIcon02 = viewHead.findViewById(R.id.ls_anchorIcon02);
        anchorIcon03 = viewHead.findViewById(R.id.ls_anchorIcon03);
        anchorIcon04 = viewHead.findViewById(R.id.ls_anchorIcon04);
        anchorName01 = viewHead.findViewById(R.id.ls_anchorName01);
        anchorName02 = viewHead.findViewById(R.id.ls_anchorName02);
        anchorName03 = viewHead.findViewById(R.id.ls_anchorName03);
        anchorName04 = viewHead.findViewById(R.id.ls_anchorName04);
        anchorBtn01 = viewHead.findViewById(R.id.ls_anchorBtn01);
        anchorBtn02 = viewHead.findViewById(R.id.ls_anchorBtn02);
        anchorBtn03 = viewHead.findViewById(R.id.ls_anchorBtn03);
        anchorBtn04 = viewHead.findViewById(R.id.ls_anchorBtn04);

        //推荐作品
        commendedLayout = viewHead.findViewById(R.id.commendedLayout);
        commendedMoreTv = viewHead.findViewById(R.id.commendedMoreTv);
        commendedLayout01 = viewHead.findViewById(R.id.commendedLayout01);
        commendedLayout02 = viewHead.findViewById(R.id.commendedLayout02);
        commendedLayout03 = viewHead.findViewById(R.id.commendedLayout03);
        commendedIcon01 = viewHead.findViewById(R.id.commendedIcon01);
        commendedIcon02 = viewHead.findViewById(R.id.commendedIcon02);
        commendedIcon03 = viewHead.findViewById(R.id.commendedIcon03);
        commendedTime01 = viewHead.findViewById(R.id.commendedTime01);
        commendedTime02 = viewHead.findViewById(R.id.commendedTime02);
        commendedTime03 = viewHead.findViewById(R.id.commendedTime03);
        commendedName01 = viewHead.findViewById(R.id.commendedName01);
        commendedName02 = viewHead.findViewById(R.id.commendedName02);
        commendedName03 = viewHead.findViewById(R.id.commendedName03);

        //所有作品
        allworkMore = viewHead.findViewById(R.id.ls_allworkMore);

        // The list lives in the fragment's root view, not in the header, which is why it is looked
        // up on view.
        listView = view.findViewById(R.id.listView);
        // The works adapter is created empty here; the first works reply gives it workList and
        // sets it on the list.
        adapter = new ListenStoryWorkAdapter(getActivity());

        listView.addHeaderView(viewHead);
        listView.setFootHint("\u67e5\u770b\u66f4\u591a\u4f5c\u54c1");
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh goes back to page 1 and reloads both the works list and the
                // header data.
                page = 1;
                getAllWorksList();
                getHomeInfo();
            }

            @Override
            public void onLoadMore() {
                // page is raised before the request so the reply knows it should append; if that
                // request fails with an empty code, onError lowers it again.
                page++;
                getAllWorksList();
            }
        });
    }

    /**
     * Every listener is this fragment, and onClick routes each tap by view id; the search bar is
     * looked up on the root view because it is not part of the header.
     */
    @Override
    public void initListeners() {
        //更多主播
        anchorMoreTv.setOnClickListener(this);
        //更多推荐作品
        commendedMoreTv.setOnClickListener(this);
        //更多所有作品
        allworkMore.setOnClickListener(this);
        //主播头像
        anchorLayout01.setOnClickListener(this);
        anchorLayout02.setOnClickListener(this);
        anchorLayout03.setOnClickListener(this);
        anchorLayout04.setOnClickListener(this);
        //关注
        anchorBtn01.setOnClickListener(this);
        anchorBtn02.setOnClickListener(this);
        anchorBtn03.setOnClickListener(this);
        anchorBtn04.setOnClickListener(this);
        //推荐作品
        commendedLayout01.setOnClickListener(this);
        commendedLayout02.setOnClickListener(this);
        commendedLayout03.setOnClickListener(this);
        //搜索
        view.findViewById(R.id.searchLayout).setOnClickListener(this);
    }

    /**
     * Called from the home-info reply; it returns without doing anything while homeInfoData is
     * still null.
     */
    @Override
    public void initData() {
        //主播
        if (homeInfoData != null) {
            // Every slot is made visible first, so a refresh that brings more anchors than the
            // last one brings back slots an earlier reply had hidden.
            anchorLayout.setVisibility(View.VISIBLE);
            anchorLayout01.setVisibility(View.VISIBLE);
            anchorLayout02.setVisibility(View.VISIBLE);
            anchorLayout03.setVisibility(View.VISIBLE);
            anchorLayout04.setVisibility(View.VISIBLE);

            // The branch is picked by the member count: 1, 2 or 3 fill that many slots and make
            // the rest INVISIBLE, so the filled slots keep their places; 4 or more fill all four
            // slots and ignore the extra entries; 0 hides the whole section.
            List<LSAnchorList> anchorEntity = homeInfoData.getBody().getMember();
            if (homeInfoData.getBody().getMember().size() == 1) {
                // An empty photo URL skips setImageURI, so that icon keeps whatever image it
                // showed before.
                if (!TextUtils.isEmpty(anchorEntity.get(0).getPhoto())) {
                    Uri uri01 = Uri.parse(anchorEntity.get(0).getPhoto());
                    anchorIcon01.setImageURI(uri01);
                }
                anchorName01.setText(anchorEntity.get(0).getNickName());
                // A concern flag of "1" shows the followed image; any other value shows the
                // not-followed image. onClick reads the same flag to choose between follow and
                // unfollow.
                if (anchorEntity.get(0).getIsConcern().equals("1")) {
                    anchorBtn01.setBackgroundResource(R.mipmap.concern_icon);
                } else {
                    anchorBtn01.setBackgroundResource(R.mipmap.no_concern_icon);
                }
                anchorLayout02.setVisibility(View.INVISIBLE);
                anchorLayout03.setVisibility(View.INVISIBLE);
                anchorLayout04.setVisibility(View.INVISIBLE);
            } else if (homeInfoData.getBody().getMember().size() == 2) {
                if (!TextUtils.isEmpty(anchorEntity.get(0).getPhoto())) {
                    Uri uri01 = Uri.parse(anchorEntity.get(0).getPhoto());
                    anchorIcon01.setImageURI(uri01);
                }
                anchorName01.setText(anchorEntity.get(0).getNickName());
                if (!TextUtils.isEmpty(anchorEntity.get(1).getPhoto())) {
                    Uri uri02 = Uri.parse(anchorEntity.get(1).getPhoto());
                    anchorIcon02.setImageURI(uri02);
                }
                anchorName02.setText(anchorEntity.get(1).getNickName());
                if (anchorEntity.get(0).getIsConcern().equals("1")) {
                    anchorBtn01.setBackgroundResource(R.mipmap.concern_icon);
                } else {
                    anchorBtn01.setBackgroundResource(R.mipmap.no_concern_icon);
                }
                if (anchorEntity.get(1).getIsConcern().equals("1")) {
                    anchorBtn02.setBackgroundResource(R.mipmap.concern_icon);
                } else {
                    anchorBtn02.setBackgroundResource(R.mipmap.no_concern_icon);
                }
                anchorLayout03.setVisibility(View.INVISIBLE);
                anchorLayout04.setVisibility(View.INVISIBLE);
            } else if (homeInfoData.getBody().getMember().size() == 3) {
                if (!TextUtils.isEmpty(anchorEntity.get(0).getPhoto())) {
                    Uri uri01 = Uri.parse(anchorEntity.get(0).getPhoto());
                    anchorIcon01.setImageURI(uri01);
                }
                anchorName01.setText(anchorEntity.get(0).getNickName());
                if (!TextUtils.isEmpty(anchorEntity.get(1).getPhoto())) {
                    Uri uri02 = Uri.parse(anchorEntity.get(1).getPhoto());
                    anchorIcon02.setImageURI(uri02);
                }
                anchorName02.setText(anchorEntity.get(1).getNickName());
                if (!TextUtils.isEmpty(anchorEntity.get(2).getPhoto())) {
                    Uri uri03 = Uri.parse(anchorEntity.get(2).getPhoto());
                    anchorIcon03.setImageURI(uri03);
                }
                anchorName03.setText(anchorEntity.get(2).getNickName());
                if (anchorEntity.get(0).getIsConcern().equals("1")) {
                    anchorBtn01.setBackgroundResource(R.mipmap.concern_icon);
                } else {
                    anchorBtn01.setBackgroundResource(R.mipmap.no_concern_icon);
                }
                if (anchorEntity.get(1).getIsConcern().equals("1")) {
                    anchorBtn02.setBackgroundResource(R.mipmap.concern_icon);
                } else {
                    anchorBtn02.setBackgroundResource(R.mipmap.no_concern_icon);
                }
                if (anchorEntity.get(2).getIsConcern().equals("1")) {
                    anchorBtn03.setBackgroundResource(R.mipmap.concern_icon);
                } else {
                    anchorBtn03.setBackgroundResource(R.mipmap.no_concern_icon);
                }
                anchorLayout04.setVisibility(View.INVISIBLE);
            } else if (homeInfoData.getBody().getMember().size() >= 4) {
                if (!TextUtils.isEmpty(anchorEntity.get(0).getPhoto())) {
                    Uri uri01 = Uri.parse(anchorEntity.get(0).getPhoto());
                    anchorIcon01.setImageURI(uri01);
                }
                anchorName01.setText(anchorEntity.get(0).getNickName());
                if (!TextUtils.isEmpty(anchorEntity.get(1).getPhoto())) {
                    Uri uri02 = Uri.parse(anchorEntity.get(1).getPhoto());
                    anchorIcon02.setImageURI(uri02);
                }
                anchorName02.setText(anchorEntity.get(1).getNickName());
                if (!TextUtils.isEmpty(anchorEntity.get(2).getPhoto())) {
                    Uri uri03 = Uri.parse(anchorEntity.get(2).getPhoto());
                    anchorIcon03.setImageURI(uri03);
                }
                anchorName03.setText(anchorEntity.get(2).getNickName());
                if (!TextUtils.isEmpty(anchorEntity.get(3).getPhoto())) {
                    Uri uri04 = Uri.parse(anchorEntity.get(3).getPhoto());
                    anchorIcon04.setImageURI(uri04);
                }
                anchorName04.setText(anchorEntity.get(3).getNickName());
                if (anchorEntity.get(0).getIsConcern().equals("1")) {
                    anchorBtn01.setBackgroundResource(R.mipmap.concern_icon);
                } else {
                    anchorBtn01.setBackgroundResource(R.mipmap.no_concern_icon);
                }
                if (anchorEntity.get(1).getIsConcern().equals("1")) {
                    anchorBtn02.setBackgroundResource(R.mipmap.concern_icon);
                } else {
                    anchorBtn02.setBackgroundResource(R.mipmap.no_concern_icon);
                }
                if (anchorEntity.get(2).getIsConcern().equals("1")) {
                    anchorBtn03.setBackgroundResource(R.mipmap.concern_icon);
                } else {
                    anchorBtn03.setBackgroundResource(R.mipmap.no_concern_icon);
                }
                if (anchorEntity.get(3).getIsConcern().equals("1")) {
                    anchorBtn04.setBackgroundResource(R.mipmap.concern_icon);
                } else {
                    anchorBtn04.setBackgroundResource(R.mipmap.no_concern_icon);
                }
            } else {
                // Zero anchors hides the whole anchor section with GONE, so the section takes no
                // space at all.
                anchorLayout.setVisibility(View.GONE);
            }

            //推荐作品
            commendedLayout.setVisibility(View.VISIBLE);
            commendedLayout01.setVisibility(View.VISIBLE);
            commendedLayout02.setVisibility(View.VISIBLE);
            commendedLayout03.setVisibility(View.VISIBLE);

            List<LSStoryList> storyEntity = homeInfoData.getBody().getStory();

            if (storyEntity.size() == 1) {
                //第一个
                if (!TextUtils.isEmpty(storyEntity.get(0).getCover())) {
                    // The cover goes through the shared image loader with the default work icon as
                    // its placeholder; an empty cover URL skips loading, so the old image stays.
                    GeneralUtils.setImageLoader(storyEntity.get(0).getCover(), commendedIcon01, R.mipmap.all_work_default_icon);
                }
                commendedTime01.setText(storyEntity.get(0).getPlayTime());
                commendedName01.setText(storyEntity.get(0).getStoryName());
                // storyId is written here and again for each filled slot; the play screen is
                // opened from homeInfoData in onClick, not from this field.
                storyId = storyEntity.get(0).getStoryId();
                commendedLayout02.setVisibility(View.INVISIBLE);
                commendedLayout03.setVisibility(View.INVISIBLE);
            } else if (homeInfoData.getBody().getStory().size() == 2) {
                //第一个
                if (!TextUtils.isEmpty(storyEntity.get(0).getCover())) {
                    GeneralUtils.setImageLoader(storyEntity.get(0).getCover(), commendedIcon01, R.mipmap.all_work_default_icon);
                }
                commendedTime01.setText(storyEntity.get(0).getPlayTime());
                commendedName01.setText(storyEntity.get(0).getStoryName());
                storyId = storyEntity.get(0).getStoryId();

                //第二个
                if (!TextUtils.isEmpty(storyEntity.get(1).getCover())) {
                    GeneralUtils.setImageLoader(storyEntity.get(1).getCover(), commendedIcon02, R.mipmap.all_work_default_icon);
                }
                commendedTime02.setText(storyEntity.get(1).getPlayTime());
                commendedName02.setText(storyEntity.get(1).getStoryName());
                storyId = storyEntity.get(1).getStoryId();
                commendedLayout03.setVisibility(View.INVISIBLE);
            } else if (homeInfoData.getBody().getStory().size() >= 3) {
                //第一个
                if (!TextUtils.isEmpty(storyEntity.get(0).getCover())) {
                    GeneralUtils.setImageLoader(storyEntity.get(0).getCover(), commendedIcon01, R.mipmap.all_work_default_icon);
                }
                commendedTime01.setText(storyEntity.get(0).getPlayTime());
                commendedName01.setText(storyEntity.get(0).getStoryName());
                storyId = storyEntity.get(0).getStoryId();

                //第二个
                if (!TextUtils.isEmpty(storyEntity.get(1).getCover())) {
                    GeneralUtils.setImageLoader(storyEntity.get(1).getCover(), commendedIcon02, R.mipmap.all_work_default_icon);
                }
                commendedTime02.setText(storyEntity.get(1).getPlayTime());
                commendedName02.setText(storyEntity.get(1).getStoryName());
                storyId = storyEntity.get(1).getStoryId();

                //第三个
                if (!TextUtils.isEmpty(storyEntity.get(2).getCover())) {
                    GeneralUtils.setImageLoader(storyEntity.get(2).getCover(), commendedIcon03, R.mipmap.all_work_default_icon);
                }
                commendedTime03.setText(storyEntity.get(2).getPlayTime());
                commendedName03.setText(storyEntity.get(2).getStoryName());
                storyId = storyEntity.get(2).getStoryId();
            } else {
                // An empty story list hides the recommended section with GONE.
                commendedLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Every tap is routed by view id; a tap on a slot with no matching entry in homeInfoData
        // does nothing, because each case checks for null and for the list size first.
        switch (view.getId()) {
            case R.id.searchLayout:
                //搜索页面
                Bundle bd = new Bundle();
                // searchType 2 is passed to the search screen together with the launch.
                bd.putInt("searchType",2);
                startActivity(ListenStorySearchAty.class, bd);
                break;
            case R.id.ls_anchorMoreTv:
                //更多主播
                startActivity(AnchorListActivity.class, null);
                break;
            case R.id.ls_anchorLayout01:
                //主播信息
                if (homeInfoData != null) {
                    if (homeInfoData.getBody().getMember().size() >= 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("memberId", homeInfoData.getBody().getMember().get(0).getMemberId());
                        bundle.putString("title", homeInfoData.getBody().getMember().get(0).getNickName());
                        startActivity(AnchorDetailActivity.class, bundle);
                    }
                }
                break;
            case R.id.ls_anchorBtn01:
                //关注
                if (homeInfoData != null) {
                    if (homeInfoData.getBody().getMember().size() >= 1) {
                        // The button toggles the follow state: a flag of "1" sends an unfollow
                        // request and any other value sends a follow request. Both set
                        // attentionPosition to this slot, so the reply updates the right entry.
                        if (homeInfoData.getBody().getMember().get(0).getIsConcern().equals("1")) {
                            cancelAttentionAnchor(homeInfoData.getBody().getMember().get(0).getMemberId());
                            attentionPosition = 0;
                        } else {
                            attentionAnchor(homeInfoData.getBody().getMember().get(0).getMemberId());
                            attentionPosition = 0;
                        }
                    }
                }
                break;
            case R.id.ls_anchorLayout02:
                //主播信息
                if (homeInfoData != null) {
                    if (homeInfoData.getBody().getMember().size() >= 2) {
                        Bundle bundle = new Bundle();
                        bundle.putString("memberId", homeInfoData.getBody().getMember().get(1).getMemberId());
                        bundle.putString("title", homeInfoData.getBody().getMember().get(1).getNickName());
                        startActivity(AnchorDetailActivity.class, bundle);
                    }
                }
                break;
            case R.id.ls_anchorBtn02:
                //关注
                if (homeInfoData != null) {
                    if (homeInfoData.getBody().getMember().size() >= 2) {
                        if (homeInfoData.getBody().getMember().get(1).getIsConcern().equals("1")) {
                            cancelAttentionAnchor(homeInfoData.getBody().getMember().get(1).getMemberId());
                            attentionPosition = 1;
                        } else {
                            attentionAnchor(homeInfoData.getBody().getMember().get(1).getMemberId());
                            attentionPosition = 1;
                        }
                    }
                }
                break;
            case R.id.ls_anchorLayout03:
                //主播信息
                if (homeInfoData != null) {
                    if (homeInfoData.getBody().getMember().size() >= 3) {
                        Bundle bundle = new Bundle();
                        bundle.putString("memberId", homeInfoData.getBody().getMember().get(2).getMemberId());
                        bundle.putString("title", homeInfoData.getBody().getMember().get(2).getNickName());
                        startActivity(AnchorDetailActivity.class, bundle);
                    }
                }
                break;
            case R.id.ls_anchorBtn03:
                //关注
                if (homeInfoData != null) {
                    if (homeInfoData.getBody().getMember().size() >= 3) {
                        if (homeInfoData.getBody().getMember().get(2).getIsConcern().equals("1")) {
                            cancelAttentionAnchor(homeInfoData.getBody().getMember().get(2).getMemberId());
                            attentionPosition = 2;
                        } else {
                            attentionAnchor(homeInfoData.getBody().getMember().get(2).getMemberId());
                            attentionPosition = 2;
                        }
                    }
                }
                break;
            case R.id.ls_anchorLayout04:
                //主播信息
                if (homeInfoData != null) {
                    if (homeInfoData.getBody().getMember().size() >= 4) {
                        Bundle bundle = new Bundle();
                        bundle.putString("memberId", homeInfoData.getBody().getMember().get(3).getMemberId());
                        bundle.putString("title", homeInfoData.getBody().getMember().get(3).getNickName());
                        startActivity(AnchorDetailActivity.class, bundle);
                    }
                }
                break;
            case R.id.ls_anchorBtn04:
                //关注
                if (homeInfoData != null) {
                    if (homeInfoData.getBody().getMember().size() >= 4) {
                        if (homeInfoData.getBody().getMember().get(3).getIsConcern().equals("1")) {
                            cancelAttentionAnchor(homeInfoData.getBody().getMember().get(3).getMemberId());
                            attentionPosition = 3;
                        } else {
                            attentionAnchor(homeInfoData.getBody().getMember().get(3).getMemberId());
                            attentionPosition = 3;
                        }
                    }
                }
                break;
            case R.id.commendedMoreTv:
                //更多推荐作品
                startActivity(CommendedWorksActivity.class, null);
                break;
            case R.id.commendedLayout01:
                //第一个
                if (homeInfoData != null) {
                    if (homeInfoData.getBody().getStory().size() >= 1) {
                        Intent intent = new Intent();
                        // The play screen gets only the story id of the tapped slot, read from
                        // homeInfoData at the time of the tap.
                        intent.putExtra("storyId", homeInfoData.getBody().getStory().get(0).getStoryId());
                        intent.setClass(getActivity(), ListenStoryWorkPlayActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.commendedLayout02:
                //第二个
                if (homeInfoData != null) {
                    if (homeInfoData.getBody().getStory().size() >= 2) {
                        Intent intent = new Intent();
                        intent.putExtra("storyId", homeInfoData.getBody().getStory().get(1).getStoryId());
                        intent.setClass(getActivity(), ListenStoryWorkPlayActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.commendedLayout03:
                //第三个
                if (homeInfoData != null) {
                    if (homeInfoData.getBody().getStory().size() >= 3) {
                        Intent intent = new Intent();
                        intent.putExtra("storyId", homeInfoData.getBody().getStory().get(2).getStoryId());
                        intent.setClass(getActivity(), ListenStoryWorkPlayActivity.class);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * Rebuilds the advert dots from scratch: one 10dp dot per advert, with a 25dp left margin on
     * all but the first, and the first dot green. The dots are removed first, so a refresh does
     * not add a second set.
     */
    private void initAdv() {
        dotLayout.removeAllViews();
        advLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < homeInfoData.getBody().getAdvert().size(); i++) {
            // Creates a view for every slider added
            ImageView imageView = new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.dimen10dp),
                    getResources().getDimensionPixelSize(R.dimen.dimen10dp));
            if (i != 0) {
                params.leftMargin = getResources().getDimensionPixelSize(R.dimen.dimen25dp);
            }
            imageView.setLayoutParams(params);
            if (i == 0) {
                imageView.setBackgroundResource(R.mipmap.green_point);
            } else {
                imageView.setBackgroundResource(R.mipmap.gray_point);
            }
            dotLayout.addView(imageView);
        }

        // A single advert is shown without looping or auto-scroll, and its lone dot is hidden.
        if (homeInfoData.getBody().getAdvert().size() == 1) {
            ImagePagerLSAdapter imageAdapter = new ImagePagerLSAdapter(getActivity(), homeInfoData.getBody().getAdvert());
            viewPager.setAdapter(imageAdapter);
            dotLayout.setVisibility(View.GONE);
            advLayout.setVisibility(View.VISIBLE);
        } else if (homeInfoData.getBody().getAdvert().size() > 1) {
            ImagePagerLSAdapter imageAdapter = new ImagePagerLSAdapter(getActivity(), homeInfoData.getBody().getAdvert());
            // setInfiniteLoop is given the adapter, which is then set on the pager and auto-scroll
            // starts, so the pager reports positions beyond the advert count and setAdvPoint has
            // to wrap them.
            viewPager.setAdapter(imageAdapter.setInfiniteLoop(true));
            viewPager.setAdapter(imageAdapter);
            viewPager.startAutoScroll();
            dotLayout.setVisibility(View.VISIBLE);
            advLayout.setVisibility(View.VISIBLE);
        } else {
            viewPager.stopAutoScroll();
            advLayout.setVisibility(View.GONE);
        }

        //监听广告
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                setAdvPoint(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Builds the category pager, which uses pages of eight tiles. For example, 20 categories give
     * 20 / 8 + 1 = 3 pages, 16 give exactly 2, and 8 or fewer give 0, so no dots are drawn.
     */
    private void initCateViewpager() {
        cateDotLayout.removeAllViews();
        cateLayout.setVisibility(View.VISIBLE);
        if (homeInfoData.getBody().getCategory().size() <= 8) {
            size = 0;
        } else if (homeInfoData.getBody().getCategory().size() % 8 == 0) {
            size = homeInfoData.getBody().getCategory().size() / 8;
        } else {
            size = homeInfoData.getBody().getCategory().size() / 8 + 1;
        }

        // Dots are added only when there are at least two pages: smaller images, a 12dp margin
        // after the first dot, and the first dot green.
        if (size > 1) {
            for (int i = 0; i < size; i++) {
                // Creates a view for every slider added
                ImageView imageView = new ImageView(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        getResources().getDimensionPixelSize(R.dimen.dimen10dp),
                        getResources().getDimensionPixelSize(R.dimen.dimen10dp));
                if (i != 0) {
                    params.leftMargin = getResources().getDimensionPixelSize(R.dimen.dimen12dp);
                }
                imageView.setLayoutParams(params);
                if (i == 0) {
                    imageView.setBackgroundResource(R.mipmap.green_point_small);
                } else {
                    imageView.setBackgroundResource(R.mipmap.gray_point_small);
                }
                cateDotLayout.addView(imageView);
            }
        }

        // This local adapter shadows the works adapter field; it gets the full category list and
        // is set on the category pager only.
        CateListPagerListenStoryAdapter adapter = new CateListPagerListenStoryAdapter(getActivity());
        adapter.setList(homeInfoData.getBody().getCategory());
        cateViewPager.setAdapter(adapter);

        //监听分类
        cateViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Each page change highlights the matching category dot through setCatePoint.
                setCatePoint(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Wraps the pager position by the advert count, so a looping pager still lights a dot that
     * exists; for example, with 3 adverts, position 7 gives 7 % 3 = 1 and the second dot turns
     * green.
     */
    private void setAdvPoint(int selectItemsIndex) {
        for (int i = 0; i < homeInfoData.getBody().getAdvert().size(); i++) {
            if (i == selectItemsIndex % homeInfoData.getBody().getAdvert().size()) {
                dotLayout.getChildAt(i).setBackgroundResource(R.mipmap.green_point);
            } else {
                dotLayout.getChildAt(i).setBackgroundResource(R.mipmap.gray_point);
            }
        }
    }

    /**
     * Same wrap as setAdvPoint, using the page count worked out in initCateViewpager; for example,
     * with size 3, position 4 lights dot 1. When size is 0 the loop never runs, so the modulo is
     * never computed.
     */
    private void setCatePoint(int selectItemsIndex) {
        for (int i = 0; i < size; i++) {
            if (i == selectItemsIndex % size) {
                cateDotLayout.getChildAt(i).setBackgroundResource(R.mipmap.green_point_small);
            } else {
                cateDotLayout.getChildAt(i).setBackgroundResource(R.mipmap.gray_point_small);
            }
        }
    }

    /**
     * Left empty; this screen sets no header of its own.
     */
    @Override
    public void setHeader() {

    }

    @Override
    public void showLoading() {
        // Shows the shared progress dialog with the loading text while the presenter has a request
        // open; hideLoading closes it again.
        showProgressDialog(R.string.loading);
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }
}
