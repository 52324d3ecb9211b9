/*
 * Retrofit interface for three POST calls, each returning the raw ResponseBody for callers to
 * parse; two take a full URL at call time, while search posts content, page and rows as form
 * fields to a fixed relative path.
 */
package com.fx.feixiangbooks.http;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ConfigApi {
    /**
     * 启动页
     */
    @POST
    Call<ResponseBody> plash(@Url String url);
    /**
     * 搜索接口
     */
    @FormUrlEncoded
    @POST("flyElephant/app/activity/search")
    Call<ResponseBody> searchBook(@Field("content") String content, @Field("page") int page, @Field("rows") int rows);
    /**
     * 点击分类
     */
    @POST
    Call<ResponseBody> drawSearch(@Url String url, @Body Map<String, Object> map);
}
