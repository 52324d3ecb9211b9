/*
 * Loads the data for the personal home page and asks the server whether the current user has been
 * disabled. Neither request sends a parameter list. Each shows the loading indicator and unwraps
 * the response to its body before reporting it under my/init or verificationUser. Failures hide
 * the indicator and pass the error text under the same key.
 */
package com.fx.feixiangbooks.biz.mine;

import com.fx.feixiangbooks.bean.draw.UserDisabledResponse;
import com.fx.feixiangbooks.bean.mine.MineHomeResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;
import com.fx.feixiangbooks.constant.URLUtil;

/**
 * 我的首页presenter
 */
public class MineHomePresenter extends BasePresenter {

    /**获取个人数据*/
    public void fetchMineHomeData(){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = URLUtil.SERVER + URLUtil.Mi_HOME_INIT;
        // Only the body of the response reaches the view; the wrapper is dropped.
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<MineHomeResponse>() {
            @Override
            public void onSuccessful(MineHomeResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response.getBody(),"my/init");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"my/init");
                }
            }
        },MineHomeResponse.class,null);
    }

    /**判断用户是否被禁用*/
    public void checkUserWhetherDisable(){
        // Runs its own loading cycle on the same indicator, so if started while the home data is
        // still loading, the first reply to arrive hides the indicator for both.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = URLUtil.SERVER + URLUtil.USER_WHEEHTER_DISABLED;
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<UserDisabledResponse>() {
            @Override
            public void onSuccessful(UserDisabledResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response.getBody(),"verificationUser");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"verificationUser");
                }
            }
        },UserDisabledResponse.class,null);
    }
}
