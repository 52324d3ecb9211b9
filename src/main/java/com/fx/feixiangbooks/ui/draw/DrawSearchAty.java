/*
 * Search input screen for drawings: it sends the typed text and the searchType from its own intent
 * to MSearchActivity, then hides the import button.
 */
package com.fx.feixiangbooks.ui.draw;

import android.os.Bundle;
import android.view.View;

import com.fx.feixiangbooks.ui.record.ReSearchActivity;
import com.fx.feixiangbooks.ui.serach.MSearchActivity;

public class DrawSearchAty extends ReSearchActivity {


    @Override
    protected void startSearchActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("searchData", etSearchBar.getText().toString());
        bundle.putInt("searchType", getIntent().getExtras().getInt("searchType"));
        startActivity(MSearchActivity.class, bundle);
        // Result 234 tells a DrawSearchResultAty that opened this screen with request 123 to
        // finish as well.
        setResult(234);
        finish();
    }

    @Override
    public void initViews() {
        super.initViews();
        btnImportDraw.setVisibility(View.GONE);
    }
}
