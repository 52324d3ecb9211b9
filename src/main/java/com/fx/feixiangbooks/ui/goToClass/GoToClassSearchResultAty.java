/*
 * Class search results screen that builds on ReSearchResultAty with its own views, a
 * GTCSearchAdapter and a page counter. Every search, refresh or load more builds a request from
 * the bar text and the current page and sends it through the inherited presenter; onSuccess and
 * onError then stop both list spinners. The shared page field drives the list: page 1 clears the
 * collected items before new ones are appended, load more raises it by one, and a failed load
 * lowers it again.
 */
package com.fx.feixiangbooks.ui.goToClass;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.GTCSearchAdapter;
import com.fx.feixiangbooks.bean.goToClass.GTCSearchList;
import com.fx.feixiangbooks.bean.goToClass.GTCSearchMicroClass;
import com.fx.feixiangbooks.bean.record.ReSearchResultRequest;
import com.fx.feixiangbooks.biz.Record.ResearchResultPresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.ui.record.ReSearchResultAty;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class GoToClassSearchResultAty extends ReSearchResultAty {
   protected XListView listView;
   protected TextView TvNoResult;
   protected Button btnClear;
   protected Button btnSearch;
   protected EditText etSearchBar;
   protected LinearLayout searLayout;
   private List<GTCSearchList> list = new ArrayList<>();
   private GTCSearchAdapter adapter;
   /**
    * Pages start at 1; onRefresh, the search button and the keyboard search reset it to 1.
    */
   protected int page = 1;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      setContentView(R.layout.activity_re_search_result_aty);
      super.onCreate(savedInstanceState);
   }

   @Override
   public void initViews() {
      btnClear = (Button) findViewById(R.id.btnClear);
      btnSearch = (Button) findViewById(R.id.btnSearch);
      etSearchBar = (EditText) findViewById(R.id.etSearchBar);
      listView = (XListView) findViewById(R.id.listViewResult);
      TvNoResult = (TextView) findViewById(R.id.tvNoResult);
      searLayout = (LinearLayout) findViewById(R.id.searLayout);
      // presenter is the inherited field, so loadSearchResultData casts it back to
      // ResearchResultPresenter.
      presenter = new ResearchResultPresenter();
      presenter.attachView(this);
      listView.setFootHint("查看更多作品");
      InputMethodManager imm = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
      imm.showSoftInput(etSearchBar, 0);
   }

   @Override
   public void initListeners() {
      btnClear.setOnClickListener(this);
      btnSearch.setOnClickListener(this);
      etSearchBar.setOnClickListener(this);
      searLayout.setOnClickListener(this);
      listView.setOnItemClickListener(this);
      listView.setXListViewListener(new XListView.IXListViewListener() {
         @Override
         public void onRefresh() {
            page = 1;
            String str = etSearchBar.getText().toString();
            loadSearchResultData(str);
         }

         @Override
         public void onLoadMore() {
            // The page is raised before the request; if it fails, onError lowers it, so the next
            // load more asks for the same page again.
            page++;
            String str = etSearchBar.getText().toString();
            loadSearchResultData(str);
         }
      });
      etSearchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
         @Override
         public boolean onEditorAction(TextView v, int keyCode, KeyEvent keyEvent) {
            // A hardware Enter key event is accepted too; the listener always returns true,
            // consuming the action even when the bar is empty.
            if (keyCode == EditorInfo.IME_ACTION_SEARCH ||
                keyCode == EditorInfo.IME_ACTION_UNSPECIFIED ||
                keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
               if (GeneralUtils.isNotNullOrZeroLenght(etSearchBar.getText().toString())) {
                  page = 1;
                  String str = etSearchBar.getText().toString();
                  loadSearchResultData(str);
                  hideSoftKeyboard(etSearchBar);
               }
            }
            return true;
         }
      });
   }

   @Override
   public void initData() {
      adapter = new GTCSearchAdapter(this);
      listView.setAdapter(adapter);
      Bundle bundle = getIntent().getExtras();
      // The starting screen must put a searchData extra, because data.length() below needs it to
      // be present.
      String data = bundle.getString("searchData");
      etSearchBar.setText(data);
      etSearchBar.setSelection(data.length());
      hideSoftKeyboard(etSearchBar);
      loadSearchResultData(data);
   }

   @Override
   public void onError(String errorMsg, String url) {
      showToast(errorMsg);
      // Page 1 is never lowered; after a failed load of page 3, for example, page goes back to 2.
      if (page > 1) {
         page--;
      }
      listView.stopLoadMore();
      listView.stopRefresh();
   }

   @Override
   public void onSuccess(Object obj, String url) {
      // A first page replaces earlier results, while later pages are appended in setAdapter.
      if (page == 1) {
         list.clear();
      }
      setAdapter(obj);
      listView.stopLoadMore();
      listView.stopRefresh();
   }

   @Override
   public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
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
   public void onClick(View view) {
      switch (view.getId()) {
         case R.id.btnClear: {
            etSearchBar.setText(null);
            break;
         }
         case R.id.btnSearch: {
            if (GeneralUtils.isNotNullOrZeroLenght(etSearchBar.getText().toString())) {
               page = 1;
               loadSearchResultData(etSearchBar.getText().toString());
               hideSoftKeyboard(etSearchBar);
            } else {
               showToast("搜索内容不能为空");
            }
            break;
         }
         default:
            break;
      }
   }


   protected void loadSearchResultData(String str) {
      ReSearchResultRequest request = new ReSearchResultRequest();
      request.setContent(str);
      request.setPage(page);
      // Each request asks for Constants.ROWS rows of the given page.
      request.setRows(Constants.ROWS);

      ((ResearchResultPresenter) presenter).fetchGoToClassSearchResultData(request);
   }

   /**
    * The response is cast to GTCSearchMicroClass; a null body or an empty list on any page hides
    * the list and shows the no-result text.
    */
   protected void setAdapter(Object obj) {
      GTCSearchMicroClass microClass = (GTCSearchMicroClass) obj;
      if (page == 1) {
         list.clear();
      }
      if (GeneralUtils.isNotNull(microClass) &&
          GeneralUtils.isNotNullOrZeroSize(microClass.getList())) {
         list.addAll(microClass.getList());
         adapter.setList(list);
         // Setting the adapter again only for page 1 brings the list back to its top, while
         // appended pages keep the scroll position.
         if (page == 1) {
            listView.setAdapter(adapter);
         }
         // The hasMore flag from the response turns the load-more footer on or off.
         listView.setPullLoadEnable(microClass.isHasMore());
         listView.setVisibility(View.VISIBLE);
         TvNoResult.setVisibility(View.GONE);
      } else {
         listView.setVisibility(View.GONE);
         TvNoResult.setVisibility(View.VISIBLE);
      }
   }
}
