/*
 * Decodes a raw drawable resource in the RGB_565 pixel format, which uses 2 bytes per pixel
 * instead of 4 and has no alpha channel.
 */
package com.fx.feixiangbooks.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * 省内存地读取资源图片
 */
public class BMapUtil {

    /** 以 RGB_565 解码资源图片 */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            // Runs even when decoding throws; a stream that cannot be decoded gives null rather
            // than an exception.
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
