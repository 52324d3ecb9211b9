/*
 * Backs the work-introduction screen: it fetches one work's details, fetches a list of more works,
 * reports a message as read, and checks whether the user is disabled. Each call posts
 * asynchronously through the HTTP bridge from BridgeFactory, tagged with getName(), and reports
 * back through the view's shared onSuccess and onError with a path tag naming the request. Three
 * of the calls wrap the request in showLoading and hideLoading, while the read report runs with no
 * loading indicator.
 */
package com.fx.feixiangbooks.biz.Record;

import com.fx.feixiangbooks.bean.draw.UserDisabledResponse;
import com.fx.feixiangbooks.bean.mine.MsgReportRequest;
import com.fx.feixiangbooks.bean.mine.MsgReportResponse;
import com.fx.feixiangbooks.bean.record.WorkIntroduceListRequest;
import com.fx.feixiangbooks.bean.record.WorkIntroduceListResponse;
import com.fx.feixiangbooks.bean.record.WorkIntroduceRequest;
import com.fx.feixiangbooks.bean.record.WorkIntroduceResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;

/**
 * 作品简介界面专用presenter
 */
public class WorkIntroducePresenter extends BasePresenter{

    /**获取作品具体信息*/
    public void getWorkIntroduce(WorkIntroduceRequest request){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/books/app/record/picturedetails";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<WorkIntroduceResponse>() {
            @Override
            public void onSuccessful(WorkIntroduceResponse response) {
                // The view receives the result before loading is hidden, the reverse of the order
                // in checkUserWhetherDisable.
                mvpView.onSuccess(response,"record/picturedetails");
                mvpView.hideLoading();
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView!=null){
                    mvpView.onError(errorMsg,"record/picturedetails");
                    mvpView.hideLoading();
                }
            }
        },WorkIntroduceResponse.class,request.getRequestParams());
    }

    /**获取更多作品列表*/
    public void getWorkIntroduceList(WorkIntroduceListRequest request){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/books/app/record/picturemorelist";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<WorkIntroduceListResponse>() {
            @Override
            public void onSuccessful(WorkIntroduceListResponse response) {
                // The full list response, not its body, is passed on, tagged
                // record/picturemorelist.
                mvpView.onSuccess(response,"record/picturemorelist");
                mvpView.hideLoading();
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView!=null){
                    mvpView.onError(errorMsg,"record/picturemorelist");
                    mvpView.hideLoading();
                }
            }
        },WorkIntroduceListResponse.class,request.getRequestParams());
    }

    /**消息已读上报*/
    public void msgReport(MsgReportRequest msgReportRequest){
        // No showLoading here, so neither callback calls hideLoading and the view's loading state
        // is left as it was.
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/books/app/my/messageReadReport";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<MsgReportResponse>() {
            @Override
            public void onSuccessful(MsgReportResponse response) {
                mvpView.onSuccess(response,"my/messageReadReport");
            }

            @Override
            public void onFailure(String errorMsg) {
                mvpView.onError(errorMsg,"my/messageReadReport");
            }
        },MsgReportResponse.class,msgReportRequest.getRequestParams());
    }

    /**判断用户是否被禁用*/
    public void checkUserWhetherDisable(){
        // Same check as in ReSearchPresenter: no parameters are posted (null as the last
        // argument), and only the response body reaches the view, tagged verificationUser.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/books/app/verificationUser";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<UserDisabledResponse>() {
            @Override
            public void onSuccessful(UserDisabledResponse response) {
                mvpView.hideLoading();
                mvpView.onSuccess(response.getBody(),"verificationUser");
            }

            @Override
            public void onFailure(String errorMsg) {
                // Failure is dropped once the view has detached.
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"verificationUser");
                }
            }
        },UserDisabledResponse.class,null);
    }
}
