/*
 * One album row in a category listing. All five fields are strings stored exactly as set,
 * including the play count.
 */
package com.fx.feixiangbooks.bean.Literature;

import java.io.Serializable;

public class LiteratureCategoryList implements Serializable{

    /**
     * albumId : 专辑Id
     * albumName : 专辑名字
     * cover : 封面连接
     * playNum: 播放次数
     * tag : 标签
     */

    private String albumId;
    private String albumName;
    private String cover;
    /**
     * The play count is text, so any arithmetic needs parsing by the caller.
     */
    private String playNum;
    private String tag;

    /**
     * Getters return the stored reference, or null if it was never set.
     */
    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getCover() {
        return cover;
    }

    public String getTag() {
        return tag;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPlayNum() {
        return playNum;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }
}
