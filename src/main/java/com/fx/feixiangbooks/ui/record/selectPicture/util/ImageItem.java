/*
 * Holds the state of one picked picture in plain mutable fields: file path, content Uri, flags for
 * camera capture, cropping and cache bypass, and a bitmap that getBitmap fills on first use from
 * imagePath and keeps afterwards.
 */
package com.fx.feixiangbooks.ui.record.selectPicture.util;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * 选中的一张图片：路径、缩略图路径、Uri，以及是否拍照、是否裁剪过等状态
 */
public class ImageItem {
    private String imagePath;
    private String thumbnailPath;
    private Uri imageUri;
    /**
     * Decoded image cache; stays null until it is set directly or loaded by getBitmap.
     */
    private Bitmap bitmap;
    private boolean takePhoto;
    private boolean whetherCroped;
    private int takePhotoPosition;
    private boolean ignoreCache;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    /**
     * 没有设置过位图时，从 imagePath 按缩小后的尺寸读出
     */
    public Bitmap getBitmap() {
        // Loads at most once while it succeeds: a non-null result is kept and returned on later
        // calls, but a null result leaves the field null, so the next call tries the read again.
        if (bitmap == null && imagePath != null) {
            bitmap = Bimp.revitionImageSize(imagePath);
        }
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isTakePhoto() {
        return takePhoto;
    }

    public void setTakePhoto(boolean takePhoto) {
        this.takePhoto = takePhoto;
    }

    public boolean isWhetherCroped() {
        return whetherCroped;
    }

    public void setWhetherCroped(boolean whetherCroped) {
        this.whetherCroped = whetherCroped;
    }

    public void setTakePhotoPosition(int takePhotoPosition) {
        this.takePhotoPosition = takePhotoPosition;
    }

    public boolean isIgnoreCache() {
        return ignoreCache;
    }

    public void setIgnoreCache(boolean ignoreCache) {
        this.ignoreCache = ignoreCache;
    }
}
