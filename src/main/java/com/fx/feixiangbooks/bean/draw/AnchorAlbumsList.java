/*
 * Serializable record for one album on the anchor detail page, holding its id, name, type, cover,
 * counts and two flags. Every field except playNum is a String, so numeric values such as
 * programNum or storyNum must be parsed by whoever reads them.
 */
package com.fx.feixiangbooks.bean.draw;

import java.io.Serializable;

/**
 * 发烧友详情页专辑列表
 */
public class AnchorAlbumsList implements Serializable {
    private String albumId;//专辑ID
    private String albumName;//专辑名称
    private String albumType;//专辑类型
    private String cover;//专辑封面
    private String programNum;//专辑作品总数
    /**
     * Held as text rather than a boolean, so checks need both a string comparison and a null
     * check.
     */
    private String isSubscribe;//是否被关注
    private String storyNum;//听故事--总数量
    /**
     * The only int field: left unset it reads 0, whereas the String fields read null.
     */
    private int playNum;//专辑总播放次数

    /**
     * A String here, while AlbumList keeps isUser as an int, so compare it as text, not as a
     * number.
     */
    private String isUser;//是否支持播放

    public String getIsUser() {
        return isUser;
    }

    public void setIsUser(String isUser) {
        this.isUser = isUser;
    }

    public String getStoryNum() {
        return storyNum;
    }

    public void setStoryNum(String storyNum) {
        this.storyNum = storyNum;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getCover() {
        return cover;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumType() {
        return albumType;
    }

    public String getProgramNum() {
        return programNum;
    }

    public String getIsSubscribe() {
        return isSubscribe;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public int getPlayNum() {
        return playNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public void setAlbumType(String albumType) {
        this.albumType = albumType;
    }

    public void setProgramNum(String programNum) {
        this.programNum = programNum;
    }

    public void setIsSubscribe(String isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

}
