/*
 * Loads the literature home data from a fixed URL and passes the parsed response to the view under
 * tag "v110/literature/getHomeInfo". The loading indicator is shown before the call and hidden in
 * both callbacks. Params come from the request object, and the getName() tag lets a closing screen
 * cancel the request.
 */
package com.fx.feixiangbooks.biz.Literature;

import com.fx.feixiangbooks.bean.Literature.LiteratureHomeInfoRequest;
import com.fx.feixiangbooks.bean.Literature.LiteratureHomeInfoResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;

public class LiteratureHomeInfoPresenter extends BasePresenter {

    /**文学首页*/
    public void getHomeIndex(LiteratureHomeInfoRequest request){
        // Assumes attachView has run; mvpView is not null-checked here.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/app/v110/literature/getHomeInfo";
        // The response class given below sets the type the body is parsed into; getName() supplies
        // the cancel tag.
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<LiteratureHomeInfoResponse>() {
            @Override
            public void onSuccessful(LiteratureHomeInfoResponse response) {
                // A response arriving after detachView is ignored.
                if(mvpView != null){
                    mvpView.hideLoading();
                    // Views switch on this exact tag string to route the result.
                    mvpView.onSuccess(response,"v110/literature/getHomeInfo");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"v110/literature/getHomeInfo");
                }
            }
        },LiteratureHomeInfoResponse.class,request.getRequestParams());
    }
}
