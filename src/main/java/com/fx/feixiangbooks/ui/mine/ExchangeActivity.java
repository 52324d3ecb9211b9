/*
 * Collects a redemption code. A button click runs exchange, which rejects an empty field with a
 * toast. Otherwise it disables the button and, 500 ms later, shows the "enter a correct code"
 * toast and re-enables the button. exchange sends no request, and the network callbacks do
 * nothing.
 */
package com.fx.feixiangbooks.ui.mine;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.ui.base.BaseActivity;

/**
 * 
 * 
 * @ClassName: ExchangeActivity.java
 * @Description: 兑换
 * 
 */
public class ExchangeActivity extends BaseActivity {

	private EditText activity_exchange_code;
	private ImageView activity_exchange_btn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_exchange);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onError(String flag, String message) {}

	@Override
	public void onSuccess(Object result, String url) {}

	
	public void showLoading() {
		showProgressDialog(R.string.loading);
	}

	public void hideLoading() {
		hideProgressDialog();
	}
	
	@Override
	public void initListeners() {}

	@Override
	public void initViews() {
		activity_exchange_code = (EditText) findViewById(R.id.activity_exchange_code);
		activity_exchange_btn = (ImageView) findViewById(R.id.activity_exchange_btn);
		activity_exchange_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.activity_exchange_btn:
			exchange();
			break;
		}
	}

	private void exchange() {
		if (TextUtils.isEmpty(activity_exchange_code.getText().toString())) {
			toastAll("请输入兑换码");
			return;
		}
		// Keeping the button disabled for the 500 ms delay stops repeated taps from queuing
		// several toasts.
		activity_exchange_btn.setEnabled(false);
		// The Handler is created on the main thread, so run executes there and may touch the
		// button.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				toastAll("请输入正确的兑换码");
				activity_exchange_btn.setEnabled(true);
			}
		}, 500);
	}

	@Override
	public void initData() {
		title.setText("兑换");
	}

}
