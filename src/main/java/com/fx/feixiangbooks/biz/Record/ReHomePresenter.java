/*
 * Fetches the data behind the recording and dubbing home screens: the home info, the dubbing
 * header, the book list, and whether the current user is disabled. The presenter is typed to
 * ReHomeView, which adds nothing to IMvpView, so results reach the view only through onSuccess and
 * onError, keyed by endpoint path. Each call shows loading first and hides it in whichever
 * callback runs while the view is still attached.
 */
package com.fx.feixiangbooks.biz.Record;

import com.fx.feixiangbooks.bean.draw.UserDisabledResponse;
import com.fx.feixiangbooks.bean.newrecord.DubbingReHomeResponse;
import com.fx.feixiangbooks.bean.newrecord.DubbingShowRequest;
import com.fx.feixiangbooks.bean.newrecord.DubbingShowRequestResponse;
import com.fx.feixiangbooks.bean.newrecord.NewDubbingListRequest;
import com.fx.feixiangbooks.bean.record.ReHomeRequest;
import com.fx.feixiangbooks.bean.record.ReHomeResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;

/**
 * 录音首页presenter
 */
public class ReHomePresenter extends BasePresenter<ReHomeView> {

    /**录音首页数据请求*/
    public void fetchRecordHomeData(ReHomeRequest request){
        // mvpView must be set here, because only the callbacks guard against null.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/books/app/record/getHomeInfo";
        // The tag from getName() marks this presenter's requests to the HTTP manager; every method
        // here passes the same tag.
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<ReHomeResponse>() {
            @Override
            public void onSuccessful(ReHomeResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    // Only the body is passed on, whereas the v110 calls below hand over the whole
                    // response.
                    mvpView.onSuccess(response.getBody(),"record/getHomeInfo");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"record/getHomeInfo");
                }
            }
        },ReHomeResponse.class,request.getRequestParams());
    }

    /**配音首页头部数据（年龄段、分类）*/
    public void dubbingShowData(DubbingShowRequest request){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        // Ends in the same record/getHomeInfo as fetchRecordHomeData, so its key keeps the v110/
        // prefix; without it the view could not tell the two results apart.
        String url = "http://mobile.example/books/app/v110/record/getHomeInfo";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<DubbingShowRequestResponse>() {
            @Override
            public void onSuccessful(DubbingShowRequestResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response,"v110/record/getHomeInfo");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"v110/record/getHomeInfo");
                }
            }
        },DubbingShowRequestResponse.class,request.getRequestParams());
    }

    /**书城列表*/
    public void newBubbingList(NewDubbingListRequest request){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/books/app/v110/record/bookList";
        // DubbingReHomeResponse.class must agree with the callback's type parameter; the whole
        // response, not a body, reaches the view.
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<DubbingReHomeResponse>() {
            @Override
            public void onSuccessful(DubbingReHomeResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response,"v110/record/bookList");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"v110/record/bookList");
                }
            }
        },DubbingReHomeResponse.class,request.getRequestParams());
    }

    /**判断用户是否被禁用*/
    public void checkUserWhetherDisable(){
        // Shows loading like the data calls, even though this method takes no arguments.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/books/app/verificationUser";
        // No parameter list is built and null is passed in the params slot, so only the URL and
        // the tag describe the request.
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<UserDisabledResponse>() {
            @Override
            public void onSuccessful(UserDisabledResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    // Only the body is passed on, keyed verificationUser with no folder prefix,
                    // matching a path that sits outside record/.
                    mvpView.onSuccess(response.getBody(),"verificationUser");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"verificationUser");
                }
            }
        },UserDisabledResponse.class,null);
    }
}
