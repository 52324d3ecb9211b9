/*
 * Uploads a new work: it shows loading, sends the work files and the cover files with the
 * request's parameters in one upload call through the HTTP bridge, and reports the outcome to the
 * view tagged activity/uploadingOfWorks.
 */
package com.fx.feixiangbooks.biz.Record;

import com.fx.feixiangbooks.bean.BaseResponse;
import com.fx.feixiangbooks.bean.record.ReCreateProgramRequest;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;

import java.io.File;

public class RecordingPresenter extends BasePresenter{

    /**创建作品*/
    public void createProgram(ReCreateProgramRequest request,File[] programFile,File[] coverPath){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/books/app/activity/uploadingOfWorks";
        // Both callbacks touch the view only while it is still attached, so a reply arriving after
        // detach is ignored.
        okHttpManager.uploadProgramRequestAsyncPostByTag(url,getName(),programFile,coverPath, new ITRequestResult<BaseResponse>() {
            @Override
            public void onSuccessful(BaseResponse response) {
                if(mvpView!=null){
                    mvpView.hideLoading();
                    // The full BaseResponse is handed over, and the presenter does no status check
                    // of its own.
                    mvpView.onSuccess(response,"activity/uploadingOfWorks");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView!=null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"activity/uploadingOfWorks");
                }
            }
        },BaseResponse.class,request.getRequestParams());
    }
}
