/*
 * Loads the voice list: getVoiceList shows the loading indicator, posts the request's parameters
 * asynchronously through the shared HTTP bridge under this presenter's name, and when the answer
 * arrives hides the indicator and gives the GetVoiceListResponse or error text to the view, keyed
 * "picture/newvoicelist".
 */
package com.fx.feixiangbooks.biz.draw;

import com.fx.feixiangbooks.bean.draw.GetVoiceListRequest;
import com.fx.feixiangbooks.bean.draw.GetVoiceListResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;

public class VoiceListPresenter extends BasePresenter {

    /**揪领先声列表*/
    public void getVoiceList(GetVoiceListRequest request){
        // mvpView must already be set; only the callbacks below guard against null.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.api.example/flyElephant/app/picture/newvoicelist";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<GetVoiceListResponse>() {
            @Override
            public void onSuccessful(GetVoiceListResponse response) {
                // Re-checked because the answer arrives asynchronously; a null view at that point
                // means nothing is shown or hidden.
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response,"picture/newvoicelist");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"picture/newvoicelist");
                }
            }
        },GetVoiceListResponse.class,request.getRequestParams());
    }
}
