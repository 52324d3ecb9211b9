/*
 * Carries one entry of an LSSearchStory list: story id and name, cover, play time, tag, photo,
 * play count and nickName. Unlike most list types in this package, it does not implement
 * Serializable.
 */
package com.fx.feixiangbooks.bean.listenStory;

/**
 * 说明：搜索结果
 */
public class LSSearchList {

    private String storyId;

    private String storyName;

    private String cover;

    private String playTime;

    private String tag;

    private String photo;

    /**
     * The only numeric field; it reads as 0 until set, while every String field reads as null.
     */
    private int playNum;

    private String nickName;

    public String getStoryId() {
        return storyId;
    }

    public String getStoryName() {
        return storyName;
    }

    public String getCover() {
        return cover;
    }

    public String getPlayTime() {
        return playTime;
    }

    public String getTag() {
        return tag;
    }

    public String getPhoto() {
        return photo;
    }

    public int getPlayNum() {
        return playNum;
    }

    public String getNickName() {
        return nickName;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public void setStoryName(String storyName) {
        this.storyName = storyName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
