/*
 * Serializable record for one micro video entry, with its id, name and cover as strings, its
 * counters as ints and its times as strings; nothing here parses or formats any value.
 */
package com.fx.feixiangbooks.bean.draw;

import java.io.Serializable;

public class MicroVideoList implements Serializable {

    private String videoId;

    private String videoName;

    private String cover;

    /**
     * The play, comment and collection counts are primitive ints, so an unset count reads as 0
     * rather than null.
     */
    private int playNum;

    /**
     * playTime and makeTime are raw strings, and any date or duration format comes from whoever
     * sets them.
     */
    private String playTime;

    private int commentNum;

    private int collectionNum;

    private String makeTime;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getPlayNum() {
        return playNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(int collectionNum) {
        this.collectionNum = collectionNum;
    }

    public String getMakeTime() {
        return makeTime;
    }

    public void setMakeTime(String makeTime) {
        this.makeTime = makeTime;
    }
}
