/*
 * Requests the listen-story category list and passes it to the view under
 * "listen/classificationList". The same key is used on failure, so the view can match errors to
 * this request. Both callbacks skip the view when mvpView is null.
 */
package com.fx.feixiangbooks.biz.listenStory;

import com.fx.feixiangbooks.bean.listenStory.LSGetCateListRequest;
import com.fx.feixiangbooks.bean.listenStory.LSGetCateListResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;

/**
 * 听故事的分类  p模块
 */

public class ListenStoryCategoryPresenter extends BasePresenter {


    public void getCateList(LSGetCateListRequest bean) {
        // Needs an attached view here; the callbacks guard against a null view afterwards.
        mvpView.showLoading();
        ((OkHttpManager)BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP")).requestAsyncPostByTag("http://mobile.example/app/listen/classificationList", getName(), new ITRequestResult<LSGetCateListResponse>() {
            @Override
            public void onSuccessful(LSGetCateListResponse response) {
                if (mvpView!=null){
                    mvpView.onSuccess(response, "listen/classificationList");
                    mvpView.hideLoading();
                }
            }

            @Override
            public void onFailure(String string) {
                if (mvpView!=null){
                    mvpView.onError(string, "listen/classificationList");
                    mvpView.hideLoading();
                }
            }
        },LSGetCateListResponse.class,bean.getRequestParams());

    }
}
