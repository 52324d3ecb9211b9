/*
 * Micro-class screen titled 微课堂 that asks GoToClassColumnPresenter for the column list and shows
 * it as buttons in a grid. onCreate sets the layout, runs the base setup, creates the presenter,
 * prepares the grid and adapter, and then sends the first request. A network error shows the base
 * class's error layout, whose reload button sends the request again; any success hides it, and a
 * non-empty microClass/column response appends its columns to mcbList and sets the adapter on the
 * grid.
 */
package com.fx.feixiangbooks.ui.goToClass;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.goToClass.GCTGetColumnRequest;
import com.fx.feixiangbooks.bean.goToClass.GCTGetColumnResponse;
import com.fx.feixiangbooks.bean.goToClass.GTCColumnList;
import com.fx.feixiangbooks.biz.goToClass.GoToClassColumnPresenter;
import com.fx.feixiangbooks.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MicroClassActivity extends BaseActivity{
   private GCTGetColumnResponse columnResponse;

   private GoToClassColumnPresenter goToClassColumnPresenter;

   private GridView gridView;
   private MicroClassButtonAdapter microClassButtonAdapter;

   private List<GTCColumnList> mcbList = new ArrayList<>();

   private Bitmap[] workIcon;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      setContentView(R.layout.activity_microclass);
      super.onCreate(savedInstanceState);
      // The chained assignment stores the same presenter in the inherited presenter field and in
      // the typed field used by getColumn.
      presenter = goToClassColumnPresenter = new GoToClassColumnPresenter();
      goToClassColumnPresenter.attachView(this);
      // initViews must run before getColumn so the adapter exists when onSuccess uses it.
      initViews();
      getColumn();
   }

   private void getColumn(){
      GCTGetColumnRequest request = new GCTGetColumnRequest();
      goToClassColumnPresenter.getColumn(request);
   }

   @Override
   public void initViews() {
      gridView = (GridView) findViewById(R.id.gridView);
      microClassButtonAdapter = new MicroClassButtonAdapter(this);
   }

   @Override
   public void initListeners() {
      reloadBtn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            getColumn();
         }
      });
   }

   @Override
   public void initData() {

   }

   @Override
   public void setHeader() {
      super.setHeader();
      title.setText("微课堂");
   }

   @Override
   public void onError(String errorMsg, String url) {
      // Only the base class's network error text shows the reload layout; any other error is shown
      // as a toast.
      if (errorMsg.equals(BaseActivity.NETWORK_ERROR)) {
         internetErrorLayout.setVisibility(View.VISIBLE);
      } else {
         showToast(errorMsg);
      }
   }

   @Override
   public void onSuccess(Object obj, String url) {
      internetErrorLayout.setVisibility(View.GONE);
      if (url.equals("microClass/column")){
         columnResponse = (GCTGetColumnResponse) obj;
         // An empty column list leaves the grid without an adapter.
         if (columnResponse.getBody().getColumn().size() !=0){
            // Columns are appended to mcbList rather than replacing it, and that same list is
            // handed to the adapter.
            mcbList.addAll(columnResponse.getBody().getColumn());
            microClassButtonAdapter.setList(mcbList);
            gridView.setAdapter(microClassButtonAdapter);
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



}
