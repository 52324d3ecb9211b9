/*
 * Carries the fields of one entry in an LSAboutProgramItem list: id and name, play time, tag,
 * cover, and play, collection and comment counts. Each is set and read through a plain accessor
 * pair with no checks or conversion.
 */
package com.fx.feixiangbooks.bean.listenStory;

import java.io.Serializable;

public class LSAboutProgramList implements Serializable {

    private String storyId;

    private String storyName;

    /**
     * The three counts are int, so an unset one reads as 0 rather than null, while every String
     * field reads as null until set.
     */
    private int playNum;

    /**
     * Stored as a String rather than a number, so nothing here parses it or checks its format.
     */
    private String playTime;

    private String tag;

    private int collectionNum;

    private int commentNum;

    private String cover;

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public void setStoryName(String storyName) {
        this.storyName = storyName;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setCollectionNum(int collectionNum) {
        this.collectionNum = collectionNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getStoryId() {
        return storyId;
    }

    public String getStoryName() {
        return storyName;
    }

    public int getPlayNum() {
        return playNum;
    }

    public String getPlayTime() {
        return playTime;
    }

    public String getTag() {
        return tag;
    }

    public int getCollectionNum() {
        return collectionNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getCover() {
        return cover;
    }
}
