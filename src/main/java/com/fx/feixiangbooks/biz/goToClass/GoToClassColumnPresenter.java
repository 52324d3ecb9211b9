/*
 * Loads the column list for the micro-class section: getColumn shows the loading indicator, posts
 * the request's parameters asynchronously through the shared HTTP bridge under this presenter's
 * name, then hides the indicator and passes the GCTGetColumnResponse or the error text to the view
 * under "microClass/column".
 */
package com.fx.feixiangbooks.biz.goToClass;

import com.fx.feixiangbooks.bean.goToClass.GCTGetColumnRequest;
import com.fx.feixiangbooks.bean.goToClass.GCTGetColumnResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;

public class GoToClassColumnPresenter extends BasePresenter {

    /**栏目列表*/
    public void getColumn(GCTGetColumnRequest request){
        // Needs an attached view, since mvpView is used before the request without a null check.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/app/microClass/column";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<GCTGetColumnResponse>() {
            @Override
            public void onSuccessful(GCTGetColumnResponse response) {
                // Checked again because the callback runs later; a null view means the result and
                // hideLoading are both skipped.
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response,"microClass/column");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"microClass/column");
                }
            }
        },GCTGetColumnResponse.class,request.getRequestParams());
    }
}
