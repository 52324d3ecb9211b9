/*
 * Backs the micro-video editor: loading the data needed to edit a video, committing edits, and
 * creating a new video by uploading its file. The first two send plain asynchronous posts of the
 * request's parameters. Creation sends the file as a multipart field named video, along with the
 * same kind of parameter list. Every call shows the loading indicator first. On either outcome it
 * hides the indicator and reports to the view under its own key. Only the edit-init call unwraps
 * the response to its body; commit and create pass the base response whole.
 */
package com.fx.feixiangbooks.biz.mine;

import com.fx.feixiangbooks.bean.BaseResponse;
import com.fx.feixiangbooks.bean.mine.EditVideoInitRequest;
import com.fx.feixiangbooks.bean.mine.EditVideoInitResponse;
import com.fx.feixiangbooks.bean.mine.MiEidtVideoCommitRequest;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;
import com.fx.feixiangbooks.constant.URLUtil;

import java.io.File;

/**
 * 微视频编辑presenter
 */
public class MiAddMyVideoPresenter extends BasePresenter {

    /**编辑微视频初始化*/
    public void editVideoInit(EditVideoInitRequest request){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = URLUtil.SERVER + URLUtil.Mi_EDIT_VIDEO_INIT;
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<EditVideoInitResponse>() {
            @Override
            public void onSuccessful(EditVideoInitResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    // The view receives the body, not the wrapper, under key microVideo/editInit.
                    mvpView.onSuccess(response.getBody(),"microVideo/editInit");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"microVideo/editInit");
                }
            }
        },EditVideoInitResponse.class,request.getRequestParams());
    }

    /**微视频编辑*/
    public void editVideoCommit(MiEidtVideoCommitRequest request){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = URLUtil.SERVER + URLUtil.Mi_My_VIDEO_EDIT;
        // Parsed only into the base response type; no typed body is read for a commit.
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<BaseResponse>() {
            @Override
            public void onSuccessful(BaseResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response,"video/editvideo");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"video/editvideo");
                }
            }
        },BaseResponse.class,request.getRequestParams());
    }

    /**创建微视频（上传视频文件）*/
    public void createVideo(MiEidtVideoCommitRequest request, File video){
        // Commit and create take the same request type, so the same parameter set travels with the
        // upload.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = URLUtil.SERVER + URLUtil.Mi_My_CREATE_VIDEO;
        // Upload variant: the file is sent under form field name video, and the request's params
        // go alongside it in the same call.
        okHttpManager.uploadFileRequestAsyncPostByTag(url, getName(), "video", video, new ITRequestResult<BaseResponse>() {
            @Override
            public void onSuccessful(BaseResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    // The key video/createvideo separates this reply from an edit commit, which
                    // uses the same response type.
                    mvpView.onSuccess(response,"video/createvideo");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"video/createvideo");
                }
            }
        },BaseResponse.class,request.getRequestParams());
    }
}
