/*
 * Fetches advertisement details for the view. It shows a loading indicator and posts the request's
 * parameters asynchronously through the shared HTTP bridge. It then reports the parsed
 * AdvDetailResponse or the error string to mvpView under the key "getAdvertDetails".
 */
package com.fx.feixiangbooks.biz.draw;

import com.fx.feixiangbooks.bean.draw.AdvDetailRequest;
import com.fx.feixiangbooks.bean.draw.AdvDetailResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;

public class AdvDetailPresenter extends BasePresenter {

    public void getAdvDetail(AdvDetailRequest advDetailRequest) {
        // mvpView is used here without a null check, so it must be set before getAdvDetail is
        // called; each callback hides the indicator again.
        mvpView.showLoading();

        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        // The tag argument is the literal "DrawFragment" rather than getName().
        okHttpManager.requestAsyncPostByTag("http://mobile.api.example/flyElephant/app/getAdvertDetails", "DrawFragment", new ITRequestResult<AdvDetailResponse>() {
            @Override
            public void onSuccessful(AdvDetailResponse advDetailResponse) {
                // On success the indicator is hidden before the result is delivered; on failure
                // the order is reversed and both calls are skipped when mvpView is null.
                mvpView.hideLoading();
                mvpView.onSuccess(advDetailResponse, "getAdvertDetails");
            }

            @Override
            public void onFailure(String error) {
                if (mvpView != null) {
                    mvpView.onError(error, "getAdvertDetails");
                    mvpView.hideLoading();
                }
            }
        }, AdvDetailResponse.class, advDetailRequest.getRequestParams());
    }
}
