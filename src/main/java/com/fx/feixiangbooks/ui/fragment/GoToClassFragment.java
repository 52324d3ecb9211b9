/*
 * Builds the go-to-class home screen: a header with banner, play-history grid and micro-class list
 * sits above a paged list of selected information. onCreateView attaches the fragment to a
 * GoToClassIndexPresenter, builds the views and sends two requests, home info and selected
 * information. Replies come back through onSuccess, told apart by tag, or through onError. The
 * shared page counter drives paging: refresh sets it to 1 and reloads both, load-more increments
 * it and fetches only the next information page, and a failure steps it back. Page 1 responses
 * replace list contents while later pages append.
 */
package com.fx.feixiangbooks.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.PlayHistoryNewAdapter;
import com.fx.feixiangbooks.bean.goToClass.CTCPlayHistory;
import com.fx.feixiangbooks.bean.goToClass.GTCGetHomeIndexRequest;
import com.fx.feixiangbooks.bean.goToClass.GTCGetHomeIndexResponse;
import com.fx.feixiangbooks.bean.goToClass.GTCGetSelectedInformationRequest;
import com.fx.feixiangbooks.bean.goToClass.GTCGetSelectedInformationResponse;
import com.fx.feixiangbooks.bean.goToClass.GTCHomeItem;
import com.fx.feixiangbooks.bean.goToClass.GTCSelectedInfoList;
import com.fx.feixiangbooks.biz.goToClass.GoToClassIndexPresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.ui.Literature.ResourceUtils;
import com.fx.feixiangbooks.ui.act.CenterActivity;
import com.fx.feixiangbooks.ui.base.BaseFragment;
import com.fx.feixiangbooks.ui.goToClass.GTCInfoAdapter;
import com.fx.feixiangbooks.ui.goToClass.GTCTeachAdapter;
import com.fx.feixiangbooks.ui.goToClass.GoToClassSearchAty;
import com.fx.feixiangbooks.ui.goToClass.GoToClassWorkPlayActivity;
import com.fx.feixiangbooks.ui.goToClass.MicroClassActivity;
import com.fx.feixiangbooks.ui.goToClass.ReadActivity;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.MyPreferences;
import com.fx.feixiangbooks.view.MyListView;
import com.fx.feixiangbooks.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class GoToClassFragment extends BaseFragment implements View.OnClickListener{
    private ImageView gotoclass_banner;
    private List<GTCHomeItem> teachList = new ArrayList();
    private List<GTCSelectedInfoList> infoList = new ArrayList();
    private GridView gridView;
    private TextView wktMoreTv;
    private TextView jxzxMoreTv;
    private MyListView listView1;
    private XListView listView;
    private RelativeLayout advLayout;
    private LinearLayout playHistoryLayout;
    private LinearLayout jxzxLayout;
    private View playHistoryBottom;
    private GoToClassIndexPresenter goToClassIndexPresenter;
    private List<CTCPlayHistory> phList;
    private int page = 1;
    GTCInfoAdapter infoAdapter;
    GTCTeachAdapter teachAdapter;
    private GTCGetHomeIndexResponse gtcHomeIndexResponse;
    private GTCGetSelectedInformationResponse gtcGetSelectedInformationResponse;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_gotoclass,null);
        goToClassIndexPresenter = new GoToClassIndexPresenter();
        presenter = goToClassIndexPresenter;
        goToClassIndexPresenter.attachView(this);
        // initViews must run before the requests, since onSuccess and onError use the lists and
        // adapters it creates, and initListeners needs wktMoreTv from it.
        initViews();
        initListeners();
        getGTCHomeInfo();
        getSelectedInformation();
        return view;
    }

    private void getGTCHomeInfo(){
        GTCGetHomeIndexRequest gtcGetHomeIndexRequest = new GTCGetHomeIndexRequest();
        // Home info is only requested while page is 1 (on create and on refresh), so its results
        // normally replace the micro-class list rather than add to it.
        gtcGetHomeIndexRequest.setPage(page);
        gtcGetHomeIndexRequest.setRows(Constants.ROWS);
        goToClassIndexPresenter.getHomeIndex(gtcGetHomeIndexRequest);
    }

    private void getSelectedInformation(){
        GTCGetSelectedInformationRequest gtcGetSelectedInformationRequest = new GTCGetSelectedInformationRequest();
        // Uses the current page, so after onLoadMore increments it this fetches the next page;
        // Constants.ROWS sets the page size.
        gtcGetSelectedInformationRequest.setPage(page);
        gtcGetSelectedInformationRequest.setRows(Constants.ROWS);
        goToClassIndexPresenter.getSelectedInformation(gtcGetSelectedInformationRequest);
    }
    @Override
    public void setHeader() {

    }

    @Override
    public void initViews() {
        // The header is inflated separately and added to listView, so the whole screen scrolls as
        // one list and header rows come before the items in list positions.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_gotoclass_head,null);
        gotoclass_banner = (ImageView) headerView.findViewById(R.id.gotoclass_banner);
        gotoclass_banner.setOnClickListener(this);
        advLayout = (RelativeLayout) headerView.findViewById(R.id.ls_advLayout);
        playHistoryLayout = (LinearLayout) headerView.findViewById(R.id.playHistoryLayout);
        jxzxLayout = (LinearLayout) headerView.findViewById(R.id.jxzxLayout);
        playHistoryBottom = (View) headerView.findViewById(R.id.playHistoryBottom);
        gridView = (GridView) headerView.findViewById(R.id.grid);
        wktMoreTv  = (TextView) headerView.findViewById(R.id.wktMoreTv);
        jxzxMoreTv  = (TextView) headerView.findViewById(R.id.jxzxMoreTv);
        listView1 = (MyListView)headerView.findViewById(R.id.wktListView);
        // teachAdapter shares the teachList object; it is attached to listView1 only once data
        // arrives in onSuccess.
        teachAdapter = new GTCTeachAdapter(getActivity(),teachList,R.layout.activity_gotoclass_base_item);

        listView = (XListView)view.findViewById(R.id.listView);
                listView.setAdapter(infoAdapter);
        listView.addHeaderView(headerView);
        // infoAdapter is built on the same infoList object that onSuccess clears and fills.
        infoAdapter = new GTCInfoAdapter(getActivity(),infoList,R.layout.activity_selectinfo_base_item);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        listView.setFootHint("查看更多作品");
        //  刷新/加载更多监听
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Resetting page to 1 makes both responses replace their lists instead of
                // appending.
                page = 1;
                getGTCHomeInfo();
                getSelectedInformation();

            }

            @Override
            public void onLoadMore() {
                // onError steps this back if the request fails.
                page++;
                getSelectedInformation();

            }
        });



        //  作品点击监听
        if(listView.getCount()!=0) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, final View view, int position, long id) {
                    // Clicks before any information response has arrived are ignored.
                    if (gtcGetSelectedInformationResponse == null) {
                        return;
                    }
                    Intent intent = new Intent();
                    try {


                        if (infoList.size() == 0)
                            return;
                        List<GTCSelectedInfoList> list = infoList;

                        // Subtracts 2 to turn the list position into an index into the accumulated
                        // list of all loaded pages, so position 2 reads item 0. Smaller or out-of-range
                        // positions throw, and the catch below swallows the exception.
                        intent.putExtra("infoId", list.get(position - 2).getInfoId());
                        intent.putExtra("title",(list.get(position - 2)).getTitle());

                        intent.setClass(GoToClassFragment.this.getActivity(), ReadActivity.class);
                        startActivity(intent);
                    }catch (Exception e){
                    }
                }
            });
        }
        //  微课堂点击监听
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent();
                // The album id comes from the latest home response at the clicked position, not
                // from teachList; since home info is requested only at page 1, teachList is
                // normally rebuilt from that same response, so the two line up.
                intent.putExtra("albumId",(gtcHomeIndexResponse.getBody().getTeach().get(position)).getAlbumId());
                intent.setClass(GoToClassFragment.this.getActivity(), GoToClassWorkPlayActivity.class);
                startActivity(intent);
            }
        });
    }

    private void setData() {

        // setGridView reads phList, so this must run first; it refers to the response's own list.
        phList = gtcHomeIndexResponse.getBody().getPlayHistory();
    }

    private void setGridView() {
        // One column per history item at a fixed width, with the grid made exactly wide enough for
        // all of them, keeps them in a single scrolling row; e.g. 3 items make it 3 times the
        // dimen170dp width. An empty list gives zero width and zero columns.
        int w = phList.size() * ResourceUtils.getXmlDef(getView(), R.dimen.dimen170dp);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params); //  setting grid view width, so it will show horizontal scroll
        gridView.setColumnWidth(ResourceUtils.getXmlDef(getView(), R.dimen.dimen170dp));
        gridView.setHorizontalSpacing(1);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(phList.size());

        PlayHistoryNewAdapter playHistoryNewAdapter = new PlayHistoryNewAdapter(GoToClassFragment.this.getActivity(),phList);
        gridView.setAdapter(playHistoryNewAdapter);
    }

    @Override
    public void initListeners() {
        wktMoreTv.setOnClickListener(this);
        view.findViewById(R.id.searchLayout).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Does nothing until a home response is stored; onSuccess calls it only when play history
        // has entries.
        if (gtcHomeIndexResponse != null) {
            setData();
            setGridView();
            if (gtcHomeIndexResponse.getBody().getPlayHistory().size() != 0) {
                playHistoryLayout.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.VISIBLE);
            } else {
                playHistoryLayout.setVisibility(View.GONE);
                playHistoryBottom.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                playHistoryBottom.setVisibility(View.GONE);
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


    @Override
    public void onError(String code, String msg) {
        // Code "203" clears the stored token and opens LoginActivity; any other code is shown as a
        // toast of the code itself, not msg.
        if (code.equals("203")){
            MyPreferences.setToken("");
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
        else {
            showToast(code);
        }
        // A failed load-more steps the page back so the same page is requested again.
        if (page > 1) {
            page--;
        }
        // Both indicators are stopped whatever request failed, so neither refresh nor load-more
        // keeps spinning after the error.
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onSuccess(Object t, String tag) {
        // Home response: the play-history section is filled through initData only when it has
        // entries; otherwise its layout and divider are hidden.
        if (tag.equals("microClass/index")) {
            gtcHomeIndexResponse = (GTCGetHomeIndexResponse) t;
            gtcHomeIndexResponse.getBody().getAdvert().size();
            if (gtcHomeIndexResponse.getBody().getPlayHistory().size() != 0) {
                initData();
            } else {
                playHistoryBottom.setVisibility(View.GONE);
                playHistoryLayout.setVisibility(View.GONE);
            }
            // Page 1 clears the teach list before adding; the adapter is reattached to listView1
            // on each non-empty response.
            if (page == 1) {
                teachList.clear();
            }
            if(GeneralUtils.isNotNullOrZeroSize(gtcHomeIndexResponse.getBody().getTeach())){
                teachList.addAll(gtcHomeIndexResponse.getBody().getTeach());
                teachAdapter.setmDatas(teachList);
                listView1.setAdapter(teachAdapter);
            }

        }
        if(tag.equals("microClass/selectedInformation")){
            // Every information response first makes the section visible, undoing an earlier hide
            // once a refresh returns items again.
            jxzxLayout.setVisibility(View.VISIBLE);
            gtcGetSelectedInformationResponse  = (GTCGetSelectedInformationResponse) t;
            if(gtcGetSelectedInformationResponse==null){
                return;
            }
            // An empty first page hides the whole section; any empty page disables pull-load.
            if(gtcGetSelectedInformationResponse.getBody().getInformation().getList().size()!=0) {
                if (page == 1) {
                    infoList.clear();
                }
                infoList.addAll(gtcGetSelectedInformationResponse.getBody().getInformation().getList());
                infoAdapter.setmDatas(infoList);
                // Page 1 reattaches the adapter so the list starts over, e.g. after a refresh;
                // later pages only notify it, so appended rows appear while the scroll position is
                // kept.
                if (page == 1) {
                    listView.setAdapter(infoAdapter);
                } else {
                    infoAdapter.notifyDataSetChanged();
                }
                listView.setFootHint("查看更多作品");
                // isHasMore turns pull-to-load off on the last page and back on otherwise, e.g.
                // after a refresh.
                if (!gtcGetSelectedInformationResponse.getBody().getInformation().isHasMore())
                    listView.setPullLoadEnable(false);
                else {
                    listView.setPullLoadEnable(true);
                }
            }
            else {
                if (page == 1) {
                    jxzxLayout.setVisibility(View.GONE);
                }
                listView.setPullLoadEnable(false);
            }
            // Stopping both indicators ends whichever of refresh or load-more started the request.
            listView.stopRefresh();
            listView.stopLoadMore();

        }
    }

    @Override
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()){
            // Search opens with searchType 3 in its bundle; the other two cases start their
            // activities with no extras.
            case R.id.searchLayout:
                bundle = new Bundle();
                bundle.putInt("searchType",3);
                startActivity(GoToClassSearchAty.class, bundle);
                break;
            case R.id.wktMoreTv:
                startActivity(MicroClassActivity.class, null);
                break;
            case R.id.gotoclass_banner:
                startActivity(CenterActivity.class, null);
                break;
             }
    }
}
