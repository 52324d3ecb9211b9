/*
 * Shows one album: a header with cover, name, play and subscriber counts, author, star rating and
 * description, plus a paged list of its stories. Two tabs switch between the story list and the
 * description. onCreate reads the "albumId" extra, attaches a LiteratureAlbumDetailPresenter and
 * requests page 1. Refresh and load-more gestures move the shared page counter and request again.
 * onSuccess stores the reply, refreshes the header through initData, and clears or extends one
 * list that the adapter shows.
 */
package com.fx.feixiangbooks.ui.Literature;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.Literature.LiteratureAlbumDetailList;
import com.fx.feixiangbooks.bean.Literature.LiteratureAlbumDetailRequest;
import com.fx.feixiangbooks.bean.Literature.LiteratureAlbumDetailResponse;
import com.fx.feixiangbooks.biz.Literature.LiteratureAlbumDetailPresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class LiteratureDetailAty extends BaseActivity {

    /**
     * Tab ids kept in currentPosition and passed to setPosition.
     */
    private static final int PROGRAM_MSG=1;
    private static final int DETAIL_MSG=2;

    private ImageView worksIcon;
    private TextView workName;
    private TextView playNum;
    private TextView peopleNum;
    private TextView authorName;
    private RatingBar ratingBar;
    private Button bookBtn;
    private RelativeLayout programLayout;
    private RelativeLayout detailLayout;
    private TextView programTv;
    private TextView detailTv;
    private TextView albumDesc;//专辑描述

    private LiteratureDetailAdapter adapter;
    /**
     * The single list behind the adapter, cleared on page 1 and appended to on later pages.
     */
    private List<LiteratureAlbumDetailList>  lists = new ArrayList<>();//作品列表

    private String albumIdStr;//专辑id
    private LiteratureAlbumDetailPresenter laDetailPresenter;
    /**
     * Last album-detail reply; initData reads the header from it, and it stays null until the
     * first success.
     */
    private LiteratureAlbumDetailResponse ladResponse;
    private XListView listView;

    /**
     * One-based page number: refresh resets it to 1, load-more raises it before the request, and
     * onError lowers it again when it is above 1.
     */
    private int page = 1;
    private int currentPosition = PROGRAM_MSG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_literature_detail);
        super.onCreate(savedInstanceState);


        // setPosition uses programTv, detailTv, listView and albumDesc, which are only assigned in
        // initViews, so initViews must already have run here.
        setPosition(PROGRAM_MSG);
        // albumIdStr must be set before getAlbumDetail, which puts it in every request.
        albumIdStr = getIntent().getStringExtra("albumId");

        presenter = laDetailPresenter = new LiteratureAlbumDetailPresenter();
        laDetailPresenter.attachView(this);

        getAlbumDetail();
    }

    private void getAlbumDetail(){
        LiteratureAlbumDetailRequest request = new LiteratureAlbumDetailRequest();
        request.setPage(page);
        request.setRows(Constants.ROWS);
        request.setAlbumId(albumIdStr);
        laDetailPresenter.getCategoryList(request);
    }
    /**
     * Both tab labels are first reset to gray, then the chosen tab is highlighted and the list or
     * the description is shown. Any other value leaves both labels gray and the visibility
     * unchanged.
     */
    private void setPosition(int position) {
        this.currentPosition = position;
        programTv.setTextColor(getResources().getColor(R.color.text_gray9_color));
        detailTv.setTextColor(getResources().getColor(R.color.text_gray9_color));
        if(position==PROGRAM_MSG){
            programTv.setTextColor(getResources().getColor(R.color.theme_green));
            listView.setVisibility(View.VISIBLE);
            albumDesc.setVisibility(View.GONE);
        }else if (position==DETAIL_MSG){
            detailTv.setTextColor(getResources().getColor(R.color.theme_green));
            albumDesc.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews() {
        worksIcon = (ImageView) findViewById(R.id.worksIcon);
        workName = (TextView) findViewById(R.id.workName);
        bookBtn = (Button) findViewById(R.id.bookBtn);
        playNum = (TextView) findViewById(R.id.playNum);
        peopleNum = (TextView) findViewById(R.id.peopleNum);
        authorName = (TextView) findViewById(R.id.authorName);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        programLayout = (RelativeLayout) findViewById(R.id.programLayout);
        detailLayout = (RelativeLayout) findViewById(R.id.detailLayout);
        programTv = (TextView) findViewById(R.id.programTv);
        detailTv = (TextView) findViewById(R.id.detailTv);
        albumDesc = (TextView)findViewById(R.id.albumDesc);
        listView = (XListView) findViewById(R.id.listView);

        adapter = new LiteratureDetailAdapter(this);
        listView.setAdapter(adapter);
        listView.setXListViewListener(new XListView.IXListViewListener(){

            @Override
            public void onRefresh() {
                page = 1;
                getAlbumDetail();
            }

            @Override
            public void onLoadMore() {
                page++;
                getAlbumDetail();
            }
        });
    }

    @Override
    public void initData() {
        // Before the first reply there is nothing to show, so the header views keep their layout
        // defaults.
        if (ladResponse != null){
            if (!TextUtils.isEmpty(ladResponse.getBody().getCover())){
                GeneralUtils.setImageLoader(ladResponse.getBody().getCover(),worksIcon, R.mipmap.default_icon);
            }

            workName.setText(ladResponse.getBody().getAlbumName());
            playNum.setText(ladResponse.getBody().getPlayNum());
            peopleNum.setText(ladResponse.getBody().getSubscribeNum());
            authorName.setText(ladResponse.getBody().getNickName());
            ratingBar.setRating(ladResponse.getBody().getStar());
            albumDesc.setText(ladResponse.getBody().getAlbumDesc());
        }
    }

    @Override
    public void initListeners() {
        bookBtn.setOnClickListener(this);
        programLayout.setOnClickListener(this);
        detailLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.programLayout:
                setPosition(PROGRAM_MSG);
                break;
            case R.id.detailLayout:
                setPosition(DETAIL_MSG);
                break;
            case R.id.bookBtn:
                Toast.makeText(this,"bookBtn",Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onSuccess(Object tag, String apiPath) {
        // Only this path updates ladResponse, but the list steps below run for any path, using the
        // last stored reply.
        if (apiPath.equals("v110/literature/albumDetail")){
            ladResponse = (LiteratureAlbumDetailResponse)tag;
            initData();
        }

        // On page 1 the old stories are cleared so the reply replaces them. With Constants.ROWS at
        // 10, for example, page 1 shows 10 stories and a load-more of page 2 grows the list to 20.
        if (page == 1){
            lists.clear();
        }

        // A null story list adds nothing and keeps the load-more setting, but both indicators are
        // still stopped.
        if (ladResponse.getBody().getStory().getProgram().getList() != null){
            lists.addAll(ladResponse.getBody().getStory().getProgram().getList());
            // The same lists object is handed over each time; setList makes the adapter redraw it.
            adapter.setList(lists);
            // Load-more stays on only while the server reports more pages.
            if (!ladResponse.getBody().getStory().getProgram().isHasMore()){
                listView.setPullLoadEnable(false);
            }else {
                listView.setPullLoadEnable(true);
            }
        }
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    @Override
    public void onError(String tag1, String tag2) {
        // Both arguments are ignored: the page is stepped back so that a failed load-more can be
        // retried, and page 1 stays 1.
        if (page > 1){
            page--;
        }
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("童书详情");
    }

    @Override
    public void showLoading() {
        showProgressDialog(R.string.loading);
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }
}
