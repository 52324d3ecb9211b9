/*
 * Holds one teach record's values (ids, names, video and cover strings, play time, and int
 * counters and flags) as a Serializable bean whose accessors only read or assign the matching
 * field, with no checks or conversion.
 */
package com.fx.feixiangbooks.bean.goToClass;

import java.io.Serializable;

public class GTCVideoTeach implements Serializable{
    private String teachId;
    private String teachName;
    private String video;
    private String cover;
    private String playTime;
    /**
     * playNum, isCollection and isLike are primitives, so they read 0 until set and can never hold
     * null. GTCworkplayTeach keeps isCollection and isLike as Strings, so copying values between
     * the two classes needs a conversion.
     */
    private int playNum;
    private int isCollection;
    private int isLike;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public int getIsLike() {
        return isLike;
    }

    public String getTeachId() {
        return teachId;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public void setTeachId(String teachId) {
        this.teachId = teachId;
    }

    public String getTeachName() {
        return teachName;
    }

    public String getVideo() {
        return video;
    }

    public String getPlayTime() {
        return playTime;
    }

    public int getPlayNum() {
        return playNum;
    }

    public void setTeachName(String teachName) {
        this.teachName = teachName;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }
}
