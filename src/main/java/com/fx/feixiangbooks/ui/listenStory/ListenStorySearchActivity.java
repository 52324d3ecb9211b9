/*
 * Serves as the search entry screen for listen stories. It loads hot words and search history as
 * tappable text tags and opens a result screen with the typed or tapped text. initViews sets up
 * views and a ReSearchPresenter, and initData requests the type-2 history and hot-word data.
 * onSuccess fills both word lists and builds one TextView per word into the two flow layouts.
 * Search and clear actions go through onClick and the tag listeners, and startSearchActivity is
 * protected so a subclass can send the query somewhere else.
 */
package com.fx.feixiangbooks.ui.listenStory;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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

/**
 *  听故事 搜索
 */

public class ListenStorySearchActivity extends BaseActivity implements ReSearchView,AdapterView.OnItemClickListener{
    private List<String> hotWords = new ArrayList<>();

    private List<String> historyWords = new ArrayList<>();

    protected EditText etSearchBar;

    protected Button btnClear, btnSearch, btnImportDraw;

    private LinearLayout btnDeleteHis;

    private LinearLayout rootLayout, historyLayout;

    private FXFlowLayout flowLayoutHistory;

    private FXFlowLayout flowLayoutHot;

    /**
     * This private field shadows the inherited presenter field. The methods here use this one, and
     * the inherited field is not assigned by this class.
     */
    private ReSearchPresenter presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_re_search);
        super.onCreate(savedInstanceState);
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
        presenter = new ReSearchPresenter();
        presenter.attachView(this);
        // This is run during view setup, before initHotWordsView reads tag font sizes and colours
        // from the presenter.
        presenter.initFontsizeAndColor();
        Bundle bundle = getIntent().getExtras();
        // With extras present, the "data" string (or "" if absent) prefills the bar with the
        // cursor at its end, and the keyboard is opened on it.
        if (GeneralUtils.isNotNull(bundle)) {
            String searchStr = bundle.getString("data", "");
            etSearchBar.setText(searchStr);
            etSearchBar.setSelection(searchStr.length());

            etSearchBar.setFocusable(true);
            etSearchBar.setFocusableInTouchMode(true);
            etSearchBar.requestFocus();
            showSoftKeyboard(etSearchBar);
        }
    }

    @Override
    public void initListeners() {
        btnClear.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        btnImportDraw.setOnClickListener(this);
        btnDeleteHis.setOnClickListener(this);
    }

    //页面加载  请求历史和热门数据
    private void loadHisAndHotData() {
        ReSearchRequest request = new ReSearchRequest();
        // The same type 2 is used for history deletion and is passed as searchType to the result
        // screen.
        request.setType(2);
        presenter.fetchHistoryAndHotData(request);
    }
    //删除历史
    private void deleteHisData(){
        ReSearchDeleteHisRequest requestRE = new ReSearchDeleteHisRequest();
        requestRE.setType(2);
        presenter.deleteSearchHistoryData(requestRE);
    }

    @Override
    @RequiresApi(api = 23)
    public void initData() {
        loadHisAndHotData();
    }

    @Override
    public void onError(String msg, String code) {
        showToast(msg);
    }

    @Override
    public void onSuccess(Object data, String path) {
        // A null body ends handling. Otherwise each non-empty word list is appended to the stored
        // list, and its tags are built from every entry in that list.
        if (path.equals("picture/searchinit")) {
            ReSearchBody body = (ReSearchBody) data;
            if (GeneralUtils.isNull(body)) {
                return;
            }
            if (GeneralUtils.isNotNullOrZeroSize(body.getHotWords())) {
                hotWords.addAll(body.getHotWords());
                initHotWordsView();
            }
            if (GeneralUtils.isNotNullOrZeroSize(body.getContent())) {
                historyWords.addAll(body.getContent());
                initHistoryView();
            }

        } else if (path.equals("deleteSearch")) {
        }
    }

    private void initHotWordsView() {
        // Returns without adding tags when there are no hot words.
        if (hotWords == null || hotWords.size() == 0) {
            return;
        }
        for (int i = 0; i < hotWords.size(); i++) {
            // The same arguments are passed on every iteration, so all hot-word tags share one
            // size and colour.
            int fontsize = presenter.getTextFontSize(5);
            String color = presenter.getTextColorString(10);

            TextView tv = new TextView(this);
            tv.setText(hotWords.get(i));
            tv.setTag("textView");
            tv.setGravity(Gravity.TOP);
            tv.setTextColor(Color.parseColor(color));
            tv.setTextSize(fontsize);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are left, top, right and bottom, with no bottom gap, so tags are spaced only
            // above and beside each other.
            layoutParams.setMargins(20, 20, 20, 0);
            layoutParams.gravity = Gravity.TOP;
            tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping a tag copies its text into the bar and searches at once, with no
                    // empty check, since tag text comes from the loaded words.
                    etSearchBar.setText(((TextView) v).getText().toString());
                    etSearchBar.setSelection(etSearchBar.getText().length());
                    startSearchActivity();
                }
            });
            flowLayoutHot.addView(tv, layoutParams);
        }
    }

    private void initHistoryView() {
        // An empty history hides the whole history section with GONE, so it takes no space.
        if (historyWords == null || historyWords.size() == 0) {
            historyLayout.setVisibility(View.GONE);
            return;
        } else {
            historyLayout.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < historyWords.size(); i++) {
            TextView tv = new TextView(this);
            tv.setText(historyWords.get(i));
            tv.setTag("textView");
            tv.setGravity(Gravity.TOP);
            // The history tags use a fixed 15 size and a resource colour instead of the
            // presenter's values used for hot words.
            tv.setTextColor(getResources().getColor(R.color.text_gray9_color));
            tv.setTextSize(15);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(20, 20, 20, 0);
            layoutParams.gravity = Gravity.TOP;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    etSearchBar.setText(((TextView) v).getText().toString());
                    etSearchBar.setSelection(etSearchBar.getText().length());
                    startSearchActivity();
                }
            });
            flowLayoutHistory.addView(tv, layoutParams);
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnClear:
                etSearchBar.setText("");
                break;
            case R.id.btnSearch:
                // Only non-empty text starts a search; otherwise a toast is shown and the screen
                // stays open.
                if (GeneralUtils.isNotNullOrZeroLenght(etSearchBar.getText().toString())) {
                    hideSoftKeyboard(etSearchBar);
                    startSearchActivity();
                    finish();
                } else {
                    showToast("搜索内容不能为空");
                }
                break;
            case R.id.btnImportDraw:
                Intent intent = new Intent(this, ReImportDrawAty.class);
                startActivity(intent);
                break;
            case R.id.btnDeleteHis:
                // The history section is taken out of the view tree before the delete request is
                // sent, so it disappears whatever the request's outcome; onError only shows a
                // toast.
                rootLayout.removeView(historyLayout);
                deleteHisData();
                break;
            default:
                break;
        }
        // The base onClick runs after the switch for every click, including ids this switch
        // ignores.
        super.onClick(view);
    }

    /**
     * The query goes out as "searchData" together with searchType 2. The search screen finishes
     * itself, so Back from the results does not return here.
     */
    protected void startSearchActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("searchData", etSearchBar.getText().toString());
        //搜索类型
        bundle.putInt("searchType", 2);
        startActivity(ReSearchResultAty.class, bundle);
        finish();
    }

    @Override
    public void whetherShowHistoryView(Boolean isShow) {
        // The layout is looked up by id again. Hiding uses INVISIBLE, which keeps its space,
        // unlike initHistoryView's GONE.
        LinearLayout historyLinearLayout = (LinearLayout)findViewById(R.id.historyLayout);
        if (isShow) {
            historyLinearLayout.setVisibility(View.VISIBLE);
        }else {
            historyLinearLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Opens WorkIntroduceActivity with no extras, whichever item was tapped.
        startActivity(WorkIntroduceActivity.class, null);
    }

    @Override
    public void configHistoryView(List<String> list) {
    }

    @Override
    public void configHotView(List<String> list) {
    }
}
