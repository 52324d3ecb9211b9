/*
 * Sends a form POST for any path and hands the result to the attached view. Non-null params become
 * form fields and the request is tagged with getName() so it can be cancelled later. On success
 * only the "body" element of the JSON is passed on, converted to plain Java objects. On failure
 * only the fixed code is passed through; every other code is replaced by the server message. The
 * loading indicator is hidden only when it was shown, and callbacks are dropped once the view has
 * been detached.
 */
package com.fx.feixiangbooks.biz;

import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.constant.URLUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.FormBody;

/**
 * 通用请求：POST 到 URLUtil.SERVER + path，path 同时作为回调的 tag。
 * 成功时把 body 解析成 Map<String,Object>（数字为 Double）交给界面。
 */
public class HttpPresenter extends BasePresenter<IMvpView> {

    /** 调用方按状态码判断的错误码，其余错误交给界面的是服务器的提示信息 */
    private static final String CODE_NOT_ENROLL = "600003";

    /**
     * A single Gson instance reused for every response from this presenter; Gson holds no per-call
     * state.
     */
    private final Gson gson = new Gson();

    public void httpRequest(String path, Map<String, Object> params) {
        httpRequest(path, params, true);
    }

    public void httpRequest(final String path, Map<String, Object> params, final boolean showLoading) {
        // With no attached view the request is still sent, but nothing is shown now and the
        // callbacks below do nothing.
        if (showLoading && mvpView != null) {
            mvpView.showLoading();
        }
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Entries with null values are skipped entirely rather than sent as the text
                // "null"; other values go through String.valueOf, so Integer 2 becomes "2" and
                // Double 1.5 becomes "1.5".
                if (entry.getValue() != null) {
                    builder.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        // The bridge registered under this key must be an OkHttpManager, or this cast throws
        // ClassCastException.
        OkHttpManager okHttpManager = (OkHttpManager) BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        okHttpManager.post(URLUtil.SERVER + path, getName(), builder.build(), new OkHttpManager.RawResult() {
            @Override
            public void onSuccessful(JsonObject json) {
                // The view may have been detached while the request was in flight; the null check
                // drops the result instead of touching a closed screen.
                if (mvpView != null) {
                    if (showLoading) {
                        mvpView.hideLoading();
                    }
                    // Gson returns null if "body" is missing or JSON null, so onSuccess may get
                    // null data; a JSON object becomes a Map and an array becomes a List.
                    mvpView.onSuccess(gson.fromJson(json.get("body"), Object.class), path);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (mvpView != null) {
                    if (showLoading) {
                        mvpView.hideLoading();
                    }
                    // For example, onFailure("600003", m) reports "600003", while onFailure("500",
                    // "busy") reports "busy"; views tell the two apart by comparing against the
                    // code.
                    mvpView.onError(CODE_NOT_ENROLL.equals(code) ? code : msg, path);
                }
            }
        });
    }
}
