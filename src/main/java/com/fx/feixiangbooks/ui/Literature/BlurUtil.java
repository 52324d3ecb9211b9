/*
 * Shrinks a bitmap to an eighth of each side, at least 1 px, so 800×600 becomes 100×75, then
 * stack-blurs it with radius 8 through FastBulr.
 */
package com.fx.feixiangbooks.ui.Literature;

import android.graphics.Bitmap;

import com.fx.feixiangbooks.ui.listenStory.FastBulr;

/**
 * 背景模糊图：先把图缩小再做栈模糊，既快又足够模糊
 */
public class BlurUtil {

    private static final int SCALE = 8;
    private static final int RADIUS = 8;

    public static Bitmap getBlurBitmap(Bitmap source) {
        int width = Math.max(1, source.getWidth() / SCALE);
        int height = Math.max(1, source.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        // createScaledBitmap can return the source itself when the size is unchanged, as with a
        // 1×1 source. The copy gives the blur a mutable ARGB_8888 bitmap of its own.
        if (small == source) {
            small = source.copy(Bitmap.Config.ARGB_8888, true);
        }
        return FastBulr.doBlur(small, RADIUS, true);
    }
}
