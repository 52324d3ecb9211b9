/*
 * Backs an anchor list screen: it fetches a page of anchors and follows or unfollows one from the
 * list. Each method posts its request parameters asynchronously through the HTTP bridge, tagged
 * with getName(), and forwards the parsed response or the error string to mvpView. Every callback
 * first checks mvpView for null, so a result that arrives while no view is set is dropped. Only
 * the list fetch hides the loading indicator, in both outcomes; the follow actions leave it alone.
 */
package com.fx.feixiangbooks.biz.draw;

import com.fx.feixiangbooks.bean.draw.AttentionAnchorRequest;
import com.fx.feixiangbooks.bean.draw.AttentionAnchorResponse;
import com.fx.feixiangbooks.bean.draw.GetAnchorListRequest;
import com.fx.feixiangbooks.bean.draw.GetAnchorListResponse;
import com.fx.feixiangbooks.bean.mine.CancelAttentionRequest;
import com.fx.feixiangbooks.bean.mine.CancelAttentionResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;

public class AnchorListPresenter extends BasePresenter {

    public void getAnchorList(GetAnchorListRequest anchorRequest) {
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        // No showLoading call is made here, yet both callbacks call hideLoading after reporting,
        // so an indicator shown before the call is cleared either way.
        okHttpManager.requestAsyncPostByTag("http://mobile.api.example/flyElephant/app/anchor/anchorList", getName(), new ITRequestResult<GetAnchorListResponse>() {
            @Override
            public void onSuccessful(GetAnchorListResponse response) {
                if (mvpView != null) {
                    mvpView.onSuccess(response, "anchor/anchorList");
                    mvpView.hideLoading();
                }

            }

            @Override
            public void onFailure(String error) {
                if (mvpView != null) {
                    // Failure passes an empty key, unlike the success key "anchor/anchorList", so
                    // the view cannot match the error to this request by key.
                    mvpView.onError(error, "");
                    mvpView.hideLoading();
                }

            }
        }, GetAnchorListResponse.class, anchorRequest.getRequestParams());
    }

    public void attentionAnchor(AttentionAnchorRequest attentionAnchorRequest) {
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        // Uses the same follow endpoint and key as the other presenters, so a view receives
        // "anchor/follow" whichever presenter sent it.
        okHttpManager.requestAsyncPostByTag("http://mobile.api.example/flyElephant/app/anchor/follow", getName(), new ITRequestResult<AttentionAnchorResponse>() {
            @Override
            public void onSuccessful(AttentionAnchorResponse attentionAnchorResponse) {
                if (mvpView != null) {
                    mvpView.onSuccess(attentionAnchorResponse, "anchor/follow");
                }
            }

            @Override
            public void onFailure(String error) {
                if (mvpView != null) {
                    mvpView.onError(error, "anchor/follow");
                }
            }
        }, AttentionAnchorResponse.class, attentionAnchorRequest.getRequestParams());
    }

    public void cancelAttentionAnchor(CancelAttentionRequest cancelAttentionRequest) {
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        // Unfollowing uses the my/cancel endpoint; success and failure both report under
        // "my/cancel".
        okHttpManager.requestAsyncPostByTag("http://mobile.api.example/flyElephant/app/my/cancel", getName(), new ITRequestResult<CancelAttentionResponse>() {
            @Override
            public void onSuccessful(CancelAttentionResponse response) {
                if (mvpView != null) {
                    mvpView.onSuccess(response, "my/cancel");
                }
            }

            @Override
            public void onFailure(String error) {
                if (mvpView != null) {
                    mvpView.onError(error, "my/cancel");
                }
            }
        }, CancelAttentionResponse.class, cancelAttentionRequest.getRequestParams());
    }
}
