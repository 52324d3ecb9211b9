/*
 * Collects the network actions behind an anchor detail screen: loading the anchor, following or
 * unfollowing it, subscribing or unsubscribing an album, reporting a message as read, reporting a
 * program event and sharing a message. Each method takes the OkHttpManager from BridgeFactory and
 * posts the request's getRequestParams() asynchronously, tagged with getName(). The reply is
 * parsed into the matching response class. Results go back to the shared mvpView through onSuccess
 * or onError, with the endpoint path as the second argument, so one view can tell the replies
 * apart. The calls are independent, and none waits for another.
 */
package com.fx.feixiangbooks.biz.draw;

import com.fx.feixiangbooks.bean.draw.AnchorDetailRequest;
import com.fx.feixiangbooks.bean.draw.AnchorDetailResponse;
import com.fx.feixiangbooks.bean.draw.AttentionAlbumRequest;
import com.fx.feixiangbooks.bean.draw.AttentionAlbumResponse;
import com.fx.feixiangbooks.bean.draw.AttentionAnchorRequest;
import com.fx.feixiangbooks.bean.draw.AttentionAnchorResponse;
import com.fx.feixiangbooks.bean.draw.MessageShareRequest;
import com.fx.feixiangbooks.bean.draw.MessageShareResponse;
import com.fx.feixiangbooks.bean.draw.ProgramEventRequest;
import com.fx.feixiangbooks.bean.draw.ProgramEventResponse;
import com.fx.feixiangbooks.bean.mine.CancelAttentionRequest;
import com.fx.feixiangbooks.bean.mine.CancelAttentionResponse;
import com.fx.feixiangbooks.bean.mine.CancelSubscribeRequest;
import com.fx.feixiangbooks.bean.mine.CancelSubscribeResponse;
import com.fx.feixiangbooks.bean.mine.MsgReportRequest;
import com.fx.feixiangbooks.bean.mine.MsgReportResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;

public class AnchorDetailPresenter extends BasePresenter {

    public void getAnchorDetail(AnchorDetailRequest anchorDetailRequest) {
        // No loading indicator is shown here, but both callbacks still call hideLoading after
        // reporting, so any indicator shown before the call is cleared on either outcome.
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        okHttpManager.requestAsyncPostByTag("http://mobile.api.example/flyElephant/app/anchor/anchorDetails", getName(), new ITRequestResult<AnchorDetailResponse>() {
            @Override
            public void onSuccessful(AnchorDetailResponse response) {
                // Success reports the response before hiding loading, and mvpView is used without
                // a null check on this path.
                mvpView.onSuccess(response, "anchor/anchorDetails");
                mvpView.hideLoading();
            }

            @Override
            public void onFailure(String error) {
                if (mvpView != null) {
                    mvpView.onError(error, "anchor/anchorDetails");
                    mvpView.hideLoading();
                }

            }
        }, AnchorDetailResponse.class, anchorDetailRequest.getRequestParams());
    }

    /**
     * Follows the anchor; only the outcome is reported, and loading state is left unchanged in
     * both callbacks.
     */
    public void attentionAnchor(AttentionAnchorRequest attentionAnchorRequest) {
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        okHttpManager.requestAsyncPostByTag("http://mobile.api.example/flyElephant/app/anchor/follow", getName(), new ITRequestResult<AttentionAnchorResponse>() {
            @Override
            public void onSuccessful(AttentionAnchorResponse attentionAnchorResponse) {
                mvpView.onSuccess(attentionAnchorResponse, "anchor/follow");
            }

            @Override
            public void onFailure(String error) {
                mvpView.onError(error, "anchor/follow");
            }
        }, AttentionAnchorResponse.class, attentionAnchorRequest.getRequestParams());
    }

    /**
     * Unfollowing goes to the my/cancel endpoint with a CancelAttentionRequest, the counterpart of
     * attentionAnchor; the view receives "my/cancel" as the key for both outcomes.
     */
    public void cancelAttentionAnchor(CancelAttentionRequest cancelAttentionRequest) {
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        okHttpManager.requestAsyncPostByTag("http://mobile.api.example/flyElephant/app/my/cancel", getName(), new ITRequestResult<CancelAttentionResponse>() {
            @Override
            public void onSuccessful(CancelAttentionResponse response) {
                mvpView.onSuccess(response, "my/cancel");
            }

            @Override
            public void onFailure(String error) {
                mvpView.onError(error, "my/cancel");
            }
        }, CancelAttentionResponse.class, cancelAttentionRequest.getRequestParams());
    }

    /**
     * Subscribes to an album; both success and failure carry the key "album/subscribe" so the view
     * can match the reply to this action.
     */
    public void attentionAlbum(AttentionAlbumRequest attentionAlbumRequest) {
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        okHttpManager.requestAsyncPostByTag("http://mobile.api.example/flyElephant/app/album/subscribe", getName(), new ITRequestResult<AttentionAlbumResponse>() {
            @Override
            public void onSuccessful(AttentionAlbumResponse response) {
                mvpView.onSuccess(response, "album/subscribe");
            }

            @Override
            public void onFailure(String error) {
                mvpView.onError(error, "album/subscribe");
            }
        }, AttentionAlbumResponse.class, attentionAlbumRequest.getRequestParams());
    }

    /**
     * Reverses attentionAlbum through the my/cancelSubscribe endpoint, using a
     * CancelSubscribeRequest from the mine bean package.
     */
    public void cancelAttentionAlbum(CancelSubscribeRequest cancelAttentionAlbumRequest) {
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        okHttpManager.requestAsyncPostByTag("http://mobile.api.example/flyElephant/app/my/cancelSubscribe", getName(), new ITRequestResult<CancelSubscribeResponse>() {
            @Override
            public void onSuccessful(CancelSubscribeResponse response) {
                mvpView.onSuccess(response, "my/cancelSubscribe");
            }

            @Override
            public void onFailure(String error) {
                mvpView.onError(error, "my/cancelSubscribe");
            }
        }, CancelSubscribeResponse.class, cancelAttentionAlbumRequest.getRequestParams());
    }

    /**
     * Posts a message read report and hands the parsed response to the view under
     * "my/messageReadReport".
     */
    public void msgReport(MsgReportRequest msgReportRequest) {
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        okHttpManager.requestAsyncPostByTag("http://mobile.api.example/flyElephant/app/my/messageReadReport", getName(), new ITRequestResult<MsgReportResponse>() {
            @Override
            public void onSuccessful(MsgReportResponse response) {
                mvpView.onSuccess(response, "my/messageReadReport");
            }

            @Override
            public void onFailure(String error) {
                mvpView.onError(error, "my/messageReadReport");
            }
        }, MsgReportResponse.class, msgReportRequest.getRequestParams());
    }

    /**
     * 节目事件上报，成功时不通知界面
     *
     * @param programEventRequest request
     */
    public void programEventPresentation(ProgramEventRequest programEventRequest) {
        // Only failures reach the view here, and only when mvpView is not null; the endpoint path
        // "v110/programEventPresentation" is the key.
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        okHttpManager.requestAsyncPostByTag("http://mobile.api.example/flyElephant/app/v110/programEventPresentation", getName(), new ITRequestResult<ProgramEventResponse>() {
            @Override
            public void onSuccessful(ProgramEventResponse response) {

            }

            @Override
            public void onFailure(String error) {
                if (mvpView != null) {
                    mvpView.onError(error, "v110/programEventPresentation");
                }
            }
        }, ProgramEventResponse.class, programEventRequest.getRequestParams());
    }

    /**
     * Shares a message and reports either outcome under "messageSharing"; loading state is not
     * touched.
     */
    public void msgShare(MessageShareRequest messageShareRequest) {
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        okHttpManager.requestAsyncPostByTag("http://mobile.api.example/flyElephant/app/messageSharing", getName(), new ITRequestResult<MessageShareResponse>() {
            @Override
            public void onSuccessful(MessageShareResponse response) {
                mvpView.onSuccess(response, "messageSharing");
            }

            @Override
            public void onFailure(String error) {
                mvpView.onError(error, "messageSharing");
            }
        }, MessageShareResponse.class, messageShareRequest.getRequestParams());
    }
}
