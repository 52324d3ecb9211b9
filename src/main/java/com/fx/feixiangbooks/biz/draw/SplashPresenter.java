/*
 * Fetches the launch-screen advertisement data: getStartAdv shows the loading indicator, posts the
 * request's parameters asynchronously under this presenter's name, and later hides the indicator
 * and hands the StartAdvResponse or the error text to the view, keyed "client/info".
 */
package com.fx.feixiangbooks.biz.draw;

import com.fx.feixiangbooks.bean.draw.StartAdvRequest;
import com.fx.feixiangbooks.bean.draw.StartAdvResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;

/**
 * 启动页presenter
 */
public class SplashPresenter extends BasePresenter {

    /**获取启动广告*/
    public void getStartAdv(StartAdvRequest request){
        // Precondition: mvpView must be non-null when this is called, since it is dereferenced
        // before the request starts.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.api.example/flyElephant/app/client/info";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<StartAdvResponse>() {
            @Override
            public void onSuccessful(StartAdvResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    // The view tells this result apart from others by the "client/info" key;
                    // onError uses the same key.
                    mvpView.onSuccess(response,"client/info");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"client/info");
                }
            }
        },StartAdvResponse.class,request.getRequestParams());
    }
}
