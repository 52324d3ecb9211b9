/*
 * Requests the class home data and the selected-information list from the server and hands each
 * reply to the attached view, through onSuccess with a route key or onError with an empty key. For
 * page 1 of the selected list, a JSON copy saved earlier is read from storage and shown before the
 * network call starts. Each successful reply is then written back over that copy, so the cached
 * page is replaced by fresh data once the request returns. The loading indicator is shown before
 * each request and hidden in both callbacks.
 */
package com.fx.feixiangbooks.biz.goToClass;

import com.fx.feixiangbooks.bean.goToClass.GTCGetHomeIndexRequest;
import com.fx.feixiangbooks.bean.goToClass.GTCGetHomeIndexResponse;
import com.fx.feixiangbooks.bean.goToClass.GTCGetSelectedInformationRequest;
import com.fx.feixiangbooks.bean.goToClass.GTCGetSelectedInformationResponse;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;
import com.fx.feixiangbooks.capabilities.json.GsonHelper;
import com.fx.feixiangbooks.constant.InputUtil;
import com.fx.feixiangbooks.constant.OutputUtil;
import com.fx.feixiangbooks.util.GeneralUtils;

//用于进行首页数据的请求
public class GoToClassIndexPresenter extends BasePresenter {


    public void getHomeIndex(GTCGetHomeIndexRequest bean) {
        // showLoading runs on mvpView without a null check, so a view must be attached when this
        // is called; the callbacks run later and check for null first.
        mvpView.showLoading();
        ((OkHttpManager)BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP")).requestAsyncPostByTag("http://mobile.example/app/microClass/index", getName(), new ITRequestResult<GTCGetHomeIndexResponse>() {
            @Override
            public void onSuccessful(GTCGetHomeIndexResponse response) {
                if (mvpView!=null) {
                    // The route key lets a view shared by several requests tell which one
                    // answered.
                    mvpView.onSuccess(response, "microClass/index");
                    mvpView.hideLoading();
                }
            }

            @Override
            public void onFailure(String string) {
                if (mvpView!=null) {
                    mvpView.onError(string, "");
                    mvpView.hideLoading();
                }
            }
        },GTCGetHomeIndexResponse.class,bean.getRequestParams());
    }

    public void getSelectedInformation(GTCGetSelectedInformationRequest bean) {
        //加载本地缓存
        if (bean.getPage()==1) {
           loadNativeCacheData();
        }
        mvpView.showLoading();
        ((OkHttpManager)BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP")).requestAsyncPostByTag("http://mobile.example/app/microClass/selectedInformation", getName(), new ITRequestResult<GTCGetSelectedInformationResponse>() {
            @Override
            public void onSuccessful(GTCGetSelectedInformationResponse response) {
                mvpView.onSuccess(response, "microClass/selectedInformation");
                mvpView.hideLoading();

                // Replies for any page are saved, so the cache holds whichever page last
                // succeeded, under the key that loadNativeCacheData reads.
                String json = GsonHelper.toJson(response);
                if (GeneralUtils.isNotNullOrZeroLenght(json))
                new OutputUtil<>().writeObjectIntoSDcard("ClassHomeCacheData", json);
            }

            @Override
            public void onFailure(String string) {
                if (mvpView!=null) {
                    mvpView.onError(string, "");
                    mvpView.hideLoading();
                }
            }
        },GTCGetSelectedInformationResponse.class,bean.getRequestParams());

    }

    private void loadNativeCacheData() {
        InputUtil<String> inputUtil = new InputUtil<>();
        // An empty or missing entry skips the cached display entirely.
        String classHomeCacheData = inputUtil.readObjectFromSdCard("ClassHomeCacheData");
        if (GeneralUtils.isNotNullOrZeroLenght(classHomeCacheData)){
            GTCGetSelectedInformationResponse gtcResponse = GsonHelper.toType(classHomeCacheData, GTCGetSelectedInformationResponse.class);
            if (GeneralUtils.isNotNull(gtcResponse)){
                // The cached reply uses the same route key as a live one, so the view handles both
                // the same way; no hideLoading is needed because showLoading has not been called
                // yet.
                mvpView.onSuccess(gtcResponse, "microClass/selectedInformation");
            }
        }
    }


}
