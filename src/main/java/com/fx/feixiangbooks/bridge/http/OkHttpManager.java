/*
 * Sends every app request as an asynchronous POST: a url-encoded form, or a multipart body with
 * file parts, tagged with the caller's tag and carrying the stored token header when there is one.
 * post parses the reply as a JSON object and decides success by the code field alone. deliver then
 * hands the result to a RawResult on the main thread. typed wraps a caller's ITRequestResult, so
 * success becomes a Gson object of the requested class and failure becomes a single string.
 * cancelActivityRequest stops every queued or running call that has a given tag.
 */
package com.fx.feixiangbooks.bridge.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fx.feixiangbooks.capabilities.http.ITRequestResult;
import com.fx.feixiangbooks.capabilities.http.OkHttpUtil;
import com.fx.feixiangbooks.capabilities.http.Param;
import com.fx.feixiangbooks.constant.Constants;
import com.fx.feixiangbooks.util.MyPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp 网络桥：表单 POST、文件上传、按标签取消。回调都在主线程。
 * 每个请求都带上本地保存的 token（请求头 token）。
 */
public class OkHttpManager {

    /** 调用方按状态码判断的错误码，其余错误交给调用方的是服务器的提示信息 */
    private static final String CODE_NOT_LOGIN = "203";
    private static final String CODE_NOT_ENROLL = "600003";

    /**
     * This content type is given to every uploaded file part, whatever the file holds.
     */
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");

    /**
     * All requests from this manager share one client, so they share its dispatcher, which
     * cancelActivityRequest searches.
     */
    private final OkHttpClient client;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    /**
     * Connect, read and write time out after 15, 30 and 60 seconds. A timeout ends in onFailure
     * and is reported as OkHttpUtil.NETWORK_ERROR.
     */
    public OkHttpManager(Context context) {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    /** 一次请求的原始结果：状态码、提示信息与整个 JSON */
    public interface RawResult {
        /**
         * Gets the whole parsed object, and only when the code has the success ending.
         */
        void onSuccessful(JsonObject json);

        /**
         * code is null for network and parse failures. msg is the server msg,
         * Constants.ERROR_MESSAGE, or NETWORK_ERROR.
         */
        void onFailure(String code, String msg);
    }

    /** 表单 POST，结果解析为 cls */
    public <T> void requestAsyncPostByTag(String url, String tag, ITRequestResult<T> callback, Class<T> cls, List<Param> params) {
        FormBody.Builder builder = new FormBody.Builder();
        // A null list sends an empty form. Null values become empty strings, so each key is still
        // sent.
        if (params != null) {
            for (Param param : params) {
                builder.add(param.key, param.value == null ? "" : param.value);
            }
        }
        post(url, tag, builder.build(), typed(callback, cls));
    }

    /** 上传节目：programFiles 与 covers 中的空位跳过 */
    public <T> void uploadProgramRequestAsyncPostByTag(String url, String tag, File[] programFiles, File[] covers,
                                                         ITRequestResult<T> callback, Class<T> cls, List<Param> params) {
        MultipartBody.Builder builder = multipart(params);
        // Files go after the text fields, each under the same part name, so three program files
        // become three parts named programFile.
        addFiles(builder, "programFile", programFiles);
        addFiles(builder, "cover", covers);
        post(url, tag, builder.build(), typed(callback, cls));
    }

    /** 上传单个文件（专辑封面、头像等） */
    public <T> void uploadFileRequestAsyncPostByTag(String url, String tag, String fileKey, File file,
                                                      ITRequestResult<T> callback, Class<T> cls, List<Param> params) {
        MultipartBody.Builder builder = multipart(params);
        // A null file adds no part. If params are also null or empty, the multipart body has no
        // parts and build() throws IllegalStateException in the calling thread.
        addFiles(builder, fileKey, new File[]{file});
        post(url, tag, builder.build(), typed(callback, cls));
    }

    /** 取消某个界面发出的所有请求 */
    public void cancelActivityRequest(String tag) {
        // The dispatcher keeps queued and running calls in two lists, so both are searched. A null
        // tag matches nothing.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    private MultipartBody.Builder multipart(List<Param> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Param param : params) {
                builder.addFormDataPart(param.key, param.value == null ? "" : param.value);
            }
        }
        return builder;
    }

    private void addFiles(MultipartBody.Builder builder, String key, File[] files) {
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file != null) {
                // The part's filename is the file's own name. The file is read when the body is
                // written, not here.
                builder.addFormDataPart(key, file.getName(), RequestBody.create(STREAM, file));
            }
        }
    }

    private <T> RawResult typed(final ITRequestResult<T> callback, final Class<T> cls) {
        return new RawResult() {
            @Override
            public void onSuccessful(JsonObject json) {
                // Gson maps the whole JSON object onto cls, so the fields of cls match top-level
                // keys, as with PushClickResponse.body.
                callback.onSuccessful(gson.fromJson(json, cls));
            }

            @Override
            public void onFailure(String code, String msg) {
                // For the two listed codes, the callback gets the code itself, so a caller can
                // compare it. For any other code, or a network failure where code is null, it gets
                // msg. For example, code 203 gives "203", not the server text.
                callback.onFailure(CODE_NOT_LOGIN.equals(code) || CODE_NOT_ENROLL.equals(code) ? code : msg);
            }
        };
    }

    /** 发出 POST；成功与否按返回 JSON 的 code 判断（以 000000 结尾为成功） */
    public void post(String url, String tag, RequestBody body, final RawResult result) {
        Request.Builder builder = new Request.Builder().url(url).tag(tag).post(body);
        // The token is read only when MyPreferences is set up, and the header is added only for a
        // non-empty token.
        String token = MyPreferences.mPreferences == null ? "" : MyPreferences.getToken();
        if (token != null && token.length() > 0) {
            builder.header("token", token);
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A canceled call also ends here. It reports nothing, so the caller's callbacks
                // never run for it.
                if (!call.isCanceled()) {
                    deliver(result, null, null, OkHttpUtil.NETWORK_ERROR);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body on this background thread. close then releases the
                // connection before any parsing.
                String text = response.body() == null ? "" : response.body().string();
                response.close();
                JsonObject json;
                try {
                    JsonElement element = JsonParser.parseString(text);
                    json = element.getAsJsonObject();
                } catch (RuntimeException e) {
                    // This is reached for an empty body, malformed JSON, or JSON that is not an
                    // object, such as an HTML error page. With a 2xx status it is reported as
                    // Constants.ERROR_MESSAGE, and otherwise as NETWORK_ERROR.
                    deliver(result, null, null, response.isSuccessful() ? Constants.ERROR_MESSAGE : OkHttpUtil.NETWORK_ERROR);
                    return;
                }
                // A missing or JSON-null code becomes an empty string, so the endsWith call below
                // cannot throw.
                String code = json.has("code") && !json.get("code").isJsonNull() ? json.get("code").getAsString() : "";
                // Success depends only on the code's ending, not on the HTTP status, so a 500
                // reply that carries a success code still counts as success.
                if (code.endsWith(Constants.SUCESS_CODE_END)) {
                    deliver(result, json, code, null);
                } else {
                    // msg falls back to Constants.ERROR_MESSAGE when it is absent or JSON null.
                    String msg = json.has("msg") && !json.get("msg").isJsonNull() ? json.get("msg").getAsString() : Constants.ERROR_MESSAGE;
                    deliver(result, null, code, msg);
                }
            }
        });
    }

    private void deliver(final RawResult result, final JsonObject json, final String code, final String msg) {
        // Every outcome is posted to the main thread, so callbacks may touch views. A non-null
        // json is what separates success from failure.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (json != null) {
                    result.onSuccessful(json);
                } else {
                    result.onFailure(code, msg);
                }
            }
        });
    }
}
