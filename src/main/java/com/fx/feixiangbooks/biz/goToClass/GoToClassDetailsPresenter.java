/*
 * Serves the micro-class playback screen: each method posts its request's parameters
 * asynchronously through the shared HTTP bridge tagged with this presenter's name and reports the
 * result or the error text to mvpView under a path-like key the view branches on. Loaders
 * (details, recommendations, comments, drama list, course switch) and posting a comment show the
 * loading indicator and hide it in both callbacks. The play start and play done reports, share and
 * event report leave it alone. Details, related recommendations and course switch deliver only the
 * response body, while the rest deliver the whole response.
 */
package com.fx.feixiangbooks.biz.goToClass;

import com.fx.feixiangbooks.bean.draw.GetReviewListRequest;
import com.fx.feixiangbooks.bean.draw.MessageShareRequest;
import com.fx.feixiangbooks.bean.draw.MessageShareResponse;
import com.fx.feixiangbooks.bean.draw.ProgramEventRequest;
import com.fx.feixiangbooks.bean.draw.ProgramEventResponse;
import com.fx.feixiangbooks.bean.draw.ReviewWorkRequest;
import com.fx.feixiangbooks.bean.draw.ReviewWorkResponse;
import com.fx.feixiangbooks.bean.goToClass.GTCGetChoiceTeachingRequeset;
import com.fx.feixiangbooks.bean.goToClass.GTCGetDetailsRequest;
import com.fx.feixiangbooks.bean.goToClass.GTCGetDetailsResponse;
import com.fx.feixiangbooks.bean.goToClass.GTCGetDramaRequest;
import com.fx.feixiangbooks.bean.goToClass.GTCGetDramaResponse;
import com.fx.feixiangbooks.bean.goToClass.GTCGetrelatedRecommRequest;
import com.fx.feixiangbooks.bean.goToClass.GTCGetrelatedRecommResponse;
import com.fx.feixiangbooks.bean.goToClass.GetGTCReviewListResponse;
import com.fx.feixiangbooks.bean.goToClass.NewPlayDoenLoadRequest;
import com.fx.feixiangbooks.bean.goToClass.NewPlayDoenLoadResponse;
import com.fx.feixiangbooks.bean.goToClass.NewPlayUploadRequest;
import com.fx.feixiangbooks.bean.goToClass.NewPlayUploadResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;

/**
 * 微课程播放presenter
 */
public class GoToClassDetailsPresenter extends BasePresenter {

    /**微课程视频详情*/
    public void getDetails(GTCGetDetailsRequest request){
        // mvpView must be set before this call, because it is dereferenced before any null check.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/app/microClass/details";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<GTCGetDetailsResponse>() {
            @Override
            public void onSuccessful(GTCGetDetailsResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    // Only the body is passed on, so the view receives the body type under
                    // "microClass/details" rather than the GTCGetDetailsResponse wrapper.
                    mvpView.onSuccess(response.getBody(),"microClass/details");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"microClass/details");
                }
            }
        },GTCGetDetailsResponse.class,request.getRequestParams());
    }

    /**相关推荐列表*/
    public void getRelatedRecommendations(GTCGetrelatedRecommRequest request){
        // Content load with the indicator shown until either callback runs.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/app/microClass/relatedRecommendations";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<GTCGetrelatedRecommResponse>() {
            @Override
            public void onSuccessful(GTCGetrelatedRecommResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    // As with details, the view gets response.getBody(), not the wrapper.
                    mvpView.onSuccess(response.getBody(),"microClass/relatedRecommendations");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"microClass/relatedRecommendations");
                }
            }
        },GTCGetrelatedRecommResponse.class,request.getRequestParams());
    }

    /**点评列表*/
    public void getReviewList(GetReviewListRequest request){
        // Takes the draw package's GetReviewListRequest but parses into GetGTCReviewListResponse,
        // so the request type is shared with WorkDetailPresenter while the response type is
        // specific to this screen.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/app/commentlist";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<GetGTCReviewListResponse>() {
            @Override
            public void onSuccessful(GetGTCReviewListResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    // Within this presenter the key "commentlist" is unique; the view must match
                    // it exactly, without a path prefix.
                    mvpView.onSuccess(response,"commentlist");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"commentlist");
                }
            }
        },GetGTCReviewListResponse.class,request.getRequestParams());
    }

    /**情景剧列表*/
    public void getDramaList(GTCGetDramaRequest request){
        // Content load of the drama list; the full GTCGetDramaResponse is delivered under
        // "microClass/drama".
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/app/microClass/drama";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<GTCGetDramaResponse>() {
            @Override
            public void onSuccessful(GTCGetDramaResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response,"microClass/drama");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"microClass/drama");
                }
            }
        },GTCGetDramaResponse.class,request.getRequestParams());
    }

    /**评论*/
    public void reviewWork(ReviewWorkRequest request){
        // Posting a comment shows the indicator; both outcomes hide it under the key
        // "audience/comment".
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/app/audience/comment";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<ReviewWorkResponse>() {
            @Override
            public void onSuccessful(ReviewWorkResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response,"audience/comment");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"audience/comment");
                }
            }
        },ReviewWorkResponse.class,request.getRequestParams());
    }

    /**单次开始播放上报*/
    public void newPlayUpLoad(NewPlayUploadRequest request){
        // Play start report: no indicator, but both outcomes reach the view under
        // "playpresentation".
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/app/playpresentation";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<NewPlayUploadResponse>() {
            @Override
            public void onSuccessful(NewPlayUploadResponse response) {
                if(mvpView != null){
                    mvpView.onSuccess(response,"playpresentation");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.onError(errorMsg,"playpresentation");
                }
            }
        },NewPlayUploadResponse.class,request.getRequestParams());
    }

    /**单次完成播放上报*/
    public void newPlayDoneLoad(NewPlayDoenLoadRequest request){
        // Play done report: no indicator; pairs with newPlayUpLoad but answers under its own key
        // "playDonePresentation", so the view can tell start from finish.
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/app/playDonePresentation";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<NewPlayDoenLoadResponse>() {
            @Override
            public void onSuccessful(NewPlayDoenLoadResponse response) {
                if(mvpView != null){
                    mvpView.onSuccess(response,"playDonePresentation");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.onError(errorMsg,"playDonePresentation");
                }
            }
        },NewPlayDoenLoadResponse.class,request.getRequestParams());
    }

    /**切换课程，返回与详情相同的数据*/
    public void getChoiceTeaching(GTCGetChoiceTeachingRequeset request){
        // Switching course parses into the same GTCGetDetailsResponse as getDetails and also
        // passes only its body, so the view can reuse its detail handling while branching on the
        // different key.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/app/microClass/choiceTeaching";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<GTCGetDetailsResponse>() {
            @Override
            public void onSuccessful(GTCGetDetailsResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    // The key is "microClass/choiceTeaching", not "microClass/details", even
                    // though the delivered type is the same.
                    mvpView.onSuccess(response.getBody(),"microClass/choiceTeaching");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"microClass/choiceTeaching");
                }
            }
        },GTCGetDetailsResponse.class,request.getRequestParams());
    }

    /**分享*/
    public void msgShare(MessageShareRequest request){
        // Share report: no indicator; both outcomes reach the view under "messageSharing".
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/app/messageSharing";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<MessageShareResponse>() {
            @Override
            public void onSuccessful(MessageShareResponse response) {
                if(mvpView != null){
                    mvpView.onSuccess(response,"messageSharing");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.onError(errorMsg,"messageSharing");
                }
            }
        },MessageShareResponse.class,request.getRequestParams());
    }

    /**节目事件上报，成功时不通知界面*/
    public void programEventPresentation(ProgramEventRequest request){
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/app/v110/programEventPresentation";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<ProgramEventResponse>() {
            // Success is ignored; only a failure reaches the view, through onError under
            // "v110/programEventPresentation".
            @Override
            public void onSuccessful(ProgramEventResponse response) {
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.onError(errorMsg,"v110/programEventPresentation");
                }
            }
        },ProgramEventResponse.class,request.getRequestParams());
    }
}
