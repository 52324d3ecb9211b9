/*
 * Search entry screen that, on start, asks ReSearchPresenter for hot words and history with search
 * type 3; onSuccess turns each returned word into a clickable TextView inside one of two flow
 * layouts. Tapping a word, pressing the search button or using the keyboard search action fills
 * etSearchBar and calls startSearchActivity, which opens a result screen and closes this one, and
 * subclasses override it to pick another target. Deleting history removes the history block at
 * once and sends a delete request of the same type.
 */
package com.fx.feixiangbooks.ui.goToClass;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.record.ReSearchBody;
import com.fx.feixiangbooks.bean.record.ReSearchDeleteHisRequest;
import com.fx.feixiangbooks.bean.record.ReSearchRequest;
import com.fx.feixiangbooks.biz.Record.ReSearchPresenter;
import com.fx.feixiangbooks.biz.Record.ReSearchView;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.ui.draw.WorkIntroduceActivity;
import com.fx.feixiangbooks.ui.record.ReImportDrawAty;
import com.fx.feixiangbooks.ui.record.ReSearchResultAty;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.view.FXFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class GoToClassSearchActivity extends BaseActivity implements
    ReSearchView, AdapterView.OnItemClickListener {

   private LinearLayout rootLayout;
   private LinearLayout historyLayout;
   private FXFlowLayout flowLayoutHistory;
   private FXFlowLayout flowLayoutHot;

   /**
    * Protected so subclasses can reach them; GoToClassSearchAty hides btnImportDraw and reads
    * etSearchBar.
    */
   protected Button btnClear;
   protected Button btnSearch;
   protected Button btnImportDraw;
   protected EditText etSearchBar;

   private ReSearchPresenter presenter;
   /**
    * Filled from the init response; each word held here later becomes one view in its flow layout.
    */
   private List<String> hotWords = new ArrayList<>();
   private List<String> historyWords = new ArrayList<>();
   private LinearLayout btnDeleteHis;

   private LinearLayout rdzzLayout;

   @Override
   public void onError(String errorMsg, String url) {
      showToast(errorMsg);
   }

   @Override
   public void onSuccess(Object obj, String url) {
      // Responses are told apart by their request path; picture/searchinit carries the hot words
      // and the history.
      if (url.equals("picture/searchinit")) {
         ReSearchBody info = (ReSearchBody) obj;
         // A null body leaves both flow layouts empty.
         if (GeneralUtils.isNull(info)) {
            return;
         }
         if (GeneralUtils.isNotNullOrZeroSize(info.getHotWords())) {
            // Words are appended, and initHotWordsView then builds a view for every word now in
            // the list.
            hotWords.addAll(info.getHotWords());
            initHotWordsView();
         }
         if (GeneralUtils.isNotNullOrZeroSize(info.getContent())) {
            historyWords.addAll(info.getContent());
            initHistoryView();
         }
      } else if (url.equals("deleteSearch")) {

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
   protected void onCreate(Bundle savedInstanceState) {
      // The layout is set before super.onCreate; rdzzLayout is only found in initViews, so the
      // line below relies on super.onCreate having already run initViews.
      setContentView(R.layout.activity_re_search);
      super.onCreate(savedInstanceState);
      rdzzLayout.setVisibility(View.GONE);
   }


   @Override
   public void initViews() {
      rootLayout = (LinearLayout) findViewById(R.id.rootLayout);
      flowLayoutHistory = (FXFlowLayout) findViewById(R.id.flowlayouthistory);
      flowLayoutHot = (FXFlowLayout) findViewById(R.id.flowlayouthot);
      historyLayout = (LinearLayout) findViewById(R.id.historyLayout);
      btnClear = (Button) findViewById(R.id.btnClear);
      btnSearch = (Button) findViewById(R.id.btnSearch);
      btnImportDraw = (Button) findViewById(R.id.btnImportDraw);
      btnDeleteHis = (LinearLayout) findViewById(R.id.btnDeleteHis);
      etSearchBar = (EditText) findViewById(R.id.etSearchBar);
      rdzzLayout = (LinearLayout) findViewById(R.id.rdzzLayout);
      presenter = new ReSearchPresenter();
      presenter.attachView(this);
      presenter.initFontsizeAndColor();
      Bundle bundle = getIntent().getExtras();
      if (GeneralUtils.isNotNull(bundle)) {
         // A missing data extra defaults to the empty string, which keeps the selection at
         // position 0.
         String data = bundle.getString("data", "");
         etSearchBar.setText(data);
         etSearchBar.setSelection(data.length());
         // Clearing focusable and then setting focusable in touch mode, which makes the view
         // focusable again, lets the bar take the focus requested next with the cursor after the
         // passed text.
         etSearchBar.setFocusable(false);
         etSearchBar.setFocusableInTouchMode(true);
         etSearchBar.requestFocus();
      }
   }

   @Override
   public void initListeners() {
      btnClear.setOnClickListener(this);
      btnSearch.setOnClickListener(this);
      btnImportDraw.setOnClickListener(this);
      btnDeleteHis.setOnClickListener(this);
      etSearchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
         @Override
         public boolean onEditorAction(TextView v, int keyCode, KeyEvent keyEvent) {
            // A hardware Enter usually arrives with action id IME_NULL, which equals
            // IME_ACTION_UNSPECIFIED, so both the keyboard search key and Enter reach this branch;
            // it returns true and consumes the action even when the bar is empty, in which case
            // nothing else happens.
            if (keyCode == EditorInfo.IME_ACTION_SEARCH ||
                keyCode == EditorInfo.IME_ACTION_UNSPECIFIED) {
               if (GeneralUtils.isNotNullOrZeroLenght(etSearchBar.getText().toString())) {
                  hideSoftKeyboard(etSearchBar);
                  startSearchActivity();
                  finish();
               }
               return true;
            }
            return false;
         }
      });
   }

   private void loadHisAndHotData() {
      ReSearchRequest request = new ReSearchRequest();
      // Type 3 is the same value sent by deleteHisData and passed as searchType to the result
      // screen.
      request.setType(3);
      //读初始化数据
      presenter.fetchHistoryAndHotData(request);
   }


   //删除所有历史记录
   private void deleteHisData() {
      ReSearchDeleteHisRequest request = new ReSearchDeleteHisRequest();
      request.setType(3);
      presenter.deleteSearchHistoryData(request);
   }


   @RequiresApi(api = Build.VERSION_CODES.M)
   @Override
   public void initData() {
      loadHisAndHotData();
   }


   private void initHotWordsView() {
      // With no words the hot flow layout is left as it is.
      if (hotWords == null || hotWords.size() == 0) {
      } else {
         for (int i = 0; i < hotWords.size(); i++) {
            // Size and colour come from the presenter, which initViews prepared with
            // initFontsizeAndColor; the colour string must be parseable by Color.parseColor or it
            // throws IllegalArgumentException.
            int fontSize = presenter.getTextFontSize(5);
            String textColor = presenter.getTextColorString(10);
            TextView textView = new TextView(this);
            textView.setText(hotWords.get(i));
            textView.setTag("textView");
            textView.setGravity(Gravity.TOP);
            textView.setTextColor(Color.parseColor(textColor));
            textView.setTextSize(fontSize);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels: 20 on the left, top and right, none below.
            layoutParams.setMargins(20, 20, 20, 0);
            layoutParams.gravity = Gravity.TOP;
            // A tap copies the word into the bar and moves the cursor to its end before starting
            // the search, because startSearchActivity reads the bar's text.
            textView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  etSearchBar
                      .setText(((TextView) v).getText().toString());
                  etSearchBar.setSelection(etSearchBar.getText()
                      .length());
                  startSearchActivity();
               }
            });
            flowLayoutHot.addView(textView, layoutParams);
         }
      }
   }


   private void initHistoryView() {
      // An empty history hides the whole history block, heading included.
      if (historyWords == null || historyWords.size() == 0) {
         historyLayout.setVisibility(View.GONE);
      } else {
         historyLayout.setVisibility(View.VISIBLE);
         for (int i = 0; i < historyWords.size(); i++) {
            TextView textView = new TextView(this);
            textView.setText(historyWords.get(i));
            textView.setTag("textView");
            textView.setGravity(Gravity.TOP);
            textView.setTextColor(getResources().getColor(R.color.text_gray9_color));
            textView.setTextSize(15);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(20, 20, 30, 0);
            layoutParams.gravity = Gravity.TOP;
            textView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  etSearchBar
                      .setText(((TextView) v).getText().toString());
                  etSearchBar.setSelection(etSearchBar.getText()
                      .length());
                  startSearchActivity();
               }
            });
            flowLayoutHistory.addView(textView, layoutParams);
         }
      }
   }

   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.btnClear: {
            etSearchBar.setText("");
            break;
         }
         case R.id.btnSearch: {
            if (GeneralUtils.isNotNullOrZeroLenght(etSearchBar.getText().toString())) {
               hideSoftKeyboard(etSearchBar);
               startSearchActivity();
               finish();
            } else {
               showToast("请输入您要搜索的内容");
            }
            break;
         }
         case R.id.btnImportDraw:
            startActivity(new Intent(this, ReImportDrawAty.class));
            break;
         case R.id.btnDeleteHis:
            // The history block is taken out of the root layout at once, before the delete request
            // returns, so it is not shown again on this screen.
            rootLayout.removeView(historyLayout);
            deleteHisData();
            break;
         default:
            break;
      }
      // Every click, handled above or not, is also passed on to BaseActivity's handler.
      super.onClick(v);
   }


   /**
    * Sends the bar's text as searchData and 3 as searchType to ReSearchResultAty and finishes, so
    * going back skips this screen; subclasses override this to open a different result screen.
    */
   protected void startSearchActivity() {
      Bundle bundle = new Bundle();
      bundle.putString("searchData", etSearchBar.getText().toString());
      bundle.putInt("searchType", 3);
      startActivity(ReSearchResultAty.class, bundle);
      finish();
   }

   @Override
   public void configHistoryView(List<String> data) {

   }

   @Override
   public void configHotView(List<String> data) {

   }


   @Override
   public void whetherShowHistoryView(Boolean b) {
      LinearLayout history = (LinearLayout) findViewById(R.id.historyLayout);
      // False makes the block INVISIBLE, so it keeps its space in the layout.
      if (b) {
         history.setVisibility(View.VISIBLE);
      } else {
         history.setVisibility(View.INVISIBLE);
      }
   }

   @Override
   public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
      // Any item opens WorkIntroduceActivity with no extras, whatever position was tapped.
      startActivity(WorkIntroduceActivity.class, null);
   }
}
