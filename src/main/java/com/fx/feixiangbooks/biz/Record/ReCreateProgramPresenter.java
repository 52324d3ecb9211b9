/*
 * Sends the server calls for making a recorded program: loading its starting data, uploading its
 * files and publishing it. Each method shows loading, fetches the HTTP bridge and posts under this
 * presenter's tag. The callback then hides loading and reports the payload or the error message to
 * mvpView, keyed by the endpoint path. Only createProgram sends file arrays.
 */
package com.fx.feixiangbooks.biz.Record;

import com.fx.feixiangbooks.bean.BaseResponse;
import com.fx.feixiangbooks.bean.record.ReCreateProgramRequest;
import com.fx.feixiangbooks.bean.record.ReCreateProgramResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;
import com.fx.feixiangbooks.capabilities.http.Param;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 制作节目presenter
 */
public class ReCreateProgramPresenter extends BasePresenter {

    /**制作节目初始化*/
    public void createProgramInit(String bookId,String programId){
        // Runs before the request without the null check the callbacks make, so a view has to be
        // attached when this method is called.
        mvpView.showLoading();
        // Looked up by key on each call rather than kept in a field; the cast needs the registered
        // bridge to be an OkHttpManager.
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/books/app/record/createprograminit";
        List<Param> params = new ArrayList<>();
        params.add(new Param("bookId", bookId));
        params.add(new Param("programId", programId));
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<ReCreateProgramResponse>() {
            @Override
            public void onSuccessful(ReCreateProgramResponse response) {
                // The callback may run after this method has returned, so mvpView is checked again
                // before use.
                if(mvpView != null){
                    mvpView.hideLoading();
                    // Only the body goes to the view. onError uses the same key, so the view can
                    // route both outcomes by one string.
                    mvpView.onSuccess(response.getBody(),"record/createprograminit");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"record/createprograminit");
                }
            }
        },ReCreateProgramResponse.class,params);
    }

    /**上传节目（音频按页，无录音的页为空；图片可为空）*/
    public void createProgram(ReCreateProgramRequest request,File[] programFile,File[] coverPath){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/books/app/record/createprogram";
        // Both file arrays go to the upload call unchanged, along with the request bean's
        // parameter list.
        okHttpManager.uploadProgramRequestAsyncPostByTag(url, getName(), programFile, coverPath, new ITRequestResult<BaseResponse>() {
            @Override
            public void onSuccessful(BaseResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response,"record/createprogram");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"record/createprogram");
                }
            }
        },BaseResponse.class,request.getRequestParams());
    }

    /**发表节目*/
    public void publishProgram(ReCreateProgramRequest request){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/books/app/record/releaseProgram";
        // Takes the same request type as createProgram, but only its parameters are sent, through
        // the plain post call without files.
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<BaseResponse>() {
            @Override
            public void onSuccessful(BaseResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response,"record/releaseProgram");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"record/releaseProgram");
                }
            }
        },BaseResponse.class,request.getRequestParams());
    }
}
