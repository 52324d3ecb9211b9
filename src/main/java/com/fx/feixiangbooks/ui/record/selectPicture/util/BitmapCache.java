/*
 * Loads local images off the main thread and caches them by size class and path. display chooses
 * the path, answers a cache hit at once on the caller's thread, and otherwise clears the view and
 * queues a decode on one shared worker. The result, which may be null, is cached when present and
 * handed to the callback on the main thread.
 */
package com.fx.feixiangbooks.ui.record.selectPicture.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地图片的异步读取和缓存：在后台线程按尺寸缩小读出图片（有缩略图时读缩略图），放进缓存，
 * 再在主线程回调 ImageCallback.imageLoad(imageView, bitmap, sourcePath)
 */
public class BitmapCache {

    /** 列表小图的最长边 */
    private static final int SMALL_SIZE = 256;
    /** 整页大图的最长边 */
    private static final int BIG_SIZE = 1280;

    /**
     * Static, so all instances share one worker, and decodes run one at a time in submission
     * order.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Soft references let the garbage collector drop bitmaps under memory pressure, and a cleared
     * entry reads as a miss.
     */
    private final HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();

    public interface ImageCallback {
        void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
    }

    /**
     * 显示列表里的小图
     *
     * @param ignoreCache 为 true 时不用缓存里的旧图（同一路径的图片已被替换，如裁剪后）
     */
    public void displayBmp(ImageView iv, String thumbPath, String sourcePath, boolean ignoreCache,
                           ImageCallback callback) {
        display(iv, thumbPath, sourcePath, ignoreCache, SMALL_SIZE, "small:", callback);
    }

    /**
     * 显示整页大图
     */
    public void displayBigBmp(ImageView iv, String thumbPath, String sourcePath, ImageCallback callback) {
        // Passes no thumbnail, so the big image is always decoded from sourcePath.
        display(iv, null, sourcePath, false, BIG_SIZE, "big:", callback);
    }

    private void display(final ImageView iv, String thumbPath, final String sourcePath, boolean ignoreCache,
                         final int maxSize, String keyPrefix, final ImageCallback callback) {
        if (thumbPath == null && sourcePath == null) {
            return;
        }
        final String path = thumbPath != null ? thumbPath : sourcePath;
        // The prefix keeps the small and big versions of the same path apart, for example
        // small:/a.jpg and big:/a.jpg.
        final String key = keyPrefix + path;
        if (!ignoreCache) {
            Bitmap cached = getCached(key);
            if (cached != null) {
                if (callback != null) {
                    callback.imageLoad(iv, cached, sourcePath);
                }
                return;
            }
        }
        // Clears the view first so a reused ImageView does not keep showing an earlier picture
        // while this one loads.
        iv.setImageBitmap(null);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = Bimp.decodeSampled(path, maxSize);
                if (bitmap != null) {
                    put(key, bitmap);
                }
                // Posted even when decoding failed, so the callback also receives null.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.imageLoad(iv, bitmap, sourcePath);
                        }
                    }
                });
            }
        });
    }

    /**
     * Synchronized because put runs on the worker thread while lookups come from the calling
     * thread.
     */
    private synchronized Bitmap getCached(String key) {
        SoftReference<Bitmap> reference = imageCache.get(key);
        return reference == null ? null : reference.get();
    }

    private synchronized void put(String key, Bitmap bitmap) {
        imageCache.put(key, new SoftReference<Bitmap>(bitmap));
    }
}
