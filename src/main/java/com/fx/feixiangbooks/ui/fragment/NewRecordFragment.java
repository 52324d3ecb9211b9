/*
 * Loads home info and a paged list of works through ReHomePresenter, and lets the user filter the
 * list by age range, category and sort order. Presenter results come back through onSuccess and
 * onError, told apart by a flag string. The home-info result fills dubbResponse, the age and
 * category name lists and the tab labels, then requests the first page. Tapping item1 or item2
 * opens mLinearLayout2 with age or category choices, shown both as fixed TextViews and as
 * PopAdapter or PopAdapter2 grids; each choice stores ageId or cateId, resets page to 1 and calls
 * refreshDubbingListRequest. Token checks send several taps to login, and a cached recording list
 * can reopen a recording screen.
 */
package com.fx.feixiangbooks.ui.fragment;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fx.feixiangbooks.FXApplication;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.ListBookAdapter;
import com.fx.feixiangbooks.bean.draw.UserDisabledBody;
import com.fx.feixiangbooks.bean.newrecord.DubbingReHomeResponse;
import com.fx.feixiangbooks.bean.newrecord.DubbingShowRequest;
import com.fx.feixiangbooks.bean.newrecord.DubbingShowRequestResponse;
import com.fx.feixiangbooks.bean.newrecord.NewDubbingListRequest;
import com.fx.feixiangbooks.bean.newrecord.NewReHomeListItem;
import com.fx.feixiangbooks.bean.record.DubbingAgeRange;
import com.fx.feixiangbooks.bean.record.DubbingShowNewestRange;
import com.fx.feixiangbooks.bean.record.ReHomeBody;
import com.fx.feixiangbooks.bean.record.ReHomeBook;
import com.fx.feixiangbooks.bean.record.ReHomeRequest;
import com.fx.feixiangbooks.bean.record.ReRecordingEntity;
import com.fx.feixiangbooks.biz.Record.ReHomePresenter;
import com.fx.feixiangbooks.biz.Record.ReHomeView;
import com.fx.feixiangbooks.capabilities.cache.FileUtil;
import com.fx.feixiangbooks.capabilities.json.GsonHelper;
import com.fx.feixiangbooks.capabilities.record.M4ARecorderManager;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.constant.InputUtil;
import com.fx.feixiangbooks.ui.base.BaseFragment;
import com.fx.feixiangbooks.ui.draw.AnchorDetailActivity;
import com.fx.feixiangbooks.ui.draw.WorkIntroduceActivity;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.ui.record.ReImportDrawAty;
import com.fx.feixiangbooks.ui.record.ReRecordingAty;
import com.fx.feixiangbooks.ui.record.ReRecordingLandAty;
import com.fx.feixiangbooks.ui.record.ReSearchActivity;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.MyPreferences;
import com.fx.feixiangbooks.util.NewMineAnimTools;
import com.fx.feixiangbooks.view.XListView;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the ReHomeView that ReHomePresenter reports to, and as the one click listener for every
 * tappable view registered in initListeners, so onClick tells them apart by view id. Its state
 * lives in fields: the chosen age, category and sort, the current page, the last home-info
 * response and the growing list shown by adapter.
 */
public class NewRecordFragment extends BaseFragment implements ReHomeView, View.OnClickListener, AdapterView.OnItemClickListener {
    private View view;
    private LinearLayout linearLayout_paixuImage;

    private TextView age_text1, age_text2, age_text3, age_text4, category_text1, category_text2, category_text3, category_text4, category_text5, category_text6, category_text7,
            category_text8, category_text9, category_text10, category_text11, category_text12, category_text13, category_text14, category_text15, category_text16, category_text17,
            category_text18, category_text19, category_text20;
    /**
     * Gets a PopAdapter of age names after an item1 tap and a PopAdapter2 of category names after
     * an item2 tap; each opening tap replaces the adapter set before.
     */
    private GridView listView2;  //pop中展示的item集合
    private int initValue, interim, nowNumber;
    private ImageView paixuImage;
    private LinearLayout allCateLayout;
    /**
     * Tap counter shared by linearLayout_paixuImage and paixuImage. Only its parity matters: an
     * odd count sets sortValue to 1 and an even count sets it back to 0, so taps alternate between
     * the two orders, starting with 1.
     */
    private int paixuValue;
    private Button errorReloadBtn; //空页面重新加载按钮
    private RelativeLayout errorLayout, scollRel, firstLayout;
    private LinearLayout mLinearLayout2;
    /**
     * The text of item1 is read back in the category_text1 to category_text12 cases and in the
     * item2 tap to pick an index into finalAgeRanges: 全部年龄 gives 0, 0-3岁 gives 1, 3-6岁 gives 2 and
     * 6岁以上 gives 3. Text matching none of these finds no range in those lookups.
     */
    private TextView item1, item2;  //上方展示的两个tab
    /**
     * Target height for opening mLinearLayout2. It is first read from the laid-out panel, then
     * recomputed on each opening tab tap from the number of choices: item1 uses 130 per row of
     * four ages, item2 uses 120 per row of four categories.
     */
    private int l2Height;
    private LinearLayout lin1, lin2;
    /**
     * Adapter of the works list; it is handed the shared list field after each non-empty page
     * arrives.
     */
    private ListBookAdapter adapter;
    /**
     * Shared by every list request and by loadServerData. Filter and sort changes set it to 1
     * before asking, onLoadMore adds 1 before building its request, and a failed bookList
     * load-more takes the 1 off again.
     */
    private int page = 1;//页码 默认从1开始
    /**
     * Current filter ids sent by refreshDubbingListRequest. ageId is set by the age_text taps and
     * PopAdapter rows, cateId by the category_text taps and PopAdapter2 rows; each keeps its value
     * until one of those taps overwrites it. ageId also decides which range currentAgeRange
     * returns.
     */
    private String ageId = "", cateId = "", newestId = "";
    /**
     * Set only by the two sort controls, to 0 or 1, and sent unchanged by
     * refreshDubbingListRequest.
     */
    private int sortValue = 0;//排序条件 默认0
    private ReHomePresenter reHomePresenter;
    private XListView listView;
    private int touchSlop;
    private float mFirstY;
    private float mLastY;
    private int mLastFirstPostion;
    private int mLastFirstTop;
    private ObjectAnimator mAnimator;
    private boolean mShow;
    private int mTouchSlop;
    private LinearLayout listViewLayout;
    private RelativeLayout mainRelativeLayout;
    /**
     * Compared with equals against the message passed to onError; only an exact match shows a
     * toast and, outside load-more, swaps in the error layout.
     */
    public static String NETWORK_ERROR = "您的网络状况不佳，请检查网络连接";
    private LinearLayout searchLayout;
    private TextView textViewCount;
    private RelativeLayout btnSelectRecord;
    private ReHomeBook dataEntity;
    private RelativeLayout twoLayout;
    private ImageView imageView1, imageView2;
    /**
     * Last v110/record/getHomeInfo result. While it is null, newDubbingListRequest sends nothing
     * and the imageView1 and lin1 taps fall back to the login screen.
     */
    private DubbingShowRequestResponse dubbResponse;
    /**
     * Last bookList response; onSuccess reads only its book list and its hasMore flag.
     */
    private DubbingReHomeResponse drResponse;
    /**
     * Taken from the recommend field of the home-info body and passed as the bookId extra to
     * WorkIntroduceActivity; it is null if btnSelectRecord is tapped before home info has arrived.
     */
    private String bookId;
    /**
     * Grid row to highlight in PopAdapter and PopAdapter2. Each is set when a row is tapped and
     * forced back to 0 in getView when item1 reads 全部年龄 or item2 reads 所有主题.
     */
    private int item1Position = 0, item2Position = 0;
    /**
     * Category names of the selected age range, in server order; rebuilt on every age choice and
     * copied into PopAdapter2 on each opening item2 tap.
     */
    private final ArrayList categorylist = new ArrayList();
    private List<DubbingShowNewestRange> newestList = new ArrayList();
    /**
     * Age names in the same order as the home-info age ranges, so a PopAdapter row index i also
     * indexes finalAgeRanges.
     */
    private final ArrayList kindsList = new ArrayList();  //点击tab之后展示的数据集合
    /**
     * Both this field and finalAgeRanges refer to the same list object once home info arrives;
     * click handlers and currentAgeRange read finalAgeRanges, whose index 0 is the range the
     * screen selects first.
     */
    private ArrayList<DubbingAgeRange> ageRanges = new ArrayList<DubbingAgeRange>();
    private ArrayList<DubbingAgeRange> finalAgeRanges = new ArrayList<DubbingAgeRange>();
    /**
     * Works shown by adapter: cleared when page 1 arrives and appended to for later pages, so
     * after pages 1 to 3 succeed it holds their items in that order.
     */
    private List<NewReHomeListItem> list = new ArrayList<>();
    /**
     * Tap counters for item1 and item2. An odd count opens mLinearLayout2 for that tab and an even
     * count closes it; a tap on one tab sets the other's counter to 0, and any choice inside the
     * panel sets its counter back to 0 so the next tab tap opens again.
     */
    private  int itemClickValue = 0,itemClickValue2 = 0;
    /**
     * Set to true after onLoadMore sends its request; onError reads it to keep a network failure
     * from hiding the list already on screen.
     */
    private boolean loadingMore = false;
    private int filterChanged = 0;
    /**
     * 初始化视图
     *
     * @param savedInstanceState
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout params are not applied; the fragment
        // returns this view and every findViewById in initViews searches it.
        view = inflater.inflate(R.layout.fragment_new_re_home, null);
        // The presenter must be attached before any load call below, because each request reports
        // back through this fragment's onSuccess or onError.
        reHomePresenter = new ReHomePresenter();
        reHomePresenter.attachView(this);
        initViews();
        initListeners();
        // Hidden until the v110/record/getHomeInfo success makes it visible, so the content
        // appears only once the tab labels and count are filled.
        mainRelativeLayout.setVisibility(View.GONE);
        //加载顶部数据
        loadServerData();
        //加载作品列表
        newDubbingListRequest();
        //顶部标签的点击展示视图
        mLinearLayout2.post(new Runnable() {
            // Runs after the first layout pass, when getHeight returns the measured height; read
            // directly in onCreateView it would be 0. Each opening tab tap overwrites the value
            // before it is used.
            @Override
            public void run() {
                //获取到mLinearLayout2的高度，用于动画的高度设置
                l2Height = mLinearLayout2.getHeight();

            }
        });
        // The view has not been laid out yet, so getHeight() is 0 here and both heights passed are
        // 0; the panel starts at height 0.
        NewMineAnimTools.anim(mLinearLayout2,mLinearLayout2.getHeight(),0,500);
        return view;
    }

    //重新拉取数据
    private void newDataRequest() {
        // Sent as a fresh DubbingShowRequest with nothing set on it; no page, filter or sort is
        // applied.
        DubbingShowRequest request = new DubbingShowRequest();
        reHomePresenter.dubbingShowData(request);
    }

    //查询作品列表
    private void newDubbingListRequest() {
        // Builds the list query for the first age range and its first category with sort 0; unlike
        // refreshDubbingListRequest it ignores ageId, cateId and sortValue, and uses whatever page
        // currently holds.
        NewDubbingListRequest request = new NewDubbingListRequest();
        request.setPage(page);
        request.setRows(Constants.ROWS);
        // While dubbResponse is null the method returns without sending anything, as on the first
        // call from onCreateView before any home info has arrived; the home-info success branch
        // calls it again once the field is set.
        if (dubbResponse!=null){
        request.setAgeId(dubbResponse.getBody().getAgeRange().get(0).getAgeId());
        request.setCategoryId(dubbResponse.getBody().getAgeRange().get(0).getCategory().get(0).getCategoryId());
        request.setSort(0);
        reHomePresenter.newBubbingList(request);}
    }

    /**
     * 刷新数据
     */
    private void refreshDubbingListRequest(){
        // Builds the filtered query from page, ageId, cateId and sortValue. Every filter choice,
        // the layout sort tap and load-more end here.
        NewDubbingListRequest request=new NewDubbingListRequest();
        request.setPage(page);
        request.setRows(Constants.ROWS);
        // An empty ageId means "nothing picked yet" and falls back to the first age, as the
        // initial load does. An empty cateId falls back to the first category of the chosen age.
        // dubbResponse must be non-null on those paths.
        if (ageId.equals("")){
            request.setAgeId(dubbResponse.getBody().getAgeRange().get(0).getAgeId());
        }else{
            request.setAgeId(ageId);
        }
        if (cateId.equals("")){
            request.setCategoryId(currentAgeRange().getCategory().get(0).getCategoryId());
        }else{
            request.setCategoryId(cateId);
        }
        // Both branches send sortValue itself, which the sort controls keep at 0 or 1.
        if (sortValue == 0) {
            request.setSort(0);
        }else{
            request.setSort(sortValue);
        }
        reHomePresenter.newBubbingList(request);
    }

    //网络出错显示
    @Override
    public void onError(final String errorMsg, String flag) {
        // A failed load-more steps the page back so the same page is requested again.
        if ("v110/record/bookList".equals(flag) && page > 1) {
            // For example, a load-more from page 2 to 3 that fails sets page back to 2, so the
            // next onLoadMore asks for page 3 again; a failure while page is 1 leaves it at 1.
            page--;
        }
        // loadingMore is set by load-more. While it is true a network error only shows a toast and
        // keeps the list on screen. Otherwise the content views are swapped for errorLayout and
        // its reload button.
        if (errorMsg.equals(NETWORK_ERROR)&&loadingMore==true) {
            // During load-more only the toast appears, so the items already listed stay visible
            // and the footer can be used again.
            showToast(errorMsg);
        } else if (errorMsg.equals(NETWORK_ERROR)) {
            // A network failure outside load-more hides firstLayout, scollRel and listView and
            // shows errorLayout, whose errorReloadBtn calls loadServerData; the home-info success
            // branch reverses these visibilities. Messages other than NETWORK_ERROR change nothing
            // on screen.
            showToast(errorMsg);
            firstLayout.setVisibility(View.GONE);
            scollRel.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }
        // Runs on every error, so neither the pull header nor the load-more footer stays in its
        // loading state.
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    //成功拿到数据
    @Override
    public void onSuccess(Object entity, String flag) {
        // Branches on the flag the presenter reports; a flag equal to none of the four strings is
        // ignored.
        if (flag.equals("verificationUser")) {
            loadingMore=false;
            UserDisabledBody userDisabledBody = (UserDisabledBody) entity;
            // A value of 0 from getIsNotUse lets the cached recordings be restored; any other
            // value only shows the toast.
            if (userDisabledBody.getIsNotUse() == 0) {
                readListFromSDCard();
            } else {
                showToast("您的主播权限已停用，请联系客服！");
            }
        } else if (flag.equals("v110/record/getHomeInfo")) {
            // Kept for later taps and requests: memberId for the anchor screen, the age ranges for
            // filtering and for the first-range fallbacks in both list request builders.
            dubbResponse = (DubbingShowRequestResponse) entity;
            String programNum = dubbResponse.getBody().getProgramNum();
            textViewCount.setText(programNum);
            // These visibilities undo both the initial hiding in onCreateView and the error swap
            // done by onError.
            mainRelativeLayout.setVisibility(View.VISIBLE);
            firstLayout.setVisibility(View.VISIBLE);
            scollRel.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            bookId = dubbResponse.getBody().getRecommend();
            // Tab labels start at the first age range and its first category, matching the
            // highlighted age_text1 and category_text1 below and the query newDubbingListRequest
            // sends. The body needs at least one age range holding at least one category.
            item1.setText(dubbResponse.getBody().getAgeRange().get(0).getAgeName());
            item2.setText(dubbResponse.getBody().getAgeRange().get(0).getCategory().get(0).getCategoryName());
            // Clearing before the loop keeps a second home-info response, such as one after
            // errorReloadBtn, from adding its age names after the old ones.
            if (kindsList != null)
                kindsList.clear();
            for (int i = 0; i < dubbResponse.getBody().getAgeRange().size(); i++) {
                String ageName = dubbResponse.getBody().getAgeRange().get(i).getAgeName();
                kindsList.add(ageName);
            }
            // The cast needs the body's list to be an ArrayList at runtime. finalAgeRanges then
            // refers to the same object, so later click handlers index the response data directly.
            ageRanges = (ArrayList<DubbingAgeRange>) dubbResponse.getBody().getAgeRange();
            finalAgeRanges = ageRanges;
            if (categorylist != null)
                categorylist.clear();
            // Seeds categorylist with the first age range's categories, since that is the range
            // item1 now shows.
            for (int i = 0; i < finalAgeRanges.get(0).getCategory().size(); i++) {
                String categoryName = finalAgeRanges.get(0).getCategory().get(i).getCategoryName();
                categorylist.add(categoryName);
            }
            //选中的item
            age_text1.setTextColor(Color.parseColor("#ffffff"));
            age_text1.setBackgroundResource(R.mipmap.newreco_itembackground2);
            category_text1.setTextColor(Color.parseColor("#ffffff"));
            category_text1.setBackgroundResource(R.mipmap.newreco_itembackground2);
            // Asks for the first page of the list now that dubbResponse is set; this request uses
            // the first age, first category and sort 0, whatever ageId, cateId and sortValue hold.
            newDubbingListRequest();
        } else if (flag.equals("record/getHomeInfo")) {
            // The body is cast to ReHomeBody and its book kept in dataEntity, then home info and
            // the list are requested.
            dataEntity = ((ReHomeBody) entity).getBook();
            //刷新顶部信息
                newDataRequest();
            // This list request is sent only if dubbResponse is already non-null when it runs.
            newDubbingListRequest();
            if (GeneralUtils.isNull(dataEntity))
                return;
        } else if (flag.equals("v110/record/bookList")) {
            // Cast to DubbingReHomeResponse. Page 1 replaces the list and any later page is
            // appended, so the adapter shows every loaded page in order.
            drResponse = (DubbingReHomeResponse) entity;
            if (page == 1) {
                list.clear();
            }
            // An empty or missing page list leaves list and adapter untouched; otherwise the same
            // list object goes to the adapter and notifyDataSetChanged redraws it.
            if (GeneralUtils.isNotNullOrZeroSize(drResponse.getBody().getBook().getList())) {
                    list.addAll(drResponse.getBody().getBook().getList());
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                if (page == 1) {
                    // A fresh first page scrolls back to the top, so a filter change does not
                    // leave the view partway down the old results.
                    listView.setSelection(0);
                }
            }
            // Whether XListView offers load-more follows the server's hasMore flag for the page
            // just loaded.
            listView.setPullLoadEnable(drResponse.getBody().getBook().isHasMore());
            listView.stopRefresh();
            listView.stopLoadMore();
            // listViewLayout is shown with the first successful list result and nothing here hides
            // it again.
            listViewLayout.setVisibility(View.VISIBLE);
            filterChanged=0;
        }
    }

    /**
     * 初始化View
     */
    @Override
    public void initViews() {
        // All lookups search the view inflated in onCreateView, so initViews must run after that
        // inflate and before initListeners.
        listView2 = (GridView) view.findViewById(R.id.gridView);
        age_text1 = (TextView) view.findViewById(R.id.age_text1);
        age_text2 = (TextView) view.findViewById(R.id.age_text2);
        age_text3 = (TextView) view.findViewById(R.id.age_text3);
        age_text4 = (TextView) view.findViewById(R.id.age_text4);
        allCateLayout = (LinearLayout) view.findViewById(R.id.allCateLayout);
        category_text1 = (TextView) view.findViewById(R.id.category_text1);
        category_text2 = (TextView) view.findViewById(R.id.category_text2);
        category_text3 = (TextView) view.findViewById(R.id.category_text3);
        category_text4 = (TextView) view.findViewById(R.id.category_text4);
        category_text5 = (TextView) view.findViewById(R.id.category_text5);
        category_text6 = (TextView) view.findViewById(R.id.category_text6);
        category_text7 = (TextView) view.findViewById(R.id.category_text7);
        category_text8 = (TextView) view.findViewById(R.id.category_text8);
        category_text9 = (TextView) view.findViewById(R.id.category_text9);
        category_text10 = (TextView) view.findViewById(R.id.category_text10);
        category_text11 = (TextView) view.findViewById(R.id.category_text11);
        category_text12 = (TextView) view.findViewById(R.id.category_text12);
        category_text13 = (TextView) view.findViewById(R.id.category_text13);
        category_text14 = (TextView) view.findViewById(R.id.category_text14);
        category_text15 = (TextView) view.findViewById(R.id.category_text15);
        category_text16 = (TextView) view.findViewById(R.id.category_text16);
        category_text17 = (TextView) view.findViewById(R.id.category_text17);
        category_text18 = (TextView) view.findViewById(R.id.category_text18);
        category_text19 = (TextView) view.findViewById(R.id.category_text19);
        category_text20 = (TextView) view.findViewById(R.id.category_text20);

        mLinearLayout2 = (LinearLayout) view.findViewById(R.id.ll1);
        // A vertical spacing of -60 pixels draws the choice grid's rows closer together than their
        // item height, and over-scroll effects are turned off.
        listView2.setVerticalSpacing(-60);
        listView2.setOverScrollMode(GridView.OVER_SCROLL_NEVER);
        listViewLayout = (LinearLayout) view.findViewById(R.id.listViewLayout);
        mainRelativeLayout = (RelativeLayout) view.findViewById(R.id.mainRelativeLayout);
        twoLayout = (RelativeLayout) view.findViewById(R.id.twoLayout);
        errorLayout = (RelativeLayout) view.findViewById(R.id.errorLayout);
        searchLayout = (LinearLayout) view.findViewById(R.id.searchLayout);
        textViewCount = (TextView) view.findViewById(R.id.textViewCount);
        btnSelectRecord = (RelativeLayout) view.findViewById(R.id.btnSelectRecord);
        imageView1 = (ImageView) view.findViewById(R.id.imageView1);
        imageView2 = (ImageView) view.findViewById(R.id.imageView2);
        lin1 = (LinearLayout) view.findViewById(R.id.lin1);
        lin2 = (LinearLayout) view.findViewById(R.id.lin2);
        paixuImage = (ImageView) view.findViewById(R.id.paixuImage);
        linearLayout_paixuImage = (LinearLayout) view.findViewById(R.id.linearLayout_paixuImage);
        item1 = (TextView) view.findViewById(R.id.item1);
        item2 = (TextView) view.findViewById(R.id.item2);
        scollRel = (RelativeLayout) view.findViewById(R.id.scollRel);
        firstLayout = (RelativeLayout) view.findViewById(R.id.firstLayout);
        errorReloadBtn = (Button) view.findViewById(R.id.errorReloadBtn);
        listView = (XListView) view.findViewById(R.id.listHome);
        // The works adapter starts empty; onSuccess fills it from list after each bookList result.
        adapter = new ListBookAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setFootHint("查看更多作品");
    }

    @Override
    public void initListeners() {
        // Every control goes to the one onClick below, keyed by view id, so a new tappable view
        // needs both a listener here and a case there; mainRelativeLayout has no case and falls to
        // default.
        mainRelativeLayout.setOnClickListener(this);
        btnSelectRecord.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        imageView1.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        errorReloadBtn.setOnClickListener(this);
        lin1.setOnClickListener(this);
        lin2.setOnClickListener(this);
        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
        paixuImage.setOnClickListener(this);
        linearLayout_paixuImage.setOnClickListener(this);
        age_text1.setOnClickListener(this);
        age_text2.setOnClickListener(this);
        age_text3.setOnClickListener(this);
        age_text4.setOnClickListener(this);
        category_text1.setOnClickListener(this);
        category_text2.setOnClickListener(this);
        category_text3.setOnClickListener(this);
        category_text4.setOnClickListener(this);
        category_text5.setOnClickListener(this);
        category_text6.setOnClickListener(this);
        category_text7.setOnClickListener(this);
        category_text8.setOnClickListener(this);
        category_text9.setOnClickListener(this);
        category_text10.setOnClickListener(this);
        category_text11.setOnClickListener(this);
        category_text12.setOnClickListener(this);
        category_text13.setOnClickListener(this);
        category_text14.setOnClickListener(this);
        category_text15.setOnClickListener(this);
        category_text16.setOnClickListener(this);
        category_text17.setOnClickListener(this);
        category_text18.setOnClickListener(this);
        category_text19.setOnClickListener(this);
        category_text20.setOnClickListener(this);
        // Row taps on the works list go to onItemClick.
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only ends both indicators; it sends no request of its own.
                listView.stopLoadMore();
                listView.stopRefresh();
            }
            @Override
            public void onLoadMore() {
                // The page is advanced before the request is built, so the request asks for the
                // next page. loadingMore then marks the request as a load-more for onError.
                page++;
                refreshDubbingListRequest();
                loadingMore=true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // One case per view id; only the filter, sort and reload cases send requests, the rest
        // open other screens or toggle the choice panel.
        switch (view.getId()) {
            // Each age_text case highlights its own label with white text and
            // newreco_itembackground2, resets the other three to grey #737673 on
            // newreco_itembackground, copies the label into item1 and selects the range by
            // position: age_text1 is range 0 up to age_text4 as range 3.
            case R.id.age_text1:{
                age_text1.setTextColor(Color.parseColor("#ffffff"));
                age_text1.setBackgroundResource(R.mipmap.newreco_itembackground2);
                age_text2.setTextColor(Color.parseColor("#737673"));
                age_text2.setBackgroundResource(R.mipmap.newreco_itembackground);
                age_text3.setTextColor(Color.parseColor("#737673"));
                age_text3.setBackgroundResource(R.mipmap.newreco_itembackground);
                age_text4.setTextColor(Color.parseColor("#737673"));
                age_text4.setBackgroundResource(R.mipmap.newreco_itembackground);
                item1.setText(age_text1.getText().toString());
                itemClickValue=0;
                // ageId selects the range for later requests and for currentAgeRange, and
                // categorylist is refilled so the next item2 tap lists that range's categories.
                ageId = finalAgeRanges.get(0).getAgeId();
                categorylist.clear();
                for (int i = 0; i < finalAgeRanges.get(0).getCategory().size(); i++) {
                    String categoryName = finalAgeRanges.get(0).getCategory().get(i).getCategoryName();
                    categorylist.add(categoryName);
                }
                // Page goes back to 1 so onSuccess clears the old results instead of appending the
                // new ones to them.
                page=1;
                refreshDubbingListRequest();
                // Asks NewMineAnimTools to animate the panel from its current height to 0;
                // itemClickValue was set to 0 above, so the next item1 tap opens it again.
                NewMineAnimTools.anim(mLinearLayout2, mLinearLayout2.getHeight(), 0, 500);
                break;
            }
            case R.id.age_text2:{
                age_text2.setTextColor(Color.parseColor("#ffffff"));
                age_text2.setBackgroundResource(R.mipmap.newreco_itembackground2);
                age_text1.setTextColor(Color.parseColor("#737673"));
                age_text1.setBackgroundResource(R.mipmap.newreco_itembackground);
                age_text3.setTextColor(Color.parseColor("#737673"));
                age_text3.setBackgroundResource(R.mipmap.newreco_itembackground);
                age_text4.setTextColor(Color.parseColor("#737673"));
                age_text4.setBackgroundResource(R.mipmap.newreco_itembackground);
                item1.setText(age_text2.getText().toString());
                itemClickValue=0;
                ageId=finalAgeRanges.get(1).getAgeId();
                categorylist.clear();
                if(finalAgeRanges.size()>=2) {
                    for (int i = 0; i < finalAgeRanges.get(1).getCategory().size(); i++) {
                        String categoryName = finalAgeRanges.get(1).getCategory().get(i).getCategoryName();
                        categorylist.add(categoryName);
                    }
                }
                page=1;
                refreshDubbingListRequest();
                NewMineAnimTools.anim(mLinearLayout2, mLinearLayout2.getHeight(), 0, 500);
                break;
            }
            case R.id.age_text3:{
                age_text3.setTextColor(Color.parseColor("#ffffff"));
                age_text3.setBackgroundResource(R.mipmap.newreco_itembackground2);
                age_text2.setTextColor(Color.parseColor("#737673"));
                age_text2.setBackgroundResource(R.mipmap.newreco_itembackground);
                age_text1.setTextColor(Color.parseColor("#737673"));
                age_text1.setBackgroundResource(R.mipmap.newreco_itembackground);
                age_text4.setTextColor(Color.parseColor("#737673"));
                age_text4.setBackgroundResource(R.mipmap.newreco_itembackground);
                item1.setText(age_text3.getText().toString());
                itemClickValue=0;
                ageId=finalAgeRanges.get(2).getAgeId();
                categorylist.clear();
                if(finalAgeRanges.size()>=3) {
                    for (int i = 0; i < finalAgeRanges.get(2).getCategory().size(); i++) {
                        String categoryName = finalAgeRanges.get(2).getCategory().get(i).getCategoryName();
                        categorylist.add(categoryName);
                    }
                }
                page=1;
                refreshDubbingListRequest();
                NewMineAnimTools.anim(mLinearLayout2, mLinearLayout2.getHeight(), 0, 500);
                break;
            }
            case R.id.age_text4:{
                age_text4.setTextColor(Color.parseColor("#ffffff"));
                age_text4.setBackgroundResource(R.mipmap.newreco_itembackground2);
                age_text2.setTextColor(Color.parseColor("#737673"));
                age_text2.setBackgroundResource(R.mipmap.newreco_itembackground);
                age_text3.setTextColor(Color.parseColor("#737673"));
                age_text3.setBackgroundResource(R.mipmap.newreco_itembackground);
                age_text1.setTextColor(Color.parseColor("#737673"));
                age_text1.setBackgroundResource(R.mipmap.newreco_itembackground);
                item1.setText(age_text4.getText().toString());
                itemClickValue=0;
                ageId=finalAgeRanges.get(3).getAgeId();
                categorylist.clear();
                if(finalAgeRanges.size()>=4) {
                    for (int i = 0; i < finalAgeRanges.get(3).getCategory().size(); i++) {
                        String categoryName = finalAgeRanges.get(3).getCategory().get(i).getCategoryName();
                        categorylist.add(categoryName);
                    }
                }
                page=1;
                refreshDubbingListRequest();
                NewMineAnimTools.anim(mLinearLayout2, mLinearLayout2.getHeight(), 0, 500);
                break;
            }
            // Each category case highlights its label, resets every other label, copies its text
            // into item2, sends the panel toward height 0, sets cateId from the selected range and
            // reloads page 1. category_textN takes category index N-1: category_text3 while item1
            // shows 0-3岁 reads finalAgeRanges.get(1).getCategory().get(2).
            case R.id.category_text1: {
                category_text1.setTextColor(Color.parseColor("#ffffff"));
                category_text1.setBackgroundResource(R.mipmap.newreco_itembackground2);
                category_text2.setTextColor(Color.parseColor("#737673"));
                category_text2.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text3.setTextColor(Color.parseColor("#737673"));
                category_text3.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text4.setTextColor(Color.parseColor("#737673"));
                category_text4.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text5.setTextColor(Color.parseColor("#737673"));
                category_text5.setBackgroundResource(R.mipmap.newreco_itembackground);
                item2.setText(category_text1.getText().toString());
                itemClickValue2=0;
                NewMineAnimTools.anim(mLinearLayout2, mLinearLayout2.getHeight(), 0, 500);
                // Together with the four inline resets above, changeCate1 (labels 6 to 9) and
                // changeCate2 (10 to 20) leave category_text1 as the only highlighted label; cases
                // 2 to 5 use the same pair.
                changeCate1();
                changeCate2();
                // The range index comes from item1's text, not from ageId; if item1 shows none of
                // the four labels, cateId keeps its previous value while the request still goes
                // out.
                if(item1.getText().toString().equals("全部年龄")){
                cateId=finalAgeRanges.get(0).getCategory().get(0).getCategoryId();
                }else if(item1.getText().toString().equals("0-3岁")){
                    cateId=finalAgeRanges.get(1).getCategory().get(0).getCategoryId();
                }else if(item1.getText().toString().equals("3-6岁")){
                    cateId=finalAgeRanges.get(2).getCategory().get(0).getCategoryId();
                }else if(item1.getText().toString().equals("6岁以上")){
                    cateId=finalAgeRanges.get(3).getCategory().get(0).getCategoryId();
                }
                page = 1;
                refreshDubbingListRequest();
                break;
            }
            case R.id.category_text2: {
                category_text2.setTextColor(Color.parseColor("#ffffff"));
                category_text2.setBackgroundResource(R.mipmap.newreco_itembackground2);
                category_text1.setTextColor(Color.parseColor("#737673"));
                category_text1.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text3.setTextColor(Color.parseColor("#737673"));
                category_text3.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text4.setTextColor(Color.parseColor("#737673"));
                category_text4.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text5.setTextColor(Color.parseColor("#737673"));
                category_text5.setBackgroundResource(R.mipmap.newreco_itembackground);
                item2.setText(category_text2.getText().toString());
                itemClickValue2=0;
                NewMineAnimTools.anim(mLinearLayout2, mLinearLayout2.getHeight(), 0, 500);
                changeCate1();
                changeCate2();
                if(item1.getText().toString().equals("全部年龄")){
                    cateId=finalAgeRanges.get(0).getCategory().get(1).getCategoryId();
                }else if(item1.getText().toString().equals("0-3岁")){
                    cateId=finalAgeRanges.get(1).getCategory().get(1).getCategoryId();
                }else if(item1.getText().toString().equals("3-6岁")){
                    cateId=finalAgeRanges.get(2).getCategory().get(1).getCategoryId();
                }else if(item1.getText().toString().equals("6岁以上")){
                    cateId=finalAgeRanges.get(3).getCategory().get(1).getCategoryId();
                }
                page = 1;
                refreshDubbingListRequest();
                break;
            }
            case R.id.category_text3: {
                category_text3.setTextColor(Color.parseColor("#ffffff"));
                category_text3.setBackgroundResource(R.mipmap.newreco_itembackground2);
                category_text1.setTextColor(Color.parseColor("#737673"));
                category_text1.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text2.setTextColor(Color.parseColor("#737673"));
                category_text2.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text4.setTextColor(Color.parseColor("#737673"));
                category_text4.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text5.setTextColor(Color.parseColor("#737673"));
                category_text5.setBackgroundResource(R.mipmap.newreco_itembackground);
                item2.setText(category_text3.getText().toString());
                itemClickValue2=0;
                NewMineAnimTools.anim(mLinearLayout2, mLinearLayout2.getHeight(), 0, 500);
                changeCate1();
                changeCate2();
                if(item1.getText().toString().equals("全部年龄")){
                    cateId=finalAgeRanges.get(0).getCategory().get(2).getCategoryId();
                }else if(item1.getText().toString().equals("0-3岁")){
                    cateId=finalAgeRanges.get(1).getCategory().get(2).getCategoryId();
                }else if(item1.getText().toString().equals("3-6岁")){
                    cateId=finalAgeRanges.get(2).getCategory().get(2).getCategoryId();
                }else if(item1.getText().toString().equals("6岁以上")){
                    cateId=finalAgeRanges.get(3).getCategory().get(2).getCategoryId();
                }
                page = 1;
                refreshDubbingListRequest();
                break;
            }
            case R.id.category_text4: {
                category_text4.setTextColor(Color.parseColor("#ffffff"));
                category_text4.setBackgroundResource(R.mipmap.newreco_itembackground2);
                category_text1.setTextColor(Color.parseColor("#737673"));
                category_text1.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text3.setTextColor(Color.parseColor("#737673"));
                category_text3.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text2.setTextColor(Color.parseColor("#737673"));
                category_text2.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text5.setTextColor(Color.parseColor("#737673"));
                category_text5.setBackgroundResource(R.mipmap.newreco_itembackground);
                item2.setText(category_text4.getText().toString());
                itemClickValue2=0;
                NewMineAnimTools.anim(mLinearLayout2, mLinearLayout2.getHeight(), 0, 500);
                changeCate1();
                changeCate2();
                if(item1.getText().toString().equals("全部年龄")){
                    cateId=finalAgeRanges.get(0).getCategory().get(3).getCategoryId();
                }else if(item1.getText().toString().equals("0-3岁")){
                    cateId=finalAgeRanges.get(1).getCategory().get(3).getCategoryId();
                }else if(item1.getText().toString().equals("3-6岁")){
                    cateId=finalAgeRanges.get(2).getCategory().get(3).getCategoryId();
                }else if(item1.getText().toString().equals("6岁以上")){
                    cateId=finalAgeRanges.get(3).getCategory().get(3).getCategoryId();
                }
                page = 1;
                refreshDubbingListRequest();
                break;
            }
            case R.id.category_text5: {
                category_text5.setTextColor(Color.parseColor("#ffffff"));
                category_text5.setBackgroundResource(R.mipmap.newreco_itembackground2);
                category_text1.setTextColor(Color.parseColor("#737673"));
                category_text1.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text3.setTextColor(Color.parseColor("#737673"));
                category_text3.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text4.setTextColor(Color.parseColor("#737673"));
                category_text4.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text2.setTextColor(Color.parseColor("#737673"));
                category_text2.setBackgroundResource(R.mipmap.newreco_itembackground);
                item2.setText(category_text5.getText().toString());
                itemClickValue2=0;
                NewMineAnimTools.anim(mLinearLayout2, mLinearLayout2.getHeight(), 0, 500);
                changeCate1();
                changeCate2();
                if(item1.getText().toString().equals("全部年龄")){
                    cateId=finalAgeRanges.get(0).getCategory().get(4).getCategoryId();
                }else if(item1.getText().toString().equals("0-3岁")){
                    cateId=finalAgeRanges.get(1).getCategory().get(4).getCategoryId();
                }else if(item1.getText().toString().equals("3-6岁")){
                    cateId=finalAgeRanges.get(2).getCategory().get(4).getCategoryId();
                }else if(item1.getText().toString().equals("6岁以上")){
                    cateId=finalAgeRanges.get(3).getCategory().get(4).getCategoryId();
                }
                page = 1;
                refreshDubbingListRequest();
                break;
            }
            // For category_text6 to 9 the inline resets cover labels 6 to 10, changeCate2 covers
            // 10 to 20 and changCate3 covers 1 to 5, so only the tapped label stays highlighted.
            case R.id.category_text6: {
                category_text6.setTextColor(Color.parseColor("#ffffff"));
                category_text6.setBackgroundResource(R.mipmap.newreco_itembackground2);
                category_text7.setTextColor(Color.parseColor("#737673"));
                category_text7.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text8.setTextColor(Color.parseColor("#737673"));
                category_text8.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text9.setTextColor(Color.parseColor("#737673"));
                category_text9.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text10.setTextColor(Color.parseColor("#737673"));
                category_text10.setBackgroundResource(R.mipmap.newreco_itembackground);
                item2.setText(category_text6.getText().toString());
                itemClickValue2=0;
                NewMineAnimTools.anim(mLinearLayout2, mLinearLayout2.getHeight(), 0, 500);
                changeCate2();
                changCate3();
                if(item1.getText().toString().equals("全部年龄")){
                    cateId=finalAgeRanges.get(0).getCategory().get(5).getCategoryId();
                }else if(item1.getText().toString().equals("0-3岁")){
                    cateId=finalAgeRanges.get(1).getCategory().get(5).getCategoryId();
                }else if(item1.getText().toString().equals("3-6岁")){
                    cateId=finalAgeRanges.get(2).getCategory().get(5).getCategoryId();
                }else if(item1.getText().toString().equals("6岁以上")){
                    cateId=finalAgeRanges.get(3).getCategory().get(5).getCategoryId();
                }
                page = 1;
                refreshDubbingListRequest();
                break;
            }
            case R.id.category_text7: {
                category_text7.setTextColor(Color.parseColor("#ffffff"));
                category_text7.setBackgroundResource(R.mipmap.newreco_itembackground2);
                category_text6.setTextColor(Color.parseColor("#737673"));
                category_text6.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text8.setTextColor(Color.parseColor("#737673"));
                category_text8.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text9.setTextColor(Color.parseColor("#737673"));
                category_text9.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text10.setTextColor(Color.parseColor("#737673"));
                category_text10.setBackgroundResource(R.mipmap.newreco_itembackground);
                item2.setText(category_text7.getText().toString());
                itemClickValue2=0;
                NewMineAnimTools.anim(mLinearLayout2, mLinearLayout2.getHeight(), 0, 500);
                changeCate2();
                changCate3();
                if(item1.getText().toString().equals("全部年龄")){
                    cateId=finalAgeRanges.get(0).getCategory().get(6).getCategoryId();
                }else if(item1.getText().toString().equals("0-3岁")){
                    cateId=finalAgeRanges.get(1).getCategory().get(6).getCategoryId();
                }else if(item1.getText().toString().equals("3-6岁")){
                    cateId=finalAgeRanges.get(2).getCategory().get(6).getCategoryId();
                }else if(item1.getText().toString().equals("6岁以上")){
                    cateId=finalAgeRanges.get(3).getCategory().get(6).getCategoryId();
                }
                page = 1;
                refreshDubbingListRequest();
                break;
            }
            case R.id.category_text8: {
                category_text8.setTextColor(Color.parseColor("#ffffff"));
                category_text8.setBackgroundResource(R.mipmap.newreco_itembackground2);
                category_text7.setTextColor(Color.parseColor("#737673"));
                category_text7.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text6.setTextColor(Color.parseColor("#737673"));
                category_text6.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text9.setTextColor(Color.parseColor("#737673"));
                category_text9.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text10.setTextColor(Color.parseColor("#737673"));
                category_text10.setBackgroundResource(R.mipmap.newreco_itembackground);
                item2.setText(category_text8.getText().toString());
                itemClickValue2=0;
                NewMineAnimTools.anim(mLinearLayout2, mLinearLayout2.getHeight(), 0, 500);
                changeCate2();
                changCate3();
                if(item1.getText().toString().equals("全部年龄")){
                    cateId=finalAgeRanges.get(0).getCategory().get(7).getCategoryId();
                }else if(item1.getText().toString().equals("0-3岁")){
                    cateId=finalAgeRanges.get(1).getCategory().get(7).getCategoryId();
                }else if(item1.getText().toString().equals("3-6岁")){
                    cateId=finalAgeRanges.get(2).getCategory().get(7).getCategoryId();
                }else if(item1.getText().toString().equals("6岁以上")){
                    cateId=finalAgeRanges.get(3).getCategory().get(7).getCategoryId();
                }
                page = 1;
                refreshDubbingListRequest();
                break;
            }
            case R.id.category_text9: {
                category_text9.setTextColor(Color.parseColor("#ffffff"));
                category_text9.setBackgroundResource(R.mipmap.newreco_itembackground2);
                category_text7.setTextColor(Color.parseColor("#737673"));
                category_text7.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text8.setTextColor(Color.parseColor("#737673"));
                category_text8.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text6.setTextColor(Color.parseColor("#737673"));
                category_text6.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text10.setTextColor(Color.parseColor("#737673"));
                category_text10.setBackgroundResource(R.mipmap.newreco_itembackground);
                item2.setText(category_text9.getText().toString());
                itemClickValue2=0;
                NewMineAnimTools.anim(mLinearLayout2, mLinearLayout2.getHeight(), 0, 500);
                changeCate2();
                changCate3();
                if(item1.getText().toString().equals("全部年龄")){
                    cateId=finalAgeRanges.get(0).getCategory().get(8).getCategoryId();
                }else if(item1.getText().toString().equals("0-3岁")){
                    cateId=finalAgeRanges.get(1).getCategory().get(8).getCategoryId();
                }else if(item1.getText().toString().equals("3-6岁")){
                    cateId=finalAgeRanges.get(2).getCategory().get(8).getCategoryId();
                }else if(item1.getText().toString().equals("6岁以上")){
                    cateId=finalAgeRanges.get(3).getCategory().get(8).getCategoryId();
                }
                page = 1;
                refreshDubbingListRequest();
                break;
            }
            // For category_text10 to 14 the inline resets cover the rest of 10 to 14, while
            // changeCate1 (6 to 9), changCate3 (1 to 5) and changeCate4 (15 to 20) clear every
            // other label.
            case R.id.category_text10: {
                category_text10.setTextColor(Color.parseColor("#ffffff"));
                category_text10.setBackgroundResource(R.mipmap.newreco_itembackground2);
                category_text11.setTextColor(Color.parseColor("#737673"));
                category_text11.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text12.setTextColor(Color.parseColor("#737673"));
                category_text12.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text13.setTextColor(Color.parseColor("#737673"));
                category_text13.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text14.setTextColor(Color.parseColor("#737673"));
                category_text14.setBackgroundResource(R.mipmap.newreco_itembackground);
                item2.setText(category_text10.getText().toString());
                itemClickValue2=0;
                NewMineAnimTools.anim(mLinearLayout2, mLinearLayout2.getHeight(), 0, 500);
                changeCate1();
                changCate3();
                changeCate4();
                if(item1.getText().toString().equals("全部年龄")){
                    cateId=finalAgeRanges.get(0).getCategory().get(9).getCategoryId();
                }else if(item1.getText().toString().equals("0-3岁")){
                    cateId=finalAgeRanges.get(1).getCategory().get(9).getCategoryId();
                }else if(item1.getText().toString().equals("3-6岁")){
                    cateId=finalAgeRanges.get(2).getCategory().get(9).getCategoryId();
                }else if(item1.getText().toString().equals("6岁以上")){
                    cateId=finalAgeRanges.get(3).getCategory().get(9).getCategoryId();
                }
                page = 1;
                refreshDubbingListRequest();
                break;
            }
            case R.id.category_text11: {
                category_text11.setTextColor(Color.parseColor("#ffffff"));
                category_text11.setBackgroundResource(R.mipmap.newreco_itembackground2);
                category_text10.setTextColor(Color.parseColor("#737673"));
                category_text10.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text12.setTextColor(Color.parseColor("#737673"));
                category_text12.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text13.setTextColor(Color.parseColor("#737673"));
                category_text13.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text14.setTextColor(Color.parseColor("#737673"));
                category_text14.setBackgroundResource(R.mipmap.newreco_itembackground);
                item2.setText(category_text11.getText().toString());
                itemClickValue2=0;
                NewMineAnimTools.anim(mLinearLayout2, mLinearLayout2.getHeight(), 0, 500);
                changeCate1();
                changCate3();
                changeCate4();
                if(item1.getText().toString().equals("全部年龄")){
                    cateId=finalAgeRanges.get(0).getCategory().get(10).getCategoryId();
                }else if(item1.getText().toString().equals("0-3岁")){
                    cateId=finalAgeRanges.get(1).getCategory().get(10).getCategoryId();
                }else if(item1.getText().toString().equals("3-6岁")){
                    cateId=finalAgeRanges.get(2).getCategory().get(10).getCategoryId();
                }else if(item1.getText().toString().equals("6岁以上")){
                    cateId=finalAgeRanges.get(3).getCategory().get(10).getCategoryId();
                }
                page = 1;
                refreshDubbingListRequest();
                break;
            }
            case R.id.category_text12: {
                category_text12.setTextColor(Color.parseColor("#ffffff"));
                category_text12.setBackgroundResource(R.mipmap.newreco_itembackground2);
                category_text10.setTextColor(Color.parseColor("#737673"));
                category_text10.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text11.setTextColor(Color.parseColor("#737673"));
                category_text11.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text13.setTextColor(Color.parseColor("#737673"));
                category_text13.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text14.setTextColor(Color.parseColor("#737673"));
                category_text14.setBackgroundResource(R.mipmap.newreco_itembackground);
                item2.setText(category_text12.getText().toString());
                itemClickValue2=0;
                NewMineAnimTools.anim(mLinearLayout2, mLinearLayout2.getHeight(), 0, 500);
                changeCate1();
                changCate3();
                changeCate4();
                if(item1.getText().toString().equals("全部年龄")){
                    cateId=finalAgeRanges.get(0).getCategory().get(11).getCategoryId();
                }else if(item1.getText().toString().equals("0-3岁")){
                    cateId=finalAgeRanges.get(1).getCategory().get(11).getCategoryId();
                }else if(item1.getText().toString().equals("3-6岁")){
                    cateId=finalAgeRanges.get(2).getCategory().get(11).getCategoryId();
                }else if(item1.getText().toString().equals("6岁以上")){
                    cateId=finalAgeRanges.get(3).getCategory().get(11).getCategoryId();
                }
                page = 1;
                refreshDubbingListRequest();
                break;
            }
            case R.id.category_text13: {
                category_text13.setTextColor(Color.parseColor("#ffffff"));
                category_text13.setBackgroundResource(R.mipmap.newreco_itembackground2);
                category_text10.setTextColor(Color.parseColor("#737673"));
                category_text10.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text12.setTextColor(Color.parseColor("#737673"));
                category_text12.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text11.setTextColor(Color.parseColor("#737673"));
                category_text11.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text14.setTextColor(Color.parseColor("#737673"));
                category_text14.setBackgroundResource(R.mipmap.newreco_itembackground);
                item2.setText(category_text13.getText().toString());
                itemClickValue2=0;
                NewMineAnimTools.anim(mLinearLayout2, mLinearLayout2.getHeight(), 0, 500);
                changeCate1();
                changCate3();
                changeCate4();
                    // From category_text13 on, the range comes from currentAgeRange, which matches
                    // on ageId and falls back to range 0, instead of from item1's text;
                    // category_text13 takes index 12 and category_text14 index 13.
                    cateId=currentAgeRange().getCategory().get(12).getCategoryId();
                page = 1;
                refreshDubbingListRequest();
                break;
            }
            case R.id.category_text14: {
                category_text14.setTextColor(Color.parseColor("#ffffff"));
                category_text14.setBackgroundResource(R.mipmap.newreco_itembackground2);
                category_text10.setTextColor(Color.parseColor("#737673"));
                category_text10.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text12.setTextColor(Color.parseColor("#737673"));
                category_text12.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text13.setTextColor(Color.parseColor("#737673"));
                category_text13.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text11.setTextColor(Color.parseColor("#737673"));
                category_text11.setBackgroundResource(R.mipmap.newreco_itembackground);
                item2.setText(category_text14.getText().toString());
                itemClickValue2=0;
                NewMineAnimTools.anim(mLinearLayout2, mLinearLayout2.getHeight(), 0, 500);
                changeCate1();
                changCate3();
                changeCate4();
                    cateId=currentAgeRange().getCategory().get(13).getCategoryId();
                page = 1;
                refreshDubbingListRequest();
                break;
            }
            // For category_text15 to 20 the inline resets cover the rest of 15 to 20 and
            // changeCate5 clears 1 to 14. Indices 14 to 19 are read from currentAgeRange, so the
            // selected range must hold at least as many categories as the tapped label's number.
            case R.id.category_text15: {
                category_text15.setTextColor(Color.parseColor("#ffffff"));
                category_text15.setBackgroundResource(R.mipmap.newreco_itembackground2);
                category_text16.setTextColor(Color.parseColor("#737673"));
                category_text16.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text17.setTextColor(Color.parseColor("#737673"));
                category_text17.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text18.setTextColor(Color.parseColor("#737673"));
                category_text18.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text19.setTextColor(Color.parseColor("#737673"));
                category_text19.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text20.setTextColor(Color.parseColor("#737673"));
                category_text20.setBackgroundResource(R.mipmap.newreco_itembackground);
                item2.setText(category_text15.getText().toString());
                itemClickValue2=0;
                NewMineAnimTools.anim(mLinearLayout2, mLinearLayout2.getHeight(), 0, 500);
                changeCate5();
                cateId=currentAgeRange().getCategory().get(14).getCategoryId();
                page = 1;
                refreshDubbingListRequest();
                break;
            }
            case R.id.category_text16: {
                category_text16.setTextColor(Color.parseColor("#ffffff"));
                category_text16.setBackgroundResource(R.mipmap.newreco_itembackground2);
                category_text15.setTextColor(Color.parseColor("#737673"));
                category_text15.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text17.setTextColor(Color.parseColor("#737673"));
                category_text17.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text18.setTextColor(Color.parseColor("#737673"));
                category_text18.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text19.setTextColor(Color.parseColor("#737673"));
                category_text19.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text20.setTextColor(Color.parseColor("#737673"));
                category_text20.setBackgroundResource(R.mipmap.newreco_itembackground);
                item2.setText(category_text16.getText().toString());
                itemClickValue2=0;
                NewMineAnimTools.anim(mLinearLayout2, mLinearLayout2.getHeight(), 0, 500);
                changeCate5();
                cateId=currentAgeRange().getCategory().get(15).getCategoryId();
                page = 1;
                refreshDubbingListRequest();
                break;
            }
            case R.id.category_text17: {
                category_text17.setTextColor(Color.parseColor("#ffffff"));
                category_text17.setBackgroundResource(R.mipmap.newreco_itembackground2);
                category_text15.setTextColor(Color.parseColor("#737673"));
                category_text15.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text16.setTextColor(Color.parseColor("#737673"));
                category_text16.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text18.setTextColor(Color.parseColor("#737673"));
                category_text18.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text19.setTextColor(Color.parseColor("#737673"));
                category_text19.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text20.setTextColor(Color.parseColor("#737673"));
                category_text20.setBackgroundResource(R.mipmap.newreco_itembackground);
                item2.setText(category_text17.getText().toString());
                itemClickValue2=0;
                NewMineAnimTools.anim(mLinearLayout2, mLinearLayout2.getHeight(), 0, 500);
                changeCate5();
                cateId=currentAgeRange().getCategory().get(16).getCategoryId();
                page = 1;
                refreshDubbingListRequest();
                break;
            }
            case R.id.category_text18: {
                category_text18.setTextColor(Color.parseColor("#ffffff"));
                category_text18.setBackgroundResource(R.mipmap.newreco_itembackground2);
                category_text16.setTextColor(Color.parseColor("#737673"));
                category_text16.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text17.setTextColor(Color.parseColor("#737673"));
                category_text17.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text15.setTextColor(Color.parseColor("#737673"));
                category_text15.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text19.setTextColor(Color.parseColor("#737673"));
                category_text19.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text20.setTextColor(Color.parseColor("#737673"));
                category_text20.setBackgroundResource(R.mipmap.newreco_itembackground);
                item2.setText(category_text18.getText().toString());
                itemClickValue2=0;
                NewMineAnimTools.anim(mLinearLayout2, mLinearLayout2.getHeight(), 0, 500);
                changeCate5();
                cateId=currentAgeRange().getCategory().get(17).getCategoryId();
                page = 1;
                refreshDubbingListRequest();
                break;
            }
            case R.id.category_text19: {
                category_text19.setTextColor(Color.parseColor("#ffffff"));
                category_text19.setBackgroundResource(R.mipmap.newreco_itembackground2);
                category_text16.setTextColor(Color.parseColor("#737673"));
                category_text16.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text17.setTextColor(Color.parseColor("#737673"));
                category_text17.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text18.setTextColor(Color.parseColor("#737673"));
                category_text18.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text15.setTextColor(Color.parseColor("#737673"));
                category_text15.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text20.setTextColor(Color.parseColor("#737673"));
                category_text20.setBackgroundResource(R.mipmap.newreco_itembackground);
                item2.setText(category_text19.getText().toString());
                itemClickValue2=0;
                NewMineAnimTools.anim(mLinearLayout2, mLinearLayout2.getHeight(), 0, 500);
                changeCate5();
                cateId=currentAgeRange().getCategory().get(18).getCategoryId();
                page = 1;
                refreshDubbingListRequest();
                break;
            }
            case R.id.category_text20: {
                category_text20.setTextColor(Color.parseColor("#ffffff"));
                category_text20.setBackgroundResource(R.mipmap.newreco_itembackground2);
                category_text16.setTextColor(Color.parseColor("#737673"));
                category_text16.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text17.setTextColor(Color.parseColor("#737673"));
                category_text17.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text18.setTextColor(Color.parseColor("#737673"));
                category_text18.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text15.setTextColor(Color.parseColor("#737673"));
                category_text15.setBackgroundResource(R.mipmap.newreco_itembackground);
                category_text19.setTextColor(Color.parseColor("#737673"));
                category_text19.setBackgroundResource(R.mipmap.newreco_itembackground);
                item2.setText(category_text20.getText().toString());
                itemClickValue2=0;
                NewMineAnimTools.anim(mLinearLayout2, mLinearLayout2.getHeight(), 0, 500);
                changeCate5();
                cateId=currentAgeRange().getCategory().get(19).getCategoryId();
                page = 1;
                refreshDubbingListRequest();
                break;
            }
            // imageView1 and lin1 behave the same: without a saved token the login screen opens;
            // with one, AnchorDetailActivity opens with dubbResponse's memberId, or login opens if
            // home info has not arrived yet.
            case R.id.imageView1:
                if (GeneralUtils.isNullOrZeroLenght(MyPreferences.getToken())) {
                    startActivity(LoginActivity.class, null);
                } else {
                    if (dubbResponse != null) {
                        Intent intent = new Intent(getActivity(), AnchorDetailActivity.class);
                        intent.putExtra("memberId", dubbResponse.getBody().getMemberId());
                        startActivity(intent);
                    } else {
                        startActivity(LoginActivity.class, null);
                    }
                }
                break;
            // imageView2 and lin2 behave the same: login without a token, otherwise
            // ReImportDrawAty with no extras.
            case R.id.imageView2: {
                if (GeneralUtils.isNullOrZeroLenght(MyPreferences.getToken()))
                    startActivity(LoginActivity.class, null);
                else {
                    Intent intent2 = new Intent(getActivity(), ReImportDrawAty.class);
                    startActivity(intent2);
                }
                break;
            }
            // Both tab labels turn black, and item2's counter resets so that the next item2 tap
            // opens its own choices.
            case R.id.item1: {
                item1.setTextColor(Color.parseColor("#000000"));
                item2.setTextColor(Color.parseColor("#000000"));
                itemClickValue2=0;
                // For example, a first tap makes the count 1, odd, and opens; a second makes 2 and
                // closes; after an age is chosen the count is 0 again, so the next tap makes 1 and
                // opens.
                itemClickValue++;
                if(itemClickValue%2==0){
                    NewMineAnimTools.anim(mLinearLayout2, mLinearLayout2.getHeight(), 0, 500);
                }else{
                    // The grid shows the age names from kindsList through PopAdapter, while the
                    // four age_text labels are filled and shown and the category layout is hidden.
                    PopAdapter adapter = new PopAdapter(getContext(), kindsList);
                    listView2.setAdapter(adapter);
                    // The size is divided as a float before rounding up to whole rows of four: 4
                    // ages give 1.0, one row, l2Height 130; 5 ages give 1.25, rounded to 2 rows,
                    // l2Height 260.
                    BigDecimal bigDecimalInt = new BigDecimal((float) kindsList.size() / 4);
                    int roundInt = (int) bigDecimalInt.setScale(0, BigDecimal.ROUND_UP).longValue();
                    l2Height = roundInt * 130;
                    age_text1.setVisibility(View.VISIBLE);
                    age_text2.setVisibility(View.VISIBLE);
                    age_text3.setVisibility(View.VISIBLE);
                    age_text4.setVisibility(View.VISIBLE);
                    allCateLayout.setVisibility(View.GONE);
                    // Labels are read from age ranges 0 to 3, so this branch needs home info
                    // loaded with at least four age ranges.
                    age_text1.setText(dubbResponse.getBody().getAgeRange().get(0).getAgeName());
                    age_text2.setText(dubbResponse.getBody().getAgeRange().get(1).getAgeName());
                    age_text3.setText(dubbResponse.getBody().getAgeRange().get(2).getAgeName());
                    age_text4.setText(dubbResponse.getBody().getAgeRange().get(3).getAgeName());
                    // Opens the panel from height 0 up to the l2Height just computed.
                    NewMineAnimTools.anim(mLinearLayout2, 0, l2Height, 500);
                }
                break;
            }
            // Mirrors the item1 tab with its own counter, and resets itemClickValue so the next
            // item1 tap opens the age choices.
            case R.id.item2: {
                item2.setTextColor(Color.parseColor("#000000"));
                item1.setTextColor(Color.parseColor("#000000"));
                itemClickValue=0;
                itemClickValue2++;
                if(itemClickValue2%2==0){
                    NewMineAnimTools.anim(mLinearLayout2, mLinearLayout2.getHeight(), 0, 500);
                }else{
                    // categorylist is copied into a new list, so PopAdapter2 keeps its own
                    // snapshot and a later age choice that rebuilds categorylist does not change
                    // the grid already set.
                    ArrayList categoryList = new ArrayList();
                    for (int j = 0; j < categorylist.size(); j++) {
                        String allCate = (String) categorylist.get(j);
                        categoryList.add(allCate);
                    }
                    PopAdapter2 adapter2 = new PopAdapter2(getContext(), categoryList);
                    listView2.setAdapter(adapter2);
                    // The category grid is sized from the selected age range's category count,
                    // at 120 per row. For example, 9 categories give
                    // 2.25, rounded up to 3, so l2Height = 360.
                    BigDecimal bigDecimalInt2 = new BigDecimal((float) currentAgeRange().getCategory().size() / 4);
                    int roundInt2 = (int) (bigDecimalInt2.setScale(0, BigDecimal.ROUND_UP).longValue() * 120L);
                    l2Height = roundInt2;
                    NewMineAnimTools.anim(mLinearLayout2, 0, l2Height, 500);
                }
                // These visibility changes run on both opening and closing taps: the age labels
                // are hidden and the category layout shown.
                age_text1.setVisibility(View.GONE);
                age_text2.setVisibility(View.GONE);
                age_text3.setVisibility(View.GONE);
                age_text4.setVisibility(View.GONE);
                allCateLayout.setVisibility(View.VISIBLE);
                // Only category_text1 to 12 are in this array, so labels 13 to 20 keep whatever
                // visibility they already had.
                TextView[] textView = new TextView[]
                        {category_text1,
                                category_text2,
                                category_text3,
                                category_text4,
                                category_text5,
                                category_text6,
                                category_text7,
                                category_text8,
                                category_text9,
                                category_text10,
                                category_text11,
                                category_text12,
                        };
                // All twelve are hidden first, then only as many as the chosen range has
                // categories are filled and shown, in server order: 7 categories show
                // category_text1 to 7 and leave 8 to 12 hidden.
                for (int a = 0; a < textView.length; a++) {
                    textView[a].setVisibility(View.GONE);
                }
                // The range is chosen by item1's text; a range with more than 12 categories skips
                // the fill loop, so none of the twelve labels is shown for it.
                if (item1.getText().toString().equals("全部年龄")) {
                    if (finalAgeRanges.get(0).getCategory().size() <= 12) {
                        for (int b = 0; b < finalAgeRanges.get(0).getCategory().size(); b++) {
                            textView[b].setText(finalAgeRanges.get(0).getCategory().get(b).getCategoryName());
                            textView[b].setVisibility(View.VISIBLE);
                        }
                    }
                } else if (item1.getText().toString().equals("0-3岁")) {
                    if (finalAgeRanges.get(1).getCategory().size() <= 12) {
                        for (int b = 0; b < finalAgeRanges.get(1).getCategory().size(); b++) {
                            textView[b].setText(finalAgeRanges.get(1).getCategory().get(b).getCategoryName());
                            textView[b].setVisibility(View.VISIBLE);
                        }
                    }
                } else if (item1.getText().toString().equals("3-6岁")) {
                    // For 3-6岁 both tests fill the labels the same way, so any count up to 12 is
                    // shown.
                    if (finalAgeRanges.get(2).getCategory().size() <= 10) {
                        for (int b = 0; b < finalAgeRanges.get(2).getCategory().size(); b++) {
                            textView[b].setText(finalAgeRanges.get(2).getCategory().get(b).getCategoryName());
                            textView[b].setVisibility(View.VISIBLE);
                        }
                    } else if (finalAgeRanges.get(2).getCategory().size() <= 12) {
                        for (int b = 0; b < finalAgeRanges.get(2).getCategory().size(); b++) {
                            textView[b].setText(finalAgeRanges.get(2).getCategory().get(b).getCategoryName());
                            textView[b].setVisibility(View.VISIBLE);
                        }
                    }
                } else if (item1.getText().toString().equals("6岁以上")) {
                    if (finalAgeRanges.get(3).getCategory().size() <= 12) {
                        for (int b = 0; b < finalAgeRanges.get(3).getCategory().size(); b++) {
                            textView[b].setText(finalAgeRanges.get(3).getCategory().get(b).getCategoryName());
                            textView[b].setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            }
            // Same flow as imageView1: token check, then the anchor screen with dubbResponse's
            // memberId or login as fallback.
            case R.id.lin1:
                if (GeneralUtils.isNullOrZeroLenght(MyPreferences.getToken())) {
                    startActivity(LoginActivity.class, null);
                } else {
                    if (dubbResponse != null) {
                        Intent intent = new Intent(getActivity(), AnchorDetailActivity.class);
                        intent.putExtra("memberId", dubbResponse.getBody().getMemberId());
                        startActivity(intent);
                    } else {
                        startActivity(LoginActivity.class, null);
                    }
                }
                break;
            // Same flow as imageView2: login without a token, otherwise ReImportDrawAty.
            case R.id.lin2:
                if (GeneralUtils.isNullOrZeroLenght(MyPreferences.getToken()))
                    startActivity(LoginActivity.class, null);
                else {
                    Intent intent2 = new Intent(getActivity(), ReImportDrawAty.class);
                    startActivity(intent2);
                }
                break;
            // A tap on the sort layout sets page to 1 and reloads with the new sortValue. For
            // example, the first tap makes paixuValue 1, shows zhengxu and sends sort 1; the
            // second makes 2, shows daoxu and sends sort 0.
            case R.id.linearLayout_paixuImage: {
                paixuValue=paixuValue+1;
                page=1;
                if(paixuValue%2==0){
                    paixuImage.setBackgroundResource(R.mipmap.daoxu);
                    sortValue=0;
                    refreshDubbingListRequest();
                }else{
                    paixuImage.setBackgroundResource(R.mipmap.zhengxu);
                    sortValue=1;
                    refreshDubbingListRequest();
                }
            }
                break;
            // A tap on the image itself flips the same counter, icon and sortValue but sends no
            // request and leaves page alone; the new order goes out with the next list request.
            case R.id.paixuImage: {
                paixuValue=paixuValue+1;
                if(paixuValue%2==0){
                    paixuImage.setBackgroundResource(R.mipmap.daoxu);
                    sortValue=0;
                }else{
                    paixuImage.setBackgroundResource(R.mipmap.zhengxu);
                    sortValue=1;
                 }
            }
            break;
            // Search opens ReSearchActivity with searchType 1 when a token is saved, otherwise the
            // login screen.
            case R.id.searchLayout:
                if (GeneralUtils.isNullOrZeroLenght(MyPreferences.getToken()))
                    startActivity(LoginActivity.class, null);
                else {
                    Intent intent = new Intent(getActivity(), ReSearchActivity.class);
                    intent.putExtra("searchType", 1);
                    startActivity(intent);
                }

                break;
            // Returns right after opening login, so WorkIntroduceActivity is never started without
            // a token.
            case R.id.btnSelectRecord:
                if (GeneralUtils.isNullOrZeroLenght(MyPreferences.getToken())) {
                    startActivity(LoginActivity.class, null);
                    return;
                }
                // bookId is the recommend value from the last home info, or null before any has
                // arrived.
                Intent intent = new Intent(getActivity(), WorkIntroduceActivity.class);
                intent.putExtra("bookId", bookId);
                startActivity(intent);
                break;
            // Re-runs the home-info load with page as it currently stands; its success branch
            // restores the hidden views and asks for the list again.
            case R.id.errorReloadBtn:
                loadServerData();
                break;
            default:
                break;
        }
    }

    /**
     * Grid adapter for category names shown after an item2 tap. A row tap sets item2, cateId and
     * item2Position, sends the panel toward height 0 and reloads page 1 of the list.
     */
    private class PopAdapter2 extends BaseAdapter {
        private int clickStatus;
        private Context context;
        private ArrayList<String> list;

        public PopAdapter2(Context context, ArrayList<String> list) {
            this.clickStatus = 0;
            this.context = context;
            this.list = list;
        }

        /**
         * Zero for a null or empty list, so an empty categorylist gives an empty grid.
         */
        public int getCount() {
            if (list != null && list.size() != 0)
                return list.size();
            else
                return 0;
        }

        public Object getItem(int i) {
            return list.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        /**
         * Rows use the view-holder pattern: a new row inflates item_pop_local_kind and stores its
         * TextView in the tag, and a recycled row reads it back.
         */
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.item_pop_local_kind, null);

                holder.textView = (TextView) convertView
                        .findViewById(R.id.item_text);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

                // When item2 shows 所有主题 the highlighted row is reset to 0, and the check below
                // never highlights row 0.
                if (item2.getText().toString().equals("所有主题")) {
                    item2Position = 0;
                }
                // Only a nonzero item2Position highlights its row, with the same white text and
                // background used for the selected fixed labels.
                if (item2Position != 0) {
                    if (i == item2Position) {
                        holder.textView.setTextColor(Color.parseColor("#ffffff"));
                        holder.textView.setBackgroundResource(R.mipmap.newreco_itembackground2);
                    }
                }
            holder.textView.setText(this.list.get(i).toString());
            // A new listener is set on every bind so it captures the current position i.
            holder.textView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    //item点击之后
                    itemClickValue2 = 0;
                    NewMineAnimTools.anim(mLinearLayout2, mLinearLayout2.getHeight(), 0, 500);
                    // The name and id are read from the selected age range at index i, so that range
                    // must hold at least i + 1 categories.
                    item2.setText(currentAgeRange().getCategory().get(i).getCategoryName());
                    // item2Position is stored before notifyDataSetChanged so the redraw highlights
                    // the tapped row.
                    item2Position = i;
                    cateId = currentAgeRange().getCategory().get(i).getCategoryId();
                    filterChanged=1;
                    PopAdapter2.this.notifyDataSetChanged();
                    page = 1;
                    refreshDubbingListRequest();
                }
            });
            return convertView;
        }

        public void setSeclection(int position) {
            clickStatus = position;
        }

        private class ViewHolder {
            TextView textView;

            private ViewHolder() {
            }
        }
    }


    /**
     * Grid adapter for age names shown after an item1 tap. A row tap sets item1 and ageId from the
     * same index i, refills categorylist for that range and reloads page 1 of the list.
     */
    private class PopAdapter extends BaseAdapter {

        private Context context;
        private ArrayList<String> list;


        public PopAdapter(Context context, ArrayList<String> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            if (list != null && list.size() != 0)
                return list.size();
            else
                return 0;
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.item_pop_local_kind, null);

                holder.textView = (TextView) convertView
                        .findViewById(R.id.item_text);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();
            // When item1 shows 全部年龄 the highlight goes back to row 0; unlike PopAdapter2, row 0
            // can be highlighted here.
            if (item1.getText().toString().equals("全部年龄"))
                item1Position = 0;
            if (i==item1Position) {
                    holder.textView.setTextColor(Color.parseColor("#ffffff"));
                    holder.textView.setBackgroundResource(R.mipmap.newreco_itembackground2);
            }
            holder.textView.setText(this.list.get(i).toString());
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //item点击之后
                    NewMineAnimTools.anim(mLinearLayout2, mLinearLayout2.getHeight(), 0, 500);
                    // Both branches set item1 to the tapped name; item1Position moves only for
                    // names other than 全部年龄, which the reset in getView covers.
                    if ("全部年龄".equals(kindsList.get(i).toString())) {
                        item1.setText(kindsList.get(i).toString());

                    } else {
                        item1.setText(kindsList.get(i).toString());
                        item1Position = i;
                    }
                        filterChanged=1;
                        // itemClickValue goes back to 0 so the next item1 tap opens the panel
                        // again.
                        itemClickValue = 0;
                        // Index i is valid in finalAgeRanges because kindsList was built from the
                        // same age ranges in the same order.
                        ageId = finalAgeRanges.get(i).getAgeId();
                        categorylist.clear();
                        for (int k = 0; k < finalAgeRanges.get(i).getCategory().size(); k++) {
                            categorylist.add(finalAgeRanges.get(i).getCategory().get(k).getCategoryName());
                        }
                        page = 1;
                        refreshDubbingListRequest();
                }
            });

            return convertView;
        }

        private class ViewHolder {
            TextView textView;
        }
    }

    /**
     * Loads home info the same way errorReloadBtn does, with page as it currently stands.
     */
    @Override
    public void initData() {
        loadServerData();
   }

    @Override
    public void showLoading() {

    }

    /**
     * Closes the base class progress dialog; showLoading opens nothing here.
     */
    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void setHeader() {

    }

    //显示对话框
    private void showCacheDialog() {
        // Shows dialog_normal in a Dialog styled commom_dialog_style with two buttons: btnCancel
        // opens search, and btnContinue asks the presenter to check the user, whose
        // verificationUser success with isNotUse 0 leads to readListFromSDCard.
        final Dialog dialogExit = new Dialog(getActivity(), R.style.commom_dialog_style);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_normal, null);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        Button btnOK = (Button) view.findViewById(R.id.btnContinue);
        // Opens ReSearchActivity with searchType 1, the same extra the search tap uses, then
        // dismisses the dialog.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ReSearchActivity.class);
                intent.putExtra("searchType", 1);
                startActivity(intent);
                dialogExit.dismiss();
            }
        });
        // The dialog is dismissed once the check is requested, not after its result arrives.
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reHomePresenter.checkUserWhetherDisable();
                dialogExit.dismiss();
            }
        });
        dialogExit.setContentView(view);
        dialogExit.show();
    }

    /**
     * 删除缓存文件
     */
    protected void deleteAllDrawFile() {
        // Gets the cache directory through createFileDir, the same cache directory getM4aFile
        // builds recording paths in, and deletes it by path.
        File directory;
        directory = GeneralUtils.createFileDir(getActivity(), FXApplication.fxApplication.getCacheFileDir());
        FileUtil.deleteDirectory(directory.getPath());
    }

    /**
     * Restores cached recording entries into FXApplication.recordEntityList and opens a recording
     * screen with the last entry's book and direction.
     */
    private void readListFromSDCard() {
        InputUtil inputUtil = new InputUtil();
        // Each element is cast to String and parsed as JSON for one ReRecordingEntity.
        List readList = inputUtil.readListFromSdCard("recordList.out");
        int sizeCount;
        // A null list means no readable file: a toast, then the filekey and havecachefile
        // preferences are cleared and the cache directory is deleted.
        if (readList == null) {
            showToast("文件已丢失");
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // Each value is written with its own edit() and commit(), so the two keys are saved in
            // two separate synchronous writes.
            prefs.edit().putString("filekey", "").commit();
            prefs.edit().putBoolean("havecachefile", false).commit();
            deleteAllDrawFile();
            return;
        }
        String bookId = "";
        String direction="";
        sizeCount = readList.size();
        // Entry j is paired with the recording file record j .m4a, so entry order must match file
        // numbering; entries are appended to FXApplication.recordEntityList, which is created on
        // first use.
        for (int j = 0; j < sizeCount; j++) {
            M4ARecorderManager m4ARecorderManager = new M4ARecorderManager(getActivity(), getM4aFile(j));
            ReRecordingEntity saveDraw = GsonHelper.toType((String) readList.get(j), ReRecordingEntity.class);
            saveDraw.setM4ARecorderManager(m4ARecorderManager);
            // bookId and direction end up from the last entry; the loop needs at least one entry,
            // since direction starts empty and is parsed as an integer below.
            bookId = saveDraw.getBookId();
            direction=saveDraw.getDirection();
            if (FXApplication.recordEntityList == null)
                FXApplication.recordEntityList = new ArrayList<ReRecordingEntity>();
            FXApplication.recordEntityList.add(saveDraw);
        }
        // The bundle marks the start as coming from the cache and carries the book id and
        // direction to the recording screen.
        Bundle bundle = new Bundle();
        bundle.putString("data", "cache");
        bundle.putString("bookId", bookId);
        bundle.putString("direction",direction);
        // direction 1 opens ReRecordingAty and any other number ReRecordingLandAty; a non-numeric
        // direction makes Integer.parseInt throw NumberFormatException.
        if(Integer.parseInt(direction)==1) {
            startActivity(ReRecordingAty.class, bundle);
        }else{
            startActivity(ReRecordingLandAty.class,bundle);
        }
    }

    private File getM4aFile(int position) {
        // Same cache directory that deleteAllDrawFile removes, so deleting it removes these
        // recording files too.
        File parentFileDir = GeneralUtils.createFileDir(getContext(), FXApplication.fxApplication.getCacheFileDir());
        // For example, position 3 gives "record3.m4a" inside the cache directory.
        String childFileName = String.format("%s%d%s", "record", position, ".m4a");
        return new File(parentFileDir, childFileName);
    }


    /**
     * Item点击事件
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }

    /**
     * 初始化数据
     */
    private void loadServerData() {
        // Home-info request built from the current page and Constants.ROWS; its results come back
        // through onSuccess or onError.
        ReHomeRequest request = new ReHomeRequest();
        request.setPage(page);
        request.setRows(Constants.ROWS);
        reHomePresenter.fetchRecordHomeData(request);
    }

    /**
     * Returns the age range whose id is ageId, or the first range while no age is picked.
     */
    private DubbingAgeRange currentAgeRange() {
        // Compares ageId with each range id using equals; the first match wins.
        for (DubbingAgeRange range : finalAgeRanges) {
            if (ageId.equals(range.getAgeId())) {
                return range;
            }
        }
        // With no match range 0 is returned, so finalAgeRanges must already hold the home-info
        // ranges; before home info arrives it is empty and get(0) throws.
        return finalAgeRanges.get(0);
    }

    //将第10至20个分类标签恢复为未选中状态
    private void changeCate2(){
        // Used by the category_text1 to 9 cases, which would otherwise leave a label from 10 to 20
        // highlighted.
        category_text10.setTextColor(Color.parseColor("#737673"));
        category_text10.setBackgroundResource(R.mipmap.newreco_itembackground);
        category_text11.setTextColor(Color.parseColor("#737673"));
        category_text11.setBackgroundResource(R.mipmap.newreco_itembackground);
        category_text12.setTextColor(Color.parseColor("#737673"));
        category_text12.setBackgroundResource(R.mipmap.newreco_itembackground);
        category_text13.setTextColor(Color.parseColor("#737673"));
        category_text13.setBackgroundResource(R.mipmap.newreco_itembackground);
        category_text14.setTextColor(Color.parseColor("#737673"));
        category_text14.setBackgroundResource(R.mipmap.newreco_itembackground);
        category_text15.setTextColor(Color.parseColor("#737673"));
        category_text15.setBackgroundResource(R.mipmap.newreco_itembackground);
        category_text16.setTextColor(Color.parseColor("#737673"));
        category_text16.setBackgroundResource(R.mipmap.newreco_itembackground);
        category_text17.setTextColor(Color.parseColor("#737673"));
        category_text17.setBackgroundResource(R.mipmap.newreco_itembackground);
        category_text18.setTextColor(Color.parseColor("#737673"));
        category_text18.setBackgroundResource(R.mipmap.newreco_itembackground);
        category_text19.setTextColor(Color.parseColor("#737673"));
        category_text19.setBackgroundResource(R.mipmap.newreco_itembackground);
        category_text20.setTextColor(Color.parseColor("#737673"));
        category_text20.setBackgroundResource(R.mipmap.newreco_itembackground);
    }

    /**
     * Resets category_text1 to 5 to grey text on newreco_itembackground; used by the
     * category_text6 to 14 cases.
     */
    private void changCate3(){
        category_text1.setTextColor(Color.parseColor("#737673"));
        category_text1.setBackgroundResource(R.mipmap.newreco_itembackground);
        category_text2.setTextColor(Color.parseColor("#737673"));
        category_text2.setBackgroundResource(R.mipmap.newreco_itembackground);
        category_text3.setTextColor(Color.parseColor("#737673"));
        category_text3.setBackgroundResource(R.mipmap.newreco_itembackground);
        category_text4.setTextColor(Color.parseColor("#737673"));
        category_text4.setBackgroundResource(R.mipmap.newreco_itembackground);
        category_text5.setTextColor(Color.parseColor("#737673"));
        category_text5.setBackgroundResource(R.mipmap.newreco_itembackground);
    }

    /**
     * Resets category_text6 to 9 to the unselected look; used by the category_text1 to 5 and 10 to
     * 14 cases.
     */
    private void changeCate1(){
        category_text6.setTextColor(Color.parseColor("#737673"));
        category_text6.setBackgroundResource(R.mipmap.newreco_itembackground);
        category_text7.setTextColor(Color.parseColor("#737673"));
        category_text7.setBackgroundResource(R.mipmap.newreco_itembackground);
        category_text8.setTextColor(Color.parseColor("#737673"));
        category_text8.setBackgroundResource(R.mipmap.newreco_itembackground);
        category_text9.setTextColor(Color.parseColor("#737673"));
        category_text9.setBackgroundResource(R.mipmap.newreco_itembackground);
    }

    /**
     * Resets category_text15 to 20 to the unselected look; used by the category_text10 to 14
     * cases.
     */
    private void changeCate4(){
        category_text15.setTextColor(Color.parseColor("#737673"));
        category_text15.setBackgroundResource(R.mipmap.newreco_itembackground);
        category_text16.setTextColor(Color.parseColor("#737673"));
        category_text16.setBackgroundResource(R.mipmap.newreco_itembackground);
        category_text17.setTextColor(Color.parseColor("#737673"));
        category_text17.setBackgroundResource(R.mipmap.newreco_itembackground);
        category_text18.setTextColor(Color.parseColor("#737673"));
        category_text18.setBackgroundResource(R.mipmap.newreco_itembackground);
        category_text19.setTextColor(Color.parseColor("#737673"));
        category_text19.setBackgroundResource(R.mipmap.newreco_itembackground);
        category_text20.setTextColor(Color.parseColor("#737673"));
        category_text20.setBackgroundResource(R.mipmap.newreco_itembackground);
    }
    /**
     * Resets category_text1 to 14 to the unselected look; used by the category_text15 to 20 cases,
     * whose inline resets cover the rest of 15 to 20.
     */
    private void changeCate5(){
        category_text1.setTextColor(Color.parseColor("#737673"));
        category_text1.setBackgroundResource(R.mipmap.newreco_itembackground);
        category_text2.setTextColor(Color.parseColor("#737673"));
        category_text2.setBackgroundResource(R.mipmap.newreco_itembackground);
        category_text3.setTextColor(Color.parseColor("#737673"));
        category_text3.setBackgroundResource(R.mipmap.newreco_itembackground);
        category_text4.setTextColor(Color.parseColor("#737673"));
        category_text4.setBackgroundResource(R.mipmap.newreco_itembackground);
        category_text5.setTextColor(Color.parseColor("#737673"));
        category_text5.setBackgroundResource(R.mipmap.newreco_itembackground);
        category_text6.setTextColor(Color.parseColor("#737673"));
        category_text6.setBackgroundResource(R.mipmap.newreco_itembackground);
        category_text7.setTextColor(Color.parseColor("#737673"));
        category_text7.setBackgroundResource(R.mipmap.newreco_itembackground);
        category_text8.setTextColor(Color.parseColor("#737673"));
        category_text8.setBackgroundResource(R.mipmap.newreco_itembackground);
        category_text9.setTextColor(Color.parseColor("#737673"));
        category_text9.setBackgroundResource(R.mipmap.newreco_itembackground);
        category_text10.setTextColor(Color.parseColor("#737673"));
        category_text10.setBackgroundResource(R.mipmap.newreco_itembackground);
        category_text11.setTextColor(Color.parseColor("#737673"));
        category_text11.setBackgroundResource(R.mipmap.newreco_itembackground);
        category_text12.setTextColor(Color.parseColor("#737673"));
        category_text12.setBackgroundResource(R.mipmap.newreco_itembackground);
        category_text13.setTextColor(Color.parseColor("#737673"));
        category_text13.setBackgroundResource(R.mipmap.newreco_itembackground);
        category_text14.setTextColor(Color.parseColor("#737673"));
        category_text14.setBackgroundResource(R.mipmap.newreco_itembackground);
    }
}
