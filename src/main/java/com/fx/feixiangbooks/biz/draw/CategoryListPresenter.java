/*
 * Loads the picture classification list. It shows loading before posting the request
 * asynchronously through the HTTP bridge. It then delivers the GetCateListResponse or the error to
 * mvpView under "picture/classificationlist" and hides loading.
 */
package com.fx.feixiangbooks.biz.draw;

import com.fx.feixiangbooks.bean.draw.GetCateListRequest;
import com.fx.feixiangbooks.bean.draw.GetCateListResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;

public class CategoryListPresenter extends BasePresenter {

    public void getCateList(GetCateListRequest getCateListRequest) {
        // This call has no null check, unlike the callbacks, so mvpView must be set before
        // getCateList is invoked.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        okHttpManager.requestAsyncPostByTag("http://mobile.api.example/flyElephant/app/picture/classificationlist", getName(), new ITRequestResult<GetCateListResponse>() {
            @Override
            public void onSuccessful(GetCateListResponse getCateListResponse) {
                // Both callbacks skip every view call when mvpView is null, including hideLoading.
                if (mvpView != null) {
                    mvpView.onSuccess(getCateListResponse, "picture/classificationlist");
                    mvpView.hideLoading();
                }
            }

            @Override
            public void onFailure(String error) {
                if (mvpView != null) {
                    mvpView.onError(error, "picture/classificationlist");
                    mvpView.hideLoading();
                }
            }
        }, GetCateListResponse.class, getCateListRequest.getRequestParams());
    }
}
