/*
 * Fetches the subscription list with one tagged form POST through the OkHttpManager bridge. It
 * reports the parsed MySubscribeResponse, or an error string, to mvpView under the key
 * my/subscribe. Loading is shown before sending and hidden in whichever callback runs, provided
 * the view is still present.
 */
package com.fx.feixiangbooks.biz.mine;

import com.fx.feixiangbooks.bean.mine.MySubscribeRequest;
import com.fx.feixiangbooks.bean.mine.MySubscribeResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;
import com.fx.feixiangbooks.constant.URLUtil;

/**
 * 我的订阅presenter
 */
public class MySubscribePresenter extends BasePresenter {

    /**我的订阅*/
    public void getMySubscribe(MySubscribeRequest request){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = URLUtil.SERVER + URLUtil.Mi_MY_SUBSCRIBE;
        // If this tag is canceled and the call then fails, neither callback runs, so hideLoading
        // is not reached.
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<MySubscribeResponse>() {
            @Override
            public void onSuccessful(MySubscribeResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response,"my/subscribe");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // errorMsg is the server message or, for the two codes OkHttpManager singles out,
                // the code itself.
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"my/subscribe");
                }
            }
        },MySubscribeResponse.class,request.getRequestParams());
    }
}
