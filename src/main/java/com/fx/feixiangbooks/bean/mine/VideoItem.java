/*
 * Serializable holder for one video entry in a list: id, name, cover, play data, a status code
 * with its reason, and a creation time. It implements Serializable so an instance can be put in an
 * Intent or Bundle or written out with Java serialization. Fields are plain values with no checks;
 * times stay strings and are not parsed.
 */
package com.fx.feixiangbooks.bean.mine;

import java.io.Serializable;

public class VideoItem implements Serializable {

    private String videoId;

    private String videoName;

    private String cover;

    /**
     * Held as text, so any formatting for display is left to the caller.
     */
    private String playTime;

    private int playNum;

    /**
     * An int status code whose meaning is set by the server; it is read together with reason.
     */
    private int operation;

    private String reason;

    /**
     * Text as received; compare or sort these values only after parsing them.
     */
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

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public int getPlayNum() {
        return playNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getMakeTime() {
        return makeTime;
    }

    public void setMakeTime(String makeTime) {
        this.makeTime = makeTime;
    }
}
