/*
 * One category section on the home screen. It holds the category id, name and logo as strings,
 * plus the album list shown under it.
 */
package com.fx.feixiangbooks.bean.Literature;

import java.io.Serializable;
import java.util.List;

public class LiteratureLite implements Serializable {

    /**
     * categoryId : 分类ID
     * categoryName : 分类名
     * categoryLogo : 分类logo
     * album : 专辑列表
     */

    private String categoryId;
    private String categoryName;
    private String categoryLogo;
    /**
     * Null until setAlbum runs.
     */
    private List<LiteratureAlbum> album;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryLogo() {
        return categoryLogo;
    }

    public List<LiteratureAlbum> getAlbum() {
        return album;
    }

    /**
     * Keeps the caller's list itself, so outside changes appear here too.
     */
    public void setAlbum(List<LiteratureAlbum> album) {
        this.album = album;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryLogo(String categoryLogo) {
        this.categoryLogo = categoryLogo;
    }
}
