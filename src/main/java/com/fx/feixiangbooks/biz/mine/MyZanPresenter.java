/*
 * Loads the user's like list by posting the request bean's parameters to the Mi_My_Zan endpoint
 * through OkHttpManager. It hands mvpView either the parsed MyZanResponse or an error string,
 * always under the key my/myPraise, after hiding the loading indicator on the main thread.
 */
package com.fx.feixiangbooks.biz.mine;

import com.fx.feixiangbooks.bean.mine.MyZanRequest;
import com.fx.feixiangbooks.bean.mine.MyZanResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;
import com.fx.feixiangbooks.constant.URLUtil;

/**
 * 我的赞presenter
 */
public class MyZanPresenter extends BasePresenter {

    /**我的赞*/
    public void getMyZanList(MyZanRequest request){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = URLUtil.SERVER + URLUtil.Mi_My_Zan;
        // The tag from getName() ties this call to the presenter, so cancelActivityRequest with
        // that tag can stop it.
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<MyZanResponse>() {
            @Override
            public void onSuccessful(MyZanResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response,"my/myPraise");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // Network failures and non-JSON replies also arrive here, as a fixed message
                // string instead of a server message.
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"my/myPraise");
                }
            }
        },MyZanResponse.class,request.getRequestParams());
    }
}
