/*
 * Reuses the listen-story search screen but sends the query only as "searchData" to
 * ListenStorySearchResultAty, without a search type. It also hides the import button once the base
 * views are set up.
 */
package com.fx.feixiangbooks.ui.listenStory;

import android.os.Bundle;
import android.view.View;

public class ListenStorySearchAty extends ListenStorySearchActivity {
    @Override
    protected void startSearchActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("searchData", etSearchBar.getText().toString());
        startActivity(ListenStorySearchResultAty.class, bundle);
        finish();
    }

    @Override
    public void initViews() {
        super.initViews();
        btnImportDraw.setVisibility(View.GONE);
    }
}
