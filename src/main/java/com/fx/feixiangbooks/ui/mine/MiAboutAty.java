/*
 * Shows the about screen: the layout, a title from the aboutUs string, and the app name followed
 * by the version name the caller passes in the "versionName" intent extra.
 */
package com.fx.feixiangbooks.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.ui.base.BaseActivity;

public class MiAboutAty extends BaseActivity {

    private ImageView ivLogo;
    private TextView tvName;
    private int showVersion;
    private String versionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and tvName is read right after it, so the
        // lookups in initViews must have run by then.
        setContentView(R.layout.activity_mi_about_aty);
        super.onCreate(savedInstanceState);
        versionName = getIntent().getStringExtra("versionName");
        // With no such extra, string concatenation shows "V" followed by the text null.
        tvName.setText("飞象绘本 V"+versionName);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        ivLogo = (ImageView) findViewById(R.id.ivLogo);
        tvName = (TextView) findViewById(R.id.tvName);
    }

    @Override
    public void initListeners() {
        ivLogo.setOnClickListener(this);
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText(R.string.aboutUs);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(String error, String requestId) {

    }

    @Override
    public void onSuccess(Object response, String requestId) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
