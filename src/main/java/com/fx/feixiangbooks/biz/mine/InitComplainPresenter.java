/*
 * Loads the initial data for the complaint screen with one asynchronous post. It toggles the
 * view's loading indicator around the post and passes the whole parsed response, or the error
 * text, back under the key complaint/init.
 */
package com.fx.feixiangbooks.biz.mine;

import com.fx.feixiangbooks.bean.mine.InitComplainRequest;
import com.fx.feixiangbooks.bean.mine.InitComplainResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;
import com.fx.feixiangbooks.constant.URLUtil;

/**
 * 投诉初始化presenter
 */
public class InitComplainPresenter extends BasePresenter {

    /**投诉初始化*/
    public void initComplain(InitComplainRequest request){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = URLUtil.SERVER + URLUtil.MINE_COMPLAIN_INIT;
        // The URL is the server base plus the complaint-init path; the request's own parameter
        // list is what gets posted.
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<InitComplainResponse>() {
            @Override
            public void onSuccessful(InitComplainResponse response) {
                // Skips delivery entirely, including hiding the indicator, when the view reference
                // is null by the time the reply arrives.
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response,"complaint/init");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"complaint/init");
                }
            }
        },InitComplainResponse.class,request.getRequestParams());
    }
}
