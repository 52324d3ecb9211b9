/*
 * Holds the shared list of picked images and decodes local image files scaled down by a power of
 * two.
 */
package com.fx.feixiangbooks.ui.record.selectPicture.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;

/**
 * 已选图片（相册选择和导入绘本页面共用），以及按尺寸缩小读取图片
 */
public class Bimp {

    /** 最长边不超过这个像素数 */
    private static final int MAX_SIZE = 1000;

    /**
     * Static, so every screen that reads or writes it sees the same picks.
     */
    public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();

    /**
     * 读出图片，宽高按 2 的幂缩小到最长边不超过 MAX_SIZE；读不出时返回 null
     */
    public static Bitmap revitionImageSize(String path) {
        return decodeSampled(path, MAX_SIZE);
    }

    static Bitmap decodeSampled(String path, int maxSize) {
        if (path == null) {
            return null;
        }
        // Accepts a file URI string by removing its scheme, because decodeFile takes a plain path.
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // For a 4000 x 3000 image and maxSize 1000, sampleSize goes 1, 2, 4; at 4 the width is
        // 1000, not above the limit, giving 1000 x 750.
        while (options.outWidth / sampleSize > maxSize || options.outHeight / sampleSize > maxSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
