/*
 * Shows the literature home page: a pull-to-refresh list whose header holds an advert carousel
 * with dot indicators. onCreateView builds and attaches the presenter, wires the list and
 * immediately asks for page 1. Refresh resets the page to 1 and load-more increments it before
 * requesting. Results return through onSuccess and onError, keyed by the request path. On success
 * the advert header is rebuilt and literature items either replace the list (page 1) or extend it.
 * On error the page counter is rolled back. The page field is shared between the list listener and
 * these callbacks, so each response is read against the page value current when it arrives.
 */
package com.fx.feixiangbooks.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.Literature.LiteratureAlbum;
import com.fx.feixiangbooks.bean.Literature.LiteratureHomeInfoRequest;
import com.fx.feixiangbooks.bean.Literature.LiteratureHomeInfoResponse;
import com.fx.feixiangbooks.bean.Literature.LiteratureLite;
import com.fx.feixiangbooks.biz.Literature.LiteratureHomeInfoPresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.ui.Literature.ImagePagerLiteratureAdapter;
import com.fx.feixiangbooks.ui.Literature.LiteratureListAdapter;
import com.fx.feixiangbooks.ui.base.BaseFragment;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.util.MyPreferences;
import com.fx.feixiangbooks.view.AutoScrollViewPager;
import com.fx.feixiangbooks.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class LiteratureFragment extends BaseFragment implements View.OnClickListener {
    private XListView listView;
    private LiteratureListAdapter adapter;

    /**
     * Backing list handed to the adapter; onSuccess mutates this same instance, so the adapter
     * sees new items after a notify or setAdapter.
     */
    private List<LiteratureLite> literatureList = new ArrayList<>();
    private List<LiteratureAlbum> albumList = new ArrayList<>();
    /**
     * 1-based page index: refresh sets 1, load-more adds one, and a failed home request subtracts
     * one again when above 1.
     */
    private int page = 1;

    private AutoScrollViewPager viewPager;
    private LinearLayout dotLayout;// 小点
    private RelativeLayout advLayout;
    private LiteratureHomeInfoPresenter literatureHomeInfoPresenter;
    /**
     * Latest home response; initAdv and setAdvPoint read the advert list from it, so it must be
     * assigned before either runs.
     */
    private LiteratureHomeInfoResponse literatureHomeInfoResponse;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 文学首页
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_literature, null);
        // Stored both in the base-class presenter field and in the typed field used for requests.
        presenter = literatureHomeInfoPresenter = new LiteratureHomeInfoPresenter();
        literatureHomeInfoPresenter.attachView(this);
        initViews();
        initListeners();

        // Issued after initViews because onSuccess and onError touch listView and the advert
        // views.
        getLiteratureHomeInfo();

        return view;
    }

    private void getLiteratureHomeInfo() {

        LiteratureHomeInfoRequest request = new LiteratureHomeInfoRequest();
        request.setPage(page);
        request.setRows(Constants.ROWS);
        literatureHomeInfoPresenter.getHomeIndex(request);
    }

    /**
     * 初始化ListView相关
     */
    @Override
    public void initViews() {
        View viewHead = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_literature_head, null);
        viewPager = (AutoScrollViewPager) viewHead.findViewById(R.id.ls_viewPager);
        dotLayout = (LinearLayout) viewHead.findViewById(R.id.ls_dotLayout);
        advLayout = (RelativeLayout) viewHead.findViewById(R.id.ls_advLayout);
        listView = (XListView) view.findViewById(R.id.listView);
        adapter = new LiteratureListAdapter(getActivity(), literatureList);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        // The header is added here, while the adapter is only set later in onSuccess, so the
        // header is in place before any adapter is attached.
        listView.addHeaderView(viewHead);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {

                // Resetting to 1 makes onSuccess clear the list and reattach the adapter, so a
                // refresh replaces the content.
                page = 1;
                getLiteratureHomeInfo();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; if it fails, onError decrements so the next
                // load-more asks for the same page.
                page++;
                getLiteratureHomeInfo();

            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initListeners() {
    }


    /**
     * 绑定活动数据
     */
    private void initAdv() {
        // initAdv runs on every successful response, so the old dots are removed before new ones
        // are added.
        dotLayout.removeAllViews();
        advLayout.setVisibility(View.VISIBLE);

        // One 10dp dot per advert, with the first shown green as selected; e.g. 3 adverts give one
        // green and two gray dots.
        for (int i = 0; i < literatureHomeInfoResponse.getBody().getAdvert().size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    getResources().getDimensionPixelSize(
                            R.dimen.dimen10dp), getResources()
                    .getDimensionPixelSize(R.dimen.dimen10dp));
            // The 25dp left margin separates dots, so the first dot has none.
            if (i != 0)
                params.leftMargin = getResources().getDimensionPixelSize(
                        R.dimen.dimen25dp);// 小点之间的间距
            imageView.setLayoutParams(params);
            if (i == 0) {
                imageView.setBackgroundResource(R.mipmap.green_point);
            } else {
                imageView.setBackgroundResource(R.mipmap.gray_point);
            }
            dotLayout.addView(imageView);
        }

        // With a single advert there is no looping or auto-scroll, and the lone dot is hidden.
        if (literatureHomeInfoResponse.getBody().getAdvert().size() == 1) {
            ImagePagerLiteratureAdapter imageAdapter = new ImagePagerLiteratureAdapter(getActivity(),
                    literatureHomeInfoResponse.getBody().getAdvert());
            viewPager.setAdapter(imageAdapter);
            dotLayout.setVisibility(View.GONE);
            advLayout.setVisibility(View.VISIBLE);
        } else if (literatureHomeInfoResponse.getBody().getAdvert().size() > 1) {
            ImagePagerLiteratureAdapter imageAdapter = new ImagePagerLiteratureAdapter(getActivity(),
                    literatureHomeInfoResponse.getBody().getAdvert());
            // For several adverts the adapter is set to loop infinitely and auto-scroll starts, so
            // pager positions can grow beyond the advert count.
            viewPager.setAdapter(imageAdapter.setInfiniteLoop(true));
            viewPager.setAdapter(imageAdapter);// 设置适配器
            viewPager.startAutoScroll();// 开始切换广告图片
            dotLayout.setVisibility(View.VISIBLE);
            advLayout.setVisibility(View.VISIBLE);
        } else {
            viewPager.stopAutoScroll();
            advLayout.setVisibility(View.GONE);
        }

        // Replaced on every rebuild so the dots follow the selected page.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setAdvPoint(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setAdvPoint(int selectItemsIndex) {
        for (int i = 0; i < literatureHomeInfoResponse.getBody().getAdvert().size(); i++) {
            // Position modulo advert count maps a looping pager position onto a dot; e.g. 3
            // adverts and position 7 give 7 % 3 = 1, so the second dot turns green.
            if (i == selectItemsIndex % literatureHomeInfoResponse.getBody().getAdvert().size()) {
                dotLayout.getChildAt(i).setBackgroundResource(R.mipmap.green_point);
            } else {
                dotLayout.getChildAt(i).setBackgroundResource(
                        R.mipmap.gray_point);
            }
        }
    }

    @Override
    public void setHeader() {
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
    public void onSuccess(Object responseEntity, String code) {
        // Only the home-info path is handled here; for any other code, only the list's refresh and
        // load indicators are stopped.
        if (code.equals("v110/literature/getHomeInfo")) {
            literatureHomeInfoResponse = (LiteratureHomeInfoResponse) responseEntity;
            // An empty advert list hides the whole carousel instead of building it.
            if (literatureHomeInfoResponse.getBody().getAdvert().size() != 0) {
                initAdv();
            } else {
                advLayout.setVisibility(View.GONE);
            }
            if (literatureHomeInfoResponse.getBody().getLiterature() != null) {
                // Page 1 clears the old items so a refresh replaces them rather than appending.
                if (page == 1) {
                    literatureList.clear();
                }
                literatureList.addAll(literatureHomeInfoResponse.getBody().getLiterature());
                // The first page attaches the adapter; later pages only notify it, because the
                // adapter already wraps the same list.
                if (page == 1) {
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

        }
        // Both indicators are stopped whatever the code, so neither spinner stays visible.
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onError(String errorMsg, String code) {
        // Rolls back the increment made by load-more; e.g. if page 3 fails, page returns to 2 and
        // the next load-more asks for 3 again.
        if (code.equals("v110/literature/getHomeInfo") && page > 1) {
            page--;
        }
        // An error message of "203" clears the stored token and opens the login screen; any other
        // message is shown as a toast.
        if (errorMsg.equals("203")) {
            MyPreferences.setToken("");
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            showToast(errorMsg);
        }
        listView.stopRefresh();
        listView.stopLoadMore();
    }
}
