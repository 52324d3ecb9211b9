/*
 * Fetches a micro-class album's details, showing the loading indicator before the request and
 * hiding it after either outcome; success reaches the view under "microClass/album", failure under
 * an empty key.
 */
package com.fx.feixiangbooks.biz.goToClass;

import com.fx.feixiangbooks.bean.listenStory.MicroClassDetailsRequest;
import com.fx.feixiangbooks.bean.listenStory.MicroClassDetailsResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;

public class MicroClassDetailsPresenter extends BasePresenter {


    public void getMicroClassDetails(MicroClassDetailsRequest bean) {
        // Called without a null check, so mvpView must be set at call time.
        mvpView.showLoading();
        ((OkHttpManager)BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP")).requestAsyncPostByTag("http://mobile.example/app/microClass/album", getName(), new ITRequestResult<MicroClassDetailsResponse>() {
            @Override
            public void onSuccessful(MicroClassDetailsResponse response) {
                mvpView.onSuccess(response, "microClass/album");
                mvpView.hideLoading();
            }

            @Override
            public void onFailure(String string) {
                // Only this failure path checks whether a view is still attached.
                if (mvpView!=null) {
                    mvpView.onError(string, "");
                    mvpView.hideLoading();
                }
            }
        },MicroClassDetailsResponse.class,bean.getRequestParams());
    }
}
