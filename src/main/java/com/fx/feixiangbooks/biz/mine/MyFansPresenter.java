/*
 * Backs the user's followers list with follow and unfollow actions. Loading the list posts the
 * request's parameters to the fans path with a full loading cycle, and the whole response reaches
 * the view under my/myFans. Following and unfollowing post without touching the indicator. They
 * reuse the same endpoints, request types and view keys as the attention presenter, so the key
 * alone does not show which screen started them.
 */
package com.fx.feixiangbooks.biz.mine;

import com.fx.feixiangbooks.bean.draw.AttentionAnchorRequest;
import com.fx.feixiangbooks.bean.draw.AttentionAnchorResponse;
import com.fx.feixiangbooks.bean.mine.CancelAttentionRequest;
import com.fx.feixiangbooks.bean.mine.CancelAttentionResponse;
import com.fx.feixiangbooks.bean.mine.MyFansRequest;
import com.fx.feixiangbooks.bean.mine.MyFansResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;
import com.fx.feixiangbooks.constant.URLUtil;

/**
 * 我的粉丝presenter
 */
public class MyFansPresenter extends BasePresenter {

    /**我的粉丝*/
    public void getMyAttention(MyFansRequest request){
        // Posts to the fans path, not the attention path, and reports under my/myFans.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = URLUtil.SERVER + URLUtil.Mi_MY_FANS;
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<MyFansResponse>() {
            @Override
            public void onSuccessful(MyFansResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response,"my/myFans");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"my/myFans");
                }
            }
        },MyFansResponse.class,request.getRequestParams());
    }

    /**关注*/
    public void attentionFans(AttentionAnchorRequest request){
        // No showLoading, and the callbacks skip hideLoading, so the indicator is untouched by a
        // follow.
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = URLUtil.SERVER + URLUtil.DRAW_ATTENTION_ANCHOR;
        // Same endpoint and key anchor/follow as following from the attention list.
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<AttentionAnchorResponse>() {
            @Override
            public void onSuccessful(AttentionAnchorResponse response) {
                if(mvpView != null){
                    mvpView.onSuccess(response,"anchor/follow");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.onError(errorMsg,"anchor/follow");
                }
            }
        },AttentionAnchorResponse.class,request.getRequestParams());
    }

    /**取消关注*/
    public void cancelAttentionFans(CancelAttentionRequest request){
        // Unfollow shares its path, response type and the key my/cancel with the attention screen.
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = URLUtil.SERVER + URLUtil.Mi_My_CANCEL_ATTENTION;
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<CancelAttentionResponse>() {
            @Override
            public void onSuccessful(CancelAttentionResponse response) {
                if(mvpView != null){
                    mvpView.onSuccess(response,"my/cancel");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.onError(errorMsg,"my/cancel");
                }
            }
        },CancelAttentionResponse.class,request.getRequestParams());
    }
}
