/*
 * Loads and saves the data of the recording screen: starting data for a book, data for recording
 * an existing program again, data of a program left unfinished, and a draft save that uploads
 * files. The first two parse into RecordingDrawResponse and hand the view the same body type,
 * while the unfinished-program call parses into MiRecordAgainResponse. Loading is shown before
 * each post and hidden in whichever callback runs while mvpView is set. Results are keyed by
 * endpoint path.
 */
package com.fx.feixiangbooks.biz.Record;

import com.fx.feixiangbooks.bean.BaseResponse;
import com.fx.feixiangbooks.bean.draw.RecordingDrawResponse;
import com.fx.feixiangbooks.bean.mine.MiRecordAgainResponse;
import com.fx.feixiangbooks.bean.record.ReSaveNativeRequest;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;
import com.fx.feixiangbooks.capabilities.http.Param;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 录音presenter
 */
public class ReRecordingPresenter extends BasePresenter {

    /**绘本录音初始化数据*/
    public void fetchDrawData(String bookId){
        // Needs an attached view, because only the callbacks check mvpView for null.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/books/app/record/soundrecordinginit";
        List<Param> params = new ArrayList<>();
        // The book id is the only parameter sent.
        params.add(new Param("bookId", bookId));
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<RecordingDrawResponse>() {
            @Override
            public void onSuccessful(RecordingDrawResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    // The body is handed on as returned by getBody(), with no check of its own.
                    mvpView.onSuccess(response.getBody(),"record/soundrecordinginit");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"record/soundrecordinginit");
                }
            }
        },RecordingDrawResponse.class,params);
    }

    /**重新录制数据*/
    public void recordAgainData(String bookId,String programId){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/books/app/record/reRecorded";
        List<Param> params = new ArrayList<>();
        params.add(new Param("bookId", bookId));
        // Adds programId to what fetchDrawData sends. The two share a response class, so the keys
        // record/soundrecordinginit and record/reRecorded are what tell their results apart.
        params.add(new Param("programId", programId));
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<RecordingDrawResponse>() {
            @Override
            public void onSuccessful(RecordingDrawResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response.getBody(),"record/reRecorded");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"record/reRecorded");
                }
            }
        },RecordingDrawResponse.class,params);
    }

    /**待编辑（未完成）节目数据*/
    public void fetchUnFinishDrawData(String programId){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        // Lives under my/ rather than record/, and takes only a program id, no book id.
        String url = "http://mobile.example/books/app/my/editNotComplete";
        List<Param> params = new ArrayList<>();
        params.add(new Param("programId", programId));
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<MiRecordAgainResponse>() {
            @Override
            public void onSuccessful(MiRecordAgainResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    // Reports the body of a MiRecordAgainResponse, a different type from the two
                    // calls above.
                    mvpView.onSuccess(response.getBody(),"my/editNotComplete");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"my/editNotComplete");
                }
            }
        },MiRecordAgainResponse.class,params);
    }

    /**存入本地（草稿）*/
    public void saveLocal(ReSaveNativeRequest request,File[] programFile,File[] coverPath){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/books/app/record/saveLocal";
        // Uses the same file-carrying upload call as ReCreateProgramPresenter.createProgram, but
        // with the draft's ReSaveNativeRequest parameters and the saveLocal endpoint.
        okHttpManager.uploadProgramRequestAsyncPostByTag(url, getName(), programFile, coverPath, new ITRequestResult<BaseResponse>() {
            @Override
            public void onSuccessful(BaseResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    // The whole BaseResponse is reported, keyed record/saveLocal.
                    mvpView.onSuccess(response,"record/saveLocal");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // On failure only the error text reaches the view.
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"record/saveLocal");
                }
            }
        },BaseResponse.class,request.getRequestParams());
    }
}
