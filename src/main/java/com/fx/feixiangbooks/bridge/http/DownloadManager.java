/*
 * Downloads a URL to a file with its own static com.squareup.okhttp client, kept apart from
 * OkHttpManager and sending no token header. downloadFile enqueues the call. The client runs the
 * callback on a background thread, which streams the body to dest in reads of up to 8192 bytes.
 * Every progress, completion and error report is posted to a main-looper Handler, so the
 * ResultCallback methods run on the UI thread. The handler runs posts in order, so all progress
 * reports for a download arrive before its onResponse or onError.
 */
package com.fx.feixiangbooks.bridge.http;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件下载：把 url 下载到 dest，回调都在主线程。
 */
public class DownloadManager {

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 下载结果回调
     */
    public abstract static class ResultCallback {
        /** 下载失败，url 为下载地址 */
        public abstract void onError(Request request, Exception e, String url);

        /** 下载完成，path 为保存文件的绝对路径，key 为下载时传入的 key */
        public abstract void onResponse(Object path, String key);

        /** 已下载字节数、总字节数（未知时为 -1） */
        public abstract void onProgress(double progress, double total);
    }

    /**
     * 异步下载 url 保存为 dest
     */
    public static void downloadFile(final String url, final File dest, final String key, final ResultCallback callback) {
        final Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failedRequest, IOException e) {
                sendError(failedRequest, e, url, callback);
            }

            @Override
            public void onResponse(Response response) {
                // A non-2xx status is an error. The body is closed unread and onError gets
                // IOException "HTTP <code>", for example "HTTP 404". No file is written.
                if (!response.isSuccessful()) {
                    try {
                        response.body().close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    sendError(request, new IOException("HTTP " + response.code()), url, callback);
                    return;
                }
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    // contentLength is -1 when the length is unknown, and that value is passed to
                    // onProgress as total unchanged.
                    final long total = response.body().contentLength();
                    in = response.body().byteStream();
                    File parent = dest.getParentFile();
                    // Missing parent folders are created. If that fails, opening dest throws, and
                    // the failure goes to onError.
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    out = new FileOutputStream(dest);
                    byte[] buffer = new byte[8192];
                    long sum = 0;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        sum += len;
                        // The Runnable needs a final copy of sum. One progress post is made per
                        // read, so a 20000-byte body gives at least three posts, and the last one
                        // reports 20000.
                        final long progress = sum;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProgress(progress, total);
                            }
                        });
                    }
                    out.flush();
                    // This is posted after every progress Runnable, so onResponse is the last call
                    // for a successful download, and it receives the absolute path as a String.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(dest.getAbsolutePath(), key);
                        }
                    });
                } catch (IOException e) {
                    // A read or write failure part way through still reaches onError after the
                    // progress reports already posted.
                    sendError(request, e, url, callback);
                } finally {
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Posts onError to the main thread with the url originally given to downloadFile.
     */
    private static void sendError(final Request request, final Exception e, final String url, final ResultCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e, url);
            }
        });
    }
}
