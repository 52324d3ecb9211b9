/*
 * Drives the draw home screen by serving cached data first and then the network reply. getHomeInfo
 * and getIndexWork post requests tagged "DrawFragment". On success they serialize the response
 * with GsonHelper and write it to the SD card under "DrawHomeCacheDataInfo" or
 * "DrawHomeCacheData". When the first page of works is requested, loadNativeCacheData reads both
 * entries back before the request goes out. It pushes them to mvpView with the same keys the
 * network replies use, so stored content is shown and the fresh data follows. The follow and
 * unfollow calls only forward their results.
 */
package com.fx.feixiangbooks.biz.draw;

import android.util.Log;

import com.fx.feixiangbooks.bean.draw.AttentionAnchorRequest;
import com.fx.feixiangbooks.bean.draw.AttentionAnchorResponse;
import com.fx.feixiangbooks.bean.draw.GetDrawIndexWorkRequest;
import com.fx.feixiangbooks.bean.draw.GetDrawIndexWorkResponse;
import com.fx.feixiangbooks.bean.draw.GetHomeInfoRequest;
import com.fx.feixiangbooks.bean.draw.GetHomeInfoResponse;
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

public class DrawIndexPresenter extends BasePresenter {

    /**
     * 获取首页信息
     */
    public void getHomeInfo(GetHomeInfoRequest getHomeInfoRequest) {
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        // No loading indicator is shown or hidden for home info; only the works list touches it.
        okHttpManager.requestAsyncPostByTag("http://mobile.api.example/flyElephant/app/picture/getHomeInfo", "DrawFragment",
                new ITRequestResult<GetHomeInfoResponse>() {
                    @Override
                    public void onSuccessful(GetHomeInfoResponse getHomeInfoResponse) {
                        // The view call is guarded, but caching below runs even when mvpView is
                        // null, so a late reply still refreshes the stored home info.
                        if (mvpView != null) {
                            mvpView.onSuccess(getHomeInfoResponse, "picture/getHomeInfo");
                        }
                        // 缓存数据
                        String writeObject = GsonHelper.toJson(getHomeInfoResponse);
                        // The home info is cached after every successful reply, whatever page is
                        // loading; a null or empty JSON string is not written.
                        if (GeneralUtils.isNotNullOrZeroLenght(writeObject)) {
                            OutputUtil<String> outputUtil = new OutputUtil<>();
                            boolean flag = outputUtil.writeObjectIntoSDcard("DrawHomeCacheDataInfo",
                                    writeObject);
                            // The write result only triggers a log line; a failed write is
                            // ignored, and the view has already received the data.
                            if (flag) {
                                Log.e("TAG ", "onSuccessful: ");
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        if (mvpView != null) {
                            mvpView.onError(errorMsg, "picture/getHomeInfo");
                        }
                    }
                }, GetHomeInfoResponse.class, getHomeInfoRequest.getRequestParams());
    }

    /**
     * 获取首页作品列表
     */
    public void getIndexWork(GetDrawIndexWorkRequest getDrawIndexWorkRequest) {
        // isFirstPage is final so the anonymous callback can read it. For example, page 1 gives
        // true: the cached works and home info are sent to the view now, and this reply is cached
        // later. Page 2 gives false, so there is no cache read or write.
        final boolean isFirstPage = getDrawIndexWorkRequest.getPage() == 1;
        // 取缓存数据
        if (isFirstPage) {
            // Runs synchronously before the request is posted, so the cached results are delivered
            // before this method returns.
            loadNativeCacheData();
        }
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        okHttpManager.requestAsyncPostByTag("http://mobile.api.example/flyElephant/app/picture/allworkslist", "DrawFragment", new ITRequestResult<GetDrawIndexWorkResponse>() {
            @Override
            public void onSuccessful(GetDrawIndexWorkResponse response) {
                if (mvpView != null) {
                    mvpView.onSuccess(response, "picture/allworkslist");
                    mvpView.hideLoading();
                }
                // 缓存数据
                String writeObject = GsonHelper.toJson(response);
                // Only page 1 is cached, so the works entry always holds a first page, which
                // matches what loadNativeCacheData replays when page 1 is requested.
                if (isFirstPage && GeneralUtils.isNotNullOrZeroLenght(writeObject)) {
                    OutputUtil<String> outputUtil = new OutputUtil<>();
                    outputUtil.writeObjectIntoSDcard("DrawHomeCacheData", writeObject);
                }
            }

            @Override
            public void onFailure(String error) {
                if (mvpView != null) {
                    mvpView.onError(error, "picture/allworkslist");
                    mvpView.hideLoading();
                }
            }
        }, GetDrawIndexWorkResponse.class, getDrawIndexWorkRequest.getRequestParams());
    }

    /**
     * 关注主播
     */
    public void attentionAnchor(AttentionAnchorRequest request) {
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        // The tag here is the literal "DrawFragment", while cancelAttentionAnchor below tags with
        // getName().
        okHttpManager.requestAsyncPostByTag("http://mobile.api.example/flyElephant/app/anchor/follow", "DrawFragment", new ITRequestResult<AttentionAnchorResponse>() {
            @Override
            public void onSuccessful(AttentionAnchorResponse attentionAnchorResponse) {
                if (mvpView != null) {
                    mvpView.onSuccess(attentionAnchorResponse, "anchor/follow");
                }
            }

            @Override
            public void onFailure(String error) {
                if (mvpView != null) {
                    mvpView.onError(error, "anchor/follow");
                }
            }
        }, AttentionAnchorResponse.class, request.getRequestParams());
    }

    public void cancelAttentionAnchor(CancelAttentionRequest cancelAttentionRequest) {
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        // Unfollowing reports under "my/cancel" for both outcomes, and each callback is skipped
        // when mvpView is null.
        okHttpManager.requestAsyncPostByTag("http://mobile.api.example/flyElephant/app/my/cancel", getName(), new ITRequestResult<CancelAttentionResponse>() {
            @Override
            public void onSuccessful(CancelAttentionResponse response) {
                if (mvpView != null) {
                    mvpView.onSuccess(response, "my/cancel");
                }
            }

            @Override
            public void onFailure(String error) {
                if (mvpView != null) {
                    mvpView.onError(error, "my/cancel");
                }
            }
        }, CancelAttentionResponse.class, cancelAttentionRequest.getRequestParams());
    }

    /**
     * 读取缓存数据
     */
    private void loadNativeCacheData() {
        // Reads the works entry first and the home info entry second. Each is skipped when the
        // stored string is null or empty, or when GsonHelper returns null. mvpView is called
        // without a null check, so it must be set when page 1 is requested.
        InputUtil<String> inputUtil = new InputUtil<>();
        String readObjectFromSdCard = inputUtil.readObjectFromSdCard("DrawHomeCacheData");
        if (GeneralUtils.isNotNullOrZeroLenght(readObjectFromSdCard)) {
            GetDrawIndexWorkResponse getDrawIndexWorkResponse = GsonHelper.toType(readObjectFromSdCard, GetDrawIndexWorkResponse.class);
            if (GeneralUtils.isNotNull(getDrawIndexWorkResponse)) {
                mvpView.onSuccess(getDrawIndexWorkResponse, "picture/allworkslist");

            }
        }
        // The home info entry is handled independently, so it is still delivered when the works
        // entry is missing or unreadable, and the other way round.
        InputUtil<String> inputUtils = new InputUtil<>();
        String infoObject = inputUtils.readObjectFromSdCard("DrawHomeCacheDataInfo");
        if (GeneralUtils.isNotNullOrZeroLenght(infoObject)) {
            GetHomeInfoResponse getHomeInfoResponse = GsonHelper.toType(infoObject, GetHomeInfoResponse.class);
            if (GeneralUtils.isNotNull(getHomeInfoResponse)) {
                mvpView.onSuccess(getHomeInfoResponse, "picture/getHomeInfo");
            }
        }

    }
}
