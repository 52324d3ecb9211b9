/*
 * Manages the user's profile: loading editable profile data, submitting edits, uploading a new
 * photo, and checking chat text with a content-check service. The first three show the loading
 * indicator and post to paths under the app server. They then hide the indicator and report to the
 * view by key. The content check posts to an address not joined to the server base and runs
 * without the indicator. Edit-init and photo upload pass null instead of a parameter list.
 */
package com.fx.feixiangbooks.biz.mine;

import com.fx.feixiangbooks.bean.BaseResponse;
import com.fx.feixiangbooks.bean.draw.ChatGuoLvResponse;
import com.fx.feixiangbooks.bean.mine.EditInitResponse;
import com.fx.feixiangbooks.bean.mine.SubmitEditDataRequest;
import com.fx.feixiangbooks.biz.BasePresenter;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.capabilities.http.ITRequestResult;
import com.fx.feixiangbooks.capabilities.http.Param;
import com.fx.feixiangbooks.constant.URLUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料presenter
 */
public class MiUserInfoPresenter extends BasePresenter {

    /**编辑资料初始化*/
    public void fetchEditInitData(){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = URLUtil.SERVER + URLUtil.Mi_EDIT_INIT;
        // Passes null as the parameter list rather than an empty one; how that is sent depends on
        // the manager.
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<EditInitResponse>() {
            @Override
            public void onSuccessful(EditInitResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    // The view gets only the body, under my/editinit.
                    mvpView.onSuccess(response.getBody(),"my/editinit");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"my/editinit");
                }
            }
        },EditInitResponse.class,null);
    }

    /**提交编辑资料*/
    public void submitEditData(SubmitEditDataRequest request){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = URLUtil.SERVER + URLUtil.Mi_SUBMIT_EDITDATA;
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<BaseResponse>() {
            @Override
            public void onSuccessful(BaseResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response,"my/editsubmit");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"my/editsubmit");
                }
            }
        },BaseResponse.class,request.getRequestParams());
    }

    /**上传用户头像*/
    public void uploadUserPhoto(File photo){
        mvpView.showLoading();
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        String url = URLUtil.SERVER + URLUtil.Mi_UPLOADPHOTO;
        // Upload variant: the photo file goes under form field name photo, with a null parameter
        // list.
        okHttpManager.uploadFileRequestAsyncPostByTag(url, getName(), "photo", photo, new ITRequestResult<BaseResponse>() {
            @Override
            public void onSuccessful(BaseResponse response) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onSuccess(response,"my/uploadPhoto");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(mvpView != null){
                    mvpView.hideLoading();
                    mvpView.onError(errorMsg,"my/uploadPhoto");
                }
            }
        },BaseResponse.class,null);
    }

    /**聊天过滤（内容检查）*/
    public void chatGuoLv(String content){
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        // Not joined to the server base like the other calls, so this constant has to hold the
        // complete address by itself.
        String url = URLUtil.DRAW_CHAT_GUO_LV;
        List<Param> params = new ArrayList<>();
        // The text to check is sent as the only parameter, named content.
        params.add(new Param("content", content));
        okHttpManager.requestAsyncPostByTag(url, getName(), new ITRequestResult<ChatGuoLvResponse>() {
            @Override
            public void onSuccessful(ChatGuoLvResponse response) {
                // No loading indicator is involved; the view identifies this reply by the full
                // address string used as its key.
                if(mvpView != null){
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
}
