/*
 * Handles a user's albums and unpublished programs: two album lists, deleting and publishing an
 * album, and listing and deleting unpublished programs. Methods that take a request bean send its
 * parameters, while publishMyAlbum and deleteUnPublishedProgram build their Param lists from plain
 * arguments. Every method follows one cycle: show loading and post under the presenter tag. Then,
 * if mvpView is still set, it hides loading and reports the payload or the error, keyed by the
 * endpoint path. What is reported differs by call, from the album inside the body to the whole
 * response.
 */
package com.fx.feixiangbooks.biz.Record;

import com.fx.feixiangbooks.bean.BaseResponse;
import com.fx.feixiangbooks.bean.mine.DeleteAlbumRequest;
import com.fx.feixiangbooks.bean.mine.MiMyAlbumDetailResponse;
import com.fx.feixiangbooks.bean.record.ReAlbumRequest;
import com.fx.feixiangbooks.bean.record.ReAlbumResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;
import com.fx.feixiangbooks.capabilities.http.Param;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑列表presenter
 */
public class ReMyAlbumPresenter extends BasePresenter {

    /**专辑列表*/
    public void fetchRecordAlbumData(ReAlbumRequest request){
        // Called without a null check, unlike the callbacks, so the view must be attached when
        // this runs.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        // Each endpoint is a full literal URL, so moving to another host means editing the string
        // in every method.
        String url = "http://mobile.example/books/app/record/getalbumlist";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<ReAlbumResponse>() {
            @Override
            public void onSuccessful(ReAlbumResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    // Unwraps two levels, body then album, so the view gets the album itself; this
                    // assumes the response carries a body, since getBody() is called without a
                    // check.
                    mvpView.onSuccess(response.getBody().getAlbum(),"record/getalbumlist");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"record/getalbumlist");
                }
            }
        },ReAlbumResponse.class,request.getRequestParams());
    }

    /**我的专辑列表*/
    public void fetchMyAlbumData(ReAlbumRequest request){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        // Same request type and response class as fetchRecordAlbumData, but on the my/ path. The
        // keys differ only in that prefix, record/getalbumlist against my/getalbumlist, which is
        // how the view tells them apart.
        String url = "http://mobile.example/books/app/my/getalbumlist";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<ReAlbumResponse>() {
            @Override
            public void onSuccessful(ReAlbumResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response.getBody().getAlbum(),"my/getalbumlist");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"my/getalbumlist");
                }
            }
        },ReAlbumResponse.class,request.getRequestParams());
    }

    /**删除专辑*/
    public void deleteMyAlbumData(DeleteAlbumRequest request){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        // Deletion replies are not unwrapped: the view receives the whole BaseResponse.
        String url = "http://mobile.example/books/app/my/deletetalbum";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<BaseResponse>() {
            @Override
            public void onSuccessful(BaseResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response,"my/deletetalbum");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"my/deletetalbum");
                }
            }
        },BaseResponse.class,request.getRequestParams());
    }

    /**发布专辑*/
    public void publishMyAlbum(String albumId,int status){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/books/app/record/releasealbum";
        // Built from the arguments instead of a request bean; albumId is sent as given.
        List<Param> params = new ArrayList<>();
        params.add(new Param("albumId", albumId));
        // status goes out as its decimal string, so 1 becomes "1" and 0 becomes "0"; its allowed
        // values are not checked here.
        params.add(new Param("status", String.valueOf(status)));
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<BaseResponse>() {
            @Override
            public void onSuccessful(BaseResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response,"record/releasealbum");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"record/releasealbum");
                }
            }
        },BaseResponse.class,params);
    }

    /**未发布节目列表*/
    public void fetchNoPublishProgramData(ReAlbumRequest request){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        // Takes the album-list request type, yet parses the reply as MiMyAlbumDetailResponse and
        // hands the view its body.
        String url = "http://mobile.example/books/app/my/unpublishedList";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<MiMyAlbumDetailResponse>() {
            @Override
            public void onSuccessful(MiMyAlbumDetailResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response.getBody(),"my/unpublishedList");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    // On failure only the message string reaches the view, under the same key as
                    // success.
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"my/unpublishedList");
                }
            }
        },MiMyAlbumDetailResponse.class,request.getRequestParams());
    }

    /**删除未发布节目*/
    public void deleteUnPublishedProgram(String programId){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/books/app/my/deleteUnpublished";
        List<Param> params = new ArrayList<>();
        // programId is the only parameter and is sent without any check.
        params.add(new Param("programId", programId));
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<BaseResponse>() {
            @Override
            public void onSuccessful(BaseResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    // Keyed my/deleteUnpublished, distinct from my/deletetalbum used for album
                    // deletion.
                    mvpView.onSuccess(response,"my/deleteUnpublished");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"my/deleteUnpublished");
                }
            }
        },BaseResponse.class,params);
    }
}
