/*
 * Callback contract between presenters and screens: presenters toggle the loading state around a
 * request and report either a result or an error, each labelled with a tag string.
 */
package com.fx.feixiangbooks.biz;

/**
 * 视图接口：presenter 通过它把请求结果交回界面。tag 为请求的接口路径。
 */
public interface IMvpView {

    void onSuccess(Object data, String tag);

    /** msgOrCode：调用方比较状态码的情况下为状态码（如 203、600003），否则为服务器返回的提示信息 */
    void onError(String msgOrCode, String tag);

    void showLoading();

    void hideLoading();
}
