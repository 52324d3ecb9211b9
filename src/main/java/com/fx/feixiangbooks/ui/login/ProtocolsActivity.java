/*
 * Shows the registration agreement text from a string resource under a header titled from another
 * resource; it makes no requests, so the loading and result callbacks are empty.
 */
package com.fx.feixiangbooks.ui.login;

import android.os.Bundle;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.ui.base.BaseActivity;

/**
 * 用户注册协议
 */
public class ProtocolsActivity extends BaseActivity {

    private TextView protocolsTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so it is already in place when the base class's
        // onCreate runs.
        setContentView(R.layout.activity_protocols);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        protocolsTv = (TextView) findViewById(R.id.protocolsTv);
        protocolsTv.setText(R.string.protocols_content);
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText(R.string.protocols_title);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(String error, String tag) {

    }

    @Override
    public void onSuccess(Object data, String tag) {

    }
}
