/*
 * Receives a request's outcome: either the parsed entity or an error message.
 */
package com.fx.feixiangbooks.capabilities.http;

/**
 * 网络请求结果回调，在主线程回调。
 */
public interface ITRequestResult<T> {

    void onSuccessful(T entity);

    void onFailure(String errorMsg);
}
