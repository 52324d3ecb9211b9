/*
 * Runs every server call of the work detail screen through one pattern: look up the HTTP bridge,
 * post the request's parameters asynchronously tagged with this presenter's name, and hand the
 * typed result or the error text to mvpView together with a path-like key. The view gets every
 * result through the same onSuccess and onError pair, so it must branch on that key. Methods that
 * call showLoading first also call hideLoading in both callbacks. The like, unlike, subscribe,
 * unsubscribe, play upload, read report, share and event report calls never touch the indicator.
 * Each callback re-checks mvpView for null because it runs after the method has returned.
 */
package com.fx.feixiangbooks.biz.draw;

import com.fx.feixiangbooks.bean.draw.AboutProgramRequest;
import com.fx.feixiangbooks.bean.draw.AboutProgramResponse;
import com.fx.feixiangbooks.bean.draw.AnchorReplyRequest;
import com.fx.feixiangbooks.bean.draw.AnchorReplyResponse;
import com.fx.feixiangbooks.bean.draw.AttentionAlbumRequest;
import com.fx.feixiangbooks.bean.draw.AttentionAlbumResponse;
import com.fx.feixiangbooks.bean.draw.GetOtherVersionRequest;
import com.fx.feixiangbooks.bean.draw.GetOtherVersionResponse;
import com.fx.feixiangbooks.bean.draw.GetReviewListRequest;
import com.fx.feixiangbooks.bean.draw.GetReviewListResponse;
import com.fx.feixiangbooks.bean.draw.GetWorkDetailAlbumListRequest;
import com.fx.feixiangbooks.bean.draw.GetWorkDetailAlbumListResponse;
import com.fx.feixiangbooks.bean.draw.GetWorkDetailRequest;
import com.fx.feixiangbooks.bean.draw.GetWorkDetailResponse;
import com.fx.feixiangbooks.bean.draw.LikeRequest;
import com.fx.feixiangbooks.bean.draw.LikeResponse;
import com.fx.feixiangbooks.bean.draw.MessageShareRequest;
import com.fx.feixiangbooks.bean.draw.MessageShareResponse;
import com.fx.feixiangbooks.bean.draw.MiPreviewResponse;
import com.fx.feixiangbooks.bean.draw.MicroVideoListRequest;
import com.fx.feixiangbooks.bean.draw.MicroVideoListResponse;
import com.fx.feixiangbooks.bean.draw.NewAnchorAlbumRequest;
import com.fx.feixiangbooks.bean.draw.NewAnchorAlbumResponse;
import com.fx.feixiangbooks.bean.draw.PlayUploadRequest;
import com.fx.feixiangbooks.bean.draw.PlayUploadResponse;
import com.fx.feixiangbooks.bean.draw.ProgramEventRequest;
import com.fx.feixiangbooks.bean.draw.ProgramEventResponse;
import com.fx.feixiangbooks.bean.draw.RecommendProgramRequest;
import com.fx.feixiangbooks.bean.draw.RecommendProgramResponse;
import com.fx.feixiangbooks.bean.draw.ReviewWorkRequest;
import com.fx.feixiangbooks.bean.draw.ReviewWorkResponse;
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

/**
 * 作品详情presenter
 */
public class WorkDetailPresenter extends BasePresenter {

    /**作品详情*/
    public void getWorkDetail(GetWorkDetailRequest request){
        // mvpView is dereferenced without a null check, so a view must be attached before this
        // call or a NullPointerException is thrown before any request is sent.
        mvpView.showLoading();
        // The bridge is looked up by key on every call and cast; if the object registered under
        // that key is not an OkHttpManager, the cast throws ClassCastException.
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.api.example/flyElephant/app/program/detail";
        // getName() is passed as the request tag, and request.getRequestParams() is evaluated as
        // this line runs, so a null request throws here. The Class argument must match the
        // callback's type parameter.
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<GetWorkDetailResponse>() {
            @Override
            public void onSuccessful(GetWorkDetailResponse response) {
                // The view is read again when the answer arrives; if it is null by then, both the
                // result and the hideLoading call are dropped.
                if(mvpView != null){
                    mvpView.hideLoading();
                    // The whole response object is delivered here, whereas previewProgram passes
                    // only its body, so the view receives different types for the two keys.
                    mvpView.onSuccess(response,"program/detail");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // Failure hides the indicator too, so a shown indicator is cleared whichever way
                // the call ends.
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"program/detail");
                }
            }
        },GetWorkDetailResponse.class,request.getRequestParams());
    }

    /**点赞*/
    public void like(LikeRequest request){
        // Unlike the loaders, this call neither shows nor hides the loading indicator, so an
        // indicator shown by another call stays up until that call answers.
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.api.example/flyElephant/app/program/like";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<LikeResponse>() {
            @Override
            public void onSuccessful(LikeResponse response) {
                if(mvpView != null){
                    // The view tells a like apart from its undo by key: "program/like" here,
                    // "my/cancelPraise" for cancelLike.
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
        // Undoing a like goes to a different endpoint with request and response types from the
        // mine package, so the view sees a separate key and response type for it.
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
                // Errors are reported under the same key as success, so the view can roll back
                // whatever it changed for this call.
                if(mvpView != null){
                    mvpView.onError(errorMsg,"my/cancelPraise");
                }
            }
        },CancelLikeResponse.class,request.getRequestParams());
    }

    /**主播其他版本*/
    public void getOtherVersion(GetOtherVersionRequest request){
        // Shows the indicator because this is a content load; both callbacks below hide it again.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.api.example/flyElephant/app/otherAnchor/pictureBooks";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<GetOtherVersionResponse>() {
            @Override
            public void onSuccessful(GetOtherVersionResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    // Keyed "otherAnchor/pictureBooks"; the view must compare against this exact
                    // string.
                    mvpView.onSuccess(response,"otherAnchor/pictureBooks");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"otherAnchor/pictureBooks");
                }
            }
        },GetOtherVersionResponse.class,request.getRequestParams());
    }

    /**订阅专辑*/
    public void attentionAlbum(AttentionAlbumRequest request){
        // Subscribing is silent with respect to loading: no showLoading, and the callbacks skip
        // hideLoading.
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.api.example/flyElephant/app/album/subscribe";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<AttentionAlbumResponse>() {
            @Override
            public void onSuccessful(AttentionAlbumResponse response) {
                if(mvpView != null){
                    // Pairs with cancelAttentionAlbum, which answers under "my/cancelSubscribe",
                    // so the view can update the subscribe state for each direction separately.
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
        // Uses CancelSubscribeRequest from the mine package rather than an album-specific type;
        // the request's own getRequestParams decides what is posted.
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.api.example/flyElephant/app/my/cancelSubscribe";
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

    /**相关节目*/
    public void getAboutProgramList(AboutProgramRequest request){
        // Content load with indicator; the result arrives under "program/otherProgram".
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.api.example/flyElephant/app/program/otherProgram";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<AboutProgramResponse>() {
            @Override
            public void onSuccessful(AboutProgramResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    // Delivered as the full AboutProgramResponse, not its body.
                    mvpView.onSuccess(response,"program/otherProgram");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"program/otherProgram");
                }
            }
        },AboutProgramResponse.class,request.getRequestParams());
    }

    /**更多推荐*/
    public void getRecommendProgramList(RecommendProgramRequest request){
        // Same show-then-hide indicator pattern as the other loaders; the key is
        // "recommend/program".
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.api.example/flyElephant/app/recommend/program";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<RecommendProgramResponse>() {
            @Override
            public void onSuccessful(RecommendProgramResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response,"recommend/program");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"recommend/program");
                }
            }
        },RecommendProgramResponse.class,request.getRequestParams());
    }

    /**回听评论*/
    public void reviewWork(ReviewWorkRequest request){
        // Posting a comment shows the indicator, unlike the like and subscribe actions, so the
        // view is blocked until the server answers.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.api.example/flyElephant/app/audience/comment";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<ReviewWorkResponse>() {
            @Override
            public void onSuccessful(ReviewWorkResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    // Keyed "audience/comment"; any refresh of the comment list after posting has
                    // to be started by the view through getReviewList.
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
        // Loads the comment list; note the key "commentlist" has no path prefix, unlike most
        // others here.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.api.example/flyElephant/app/commentlist";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<GetReviewListResponse>() {
            @Override
            public void onSuccessful(GetReviewListResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    // The view must match the bare "commentlist" string exactly.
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
        // Posting a reply shows the indicator and hides it in both outcomes, the same as
        // reviewWork.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.api.example/flyElephant/app/anchor/reply";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<AnchorReplyResponse>() {
            @Override
            public void onSuccessful(AnchorReplyResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    // Keyed "anchor/reply", separate from the audience comment key, so the view
                    // can handle replies and comments differently.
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

    /**微视频列表*/
    public void getMicroVideoList(MicroVideoListRequest request){
        // Content load of the micro video list with the indicator shown until either callback
        // runs.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.api.example/flyElephant/app/microvideo/getlist";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<MicroVideoListResponse>() {
            @Override
            public void onSuccessful(MicroVideoListResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response,"microvideo/getlist");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"microvideo/getlist");
                }
            }
        },MicroVideoListResponse.class,request.getRequestParams());
    }

    /**专辑故事列表*/
    public void getWorkDetailAlbumList2(GetWorkDetailAlbumListRequest request){
        // The endpoint and the key both carry the "v110/" prefix, so the view must compare against
        // "v110/anchorAlbumProgramList", not the bare name.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.api.example/flyElephant/app/v110/anchorAlbumProgramList";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<GetWorkDetailAlbumListResponse>() {
            @Override
            public void onSuccessful(GetWorkDetailAlbumListResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    // The whole GetWorkDetailAlbumListResponse is delivered.
                    mvpView.onSuccess(response,"v110/anchorAlbumProgramList");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"v110/anchorAlbumProgramList");
                }
            }
        },GetWorkDetailAlbumListResponse.class,request.getRequestParams());
    }

    /**主播专辑*/
    public void getNewAnchorAblum(NewAnchorAlbumRequest request){
        // Content load with indicator, keyed "anchor/anchorAlbum".
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.api.example/flyElephant/app/anchor/anchorAlbum";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<NewAnchorAlbumResponse>() {
            @Override
            public void onSuccessful(NewAnchorAlbumResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response,"anchor/anchorAlbum");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"anchor/anchorAlbum");
                }
            }
        },NewAnchorAlbumResponse.class,request.getRequestParams());
    }

    /**播放界面上传数据*/
    public void playUpload(PlayUploadRequest request){
        // Play data upload: no indicator, but the view still receives both outcomes under
        // "playpresentation".
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.api.example/flyElephant/app/playpresentation";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<PlayUploadResponse>() {
            @Override
            public void onSuccessful(PlayUploadResponse response) {
                if(mvpView != null){
                    // Reporting success to the view means the view must ignore or handle this key
                    // among the screen's other results.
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

    /**消息阅读上报*/
    public void msgReport(MsgReportRequest request){
        // Read report: no indicator; both success and failure reach the view under
        // "my/messageReadReport".
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.api.example/flyElephant/app/my/messageReadReport";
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
        // Share report: no indicator; both outcomes reach the view under "messageSharing".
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
                    mvpView.onError(errorMsg,"messageSharing");
                }
            }
        },MessageShareResponse.class,request.getRequestParams());
    }

    /**节目事件上报，成功时不通知界面*/
    public void programEventPresentation(ProgramEventRequest request){
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.api.example/flyElephant/app/v110/programEventPresentation";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<ProgramEventResponse>() {
            // The success callback is empty, so the view never gets onSuccess for this key, only
            // onError when the post fails.
            @Override
            public void onSuccessful(ProgramEventResponse response) {
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    // Failures are still reported, so the view's onError must tolerate this key
                    // arriving on its own.
                    mvpView.onError(errorMsg,"v110/programEventPresentation");
                }
            }
        },ProgramEventResponse.class,request.getRequestParams());
    }

    /**全文预览*/
    public void previewProgram(GetWorkDetailRequest request){
        // Takes the same GetWorkDetailRequest type as getWorkDetail, so one built request can feed
        // both the detail and the preview call.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.api.example/flyElephant/app/my/preview";
        // The callback is typed to MiPreviewResponse, and the same Class is passed as the argument
        // below so the two agree.
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<MiPreviewResponse>() {
            @Override
            public void onSuccessful(MiPreviewResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    // Only response.getBody() reaches the view, so under "my/preview" the view
                    // receives the body type, not the MiPreviewResponse wrapper.
                    mvpView.onSuccess(response.getBody(),"my/preview");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"my/preview");
                }
            }
        },MiPreviewResponse.class,request.getRequestParams());
    }
}
