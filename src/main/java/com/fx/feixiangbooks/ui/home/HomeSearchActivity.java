/*
 * Runs the search entry screen. On every resume it asks the server, via picture/searchinit with
 * type 4, for hot words and the user's search history, and onSuccess fills two FlowTagLayouts from
 * them. Tapping a tag, or submitting non-empty text from the keyboard, goes through search, which
 * opens SearchResultActivity with the term and closes this screen. The clear button hides and
 * empties the history locally, then sends deleteSearch. The text watcher shows the inline clear
 * icon only while the field has text. The other buttons open HomeRankActivity or CenterActivity,
 * or close the page.
 */
package com.fx.feixiangbooks.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.HomeSearchAdapter;
import com.fx.feixiangbooks.biz.HttpPresenter;
import com.fx.feixiangbooks.inf.OnTagClickListener;
import com.fx.feixiangbooks.ui.act.CenterActivity;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.view.FlowTagLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeSearchActivity extends BaseActivity implements TextWatcher {

    private FlowTagLayout activity_home_search_hot;
    private FlowTagLayout activity_home_search_history;
    private HomeSearchAdapter hotAdapter;
    private HomeSearchAdapter historyAdapter;
    private HttpPresenter mPresenter;
    private TextView activity_home_search_clear;
    private ImageView activity_home_search_edit_clear;
    private TextView activity_home_search_act;
    private TextView activity_home_search_rank;
    private ImageView activity_home_search_back;
    private EditText activity_home_search_search;
    private TextView activity_home_search_history_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_search);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSuccess(Object response, String requestName) {
        // Only the searchinit reply is acted on; the deleteSearch reply is ignored here, and
        // onError does nothing.
        if ("picture/searchinit".equals(requestName)) {
            Map<String, Object> map = (Map<String, Object>) response;
            List list = (List) map.get("content");
            List hots = (List) map.get("hotWords");
            // The request is sent from onResume, so this branch runs again each time the screen
            // returns to the front.
            hotAdapter.onlyAddAll(hots);
            // A null or empty history hides the tags, their title and the clear button together;
            // for example, a reply with content = [] leaves only the hot words on screen.
            if (list == null || list.size() == 0) {
                setHistoryVisibility(View.GONE);
            } else {
                setHistoryVisibility(View.VISIBLE);
                historyAdapter.onlyAddAll(list);
            }
        }
    }

    @Override
    public void onError(String Code, String errorMsg) {

    }

    @Override
    public void showLoading() {
        this.showProgressDialog(R.string.loading);
    }

    @Override
    public void hideLoading() {
        this.hideProgressDialog();
    }

    @Override
    public void initViews() {
        presenter = mPresenter = new HttpPresenter();
        presenter.attachView(this);
        activity_home_search_edit_clear = (ImageView) findViewById(R.id.activity_home_search_edit_clear);
        // The activity is the click listener for all of its buttons, and onClick dispatches on the
        // view id.
        activity_home_search_edit_clear.setOnClickListener(this);
        activity_home_search_hot = (FlowTagLayout) findViewById(R.id.activity_home_search_hot);
        activity_home_search_history = (FlowTagLayout) findViewById(R.id.activity_home_search_history);
        hotAdapter = new HomeSearchAdapter(this);
        // Only the hot-word adapter gets setType(1); the history adapter gets no setType call.
        hotAdapter.setType(1);
        activity_home_search_hot.setAdapter(hotAdapter);
        activity_home_search_hot.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                // Each tag item is cast to String and searched exactly as shown.
                String item = (String) parent.getAdapter().getItem(position);
                search(item);
            }
        });
        historyAdapter = new HomeSearchAdapter(this);
        activity_home_search_history.setAdapter(historyAdapter);
        activity_home_search_history.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                String item = (String) parent.getAdapter().getItem(position);
                search(item);
            }
        });

        activity_home_search_clear = (TextView) findViewById(R.id.activity_home_search_clear);
        activity_home_search_act = (TextView) findViewById(R.id.activity_home_search_act);
        activity_home_search_rank = (TextView) findViewById(R.id.activity_home_search_rank);
        activity_home_search_back = (ImageView) findViewById(R.id.activity_home_search_back);

        activity_home_search_search = (EditText) findViewById(R.id.activity_home_search_search);
        activity_home_search_history_title = (TextView) findViewById(R.id.activity_home_search_history_title);

        activity_home_search_clear.setOnClickListener(this);
        activity_home_search_act.setOnClickListener(this);
        activity_home_search_rank.setOnClickListener(this);
        activity_home_search_back.setOnClickListener(this);
        // Text changes are watched only to toggle the inline clear icon in onTextChanged.
        activity_home_search_search.addTextChangedListener(this);
        activity_home_search_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME search action, or an Enter key event from a hardware keyboard;
                // event is null when the action comes from the soft keyboard's action button,
                // hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String s = v.getText().toString();
                    // Empty text is swallowed without searching; returning true marks the action
                    // as handled.
                    if (TextUtils.isEmpty(s)) {
                        return true;
                    }
                    search(s);
                    return true;
                }
                // Every other action is consumed as well, so this listener never passes an editor
                // action on.
                return true;
            }
        });
    }

    /**
     * Hides the keyboard before the results screen starts, then clears the field and finishes this
     * activity, so pressing back from the results skips this page.
     */
    private void search(String s) {
        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("search", s);
        hideSoftKeyboard(activity_home_search_search);
        startActivity(intent);
        activity_home_search_search.setText("");
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_home_search_rank:
                startActivity(new Intent(this, HomeRankActivity.class));
                break;
            case R.id.activity_home_search_act:
                startActivity(new Intent(this, CenterActivity.class));
                break;
            case R.id.activity_home_search_edit_clear:
                activity_home_search_search.setText("");
                break;
            case R.id.activity_home_search_back:
                finish();
                break;
            case R.id.activity_home_search_clear:
                // Deleting history is triggered only from the clear button, which is visible only
                // while history exists.
                clearHistory();
                break;
        }
    }

    /**
     * The list is hidden and emptied before the server answers; the next onResume reload shows
     * whatever history the server still returns.
     */
    private void clearHistory() {
        setHistoryVisibility(View.GONE);
        historyAdapter.clear();
        Map<String, Object> map = new HashMap<>();
        // Uses the same type value, 4, as the searchinit request in onResume.
        map.put("type", 4);
        mPresenter.httpRequest("deleteSearch", map, false);
    }

    /**
     * Applies the visibility to the history tags, their title and the clear button.
     */
    private void setHistoryVisibility(int visibility) {
        activity_home_search_history.setVisibility(visibility);
        activity_home_search_history_title.setVisibility(visibility);
        activity_home_search_clear.setVisibility(visibility);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        Map<String, Object> map = new HashMap<>();
        map.put("type", 4);
        // Runs on every resume, so the hot words and history are fetched again whenever the user
        // comes back to this screen.
        mPresenter.httpRequest("picture/searchinit", map);
    }

    @Override
    protected void onPause() {
        // The keyboard is hidden on every pause, covering leaving by back or by opening another
        // screen, not only through search.
        hideSoftKeyboard(activity_home_search_search);
        super.onPause();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For example, typing one character shows the icon; deleting back to empty, or the
        // setText("") calls in onClick and search, hide it again.
        if (s != null && s.length() > 0) {
            activity_home_search_edit_clear.setVisibility(View.VISIBLE);
        } else {
            activity_home_search_edit_clear.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
