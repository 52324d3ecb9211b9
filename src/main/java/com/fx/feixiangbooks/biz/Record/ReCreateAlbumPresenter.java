/*
 * Creates albums, loads an album for editing and saves edits, each as a POST to a fixed URL.
 * Create and save upload the cover file as multipart field "cover" together with the request's
 * params; the init call sends only an albumId. Each call shows loading first, hides it in either
 * callback and reports under its own tag, so one view can tell the three results apart. All three
 * share the getName() tag, so closing the screen cancels any of them still in flight.
 */
package com.fx.feixiangbooks.biz.Record;

import com.fx.feixiangbooks.bean.mine.EditAlbumInitResponse;
import com.fx.feixiangbooks.bean.record.ReCreateAlbumRequest;
import com.fx.feixiangbooks.bean.record.ReCreateAlbumResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;
import com.fx.feixiangbooks.capabilities.http.Param;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建/编辑专辑presenter
 */
public class ReCreateAlbumPresenter extends BasePresenter {

    /**创建专辑（含封面）*/
    public void createAlbum(ReCreateAlbumRequest request,File cover){
        // An attached view is required; mvpView is used here before any null check.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/books/app/record/createAlbum";
        // The file goes up under form field "cover" next to the request's params; the server reads
        // the image from that field name.
        okHttpManager.uploadFileRequestAsyncPostByTag(url, getName(), "cover", cover, new ITRequestResult<ReCreateAlbumResponse>() {
            @Override
            public void onSuccessful(ReCreateAlbumResponse response) {
                // Drops the result when the view has already been detached.
                if(mvpView != null){
                    mvpView.hideLoading();
                    // The full response is passed, unlike editAlbumInit, which passes only its
                    // body.
                    mvpView.onSuccess(response,"record/createAlbum");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    // This failure tag matches the success tag, so the view can pair either
                    // outcome with this call.
                    mvpView.onError(errorMsg,"record/createAlbum");
                }
            }
        },ReCreateAlbumResponse.class,request.getRequestParams());
    }

    /**编辑专辑初始化*/
    public void editAlbumInit(String albumId){
        // Same precondition as the other methods: the view must already be attached.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/books/app/record/deitalbuminit";
        // Only albumId is sent; a null id is handed on unchanged because Param is built without a
        // check.
        List<Param> params = new ArrayList<>();
        params.add(new Param("albumId", albumId));
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<EditAlbumInitResponse>() {
            @Override
            public void onSuccessful(EditAlbumInitResponse response) {
                // Skips delivery when the view has gone away.
                if(mvpView != null){
                    mvpView.hideLoading();
                    // Passes only the body, so the view receives the album data itself rather than
                    // the response wrapper.
                    mvpView.onSuccess(response.getBody(),"record/deitalbuminit");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    // Views must compare this tag exactly, including its spelling, to route the
                    // error.
                    mvpView.onError(errorMsg,"record/deitalbuminit");
                }
            }
        },EditAlbumInitResponse.class,params);
    }

    /**提交编辑专辑，封面为空时不上传封面*/
    public void commitEditAlbum(ReCreateAlbumRequest request,File cover){
        // Requires an attached view, as in createAlbum.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/books/app/record/deitalbum";
        // Same multipart upload as createAlbum but to the edit endpoint, so the same request type
        // carries the edited fields.
        okHttpManager.uploadFileRequestAsyncPostByTag(url, getName(), "cover", cover, new ITRequestResult<ReCreateAlbumResponse>() {
            @Override
            public void onSuccessful(ReCreateAlbumResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    // The tag differs from the init tag only by its suffix; views must compare the
                    // whole string to avoid mixing the two results.
                    mvpView.onSuccess(response,"record/deitalbum");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    // Errors use the same tag as success, so the view's handler for this save sees
                    // both outcomes.
                    mvpView.onError(errorMsg,"record/deitalbum");
                }
            }
        },ReCreateAlbumResponse.class,request.getRequestParams());
    }
}
