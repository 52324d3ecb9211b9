/*
 * Loads a follow list for the view: getMotherCareList shows the loading indicator, posts the
 * request's parameters asynchronously through the shared HTTP bridge tagged with this presenter's
 * name, then hides the indicator and passes either the parsed MotherCareListResponse or the error
 * text to the view under the key "monther/concernList".
 */
package com.fx.feixiangbooks.biz.draw;

import com.fx.feixiangbooks.bean.draw.MotherCareListRequest;
import com.fx.feixiangbooks.bean.draw.MotherCareListResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;

public class MotherCareListPresenter extends BasePresenter {

    /**妈妈关注列表*/
    public void getMotherCareList(MotherCareListRequest request){
        // mvpView is used here without a null check, so a view must be attached before calling, or
        // a NullPointerException is thrown before any request is sent.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.api.example/flyElephant/app/monther/concernList";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<MotherCareListResponse>() {
            @Override
            public void onSuccessful(MotherCareListResponse response) {
                // The callback runs after this method has returned, so the view is checked again;
                // if it is null by then, the result and hideLoading are both dropped.
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response,"monther/concernList");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"monther/concernList");
                }
            }
        },MotherCareListResponse.class,request.getRequestParams());
    }
}
