/*
 * Drives the micro-video list: it fetches the user's videos, deletes one, and publishes one, each
 * as an asynchronous tagged form POST through OkHttpManager. The first two take request beans
 * whose getRequestParams supplies the form fields. publishMyVideo builds its single videoId field
 * by hand and parses the reply only as BaseResponse. Every method shows loading first. Then, on
 * the main thread, it hides loading and reports success or error to mvpView under a key unique to
 * that endpoint.
 */
package com.fx.feixiangbooks.biz.mine;

import com.fx.feixiangbooks.bean.BaseResponse;
import com.fx.feixiangbooks.bean.mine.DeleteVideoRequest;
import com.fx.feixiangbooks.bean.mine.DeleteVideoResponse;
import com.fx.feixiangbooks.bean.mine.MineVideoRequest;
import com.fx.feixiangbooks.bean.mine.MineVideoResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;
import com.fx.feixiangbooks.capabilities.http.Param;
import com.fx.feixiangbooks.constant.URLUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的微视频presenter
 */
public class MyVideoPresenter extends BasePresenter {

    /**我的微视频*/
    public void fetchMyVideoData(MineVideoRequest request){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = URLUtil.SERVER + URLUtil.Mi_MY_VIDEO;
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<MineVideoResponse>() {
            @Override
            public void onSuccessful(MineVideoResponse response) {
                // A result that arrives after the view is gone is discarded, and loading is left
                // showing.
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response,"my/getmicrovideo");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"my/getmicrovideo");
                }
            }
        },MineVideoResponse.class,request.getRequestParams());
    }

    /**删除微视频*/
    public void deleteVideo(DeleteVideoRequest request){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = URLUtil.SERVER + URLUtil.Mi_DELETE_VIDEO;
        // This key differs from the fetch key, so a delete result and a list result reaching the
        // same mvpView can be told apart.
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<DeleteVideoResponse>() {
            @Override
            public void onSuccessful(DeleteVideoResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response,"video/deletevideo");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"video/deletevideo");
                }
            }
        },DeleteVideoResponse.class,request.getRequestParams());
    }

    /**发布微视频*/
    public void publishMyVideo(String videoId){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = URLUtil.SERVER + URLUtil.Mi_My_REALSE_VIDEO;
        // The form has one field, videoId. A null id is still sent, as an empty string, because
        // OkHttpManager replaces null values.
        List<Param> params = new ArrayList<>();
        params.add(new Param("videoId", videoId));
        // Gson fills only the fields that BaseResponse declares, so any other data in the reply is
        // ignored.
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<BaseResponse>() {
            @Override
            public void onSuccessful(BaseResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response,"microVideo/releaseVideo");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"microVideo/releaseVideo");
                }
            }
        },BaseResponse.class,params);
    }
}
