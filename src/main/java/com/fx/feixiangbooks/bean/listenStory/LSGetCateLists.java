/*
 * Holds one entry of an LSGetCateListProgram list: story id and name, star and play counts, photo
 * and nickName, play time, tag and cover. Unlike LSAboutProgramList it has photo, nickName and
 * star, but no collection or comment counts.
 */
package com.fx.feixiangbooks.bean.listenStory;

import java.io.Serializable;

public class LSGetCateLists implements Serializable {

    private String storyId;

    private String storyName;

    /**
     * An int, so it reads as 0 until set; nothing here bounds its range or checks its value.
     */
    private int star;

    private int playNum;

    private String photo;

    private String nickName;

    /**
     * Kept as a String, like the matching field in the other list types of this package.
     */
    private String playTime;

    private String tag;

    private String cover;

    public String getStoryId() {
        return storyId;
    }

    public String getStoryName() {
        return storyName;
    }

    public int getStar() {
        return star;
    }

    public int getPlayNum() {
        return playNum;
    }

    public String getPhoto() {
        return photo;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPlayTime() {
        return playTime;
    }

    public String getTag() {
        return tag;
    }

    public String getCover() {
        return cover;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public void setStoryName(String storyName) {
        this.storyName = storyName;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
