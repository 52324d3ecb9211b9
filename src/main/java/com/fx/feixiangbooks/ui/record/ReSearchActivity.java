/*
 * Search entry screen: on start it asks the presenter for hot and history words for the searchType
 * taken from the intent. Each word becomes a tappable text view in one of two flow layouts. A
 * search submitted by the button, the keyboard or a tapped word opens ReSearchResultAty with the
 * text and type, then finishes this screen. Deleting history removes the history area from the
 * view and asks the presenter to delete it. The import button asks the presenter to check the
 * user, and a "verificationUser" reply decides whether the import screen opens. Replies arrive
 * through onSuccess and onError, told apart by URL or tag.
 */
package com.fx.feixiangbooks.ui.record;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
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
import com.fx.feixiangbooks.bean.draw.UserDisabledBody;
import com.fx.feixiangbooks.bean.record.ReSearchBody;
import com.fx.feixiangbooks.bean.record.ReSearchDeleteHisRequest;
import com.fx.feixiangbooks.bean.record.ReSearchRequest;
import com.fx.feixiangbooks.biz.Record.ReSearchPresenter;
import com.fx.feixiangbooks.biz.Record.ReSearchView;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.ui.draw.WorkIntroduceActivity;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.view.FXFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ReSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener ,ReSearchView{

	private ReSearchPresenter presenter;
	protected Button btnImportDraw;
	protected Button btnSearch;
	protected Button btnClear;
	private List<String> hotWords = new ArrayList<String>();
	private List<String> historyWords = new ArrayList<String>();

	private FXFlowLayout flowLayoutHistory;
	private FXFlowLayout flowLayoutHot;
	protected EditText etSearchBar;
	private LinearLayout historyLayout;//用于隐藏历史区域的布局
	private LinearLayout rootLayout;
	private LinearLayout btnDeleteHis;
	/**
	 * Stays -1 until loadHisAndHotData reads the intent; the same value is sent with delete
	 * requests and passed to search results.
	 */
	private int searchType = -1;	//搜索类型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_re_search);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViews() {
		rootLayout = (LinearLayout)findViewById(R.id.rootLayout);
		flowLayoutHistory = (FXFlowLayout)findViewById(R.id.flowlayouthistory);
		flowLayoutHot = (FXFlowLayout)findViewById(R.id.flowlayouthot);
		historyLayout = (LinearLayout)findViewById(R.id.historyLayout);
		btnClear = (Button) findViewById(R.id.btnClear);
		btnSearch = (Button) findViewById(R.id.btnSearch);
		btnImportDraw = (Button)findViewById(R.id.btnImportDraw);
		btnDeleteHis = (LinearLayout)findViewById(R.id.btnDeleteHis);
		etSearchBar = (EditText)findViewById(R.id.etSearchBar);

		presenter = new ReSearchPresenter();
		presenter.attachView(this);
		// Called before any hot-word view is built, since those views read their size and color
		// from the presenter.
		presenter.initFontsizeAndColor();

		Bundle extras = getIntent().getExtras();
		if(GeneralUtils.isNotNull(extras)){

			// A missing "data" extra gives an empty string, and the cursor is then placed after
			// the prefilled text.
			String homeSearchStr = extras.getString("data","");
			etSearchBar.setText(homeSearchStr);
			etSearchBar.setFocusable(false);
			etSearchBar.setFocusableInTouchMode(true);
			etSearchBar.setSelection(homeSearchStr.length());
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
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The search action, the null action or an Enter key press all submit. Every
				// editor action, matched or not, is reported as handled by returning true.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| actionId == EditorInfo.IME_NULL
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {


					// Blank input only shows a toast and keeps the screen open.
					if(GeneralUtils.isNotNullOrZeroLenght(etSearchBar.getText().toString())){

						hideSoftKeyboard(etSearchBar);
						startSearchActivity();
						finish();
					} else {

						showToast("搜索内容不能为空");
					}
					return true;
				} else {
					return true;
				}
			}
		});
	}

	@Override
	public void initData() {
		loadHisAndHotData();
	}

	/**
	 * 获取搜索历史及热搜数据
	 */
	private void loadHisAndHotData(){
		// Defaults to -1 when the intent has no searchType.
		searchType = getIntent().getIntExtra("searchType",-1);
		ReSearchRequest reSearchRequest = new ReSearchRequest();
		reSearchRequest.setType(searchType);
		presenter.fetchHistoryAndHotData(reSearchRequest);
	}

	/**
	 * 删除搜索历史记录
	 */
	private void deleteHisData(){
		ReSearchDeleteHisRequest request = new ReSearchDeleteHisRequest();
		request.setType(searchType);
		presenter.deleteSearchHistoryData(request);
	}


	@Override
	public void onError(String message, String tag) {
		// Failures of the user check stay silent; all other errors are shown as a toast.
		if(!tag.equals("verificationUser")){

			showToast(message);
		}
	}

	@Override
	public void onSuccess(Object object, String url) {
		if(url.equals("picture/searchinit")){
			ReSearchBody body = (ReSearchBody) object;
			// A null body leaves both word areas untouched.
			if(GeneralUtils.isNull(body)){
				return;
			} else {

				if(GeneralUtils.isNotNullOrZeroSize(body.getHotWords())){

					// Words are appended to the lists, and each list's views are built only when
					// it is non-empty. With no history, initHistoryView is never reached, so
					// historyLayout keeps the visibility set in its layout.
					hotWords.addAll(body.getHotWords());
					initHotWordsView();//初始化显示热门搜索
				}
				if(GeneralUtils.isNotNullOrZeroSize(body.getContent())){

					historyWords.addAll(body.getContent());
					initHistoryView();//初始化显示搜索历史
				}

			}
		}else if(url.equals("deleteSearch")){

		}else if(url.equals("verificationUser")) {//判断用户播主是否停用 isNotUse  0；可过渡到页面 1不可；
			UserDisabledBody body = (UserDisabledBody) object;
			if(body == null){

				startActivity(new Intent(this, ReImportDrawAty.class));
			} else {
				// A null body is treated like isNotUse 0 and opens the import screen; any other
				// value only shows a toast.
				if(body.getIsNotUse() == 0){

					startActivity(new Intent(this, ReImportDrawAty.class));
				} else {

					showToast("您的主播权限已停用，请联系客服！");
				}
			}
		}
	}

	/**
	 * 生成搜索热词
	 */
	private void initHotWordsView(){
		if(!(hotWords == null || hotWords.size() == 0)){

			for(int i=0; i < hotWords.size(); i++){
				int fontsize = 0;
				String colorString = "";
				// Every hot word uses the same size type 5 and color type 10, so all share one
				// size and color. Color.parseColor throws IllegalArgumentException if the returned
				// string is not a valid color.
				int fontsizeType = 5;
				int colorType = 10;
				fontsize = presenter.getTextFontSize(fontsizeType);
				colorString = presenter.getTextColorString(colorType);


				TextView textView = new TextView(this);
				textView.setText(hotWords.get(i));
				textView.setTag("textView");
				textView.setTextColor(Color.parseColor(colorString));
				textView.setTextSize(fontsize);
				textView.setGravity(Gravity.TOP|Gravity.LEFT);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);//宽，高
				params.setMargins(20, 20, 20, 0);//左、上、右、下
				params.gravity = Gravity.TOP;

				textView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						etSearchBar.setText(((TextView)v).getText().toString());
						etSearchBar.setSelection(etSearchBar.getText().length());
						// Tapping fills the bar with the word and searches at once, and
						// startSearchActivity also finishes this screen.
						startSearchActivity();
					}
				});
				flowLayoutHot.addView(textView,params);//在自定义FlowLayout里  
			}
		}
	}

	/**
	 * 初始化搜索历史
	 */
	private void initHistoryView() {
		// An empty list hides the history area instead of building views.
		if(historyWords == null || historyWords.size() == 0){
			historyLayout.setVisibility(View.GONE);
			return;
		} else {

			historyLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < historyWords.size(); i++) {

				TextView textView = new TextView(this);
				textView.setText(historyWords.get(i));
				textView.setTag("textView");
				textView.setGravity(Gravity.TOP);

				textView.setTextSize(14);

				textView.setTextColor(getResources().getColor(R.color.text_gray9_color));
				textView.setTextSize(15);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);//宽，高
				// Unlike hot words, history words get no right margin.
				params.setMargins(20, 20, 0, 0);//左、上、右、下
				params.gravity = Gravity.TOP;

				textView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						etSearchBar.setText(((TextView)v).getText().toString());
						etSearchBar.setSelection(etSearchBar.getText().length());
						startSearchActivity();
					}
				});
				flowLayoutHistory.addView(textView, params);//在自定义FlowLayout里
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
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.back://点左上角按钮，隐藏键盘
				// Hides the keyboard using the decor view's window token before going back.
				InputMethodManager imm = ( InputMethodManager ) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
				ReSearchActivity.this.onBackPressed();
				break;
			case R.id.btnClear:
				etSearchBar.setText("");
				break;
			case R.id.btnSearch://搜索
				if(GeneralUtils.isNotNullOrZeroLenght(etSearchBar.getText().toString())){

					hideSoftKeyboard(etSearchBar);
					startSearchActivity();
					finish();
				} else {

					showToast("搜索内容不能为空");
				}

				break;
			case R.id.btnDeleteHis://删除历史
				// The history area is removed from rootLayout for the rest of this screen's life,
				// before the delete reply arrives.
				rootLayout.removeView(historyLayout);
				deleteHisData();
				break;
			case R.id.btnImportDraw://导入绘本
				// The result comes back through onSuccess with "verificationUser", or silently
				// through onError.
				presenter.checkUserWhetherDisable();
				break;
		}

		// Runs after the switch for every clicked view.
		super.onClick(v);
	}
	
	/**
	 * 启动搜索界面
	 */
	protected void startSearchActivity() {

		Bundle bundle = new Bundle();
		// The result screen receives the typed text and the same searchType that was used to load
		// the words.
		bundle.putString("searchData", etSearchBar.getText().toString());
		bundle.putInt("searchType", searchType);
		startActivity(ReSearchResultAty.class, bundle);
		// Because of this finish, every search path closes this screen.
		finish();
	}
	
	@Override
	public void whetherShowHistoryView(Boolean isShow) {
		
		// Looks the layout up again rather than using the field. INVISIBLE keeps the area's space,
		// unlike the GONE used in initHistoryView.
		LinearLayout historyLayout = (LinearLayout) findViewById(R.id.historyLayout);
		if(isShow){
			historyLayout.setVisibility(View.VISIBLE);
		}else{
			historyLayout.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void configHistoryView(List<String> historyWords){

	}

	@Override
	public void configHotView(List<String> hotWords){

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Opens the work introduction screen with no extras, whatever row was tapped.
		startActivity(WorkIntroduceActivity.class, null);
	}
	
	/** Event传位 */
	public void onEventMainThread(Event type) {

		// Finishes only on Event.BACKTO_HOME; any other event is ignored.
		if (type.equals(Event.BACKTO_HOME)) {

			finish();
		}
	}
}
