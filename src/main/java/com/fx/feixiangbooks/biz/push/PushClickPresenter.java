/*
 * Handles push messages with two tagged form POSTs through OkHttpManager, each sent to a fixed
 * full address. getPushMessage shows loading, fetches the message details, and reports a
 * PushClickResponse or an error under push/getInfo. msgShare posts a share record and reports
 * under messageSharing without touching the loading indicator. Both check mvpView for null before
 * reporting, because results arrive later on the main thread.
 */
package com.fx.feixiangbooks.biz.push;

import com.fx.feixiangbooks.bean.draw.MessageShareRequest;
import com.fx.feixiangbooks.bean.draw.MessageShareResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;

/**
 * 推送消息presenter
 */
public class PushClickPresenter extends BasePresenter {

    /**推送消息详情*/
    public void getPushMessage(PushClickRequest request){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        // The full address is written here, not built from URLUtil.SERVER, so it does not follow
        // changes to that constant.
        String url = "http://mobile.example/app/push/getInfo";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<PushClickResponse>() {
            @Override
            public void onSuccessful(PushClickResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response,"push/getInfo");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"push/getInfo");
                }
            }
        },PushClickResponse.class,request.getRequestParams());
    }

    /**分享*/
    public void msgShare(MessageShareRequest request){
        // Neither callback of this method calls showLoading or hideLoading, so sharing leaves any
        // loading state set by other requests as it was.
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/app/messageSharing";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<MessageShareResponse>() {
            @Override
            public void onSuccessful(MessageShareResponse response) {
                // Only a success code produces this call; the share outcome is passed on as it is.
                if(mvpView != null){
                    mvpView.onSuccess(response,"messageSharing");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.onError(errorMsg,"messageSharing");
                }
            }
        },MessageShareResponse.class,request.getRequestParams());
    }
}
