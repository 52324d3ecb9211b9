/*
 * Describes one story entry with an id, name, play time text, cover and an int play count. It is
 * the element type of both the story list in LSHomeInfoBody and the list in StoryItem.
 */
package com.fx.feixiangbooks.bean.listenStory;

import java.io.Serializable;

public class LSStoryList implements Serializable{

    private String storyId;
    private String storyName;
    private String playTime;
    private String cover;
    /**
     * Defaults to 0 when unset, unlike the String fields, which default to null.
     */
    private int playNum;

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

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCover() {
        return cover;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public int getPlayNum() {
        return playNum;
    }
}
