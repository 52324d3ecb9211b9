/*
 * Reads and deletes playback history, with one asynchronous form POST for each through the
 * OkHttpManager bridge. Both methods follow the same steps: show loading, post the bean's
 * parameters under the presenter's tag, then on the main thread hide loading and pass the parsed
 * response or error text to mvpView. The two keys, my/playHistory and my/playHistoryDelete,
 * separate the results. The order of calls is not enforced, so a delete and a fetch may be in
 * flight together, and either reply may come first.
 */
package com.fx.feixiangbooks.biz.mine;

import com.fx.feixiangbooks.bean.mine.DeletePlayHistoryRequest;
import com.fx.feixiangbooks.bean.mine.DeletePlayHistoryResponse;
import com.fx.feixiangbooks.bean.mine.PlayHistoryRequest;
import com.fx.feixiangbooks.bean.mine.PlayHistoryResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;
import com.fx.feixiangbooks.constant.URLUtil;

/**
 * 播放历史presenter
 */
public class PlayHistoryPresenter extends BasePresenter {

    /**播放历史*/
    public void getPlayHistory(PlayHistoryRequest request){
        // Called with no view attached, this line fails before any request is sent.
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = URLUtil.SERVER + URLUtil.Mi_PLAY_HISTORY;
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<PlayHistoryResponse>() {
            @Override
            public void onSuccessful(PlayHistoryResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response,"my/playHistory");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"my/playHistory");
                }
            }
        },PlayHistoryResponse.class,request.getRequestParams());
    }

    /**删除播放历史*/
    public void deletePlayHistory(DeletePlayHistoryRequest request){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = URLUtil.SERVER + URLUtil.Mi_DELETE_PLAY_HISTORY;
        // Success means only that the reply code had the success ending; the returned
        // DeletePlayHistoryResponse is passed on without further checks.
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<DeletePlayHistoryResponse>() {
            @Override
            public void onSuccessful(DeletePlayHistoryResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response,"my/playHistoryDelete");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // A failed delete changes nothing here, so the view decides whether to refresh or
                // retry.
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"my/playHistoryDelete");
                }
            }
        },DeletePlayHistoryResponse.class,request.getRequestParams());
    }
}
