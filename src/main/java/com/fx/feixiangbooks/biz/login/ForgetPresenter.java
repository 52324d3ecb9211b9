/*
 * Runs the password-recovery screen with two asynchronous POSTs: one requests a verification code
 * and the other submits the new password. Each call shows the loading indicator until a callback
 * hides it, then reports to the view under a fixed key.
 */
package com.fx.feixiangbooks.biz.login;

import com.fx.feixiangbooks.bean.login.AlterPwdRequest;
import com.fx.feixiangbooks.bean.login.AlterPwdResponse;
import com.fx.feixiangbooks.bean.login.ValidCodeRequest;
import com.fx.feixiangbooks.bean.login.ValidCodeResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;
import com.fx.feixiangbooks.constant.URLUtil;

/**
 * 找回密码presenter
 */
public class ForgetPresenter extends BasePresenter {

    /**获取验证码*/
    public void fetchValidCode(ValidCodeRequest request){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        // The URL is URLUtil's server base plus a path constant, so both calls follow any change
        // to that base.
        String url = URLUtil.SERVER + URLUtil.USER_VALIDCODE;
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<ValidCodeResponse>() {
            @Override
            public void onSuccessful(ValidCodeResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    // The key getVerifyCode is a literal, not derived from USER_VALIDCODE, so the
                    // view must match this exact string.
                    mvpView.onSuccess(response,"getVerifyCode");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // Failure also hides the indicator, so a rejected code request does not leave the
                // screen blocked.
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"getVerifyCode");
                }
            }
        },ValidCodeResponse.class,request.getRequestParams());
    }

    /**密码找回*/
    public void alterPassword(AlterPwdRequest request){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        // Built the same way from base plus path. Both callbacks report under passwordRetrieval.
        String url = URLUtil.SERVER + URLUtil.USER_ALTERPWD;
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<AlterPwdResponse>() {
            @Override
            public void onSuccessful(AlterPwdResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response,"passwordRetrieval");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"passwordRetrieval");
                }
            }
        },AlterPwdResponse.class,request.getRequestParams());
    }
}
