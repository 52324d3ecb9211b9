/*
 * Serves the search result screen for four content categories, plus the user's album recordings.
 * Every method follows one sequence: show loading, get the HTTP bridge from BridgeFactory, post
 * the request's parameters asynchronously tagged with getName(), then hide loading and call
 * onSuccess or onError with a path tag. The tags are what tells the view which request answered,
 * because all results arrive through the same two callbacks. The search methods forward only the
 * list inside the body, while the album method forwards the whole body.
 */
package com.fx.feixiangbooks.biz.Record;

import com.fx.feixiangbooks.bean.draw.GetVoiceListResponse;
import com.fx.feixiangbooks.bean.goToClass.GTCSearchResponse;
import com.fx.feixiangbooks.bean.listenStory.LSSearchResponse;
import com.fx.feixiangbooks.bean.record.ReHomeRequest;
import com.fx.feixiangbooks.bean.record.ReHomeResponse;
import com.fx.feixiangbooks.bean.record.ReSearchResultRequest;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;

public class ResearchResultPresenter extends BasePresenter<ReSearchResultView> {

    /**搜索画画的结果界面数据请求*/
    public void fetchDrawSearchResultData(ReSearchResultRequest request){
        // Loading is shown before the bridge lookup, so each callback path has to end in
        // hideLoading to clear it.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/books/app/picture/search";
        // Drawing search reuses the voice-list response type and passes just its program list to
        // the view.
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<GetVoiceListResponse>() {
            @Override
            public void onSuccessful(GetVoiceListResponse response) {
                mvpView.hideLoading();
                mvpView.onSuccess(response.getBody().getProgram(),"picture/search");
            }

            @Override
            public void onFailure(String errorMsg) {
                // Failure reaches the view only while it is attached; the message string comes
                // from the HTTP layer unchanged.
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"picture/search");
                }
            }
        },GetVoiceListResponse.class,request.getRequestParams());
    }

    /**搜索录音的结果界面数据请求*/
    public void fetchRecordSearchResultData(ReSearchResultRequest request){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/books/app/record/search";
        // Recording search decodes the same response type as fetchMyAlbumRecordData but forwards
        // only the book list, so the view gets two shapes from one type and must tell them apart
        // by tag.
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<ReHomeResponse>() {
            @Override
            public void onSuccessful(ReHomeResponse response) {
                mvpView.hideLoading();
                mvpView.onSuccess(response.getBody().getBook(),"record/search");
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"record/search");
                }
            }
        },ReHomeResponse.class,request.getRequestParams());
    }

    /**搜索听故事的结果界面数据请求*/
    public void fetchListenStorySerchResultData(ReSearchResultRequest request){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/books/app/listen/search";
        // Story search hands over only the story list, tagged listen/search.
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<LSSearchResponse>() {
            @Override
            public void onSuccessful(LSSearchResponse response) {
                mvpView.hideLoading();
                mvpView.onSuccess(response.getBody().getStory(),"listen/search");
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"listen/search");
                }
            }
        },LSSearchResponse.class,request.getRequestParams());
    }

    /**搜索去上课的结果界面数据请求*/
    public void fetchGoToClassSearchResultData(ReSearchResultRequest request){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/books/app/microClass/search";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<GTCSearchResponse>() {
            @Override
            public void onSuccessful(GTCSearchResponse response) {
                // Success here also checks for an attached view, so a late reply after detach is
                // dropped.
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response.getBody().getMicroClass(),"microClass/search");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"microClass/search");
                }
            }
        },GTCSearchResponse.class,request.getRequestParams());
    }

    /**我的专辑录音数据请求*/
    public void fetchMyAlbumRecordData(ReHomeRequest request){
        // Loads the album's home data from a ReHomeRequest rather than a search request.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/books/app/record/getHomeInfo";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<ReHomeResponse>() {
            @Override
            public void onSuccessful(ReHomeResponse response) {
                mvpView.hideLoading();
                // The whole body goes to the view here, while record/search sends only its book
                // list.
                mvpView.onSuccess(response.getBody(),"record/getHomeInfo");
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

}
