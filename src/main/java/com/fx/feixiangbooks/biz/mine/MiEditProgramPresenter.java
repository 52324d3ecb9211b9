/*
 * Handles editing a program that is already published: first fetching its current data, then
 * submitting the changes. Both calls show the loading indicator and post asynchronously. On either
 * outcome they hide the indicator and report to the view by key. The init call builds its
 * parameter list itself from a single program id, while the commit takes the list from the request
 * object.
 */
package com.fx.feixiangbooks.biz.mine;

import com.fx.feixiangbooks.bean.BaseResponse;
import com.fx.feixiangbooks.bean.mine.MiEditProgramRequest;
import com.fx.feixiangbooks.bean.record.ReCreateProgramResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;
import com.fx.feixiangbooks.capabilities.http.Param;
import com.fx.feixiangbooks.constant.URLUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑节目presenter
 */
public class MiEditProgramPresenter extends BasePresenter {

    /**编辑节目初始化*/
    public void fetchEditInit(String programId){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = URLUtil.SERVER + URLUtil.Mi_My_Program_Edit_INIT;
        // A one-element list holding the pair programId and the given value; the id is added
        // exactly as passed, null included.
        List<Param> params = new ArrayList<>();
        params.add(new Param("programId", programId));
        // The reply is parsed with the program-creation response type, and only its body goes to
        // the view under my/programEditInit.
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<ReCreateProgramResponse>() {
            @Override
            public void onSuccessful(ReCreateProgramResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response.getBody(),"my/programEditInit");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"my/programEditInit");
                }
            }
        },ReCreateProgramResponse.class,params);
    }

    /**编辑已发布节目*/
    public void commitEditProgram(MiEditProgramRequest request){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = URLUtil.SERVER + URLUtil.Mi_My_PROGRAM_EDIT;
        // Only the outcome is read here, so the base response is passed on whole under
        // my/editProgram.
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<BaseResponse>() {
            @Override
            public void onSuccessful(BaseResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response,"my/editProgram");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"my/editProgram");
                }
            }
        },BaseResponse.class,request.getRequestParams());
    }
}
