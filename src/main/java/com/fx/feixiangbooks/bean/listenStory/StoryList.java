/*
 * Describes one story entry with id, name, play count, cover, photo, play time, nickName and tag,
 * all held as Strings.
 */
package com.fx.feixiangbooks.bean.listenStory;

import java.io.Serializable;

public class StoryList implements Serializable {

    private String storyId;
    private String storyName;
    /**
     * Unlike the int playNum of LSStoryList and the other list types, this one is a String. A
     * value such as "12" must be parsed before any arithmetic, and it reads as null, not 0, when
     * unset. Integer.parseInt throws NumberFormatException on non-numeric text.
     */
    private String playNum;
    private String cover;
    private String photo;
    private String playTime;
    private String nickName;
    private String tag;

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public String getStoryId() {
        return storyId;
    }

    public void setStoryName(String storyName) {
        this.storyName = storyName;
    }

    public String getStoryName() {
        return storyName;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }

    public String getPlayNum() {
        return playNum;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCover() {
        return cover;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
