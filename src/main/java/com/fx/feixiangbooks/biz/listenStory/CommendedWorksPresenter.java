/*
 * Requests the listen-story recommendation list. It shows the view's loading indicator, posts the
 * request's parameters through the HTTP bridge tagged with the presenter's name, and hands the
 * parsed LSRecommendResponse to the view tagged listen/recommendlist.
 */
package com.fx.feixiangbooks.biz.listenStory;

import com.fx.feixiangbooks.bean.listenStory.LSRecommendRequest;
import com.fx.feixiangbooks.bean.listenStory.LSRecommendResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;

/**
 * explain    : 听故事-推荐作品P
 */

public class CommendedWorksPresenter extends BasePresenter {


    /**
     * 听故事-推荐
     */
    public void getRecommendlist(LSRecommendRequest request) {
        mvpView.showLoading();
        OkHttpManager bridge = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        // Tagging by getName() groups this call under the presenter's name, and
        // LSRecommendResponse.class tells the bridge which type to parse the reply into.
        bridge.<LSRecommendResponse>requestAsyncPostByTag("http://mobile.audiobooks.example/flyElephant/app/listen/recommendlist",getName(), new ITRequestResult<LSRecommendResponse>() {
            @Override
            public void onSuccessful(LSRecommendResponse entity) {
                mvpView.onSuccess(entity, "listen/recommendlist");
                mvpView.hideLoading();
            }

            @Override
            public void onFailure(String errorMsg) {
                // Errors go to the view with an empty tag, unlike the success path.
                mvpView.onError(errorMsg, "");
                mvpView.hideLoading();
            }
        }, LSRecommendResponse.class, request.getRequestParams());
    }


}
