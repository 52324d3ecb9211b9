/*
 * First step of feedback. It loads the complaint reasons for the type passed in the intent and
 * lists them; the right-hand icon forwards type, businessId and the reason at the adapter's
 * selected position to SubmitComplainActivity. initComplainCause sends the request through
 * InitComplainPresenter. onSuccess stores the returned keyword list in the list field, which
 * onClick also reads, and gives it to the adapter. An Event.SUBMIT_COMPLAIN_SUCCESS event finishes
 * this screen.
 */
package com.fx.feixiangbooks.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.InitComplainAdapter;
import com.fx.feixiangbooks.bean.mine.ComplainList;
import com.fx.feixiangbooks.bean.mine.InitComplainRequest;
import com.fx.feixiangbooks.bean.mine.InitComplainResponse;
import com.fx.feixiangbooks.biz.mine.InitComplainPresenter;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.MyPreferences;

import java.util.List;

/**
 * 
 * 初始化意见反馈
 * 
 */

public class InitComplainActivity extends BaseActivity {

	private InitComplainPresenter feedBackPresenter;
	private ListView listView;
	private InitComplainAdapter adapter;
	private String type;
	private List<ComplainList> list;
	private String businessId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_feed_back);
		super.onCreate(savedInstanceState);
		presenter = feedBackPresenter = new InitComplainPresenter();
		feedBackPresenter.attachView(this);
		// The starting intent must carry extras holding "type" and "businessId"; getExtras()
		// returning null would throw here.
		type = getIntent().getExtras().getString("type");
		businessId = getIntent().getExtras().getString("businessId");
		// The reason request is sent only after the presenter is attached and the type is read.
		initComplainCause();
	}

	private void initComplainCause() {
		InitComplainRequest initComplainRequest = new InitComplainRequest();
		initComplainRequest.setType(type);
		feedBackPresenter.initComplain(initComplainRequest);
	}

	@Override
	public void initViews() {
		listView = (ListView) this.findViewById(R.id.listView);
		adapter = new InitComplainAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	public void initListeners() {

	}

	@Override
	public void initData() {

	}

	@Override
	public void setHeader() {
		super.setHeader();
		title.setText("意见反馈");
		iconRight.setImageResource(R.mipmap.new_save_fx);
		iconRight.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.icon_right:// 下一步
			// "Next" does nothing until reasons have loaded. adapter.getPosition() must then be a
			// valid index into the list.
			if (GeneralUtils.isNotNullOrZeroSize(list) && list.size() != 0) {
				Bundle bundle = new Bundle();
				bundle.putString("type", type);
				bundle.putString("businessId", businessId);
				bundle.putString("itemValue", list.get(adapter.getPosition()).getValue());
				bundle.putString("itemKey", list.get(adapter.getPosition()).getKey());
				startActivity(SubmitComplainActivity.class, bundle);
			}
			break;
		case R.id.reloadBtn:
			initComplainCause();
			break;
		}
	}

	/**
	 * Finishing on SUBMIT_COMPLAIN_SUCCESS removes this step from the back stack once the submit
	 * screen reports success.
	 */
	public void onEventMainThread(Event action) {
		if (action.equals(Event.SUBMIT_COMPLAIN_SUCCESS)) {
			finish();
		}
	}

	@Override
	public void onError(String flag, String message) {
		// Flag "203" clears the stored token and opens the login screen. flag must be non-null,
		// since equals is called on it.
		if (flag.equals("203")) {
			MyPreferences.setToken("");
			startActivity(new Intent(this, LoginActivity.class));
		} else if (flag.equals(NETWORK_ERROR)) {// 网络连接错误
			internetErrorLayout.setVisibility(View.VISIBLE);
		} else {
			showToast(flag);
			dataLoadingLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onSuccess(Object result, String function) {
		internetErrorLayout.setVisibility(View.GONE);
		dataLoadingLayout.setVisibility(View.GONE);
		// Only the "complaint/init" reply is handled; its keyword list replaces any earlier one.
		if (function.equals("complaint/init")) {
			list = ((InitComplainResponse) result).getBody().getKeyword();
			adapter.setList(list);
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

}
