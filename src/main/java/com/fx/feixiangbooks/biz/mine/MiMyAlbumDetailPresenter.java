/*
 * Serves the detail screen for the user's own albums: loading the detail, sharing, deleting a
 * published program from the album, and withdrawing a program from publication. Each call looks up
 * the shared HTTP manager and posts asynchronously. It then reports the result or the error text
 * to the view under a key that names the call. Detail, delete and unpublish wrap the request with
 * the loading indicator; sharing does not touch it. Delete and unpublish build a one-entry
 * programId parameter list themselves. Detail and share take their parameters from request
 * objects.
 */
package com.fx.feixiangbooks.biz.mine;

import com.fx.feixiangbooks.bean.BaseResponse;
import com.fx.feixiangbooks.bean.draw.MessageShareRequest;
import com.fx.feixiangbooks.bean.draw.MessageShareResponse;
import com.fx.feixiangbooks.bean.mine.MiMyAlbumDetailRequest;
import com.fx.feixiangbooks.bean.mine.MiMyAlbumDetailResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;
import com.fx.feixiangbooks.capabilities.http.Param;
import com.fx.feixiangbooks.constant.URLUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的专辑详情presenter
 */
public class MiMyAlbumDetailPresenter extends BasePresenter {

    /**专辑详情*/
    public void fetchData(MiMyAlbumDetailRequest request){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = URLUtil.SERVER + URLUtil.Mi_ALBUM_DETAIL;
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<MiMyAlbumDetailResponse>() {
            @Override
            public void onSuccessful(MiMyAlbumDetailResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    // Only the body of the detail response is delivered.
                    mvpView.onSuccess(response.getBody(),"record/albumdetails");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"record/albumdetails");
                }
            }
        },MiMyAlbumDetailResponse.class,request.getRequestParams());
    }

    /**分享*/
    public void msgShare(MessageShareRequest request){
        // No showLoading here, and the callbacks do not call hideLoading either, so a share
        // neither shows nor clears the indicator.
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = URLUtil.SERVER + URLUtil.MSG_SHARE;
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<MessageShareResponse>() {
            @Override
            public void onSuccessful(MessageShareResponse response) {
                if(mvpView != null){
                    // The whole share response is delivered under key messageSharing.
                    mvpView.onSuccess(response,"messageSharing");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.onError(errorMsg,"messageSharing");
                }
            }
        },MessageShareResponse.class,request.getRequestParams());
    }

    /**删除已发布的专辑节目*/
    public void deleteProgram(String programId){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = URLUtil.SERVER + URLUtil.Mi_My_ALBUM_DELETE_PROGRAM;
        // Same single-parameter shape as unPublishProgram below; only the endpoint and the view
        // key differ.
        List<Param> params = new ArrayList<>();
        params.add(new Param("programId", programId));
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<BaseResponse>() {
            @Override
            public void onSuccessful(BaseResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    // The view must compare against this exact key string to recognise a finished
                    // delete.
                    mvpView.onSuccess(response,"my/deletetAlbumProgram");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"my/deletetAlbumProgram");
                }
            }
        },BaseResponse.class,params);
    }

    /**取消发表*/
    public void unPublishProgram(String programId){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = URLUtil.SERVER + URLUtil.Mi_My_ALBUM_UNPUBLISH;
        List<Param> params = new ArrayList<>();
        params.add(new Param("programId", programId));
        // Parsed as a base response; the view learns of the outcome through the key
        // record/cancelPublication.
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<BaseResponse>() {
            @Override
            public void onSuccessful(BaseResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response,"record/cancelPublication");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"record/cancelPublication");
                }
            }
        },BaseResponse.class,params);
    }
}
