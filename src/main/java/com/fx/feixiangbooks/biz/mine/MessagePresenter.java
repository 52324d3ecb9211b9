/*
 * Fetches the two message lists: system messages and user messages. Both methods follow the same
 * pattern. They show loading and post the request's parameters asynchronously to their own path.
 * Then they hide loading and hand the whole parsed response or the error text to the view. The
 * view tells the replies apart by the keys my/getSysMessage and my/getMessage.
 */
package com.fx.feixiangbooks.biz.mine;

import com.fx.feixiangbooks.bean.mine.GetSystemMsgRequest;
import com.fx.feixiangbooks.bean.mine.GetSystemMsgResponse;
import com.fx.feixiangbooks.bean.mine.GetUserMsgRequest;
import com.fx.feixiangbooks.bean.mine.GetUserMsgResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;
import com.fx.feixiangbooks.constant.URLUtil;

/**
 * 消息presenter
 */
public class MessagePresenter extends BasePresenter {

    /**获取系统消息*/
    public void getSystemMsg(GetSystemMsgRequest request){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = URLUtil.SERVER + URLUtil.Mi_GET_SYSTEM_MSG;
        // Tagged with the presenter's name; the response class tells the manager which type to
        // build from the reply.
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<GetSystemMsgResponse>() {
            @Override
            public void onSuccessful(GetSystemMsgResponse response) {
                // Null guard: the callback runs after the request completes and the view may no
                // longer be set.
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response,"my/getSysMessage");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"my/getSysMessage");
                }
            }
        },GetSystemMsgResponse.class,request.getRequestParams());
    }

    /**获取用户消息*/
    public void getUserMsg(GetUserMsgRequest request){
        // Uses the same loading indicator as getSystemMsg, so if both are started together,
        // whichever reply arrives first hides it while the other is still pending.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = URLUtil.SERVER + URLUtil.Mi_GET_USER_MSG;
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<GetUserMsgResponse>() {
            @Override
            public void onSuccessful(GetUserMsgResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response,"my/getMessage");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"my/getMessage");
                }
            }
        },GetUserMsgResponse.class,request.getRequestParams());
    }
}
