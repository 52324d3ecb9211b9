/*
 * Sends two requests, one to read an information item and one to record a message share, and
 * forwards each result to the attached view. Neither method shows a loading indicator, though both
 * callbacks of getInformationRead call hideLoading.
 */
package com.fx.feixiangbooks.biz.goToClass;

import com.fx.feixiangbooks.bean.draw.MessageShareRequest;
import com.fx.feixiangbooks.bean.draw.MessageShareResponse;
import com.fx.feixiangbooks.bean.goToClass.InformationReadRequest;
import com.fx.feixiangbooks.bean.goToClass.InformationReadResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;

public class InformationReadPresenter extends BasePresenter {


    public void getInformationRead(InformationReadRequest bean) {
        ((OkHttpManager)BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP")).requestAsyncPostByTag("http://mobile.example/app/microClass/informationRead", getName(), new ITRequestResult<InformationReadResponse>() {
            @Override
            public void onSuccessful(InformationReadResponse response) {
                // A null reply is dropped silently: the view gets neither onSuccess nor
                // hideLoading.
                if (response==null) return;
                mvpView.onSuccess(response, "microClass/informationRead");
                mvpView.hideLoading();
            }

            @Override
            public void onFailure(String string) {
                if (mvpView!=null) {
                    // Errors here carry an empty route key, while the share request reports
                    // "messageSharing", so only share failures can be told apart by key.
                    mvpView.onError(string, "");
                    mvpView.hideLoading();
                }
            }
        },InformationReadResponse.class,bean.getRequestParams());
    }



    /**
     * Both callbacks call mvpView directly, so a view is expected to be attached when the reply
     * arrives.
     */
    public void msgShare(MessageShareRequest bean) {
        ((OkHttpManager)BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP")).requestAsyncPostByTag("http://mobile.example/app/messageSharing", getName(), new ITRequestResult<MessageShareResponse>() {
            @Override
            public void onSuccessful(MessageShareResponse response) {
                mvpView.onSuccess(response,"messageSharing");
            }

            @Override
            public void onFailure(String string) {
                mvpView.onError(string,"messageSharing");
            }
        },MessageShareResponse.class,bean.getRequestParams());

    }
}
