/*
 * Hosts the enrollment screen. One EnrollFragment, found again by its tag after recreation,
 * receives the intent's draw flag, group id, initData map and activity id. Two tabs, personal and
 * major, move an underline icon and switch the fragment's state to 1 or 2.
 */
package com.fx.feixiangbooks.ui.act;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.ui.base.BaseActivity;

import java.util.Map;

public class EnrollActivity extends BaseActivity {
	private TextView activity_enroll_personal;
	private TextView activity_enroll_major;
	private EnrollFragment enrollFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_enroll);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setHeader() {
		super.setHeader();
		title.setText("活动报名");
	}

	@Override
	public void initListeners() {

	}

	@Override
	public void initViews() {
		activity_enroll_personal = (TextView) findViewById(R.id.activity_enroll_personal);
		activity_enroll_major = (TextView) findViewById(R.id.activity_enroll_major);
		activity_enroll_major.setOnClickListener(this);
		activity_enroll_personal.setOnClickListener(this);
		// Intent data is handed to the fragment, a restored one included; missing extras reach
		// toData as null.
		enrollFragment = (EnrollFragment) getSupportFragmentManager().findFragmentByTag("EnrollFragment");
		// A fragment restored by the manager is reused, not added again, which avoids two
		// overlapping copies.
		boolean restored = enrollFragment != null;
		if (!restored) {
			enrollFragment = new EnrollFragment();
		}
		Map<String, Object> initData = (Map<String, Object>) getIntent().getSerializableExtra("initData");
		String groupId = getIntent().getStringExtra("groupId");
		String draw = getIntent().getStringExtra("draw");
		String activityId = getIntent().getStringExtra("activityId");
		enrollFragment.toData(draw,groupId,initData,activityId);
		if (!restored) {
			// Only a newly made fragment is added, under the tag that findFragmentByTag looks up
			// above.
			getSupportFragmentManager().beginTransaction().add(R.id.activity_enroll_ll,enrollFragment,"EnrollFragment").commit();
		}
	}

	@Override
	public void onSuccess(Object info, String URL) {

	}

	@Override
	public void onError(String msg, String URL) {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			// Tab 1 is personal and tab 2 is major; the same number goes to both setIconView and
			// the fragment.
			case R.id.activity_enroll_personal:
				setIconView(1);
				enrollFragment.setState(1);
				break;
			case R.id.activity_enroll_major:
				setIconView(2);
				enrollFragment.setState(2);
				break;
		}
	}

	private void setIconView(int state) {
		Drawable d = getResources().getDrawable(R.mipmap.enroll_line);
		// setCompoundDrawables draws using the drawable's own bounds, so they are set to its size
		// first. Without this the underline would have empty bounds.
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		// Any state other than 1 underlines the major tab.
		if (state == 1) {
			activity_enroll_personal.setCompoundDrawables(null, null, null, d);
			activity_enroll_major.setCompoundDrawables(null, null, null, null);
		} else {
			activity_enroll_personal.setCompoundDrawables(null, null, null, null);
			activity_enroll_major.setCompoundDrawables(null, null, null, d);
		}
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

	}

	@Override
	public void initData() {

	}
}
