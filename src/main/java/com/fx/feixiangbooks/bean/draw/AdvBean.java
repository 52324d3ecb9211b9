/*
 * Plain holder for one image entry: a selection flag, two names, an in-memory Bitmap and a Uri,
 * each set and read through its own getter and setter pair. Unlike most beans here, it does not
 * implement Serializable.
 */
package com.fx.feixiangbooks.bean.draw;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * 功能：广告图的封装对象
 * 此对象含义：1、上传功能的图片上部显示
 * 2、从相册选择后的封装类
 */

public class AdvBean {

    /**
     * Starts false, and inside this class setSelect is the only method that changes it.
     */
    private boolean isSelect;
    private String workName;
    private String cateName;  //类别名称
    private Bitmap icon;
    private Uri imageUri;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }
}
