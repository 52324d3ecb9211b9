/*
 * Drives the two server calls of the registration screen: requesting a verification code and
 * submitting the registration form. Each method shows the view's loading indicator and looks up
 * the shared HTTP manager. It then posts the request's parameters asynchronously to a server path.
 * Later it hides the indicator and reports either the parsed response or the error text through
 * the inherited view. The string passed with each result lets the view tell the two calls apart.
 */
package com.fx.feixiangbooks.biz.login;

import com.fx.feixiangbooks.bean.login.RegisterRequest;
import com.fx.feixiangbooks.bean.login.RegisterResponse;
import com.fx.feixiangbooks.bean.login.ValidCodeRequest;
import com.fx.feixiangbooks.bean.login.ValidCodeResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;
import com.fx.feixiangbooks.constant.URLUtil;

/**
 * 注册presenter
 */
public class RegisterPresenter extends BasePresenter {

    /**获取验证码*/
    public void fetchValidCode(ValidCodeRequest request){
        // Shown before the request starts; both callbacks below hide it again, so the call ends
        // with the indicator cleared as long as a view is set.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = URLUtil.SERVER + URLUtil.USER_VALIDCODE;
        // Tags the request with this presenter's name and passes the response class so the manager
        // knows what type to parse the reply into; the result arrives later in one of the two
        // callbacks.
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<ValidCodeResponse>() {
            @Override
            public void onSuccessful(ValidCodeResponse response) {
                // The reply arrives asynchronously, so the view may no longer be set; the check
                // keeps the callback from touching a null reference.
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response,"getVerifyCode");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"getVerifyCode");
                }
            }
        },ValidCodeResponse.class,request.getRequestParams());
    }

    /**注册*/
    public void register(RegisterRequest request){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = URLUtil.SERVER + URLUtil.USER_REGISTER;
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<RegisterResponse>() {
            @Override
            public void onSuccessful(RegisterResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    // Unlike the code request, only the response body is passed on, so the view
                    // receives the body object rather than the wrapper.
                    mvpView.onSuccess(response.getBody(),"register");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"register");
                }
            }
        },RegisterResponse.class,request.getRequestParams());
    }
}
