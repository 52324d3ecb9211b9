/*
 * Drives the listen-story home screen: it fetches the header info and the paged works list, and
 * follows or unfollows an anchor, forwarding each reply to the attached view under a route key.
 * The works list works like GoToClassIndexPresenter: page 1 first shows the JSON copy saved under
 * "listenStoryHomeCacheData", and each successful reply overwrites that copy. When both cache and
 * network succeed, the view gets onSuccess twice for page 1. Follow and unfollow run without
 * loading indicators and report errors under their own keys; the info and works requests report
 * errors with an empty key.
 */
package com.fx.feixiangbooks.biz.listenStory;

import com.fx.feixiangbooks.bean.draw.AttentionAnchorRequest;
import com.fx.feixiangbooks.bean.draw.AttentionAnchorResponse;
import com.fx.feixiangbooks.bean.listenStory.LSGetHomeInfoRequest;
import com.fx.feixiangbooks.bean.listenStory.LSGetHomeInfoResponse;
import com.fx.feixiangbooks.bean.listenStory.LSIndexWorksRequest;
import com.fx.feixiangbooks.bean.listenStory.LSIndexWorksResponse;
import com.fx.feixiangbooks.bean.mine.CancelAttentionRequest;
import com.fx.feixiangbooks.bean.mine.CancelAttentionResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;
import com.fx.feixiangbooks.capabilities.json.GsonHelper;
import com.fx.feixiangbooks.constant.InputUtil;
import com.fx.feixiangbooks.constant.OutputUtil;
import com.fx.feixiangbooks.util.GeneralUtils;

/**
 * 听故事的首页面  p模块
 */

public class ListenStoryIndexPresenter extends BasePresenter {



    public void getHomeInfo(LSGetHomeInfoRequest bean) {
        // mvpView must be attached here; only the callbacks check it for null.
        mvpView.showLoading();
        ((OkHttpManager)BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP")).requestAsyncPostByTag("http://mobile.example/app/listen/getHomeInfo", getName(), new ITRequestResult<LSGetHomeInfoResponse>() {
            @Override
            public void onSuccessful(LSGetHomeInfoResponse response) {
                if (mvpView!=null){
                    mvpView.onSuccess(response, "listen/getHomeInfo");
                    mvpView.hideLoading();
                }
            }

            @Override
            public void onFailure(String string) {
                if (mvpView!=null){
                    mvpView.onError(string, "");
                    mvpView.hideLoading();
                }

            }
        },LSGetHomeInfoResponse.class,bean.getRequestParams());
    }

    /**
     * Loads one page of the works list; page numbering starts at 1, the only page served from
     * cache.
     */
    public void getIndexWorks(LSIndexWorksRequest bean) {
        //加载本地缓存

        if (bean.getPage()==1) {
            // The cache is read before showLoading, so the saved page appears while the indicator
            // runs for the live request.
            loadNativeCacheData();
        }
        mvpView.showLoading();
        ((OkHttpManager)BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP")).requestAsyncPostByTag("http://mobile.example/app/listen/allworkslist", getName(), new ITRequestResult<LSIndexWorksResponse>() {
            @Override
            public void onSuccessful(LSIndexWorksResponse response) {

                // Neither callback of this request checks mvpView for null, so the view is
                // expected to still be attached when the reply arrives.
                mvpView.onSuccess(response, "listen/allworkslist");
                mvpView.hideLoading();
                // The reply is saved whatever its page, so the next page-1 request shows whichever
                // page last succeeded.
                String json = GsonHelper.toJson(response);
                if (GeneralUtils.isNotNullOrZeroLenght(json))
                new OutputUtil<>().writeObjectIntoSDcard("listenStoryHomeCacheData", json);
            }

            @Override
            public void onFailure(String string) {

                // Errors reach the view with an empty key, the same as getHomeInfo.
                mvpView.onError(string, "");
                mvpView.hideLoading();            }
        },LSIndexWorksResponse.class,bean.getRequestParams());

    }

    /**
     * Sends a follow request; success and failure both use "anchor/follow", so the view can tell
     * this result from unfollow.
     */
    public void attentionAnchor(AttentionAnchorRequest bean) {
        ((OkHttpManager)BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP")).requestAsyncPostByTag("http://mobile.example/app/anchor/follow", getName(), new ITRequestResult<AttentionAnchorResponse>() {
            @Override
            public void onSuccessful(AttentionAnchorResponse response) {
                mvpView.onSuccess(response,"anchor/follow");
            }
            @Override
            public void onFailure(String string) {
                mvpView.onError(string,"anchor/follow");
            }
        },AttentionAnchorResponse.class,bean.getRequestParams());

    }

    /**
     * Unfollowing posts to the "my/cancel" endpoint with a request bean from the mine package, and
     * both outcomes carry the "my/cancel" key.
     */
    public void cancelAttentionAnchor(CancelAttentionRequest bean) {
        ((OkHttpManager)BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP")).requestAsyncPostByTag("http://mobile.example/app/my/cancel", getName(), new ITRequestResult<CancelAttentionResponse>() {
            @Override
            public void onSuccessful(CancelAttentionResponse response) {
                mvpView.onSuccess(response,"my/cancel");
            }
            @Override
            public void onFailure(String string) {
                mvpView.onError(string,"my/cancel");
            }
        },CancelAttentionResponse.class,bean.getRequestParams());

    }

    private void loadNativeCacheData() {
        InputUtil<String> inputUtil = new InputUtil<>();
        // Reads the string that getIndexWorks writes after each successful reply; missing or empty
        // data skips the display.
        String cacheData = inputUtil.readObjectFromSdCard("listenStoryHomeCacheData");
        if (GeneralUtils.isNotNullOrZeroLenght(cacheData)){
            LSIndexWorksResponse worksResponse = GsonHelper.toType(cacheData, LSIndexWorksResponse.class);
            if (GeneralUtils.isNotNull(worksResponse)){
                // Delivered under the live route key without hideLoading, because getIndexWorks
                // shows and hides the indicator around the network request.
                mvpView.onSuccess(worksResponse, "listen/allworkslist");
            }
        }
    }
}
