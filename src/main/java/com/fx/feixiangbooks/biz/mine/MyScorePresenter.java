/*
 * Sends two form POSTs for the score screen, one for score data and one for signing in, through
 * the shared OkHttpManager bridge. Each method shows loading, builds the URL from URLUtil.SERVER
 * plus an endpoint constant, and tags the call with getName() so that cancelActivityRequest can
 * drop it. Results come back on the main thread, either as an instance of the given response class
 * or as an error string, and are passed to mvpView under a fixed key for each endpoint.
 */
package com.fx.feixiangbooks.biz.mine;

import com.fx.feixiangbooks.bean.mine.MyScoreRequest;
import com.fx.feixiangbooks.bean.mine.MyScoreResponse;
import com.fx.feixiangbooks.bean.mine.MyScoreSignRequest;
import com.fx.feixiangbooks.bean.mine.MyScoreSignResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;
import com.fx.feixiangbooks.constant.URLUtil;

/**
 * 我的积分presenter
 */
public class MyScorePresenter extends BasePresenter {

    /**积分信息*/
    public void getMyScore(MyScoreRequest request){
        // mvpView is used here without a null check, so a view must be attached before either
        // method is called.
        mvpView.showLoading();
        // The bridge is looked up by its registered name and is null until BridgeFactory.init has
        // run.
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = URLUtil.SERVER + URLUtil.Mi_My_SCORE;
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<MyScoreResponse>() {
            @Override
            public void onSuccessful(MyScoreResponse response) {
                // This runs later, posted to the main thread, so the view is checked again; when
                // it is null the result is dropped and loading is never hidden.
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response,"my/integral");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"my/integral");
                }
            }
        },MyScoreResponse.class,request.getRequestParams());
    }

    /**签到*/
    public void getMyScoreSign(MyScoreSignRequest request){
        // Signing in uses the same flow as getMyScore, but with its own endpoint, response type
        // and report key.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = URLUtil.SERVER + URLUtil.Mi_My_SCORE_SING;
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<MyScoreSignResponse>() {
            @Override
            public void onSuccessful(MyScoreSignResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response,"my/integralSign");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"my/integralSign");
                }
            }
        },MyScoreSignResponse.class,request.getRequestParams());
    }
}
