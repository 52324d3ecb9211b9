/*
 * Submits a complaint as one tagged form POST through OkHttpManager, built from
 * SubmitComplainRequest.getRequestParams(). The reply is parsed into SubmitComplainResponse and
 * reported to mvpView under complaint/submit, or reported as an error string under the same key.
 * Loading is shown first and hidden on the main thread when either callback runs.
 */
package com.fx.feixiangbooks.biz.mine;

import com.fx.feixiangbooks.bean.mine.SubmitComplainRequest;
import com.fx.feixiangbooks.bean.mine.SubmitComplainResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;
import com.fx.feixiangbooks.constant.URLUtil;

/**
 * 提交投诉presenter
 */
public class SubmitComplainPresenter extends BasePresenter {

    /**提交投诉*/
    public void submitComplain(SubmitComplainRequest request){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = URLUtil.SERVER + URLUtil.MINE_COMPLAIN_SUBMIT;
        // Each call posts again, so calling twice sends two complaints, and each reply is reported
        // separately.
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<SubmitComplainResponse>() {
            @Override
            public void onSuccessful(SubmitComplainResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response,"complaint/submit");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // The error text is either the server msg or one of the two special codes, as
                // OkHttpManager.typed chooses.
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"complaint/submit");
                }
            }
        },SubmitComplainResponse.class,request.getRequestParams());
    }
}
