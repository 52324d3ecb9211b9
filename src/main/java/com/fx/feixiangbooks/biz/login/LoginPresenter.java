/*
 * Posts the login form asynchronously, shows the loading indicator until a callback hides it, and
 * reports the result to a LoginView under the key login.
 */
package com.fx.feixiangbooks.biz.login;

import com.fx.feixiangbooks.bean.login.LoginRequest;
import com.fx.feixiangbooks.bean.login.LoginResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;
import com.fx.feixiangbooks.constant.URLUtil;

/**
 * 登录presenter
 */
public class LoginPresenter extends BasePresenter<LoginView> {

    /**登录*/
    public void login(LoginRequest request){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = URLUtil.SERVER + URLUtil.USER_LOGIN;
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<LoginResponse>() {
            @Override
            public void onSuccessful(LoginResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    // Only the response's body is passed to the view, not the whole LoginResponse,
                    // so the view's success handler receives the body object under the key login.
                    mvpView.onSuccess(response.getBody(),"login");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    // On failure the view gets just the error message, under the same login key as
                    // success.
                    mvpView.onError(errorMsg,"login");
                }
            }
        },LoginResponse.class,request.getRequestParams());
    }
}
