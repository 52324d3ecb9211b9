/*
 * Fetches an anchor's album data by posting the request's parameters through the HTTP bridge and
 * passing the parsed NewAnchorAlbumResponse back to the attached view. The view's loading
 * indicator is shown before the call and hidden in both callbacks. Results and errors are tagged
 * with the endpoint path, so one view can tell this response apart from others.
 */
package com.fx.feixiangbooks.biz.draw;

import com.fx.feixiangbooks.bean.draw.NewAnchorAlbumRequest;
import com.fx.feixiangbooks.bean.draw.NewAnchorAlbumResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;

public class NewAnchorAlbumPresenter extends BasePresenter {

    /**
     * 根据主播id获取主播相关信息
     */
    public void getNewAnchorAblum(NewAnchorAlbumRequest request) {

        mvpView.showLoading();

        // The bridge is looked up by key and cast, so whatever is registered under that key must
        // be an OkHttpManager.
        OkHttpManager bridge = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        // The request is tagged with the fixed string DrawFragment, and the reply JSON is parsed
        // into NewAnchorAlbumResponse.
        bridge.<NewAnchorAlbumResponse>requestAsyncPostByTag("http://mobile.audiobooks.example/flyElephant/app/anchor/anchorAlbum", "DrawFragment", new ITRequestResult<NewAnchorAlbumResponse>() {

            @Override
            public void onSuccessful(NewAnchorAlbumResponse entity) {
                mvpView.hideLoading();
                mvpView.onSuccess(entity, "anchor/anchorAlbum");
            }

            @Override
            public void onFailure(String errorMsg) {
                if (mvpView != null) {
                    mvpView.onError(errorMsg, "anchor/anchorAlbum");
                    mvpView.hideLoading();
                }
            }
        }, NewAnchorAlbumResponse.class, request.getRequestParams());


    }
}
