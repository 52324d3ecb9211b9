/*
 * Drives the search screen: it loads search history with hot recommendations, deletes history,
 * checks whether the user is disabled, and supplies random font sizes and colours for displayed
 * words. Each network method shows the view's loading state, posts asynchronously through the HTTP
 * bridge from BridgeFactory, then hides loading and calls onSuccess or onError with a path tag, so
 * the one view can tell the replies apart. The style helpers share two lists that
 * initFontsizeAndColor must fill before getTextFontSize or getTextColorString is called.
 */
package com.fx.feixiangbooks.biz.Record;

import com.fx.feixiangbooks.bean.BaseResponse;
import com.fx.feixiangbooks.bean.draw.UserDisabledResponse;
import com.fx.feixiangbooks.bean.record.ReSearchDeleteHisRequest;
import com.fx.feixiangbooks.bean.record.ReSearchInitResponse;
import com.fx.feixiangbooks.bean.record.ReSearchRequest;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 搜索presenter
 */
public class ReSearchPresenter extends BasePresenter<ReSearchView>{

    /**搜索初始化数据请求 含历史搜索数据和热门推荐数据*/
    public void fetchHistoryAndHotData(ReSearchRequest request){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/books/app/picture/searchinit";
        // The request is tagged with this presenter's getName(), and only the response body, not
        // its wrapper, reaches the view.
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<ReSearchInitResponse>() {
            @Override
            public void onSuccessful(ReSearchInitResponse response) {
                mvpView.hideLoading();
                mvpView.onSuccess(response.getBody(),"picture/searchinit");
            }

            @Override
            public void onFailure(String errorMsg) {
                // onError is reached only while a view is attached, so a failure after the view
                // detaches is dropped.
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"picture/searchinit");
                }
            }
        },ReSearchInitResponse.class,request.getRequestParams());
    }

    /**删除搜索历史*/
    public void deleteSearchHistoryData(ReSearchDeleteHisRequest request){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/books/app/deleteSearch";
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<BaseResponse>() {
            @Override
            public void onSuccessful(BaseResponse response) {
                mvpView.hideLoading();
                // Here the whole BaseResponse is handed over, not a body taken from it.
                mvpView.onSuccess(response,"deleteSearch");
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"deleteSearch");
                }
            }
        },BaseResponse.class,request.getRequestParams());
    }

    /**判断用户是否被禁用*/
    public void checkUserWhetherDisable(){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = "http://mobile.example/books/app/verificationUser";
        // No parameter map is passed (null as the last argument), so the request carries no
        // caller-supplied fields.
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<UserDisabledResponse>() {
            @Override
            public void onSuccessful(UserDisabledResponse response) {
                mvpView.hideLoading();
                mvpView.onSuccess(response.getBody(),"verificationUser");
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"verificationUser");
                }
            }
        },UserDisabledResponse.class,null);
    }

    /**
     * Returns a uniform index from 0 to section - 1; section must be positive, or Random.nextInt
     * throws IllegalArgumentException.
     */
    public int getRandomAmount(int section){
        Random random = new Random();
        return random.nextInt(section);
    }

    /**
     * Both lists stay null until initFontsizeAndColor assigns them.
     */
    List fontSizeArr;
    List textColorArr;

    public void initFontsizeAndColor(){
        // Double-brace initialisation fills raw lists; the five sizes are boxed Integers, so valid
        // indexes run from 0 to 4.
        fontSizeArr = new ArrayList(){{
            add(11);add(12);add(13);add(15);add(18);
        }};
        textColorArr = new ArrayList(){{
            add("#f5aa52");
            add("#88c04b");
            add("#5ba1cd");
            add("#f47d7d");
            add("#9967bc");
            add("#51bfcc");
            add("#bc68b9");
            add("#cd5b86");
            add("#cd965b");
            add("#5dbb8e");
        }};
    }

    /**
     * Picks a random entry among the first section sizes, so section must lie between 1 and 5:
     * section 5 gives an index of 0 to 4 and any of 11, 12, 13, 15 or 18, while section 6 can give
     * index 5 and an IndexOutOfBoundsException.
     */
    public int getTextFontSize(int section){
        return (Integer)fontSizeArr.get(getRandomAmount(section));
    }

    /**
     * Same scheme over the ten colour strings: section 3 limits the choice to the first three
     * colours, and section must lie between 1 and 10.
     */
    public String getTextColorString(int section){
        return (String)textColorArr.get(getRandomAmount(section));
    }
}
