/*
 * Loads the user's saved items and removes an item from them. Both calls show the loading
 * indicator and post the request object's parameters asynchronously. They then hide the indicator
 * and hand the whole parsed response or the error text to the view. The keys are my/collection and
 * my/cancelCollection.
 */
package com.fx.feixiangbooks.biz.mine;

import com.fx.feixiangbooks.bean.mine.CancelCollectionRequest;
import com.fx.feixiangbooks.bean.mine.CancelCollectionResponse;
import com.fx.feixiangbooks.bean.mine.MyCollectionRequest;
import com.fx.feixiangbooks.bean.mine.MyCollectionResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;
import com.fx.feixiangbooks.constant.URLUtil;

/**
 * 我的收藏presenter
 */
public class MyCollectionPresenter extends BasePresenter {

    /**我的收藏*/
    public void getMyCollection(MyCollectionRequest request){
        // The indicator shown here is hidden only inside the callbacks, and only while the view is
        // still set; a reply for a null view is dropped entirely.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = URLUtil.SERVER + URLUtil.Mi_My_COLLECTION;
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<MyCollectionResponse>() {
            @Override
            public void onSuccessful(MyCollectionResponse response) {
                // Null guard: the reply arrives on a later callback, and the view may no longer be
                // set by then.
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response,"my/collection");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"my/collection");
                }
            }
        },MyCollectionResponse.class,request.getRequestParams());
    }

    /**取消收藏*/
    public void cancelCollection(CancelCollectionRequest request){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = URLUtil.SERVER + URLUtil.Mi_My_CANCEL_COLLECTION;
        // Unlike the follow actions in the attention and fans presenters, removal runs a full
        // loading cycle.
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<CancelCollectionResponse>() {
            @Override
            public void onSuccessful(CancelCollectionResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response,"my/cancelCollection");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"my/cancelCollection");
                }
            }
        },CancelCollectionResponse.class,request.getRequestParams());
    }
}
