/*
 * Fetches album detail from a fixed URL and returns the parsed response to the view, tagged
 * "v110/literature/albumDetail". The loading indicator is shown before the call and hidden before
 * each callback. Params come from the request object, and the request tag from getName() lets a
 * closing screen cancel it.
 */
package com.fx.feixiangbooks.biz.Literature;

import com.fx.feixiangbooks.bean.Literature.LiteratureAlbumDetailRequest;
import com.fx.feixiangbooks.bean.Literature.LiteratureAlbumDetailResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;

public class LiteratureAlbumDetailPresenter extends BasePresenter {

    /**文学专辑详情*/
    public void getCategoryList(LiteratureAlbumDetailRequest request){
        // Must be called only after attachView, since mvpView is used here without a null check.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/app/v110/literature/albumDetail";
        // The response class given below tells the HTTP manager what type to parse; the getName()
        // tag groups this call with the screen's other requests.
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<LiteratureAlbumDetailResponse>() {
            @Override
            public void onSuccessful(LiteratureAlbumDetailResponse response) {
                // The view may have been detached before the response arrives, so the result is
                // dropped in that case.
                if(mvpView != null){
                    mvpView.hideLoading();
                    // The whole response object is passed on, and views tell it apart from other
                    // results by this tag string.
                    mvpView.onSuccess(response,"v110/literature/albumDetail");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"v110/literature/albumDetail");
                }
            }
        },LiteratureAlbumDetailResponse.class,request.getRequestParams());
    }
}
