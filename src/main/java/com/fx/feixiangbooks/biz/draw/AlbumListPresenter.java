/*
 * Loads an anchor's album and program list. It shows loading, posts the request parameters
 * asynchronously through the HTTP bridge tagged with getName(), and then delivers the
 * GetAlbumListResponse to mvpView under "anchor/anchorAlbumProgramList" before hiding loading.
 */
package com.fx.feixiangbooks.biz.draw;

import com.fx.feixiangbooks.bean.draw.GetAlbumListRequest;
import com.fx.feixiangbooks.bean.draw.GetAlbumListResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;

public class AlbumListPresenter extends BasePresenter {

    public void getAlbumList(GetAlbumListRequest albumRequest) {
        // mvpView must be non-null when getAlbumList is called, because this line does not check
        // it.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        okHttpManager.requestAsyncPostByTag("http://mobile.api.example/flyElephant/app/anchor/anchorAlbumProgramList", getName(), new ITRequestResult<GetAlbumListResponse>() {
            @Override
            public void onSuccessful(GetAlbumListResponse response) {
                mvpView.onSuccess(response, "anchor/anchorAlbumProgramList");
                mvpView.hideLoading();
            }

            @Override
            public void onFailure(String error) {
                if (mvpView != null) {
                    // The failure is reported with an empty key rather than the endpoint path, and
                    // only when mvpView is not null; loading is hidden afterwards.
                    mvpView.onError(error, "");
                    mvpView.hideLoading();
                }

            }
        }, GetAlbumListResponse.class, albumRequest.getRequestParams());
    }
}
