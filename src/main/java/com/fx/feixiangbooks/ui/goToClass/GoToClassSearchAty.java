/*
 * Class-search variant of the search screen that hides the import-drawing button and opens
 * GoToClassSearchResultAty with only the searchData text, then finishes.
 */
package com.fx.feixiangbooks.ui.goToClass;

import android.os.Bundle;
import android.view.View;

public class GoToClassSearchAty extends GoToClassSearchActivity {

   @Override
   protected void startSearchActivity() {
      Bundle bundle = new Bundle();
      bundle.putString("searchData", etSearchBar.getText().toString());
      startActivity(GoToClassSearchResultAty.class, bundle);
      finish();
   }

   @Override
   public void initViews() {
      super.initViews();
      btnImportDraw.setVisibility(View.GONE);
   }

}
