/*
 * Fetches a literature category album list from a fixed URL and returns the parsed response to the
 * attached view, tagged "v110/literature/categoryAblumList". The loading indicator is shown before
 * the call and hidden in both callbacks. Params come from the request object, and the getName()
 * tag lets the screen cancel the call when it closes.
 */
package com.fx.feixiangbooks.biz.Literature;

import com.fx.feixiangbooks.bean.Literature.LiteratureCategoryRequest;
import com.fx.feixiangbooks.bean.Literature.LiteratureCategoryResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;

public class LiteratureCategoryPresenter extends BasePresenter {

    /**文学分类专辑列表*/
    public void getCategoryList(LiteratureCategoryRequest request){
        // Requires an attached view; mvpView is dereferenced here before any null check.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/app/v110/literature/categoryAblumList";
        // The response class argument decides the type the body is parsed into before onSuccessful
        // runs.
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<LiteratureCategoryResponse>() {
            @Override
            public void onSuccessful(LiteratureCategoryResponse response) {
                // Guards against a view detached while the request was running.
                if(mvpView != null){
                    mvpView.hideLoading();
                    // Views match on this exact tag, including its spelling, so changing it means
                    // changing every view that compares it.
                    mvpView.onSuccess(response,"v110/literature/categoryAblumList");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"v110/literature/categoryAblumList");
                }
            }
        },LiteratureCategoryResponse.class,request.getRequestParams());
    }
}
