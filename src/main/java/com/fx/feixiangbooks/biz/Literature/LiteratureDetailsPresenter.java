/*
 * Fetches literature details from a fixed URL and hands the parsed response to the view under tag
 * "v110/literature/details". Loading is shown before the call and hidden in whichever callback
 * runs. Params come from the request object, and the getName() tag lets the screen's close cancel
 * the request.
 */
package com.fx.feixiangbooks.biz.Literature;

import com.fx.feixiangbooks.bean.Literature.LiteratureDetailsRequest;
import com.fx.feixiangbooks.bean.Literature.LiteratureDetailsResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;

public class LiteratureDetailsPresenter extends BasePresenter {

    /**文学详情*/
    public void getDetails(LiteratureDetailsRequest request){
        // Call only with a view attached; this line has no null check.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/app/v110/literature/details";
        // The request is tagged with getName(), so it is cancelled together with the screen's
        // other requests.
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<LiteratureDetailsResponse>() {
            @Override
            public void onSuccessful(LiteratureDetailsResponse response) {
                // Skips the callback once the view has been detached.
                if(mvpView != null){
                    mvpView.hideLoading();
                    // The whole response goes to the view; the tag string is how the view tells
                    // this result from others.
                    mvpView.onSuccess(response,"v110/literature/details");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"v110/literature/details");
                }
            }
        },LiteratureDetailsResponse.class,request.getRequestParams());
    }
}
