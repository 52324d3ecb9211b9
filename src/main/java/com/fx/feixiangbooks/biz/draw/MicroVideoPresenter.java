/*
 * Drives the micro-video detail screen: loading a video's details and more videos, collecting,
 * liking and following with the matching cancel calls, posting and listing comments, an anchor
 * reply, and reporting play and share events. Every method posts a request bean's parameters under
 * this presenter's tag and reports back keyed by endpoint path, always passing the whole typed
 * response rather than a body. The detail, list, comment and reply calls show and hide loading.
 * The toggle, play and share calls leave the loading state alone and only report. All endpoints
 * sit on a different base address from the record presenters.
 */
package com.fx.feixiangbooks.biz.draw;

import com.fx.feixiangbooks.bean.draw.AnchorReplyRequest;
import com.fx.feixiangbooks.bean.draw.AnchorReplyResponse;
import com.fx.feixiangbooks.bean.draw.AttentionAnchorRequest;
import com.fx.feixiangbooks.bean.draw.AttentionAnchorResponse;
import com.fx.feixiangbooks.bean.draw.CollectionRequest;
import com.fx.feixiangbooks.bean.draw.CollectionResponse;
import com.fx.feixiangbooks.bean.draw.GetMicroVideoDetailListRequest;
import com.fx.feixiangbooks.bean.draw.GetMicroVideoDetailListResponse;
import com.fx.feixiangbooks.bean.draw.GetMicroVideoDetailRequest;
import com.fx.feixiangbooks.bean.draw.GetMicroVideoDetailResponse;
import com.fx.feixiangbooks.bean.draw.GetReviewListRequest;
import com.fx.feixiangbooks.bean.draw.GetReviewListResponse;
import com.fx.feixiangbooks.bean.draw.LikeRequest;
import com.fx.feixiangbooks.bean.draw.LikeResponse;
import com.fx.feixiangbooks.bean.draw.MessageShareRequest;
import com.fx.feixiangbooks.bean.draw.MessageShareResponse;
import com.fx.feixiangbooks.bean.draw.PlayUploadRequest;
import com.fx.feixiangbooks.bean.draw.PlayUploadResponse;
import com.fx.feixiangbooks.bean.draw.ReviewWorkRequest;
import com.fx.feixiangbooks.bean.draw.ReviewWorkResponse;
import com.fx.feixiangbooks.bean.mine.CancelAttentionRequest;
import com.fx.feixiangbooks.bean.mine.CancelAttentionResponse;
import com.fx.feixiangbooks.bean.mine.CancelCollectionRequest;
import com.fx.feixiangbooks.bean.mine.CancelCollectionResponse;
import com.fx.feixiangbooks.bean.mine.CancelLikeRequest;
import com.fx.feixiangbooks.bean.mine.CancelLikeResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;

/**
 * 微视频详情presenter
 */
public class MicroVideoPresenter extends BasePresenter {

    /**微视频详情*/
    public void getMicroVideoDetail(GetMicroVideoDetailRequest request){
        // mvpView has to be attached here, because only the callbacks check it for null.
        mvpView.showLoading();
        // Fetched by key on every call instead of being held in a field; the cast needs the
        // registered bridge to be an OkHttpManager.
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        // The address is a literal, as in every method here, so a change of host means editing
        // each URL string in this class.
        String url = "http://mobile.api.example/flyElephant/app/microvideo/details";
        // The getName() tag is shared by every request of this presenter; the class passed after
        // the callback must agree with its type parameter.
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<GetMicroVideoDetailResponse>() {
            @Override
            public void onSuccessful(GetMicroVideoDetailResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    // The same key is used on both outcomes, so the view can route success and
                    // failure for this call by one string.
                    mvpView.onSuccess(response,"microvideo/details");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"microvideo/details");
                }
            }
        },GetMicroVideoDetailResponse.class,request.getRequestParams());
    }

    /**微视频详情列表（更多微视频）*/
    public void getMicroVideoDetailList(GetMicroVideoDetailListRequest request){
        // Loading is shown for the list as well as for the details.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        // A separate endpoint and response type from the single-video details call above.
        String url = "http://mobile.api.example/flyElephant/app/microvideo/getmicrovideolist";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<GetMicroVideoDetailListResponse>() {
            @Override
            public void onSuccessful(GetMicroVideoDetailListResponse response) {
                // The check is repeated in the callback because it may run after this method has
                // returned.
                if(mvpView != null){
                    mvpView.hideLoading();
                    // Keyed microvideo/getmicrovideolist, which keeps it apart from
                    // microvideo/details.
                    mvpView.onSuccess(response,"microvideo/getmicrovideolist");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"microvideo/getmicrovideolist");
                }
            }
        },GetMicroVideoDetailListResponse.class,request.getRequestParams());
    }

    /**收藏*/
    public void collection(CollectionRequest request){
        // There is no showLoading here, and the callbacks make no hideLoading call to match. The
        // two must stay paired: adding one without the other would leave the indicator shown, or
        // hide one raised by another call.
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.api.example/flyElephant/app/program/collect";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<CollectionResponse>() {
            @Override
            public void onSuccessful(CollectionResponse response) {
                if(mvpView != null){
                    // Collect and its cancel live in different folders, program/collect and
                    // my/cancelCollection, so the view matches each key on its own rather than by
                    // a shared prefix.
                    mvpView.onSuccess(response,"program/collect");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // A failed collect still reaches the view via onError, under the same key as
                // success.
                if(mvpView != null){
                    mvpView.onError(errorMsg,"program/collect");
                }
            }
        },CollectionResponse.class,request.getRequestParams());
    }

    /**取消收藏*/
    public void cancelCollection(CancelCollectionRequest request){
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        // The cancel call takes its own request type, CancelCollectionRequest, not the collect
        // one.
        String url = "http://mobile.api.example/flyElephant/app/my/cancelCollection";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<CancelCollectionResponse>() {
            @Override
            public void onSuccessful(CancelCollectionResponse response) {
                if(mvpView != null){
                    mvpView.onSuccess(response,"my/cancelCollection");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.onError(errorMsg,"my/cancelCollection");
                }
            }
        },CancelCollectionResponse.class,request.getRequestParams());
    }

    /**点赞*/
    public void like(LikeRequest request){
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        // Like and cancel-like are keyed program/like and my/cancelPraise; the second key does not
        // mention like.
        String url = "http://mobile.api.example/flyElephant/app/program/like";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<LikeResponse>() {
            @Override
            public void onSuccessful(LikeResponse response) {
                if(mvpView != null){
                    // Only the result is reported; there is no loading state to clear.
                    mvpView.onSuccess(response,"program/like");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.onError(errorMsg,"program/like");
                }
            }
        },LikeResponse.class,request.getRequestParams());
    }

    /**取消点赞*/
    public void cancelLike(CancelLikeRequest request){
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.api.example/flyElephant/app/my/cancelPraise";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<CancelLikeResponse>() {
            @Override
            public void onSuccessful(CancelLikeResponse response) {
                if(mvpView != null){
                    mvpView.onSuccess(response,"my/cancelPraise");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // On failure the view gets the error text keyed my/cancelPraise, the same key as
                // success.
                if(mvpView != null){
                    mvpView.onError(errorMsg,"my/cancelPraise");
                }
            }
        },CancelLikeResponse.class,request.getRequestParams());
    }

    /**关注主播*/
    public void attentionAnchor(AttentionAnchorRequest request){
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        // Follow posts to the anchor/ folder, and its key is anchor/follow.
        String url = "http://mobile.api.example/flyElephant/app/anchor/follow";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<AttentionAnchorResponse>() {
            @Override
            public void onSuccessful(AttentionAnchorResponse response) {
                if(mvpView != null){
                    mvpView.onSuccess(response,"anchor/follow");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.onError(errorMsg,"anchor/follow");
                }
            }
        },AttentionAnchorResponse.class,request.getRequestParams());
    }

    /**取消关注主播*/
    public void cancelAttentionAnchor(CancelAttentionRequest request){
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        // Cancel-follow uses the bare my/cancel path, so the view has to match that exact short
        // key.
        String url = "http://mobile.api.example/flyElephant/app/my/cancel";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<CancelAttentionResponse>() {
            @Override
            public void onSuccessful(CancelAttentionResponse response) {
                if(mvpView != null){
                    mvpView.onSuccess(response,"my/cancel");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    // Failure carries only the message string, under the same key.
                    mvpView.onError(errorMsg,"my/cancel");
                }
            }
        },CancelAttentionResponse.class,request.getRequestParams());
    }

    /**回听评论*/
    public void reviewWork(ReviewWorkRequest request){
        // Posting a comment shows loading, unlike the toggles above, and hides it in whichever
        // callback runs while the view is set.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.api.example/flyElephant/app/audience/comment";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<ReviewWorkResponse>() {
            @Override
            public void onSuccessful(ReviewWorkResponse response) {
                if(mvpView != null){
                    // hideLoading comes before onSuccess, so the view's handler runs with loading
                    // already cleared.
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

    /**回听评论列表*/
    public void getReviewList(GetReviewListRequest request){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        // The path sits directly under app/, so the key commentlist carries no folder prefix.
        String url = "http://mobile.api.example/flyElephant/app/commentlist";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<GetReviewListResponse>() {
            @Override
            public void onSuccessful(GetReviewListResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    // The comment list is passed whole, as a GetReviewListResponse.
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
        },GetReviewListResponse.class,request.getRequestParams());
    }

    /**主播回复*/
    public void anchorReply(AnchorReplyRequest request){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        // The anchor reply shows and hides loading like the comment calls.
        String url = "http://mobile.api.example/flyElephant/app/anchor/reply";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<AnchorReplyResponse>() {
            @Override
            public void onSuccessful(AnchorReplyResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    // Keyed anchor/reply, alongside anchor/follow above.
                    mvpView.onSuccess(response,"anchor/reply");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    // hideLoading runs before onError, so the error is shown with loading already
                    // cleared.
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"anchor/reply");
                }
            }
        },AnchorReplyResponse.class,request.getRequestParams());
    }

    /**播放界面上传数据*/
    public void playUpload(PlayUploadRequest request){
        // Play reporting skips the loading state; its callbacks only pass the result or the error
        // to the view under playpresentation.
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.api.example/flyElephant/app/playpresentation";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<PlayUploadResponse>() {
            @Override
            public void onSuccessful(PlayUploadResponse response) {
                if(mvpView != null){
                    mvpView.onSuccess(response,"playpresentation");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    // No hideLoading is needed here, as playUpload never showed loading.
                    mvpView.onError(errorMsg,"playpresentation");
                }
            }
        },PlayUploadResponse.class,request.getRequestParams());
    }

    /**分享*/
    public void msgShare(MessageShareRequest request){
        // Sharing also skips the loading state and is keyed messageSharing on both outcomes.
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.api.example/flyElephant/app/messageSharing";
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
                    // As with play reporting, a failed share calls only onError.
                    mvpView.onError(errorMsg,"messageSharing");
                }
            }
        },MessageShareResponse.class,request.getRequestParams());
    }
}
