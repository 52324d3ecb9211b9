/*
 * Sends each listen-story screen action to the server as an asynchronous POST and passes the
 * parsed reply back to the attached view. Every method follows the same path: get the HTTP bridge,
 * pick an endpoint, post the request's parameters with this presenter's name as the tag, then in
 * the callback hand the response or error message to mvpView along with a string key for that
 * endpoint. One view receives every result through the same onSuccess and onError, so the key is
 * its only way to tell replies apart. Only the detail, program list, recommend list, comment,
 * comment list and anchor reply calls drive the loading indicator; the rest leave it alone.
 */
package com.fx.feixiangbooks.biz.listenStory;

import com.fx.feixiangbooks.bean.draw.AnchorReplyRequest;
import com.fx.feixiangbooks.bean.draw.AnchorReplyResponse;
import com.fx.feixiangbooks.bean.draw.AttentionAlbumRequest;
import com.fx.feixiangbooks.bean.draw.AttentionAlbumResponse;
import com.fx.feixiangbooks.bean.draw.AttentionAnchorRequest;
import com.fx.feixiangbooks.bean.draw.AttentionAnchorResponse;
import com.fx.feixiangbooks.bean.draw.ChatGuoLvResponse;
import com.fx.feixiangbooks.bean.draw.CollectionRequest;
import com.fx.feixiangbooks.bean.draw.CollectionResponse;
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
import com.fx.feixiangbooks.bean.listenStory.LSAboutProgramRequest;
import com.fx.feixiangbooks.bean.listenStory.LSAboutProgramResponse;
import com.fx.feixiangbooks.bean.listenStory.LSGetWorkPlayRequest;
import com.fx.feixiangbooks.bean.listenStory.LSGetWorkPlayResponse;
import com.fx.feixiangbooks.bean.listenStory.LSRecommendMoreRequest;
import com.fx.feixiangbooks.bean.listenStory.LSRecommendMoreResponse;
import com.fx.feixiangbooks.bean.mine.CancelAttentionRequest;
import com.fx.feixiangbooks.bean.mine.CancelAttentionResponse;
import com.fx.feixiangbooks.bean.mine.CancelCollectionRequest;
import com.fx.feixiangbooks.bean.mine.CancelCollectionResponse;
import com.fx.feixiangbooks.bean.mine.CancelLikeRequest;
import com.fx.feixiangbooks.bean.mine.CancelLikeResponse;
import com.fx.feixiangbooks.bean.mine.CancelSubscribeRequest;
import com.fx.feixiangbooks.bean.mine.CancelSubscribeResponse;
import com.fx.feixiangbooks.bean.mine.MsgReportRequest;
import com.fx.feixiangbooks.bean.mine.MsgReportResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;
import com.fx.feixiangbooks.capabilities.http.Param;

import java.util.ArrayList;
import java.util.List;

/**
 * 听故事播放presenter
 */
public class ListenStoryWorkPlayPresenter extends BasePresenter {

    /**故事详情*/
    public void getWorkPlayList(LSGetWorkPlayRequest request){
        // The indicator goes up before the request is sent and comes down in both callbacks, so it
        // stays visible until a reply or a failure arrives. mvpView is used here without a null
        // check, so this method may only be called while a view is attached.
        mvpView.showLoading();
        // The bridge is looked up by its string key on every call and cast to OkHttpManager, which
        // provides the tagged asynchronous POST used below.
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        // The key reported to the view is this URL's path after its app segment, here
        // listen/storydetails. The view sees only that key, so if you change the URL or the key,
        // keep the two matching.
        String url = "http://mobile.example/app/listen/storydetails";
        // getName() becomes the request's tag. The reply body is parsed into the class passed as
        // the fourth argument, and the form fields come from request.getRequestParams().
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<LSGetWorkPlayResponse>() {
            @Override
            public void onSuccessful(LSGetWorkPlayResponse response) {
                // This callback runs after the network round trip, when mvpView may already be
                // null. The check then drops the result instead of reporting it to no view.
                if(mvpView != null){
                    mvpView.hideLoading();
                    // hideLoading runs before onSuccess, so the view handles the data with the
                    // indicator already gone.
                    mvpView.onSuccess(response,"listen/storydetails");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // On failure the view gets only the error message string, under the same key as
                // success, so its onError has to branch on the key as well.
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"listen/storydetails");
                }
            }
        },LSGetWorkPlayResponse.class,request.getRequestParams());
    }

    /**故事列表*/
    public void getAboutProgramList(LSAboutProgramRequest request){
        // Same loading flow as getWorkPlayList. The key is listen/programlist, the URL path after
        // the app segment.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/app/listen/programlist";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<LSAboutProgramResponse>() {
            @Override
            public void onSuccessful(LSAboutProgramResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response,"listen/programlist");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"listen/programlist");
                }
            }
        },LSAboutProgramResponse.class,request.getRequestParams());
    }

    /**推荐列表*/
    public void getRecommendMoreList(LSRecommendMoreRequest request){
        // Same loading flow, keyed listen/programrecommendlist. The view can only tell this list
        // from the program list by key, because both arrive through onSuccess.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/app/listen/programrecommendlist";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<LSRecommendMoreResponse>() {
            @Override
            public void onSuccessful(LSRecommendMoreResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response,"listen/programrecommendlist");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"listen/programrecommendlist");
                }
            }
        },LSRecommendMoreResponse.class,request.getRequestParams());
    }

    /**评论*/
    public void reviewWork(ReviewWorkRequest request){
        // Posting a comment also shows the indicator. Its key, audience/comment, differs from
        // commentlist used by getReviewList, so the view can tell a new comment's reply from a
        // list reply.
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

    /**评论列表*/
    public void getReviewList(GetReviewListRequest request){
        // This URL has no group segment between app and the endpoint, so the key is just
        // commentlist.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/app/commentlist";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<GetReviewListResponse>() {
            @Override
            public void onSuccessful(GetReviewListResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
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

    /**收藏*/
    public void collection(CollectionRequest request){
        // From here on, methods do not call showLoading or hideLoading. The view gets only
        // onSuccess or onError, and because these never call hideLoading, their replies cannot
        // dismiss the indicator of a loading request still running. Adding and removing a
        // favourite use different groups, program/collect here and my/cancelCollection in
        // cancelCollection, so the two replies arrive under different keys.
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/app/program/collect";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<CollectionResponse>() {
            @Override
            public void onSuccessful(CollectionResponse response) {
                if(mvpView != null){
                    // The key program/collect is how the view tells this reply apart from the
                    // other toggle actions that share its onSuccess.
                    mvpView.onSuccess(response,"program/collect");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.onError(errorMsg,"program/collect");
                }
            }
        },CollectionResponse.class,request.getRequestParams());
    }

    /**点赞*/
    public void like(LikeRequest request){
        // Liking reports under program/like, while undoing it in cancelLike reports under
        // my/cancelPraise. The two keys share no common part the view could match on.
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/app/program/like";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<LikeResponse>() {
            @Override
            public void onSuccessful(LikeResponse response) {
                if(mvpView != null){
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
        // Undoing a like goes to a my-group endpoint. Its key is my/cancelPraise, not a
        // program-group key like the one like() reports.
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/app/my/cancelPraise";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<CancelLikeResponse>() {
            @Override
            public void onSuccessful(CancelLikeResponse response) {
                if(mvpView != null){
                    // Only the key tells the view this is an undo rather than a like, since both
                    // responses reach the same onSuccess.
                    mvpView.onSuccess(response,"my/cancelPraise");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.onError(errorMsg,"my/cancelPraise");
                }
            }
        },CancelLikeResponse.class,request.getRequestParams());
    }

    /**关注主播*/
    public void attentionAnchor(AttentionAnchorRequest request){
        // Following an anchor reports under anchor/follow. Its reverse, cancelAttentionAnchor,
        // reports under my/cancel.
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/app/anchor/follow";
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
        // The key my/cancel is a prefix of my/cancelPraise, my/cancelSubscribe and
        // my/cancelCollection, so the view has to compare whole keys to tell these replies apart.
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/app/my/cancel";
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
                    mvpView.onError(errorMsg,"my/cancel");
                }
            }
        },CancelAttentionResponse.class,request.getRequestParams());
    }

    /**主播回复*/
    public void anchorReply(AnchorReplyRequest request){
        // Unlike the follow and unfollow actions, an anchor reply shows the loading indicator and
        // hides it again in both callbacks before reporting under anchor/reply.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/app/anchor/reply";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<AnchorReplyResponse>() {
            @Override
            public void onSuccessful(AnchorReplyResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response,"anchor/reply");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"anchor/reply");
                }
            }
        },AnchorReplyResponse.class,request.getRequestParams());
    }

    /**订阅专辑*/
    public void attentionAlbum(AttentionAlbumRequest request){
        // Subscribing to an album reports under album/subscribe. Its reverse,
        // cancelAttentionAlbum, reports under my/cancelSubscribe.
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/app/album/subscribe";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<AttentionAlbumResponse>() {
            @Override
            public void onSuccessful(AttentionAlbumResponse response) {
                if(mvpView != null){
                    mvpView.onSuccess(response,"album/subscribe");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.onError(errorMsg,"album/subscribe");
                }
            }
        },AttentionAlbumResponse.class,request.getRequestParams());
    }

    /**取消订阅专辑*/
    public void cancelAttentionAlbum(CancelSubscribeRequest request){
        // Takes a CancelSubscribeRequest even though the method is named for albums. Its
        // parameters are posted exactly as that request builds them.
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/app/my/cancelSubscribe";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<CancelSubscribeResponse>() {
            @Override
            public void onSuccessful(CancelSubscribeResponse response) {
                if(mvpView != null){
                    mvpView.onSuccess(response,"my/cancelSubscribe");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.onError(errorMsg,"my/cancelSubscribe");
                }
            }
        },CancelSubscribeResponse.class,request.getRequestParams());
    }

    /**取消收藏*/
    public void cancelCollection(CancelCollectionRequest request){
        // Removing a favourite reports under my/cancelCollection, the counterpart of
        // program/collect in collection().
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/app/my/cancelCollection";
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

    /**播放上报*/
    public void playUpload(PlayUploadRequest request){
        // Play reports run without the indicator. The reply still reaches the view's onSuccess
        // under playpresentation, and failures reach onError under the same key.
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/app/playpresentation";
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
                    mvpView.onError(errorMsg,"playpresentation");
                }
            }
        },PlayUploadResponse.class,request.getRequestParams());
    }

    /**聊天过滤（内容检查）*/
    public void chatGuoLv(String content){
        // Unlike the other methods, this one takes raw text instead of a request bean and builds
        // its single form field itself.
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        // This endpoint is on a different host from every other call here, so it is written as a
        // full URL rather than an app path.
        String url = "http://www.hoapi.com/index.php/Home/Api/check";
        List<Param> params = new ArrayList<>();
        // The text is posted under the field name content, the only parameter in the list.
        params.add(new Param("content", content));
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<ChatGuoLvResponse>() {
            @Override
            public void onSuccessful(ChatGuoLvResponse response) {
                if(mvpView != null){
                    // The key here is the whole URL as a separate literal, not a short path.
                    // Changing the URL above does not change the key, so both literals and the
                    // view's match must be edited together.
                    mvpView.onSuccess(response,"http://www.hoapi.com/index.php/Home/Api/check");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.onError(errorMsg,"http://www.hoapi.com/index.php/Home/Api/check");
                }
            }
        },ChatGuoLvResponse.class,params);
    }

    /**消息阅读上报*/
    public void msgReport(MsgReportRequest request){
        // Read reports run without the indicator and report under my/messageReadReport.
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/app/my/messageReadReport";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<MsgReportResponse>() {
            @Override
            public void onSuccessful(MsgReportResponse response) {
                if(mvpView != null){
                    mvpView.onSuccess(response,"my/messageReadReport");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.onError(errorMsg,"my/messageReadReport");
                }
            }
        },MsgReportResponse.class,request.getRequestParams());
    }

    /**分享*/
    public void msgShare(MessageShareRequest request){
        // This URL has no group segment, so the key is messageSharing alone.
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/app/messageSharing";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<MessageShareResponse>() {
            @Override
            public void onSuccessful(MessageShareResponse response) {
                if(mvpView != null){
                    mvpView.onSuccess(response,"messageSharing");
                }
            }

            // A failure reports only the message string under messageSharing, which matches the
            // success key.
            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.onError(errorMsg,"messageSharing");
                }
            }
        },MessageShareResponse.class,request.getRequestParams());
    }
}
