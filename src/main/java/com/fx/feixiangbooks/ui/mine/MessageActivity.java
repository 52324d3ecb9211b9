package com.fx.feixiangbooks.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.SystemMsgAdapter;
import com.fx.feixiangbooks.adapter.UserMsgAdapter;
import com.fx.feixiangbooks.bean.mine.GetSystemMsgRequest;
import com.fx.feixiangbooks.bean.mine.GetSystemMsgResponse;
import com.fx.feixiangbooks.bean.mine.GetUserMsgRequest;
import com.fx.feixiangbooks.bean.mine.GetUserMsgResponse;
import com.fx.feixiangbooks.bean.mine.MessageList;
import com.fx.feixiangbooks.biz.mine.MessagePresenter;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.MyPreferences;
import com.fx.feixiangbooks.view.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息
 */
public class MessageActivity extends BaseActivity{

	private RelativeLayout systemMsgLayout, userMsgLayout;
	private TextView systemMsgNumTv, userMsgNumTv;
	private TextView systemTv, userTv;
	private View systemLine, userLine;
	private XListView listView;

	private MessagePresenter messagePresenter;
	private SystemMsgAdapter systemMsgAdapter;
	private UserMsgAdapter userMsgAdapter;

	private int page = 1;
	/**
	 * These are the two tabs. currentPosition records which one the shared list view and lists
	 * belong to.
	 */
	private final static int SYSTEM_MSG = 1;
	private final static int USER_MSG = 2;
	private int currentPosition = SYSTEM_MSG;
	/**
	 * Both tabs share this list. Because a page-1 response clears it, every tab switch resets page
	 * to 1 first.
	 */
	private List<MessageList> lists = new ArrayList<MessageList>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_message);
		super.onCreate(savedInstanceState);
		messagePresenter = new MessagePresenter();
		presenter = messagePresenter;
		messagePresenter.attachView(this);
		// This uses the views bound in initViews, so they must already be set at this point.
		setPosition(SYSTEM_MSG);
	}

	@Override
	public void initData() {

	}

	private void getSystemMsg(){
		GetSystemMsgRequest request = new GetSystemMsgRequest();
		request.setPage(page);
		request.setRows(Constants.ROWS);
		messagePresenter.getSystemMsg(request);
	}

	private void getUserMsg(){
		GetUserMsgRequest request = new GetUserMsgRequest();
		request.setPage(page);
		request.setRows(Constants.ROWS);
		messagePresenter.getUserMsg(request);
	}

	@Override
	public void initViews() {
		systemMsgLayout = (RelativeLayout) findViewById(R.id.systemMsgLayout);
		userMsgLayout = (RelativeLayout) findViewById(R.id.userMsgLayout);
		systemMsgNumTv = (TextView) findViewById(R.id.systemMsgNumTv);
		userMsgNumTv = (TextView) findViewById(R.id.userMsgNumTv);
		systemTv = (TextView) findViewById(R.id.systemTv);
		userTv = (TextView) findViewById(R.id.userTv);
		systemLine = findViewById(R.id.systemLine);
		userLine = findViewById(R.id.userLine);
		listView = (XListView) findViewById(R.id.listView);
		systemMsgAdapter = new SystemMsgAdapter(this);
		userMsgAdapter = new UserMsgAdapter(this);
		listView.setFootHint("查看更多消息");
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// A pull-to-refresh reloads page 1 of the tab currently shown.
				page = 1;
				setPosition(currentPosition);
			}

			@Override
			public void onLoadMore() {
				page++;
				setPosition(currentPosition);
			}
		});
	}

	/**
	 * Both tabs are reset to gray, then only the chosen one is highlighted and its current page is
	 * requested.
	 */
	private void setPosition(int position){
		currentPosition = position;
		systemTv.setTextColor(getResources().getColor(R.color.text_gray9_color));
		userTv.setTextColor(getResources().getColor(R.color.text_gray9_color));
		systemLine.setBackgroundColor(getResources().getColor(R.color.line_bg));
		userLine.setBackgroundColor(getResources().getColor(R.color.line_bg));
		if (position == SYSTEM_MSG) {
			getSystemMsg();
			systemTv.setTextColor(getResources().getColor(R.color.theme_green));
			systemLine.setBackgroundColor(getResources().getColor(R.color.theme_green));
		}else if (position == USER_MSG) {
			getUserMsg();
			userTv.setTextColor(getResources().getColor(R.color.theme_green));
			userLine.setBackgroundColor(getResources().getColor(R.color.theme_green));
		}
	}

	@Override
	public void initListeners() {

	}

	@Override
	public void setHeader() {
		super.setHeader();
		title.setText("消息中心");
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.reloadBtn:
			showLoading();
			setPosition(currentPosition);
			break;
		// Resetting to page 1 makes the response clear the other tab's items from the shared list.
		case R.id.systemLayout:
			page = 1;
			setPosition(SYSTEM_MSG);
			break;
		case R.id.userLayout:
			page = 1;
			setPosition(USER_MSG);
			break;
		default:
			break;
		}
	}

	public void onEventMainThread(Event event){
		if (event.equals(Event.MSG_REPORT_SUCCESS)) {
			// A report success reloads system messages at the current page, whichever tab is
			// showing.
			getSystemMsg();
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
	public void onError(String error, String requestId) {
		hideLoading();
		// An error of "203" clears the stored token and opens the login screen instead of showing
		// a toast.
		if (error.equals("203")){
			MyPreferences.setToken("");
			startActivity(LoginActivity.class,null);
		}else if (error.equals(NETWORK_ERROR)) {
			internetErrorLayout.setVisibility(View.VISIBLE);
		}else{
			showToast(error);
			// A failed load-more steps back to the last loaded page, so it can be asked for again.
			if (page > 1) {
				page--;
			}
		}
		// Header and footer are both stopped on every error, so a failed pull or load-more does
		// not leave a spinner running.
		listView.stopLoadMore();
		listView.stopRefresh();
	}

	@Override
	public void onSuccess(Object response, String requestId) {
		hideLoading();
		internetErrorLayout.setVisibility(View.GONE);
		// The system response carries both unread counts. The user response below updates only the
		// user count.
		if (requestId.equals("my/getSysMessage")) {
			GetSystemMsgResponse msgResponse = (GetSystemMsgResponse) response;
			if (page == 1) {
				lists.clear();
			}
			// A null message body leaves the list and load-more state unchanged, but the counts
			// and the empty view still update.
			if (msgResponse.getBody().getMessage() != null) {
				lists.addAll(msgResponse.getBody().getMessage().getList());
				systemMsgAdapter.setList(lists);
				// The adapter is set again on every page, which is how a tab switch swaps the
				// adapter on the shared list view.
				listView.setAdapter(systemMsgAdapter);
				if (!msgResponse.getBody().getMessage().isHasMore()) {
					listView.setPullLoadEnable(false);
				}else{
					listView.setPullLoadEnable(true);
				}
			}
			if(GeneralUtils.isNotNullOrZero(msgResponse.getBody().getSysMessage())) {
				systemMsgNumTv.setText(String.valueOf(msgResponse.getBody().getSysMessage()));
				systemMsgLayout.setVisibility(View.VISIBLE);
			}
			else{
				systemMsgLayout.setVisibility(View.GONE);
			}
			if(GeneralUtils.isNotNullOrZero(msgResponse.getBody().getMyMessage())) {
				userMsgNumTv.setText(String.valueOf(msgResponse.getBody().getMyMessage()));
				userMsgLayout.setVisibility(View.VISIBLE);
			}
			else{
				userMsgLayout.setVisibility(View.GONE);
			}
			// The empty view depends on the accumulated list, so an empty later page does not show
			// it.
			if (lists.size() == 0) {
				noContentLayout.setVisibility(View.VISIBLE);
			}else{
				noContentLayout.setVisibility(View.GONE);
			}

			listView.stopLoadMore();
			listView.stopRefresh();
		}
		if (requestId.equals("my/getMessage")) {
			GetUserMsgResponse msgResponse = (GetUserMsgResponse) response;
			if (page == 1) {
				lists.clear();
			}
			if (msgResponse.getBody().getMessage() != null) {
				lists.addAll(msgResponse.getBody().getMessage().getList());
				userMsgAdapter.setList(lists);
				listView.setAdapter(userMsgAdapter);
				if (!msgResponse.getBody().getMessage().isHasMore()) {
					listView.setPullLoadEnable(false);
				}else{
					listView.setPullLoadEnable(true);
				}
			}
			if(GeneralUtils.isNotNullOrZero(msgResponse.getBody().getMyMessage())) {
				userMsgNumTv.setText(String.valueOf(msgResponse.getBody().getMyMessage()));
				userMsgLayout.setVisibility(View.VISIBLE);
			}
			else{
				userMsgLayout.setVisibility(View.GONE);
			}
			if (lists.size() == 0) {
				noContentLayout.setVisibility(View.VISIBLE);
			}else{
				noContentLayout.setVisibility(View.GONE);
			}

			listView.stopLoadMore();
			listView.stopRefresh();
		}
		
		
	}
	

	@Override
	public void onBackPressed() {
		// Going back posts LOGIN_SUCCESS before closing, so subscribers to that event run whenever
		// the message center is left.
		EventBus.getDefault().post(Event.LOGIN_SUCCESS);
		super.onBackPressed();
	}
}
