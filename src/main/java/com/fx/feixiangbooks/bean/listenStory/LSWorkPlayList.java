/*
 * Carries one story entry with id, name, play count, play time, tag, collection and comment
 * counts, and cover. Its time field and accessors are named palyTime, not playTime as in
 * LSAboutProgramList, so the two shapes do not share that accessor name.
 */
package com.fx.feixiangbooks.bean.listenStory;

import java.io.Serializable;

public class LSWorkPlayList implements Serializable {

    private String storyId;

    private String storyName;

    /**
     * The three counts are int and read as 0 until set.
     */
    private int playNum;

    private String palyTime;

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

    public void setPalyTime(String palyTime) {
        this.palyTime = palyTime;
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

    public String getPalyTime() {
        return palyTime;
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
