/*
 * Serializable bean for one program entry. Every field except seq is a String, including counts
 * such as commentNum and collectionNum, so callers get text and must parse it themselves.
 * Accessors just read or assign their fields.
 */
package com.fx.feixiangbooks.bean.goToClass;

import java.io.Serializable;

public class GTCworkplayProgram implements Serializable{
    /**
     * Kept as a String here, unlike the int playNum in GTCVideoTeach and GTCworkplayTeach, so an
     * unset value is null rather than 0.
     */
    private String playNum;
    private String programId;
    private String programName;
    private String tag;
    private String cover;
    private String playTime;
    private String commentNum;
    private String collectionNum;
    /**
     * isPlay, playState and lastPlayTime are plain Strings, and no allowed set of values is
     * enforced here; the setters accept anything, null included.
     */
    private String isPlay;
    private String playState;
    private String lastPlayTime;
    /**
     * The only primitive field. It reads 0 when never set, so 0 cannot be told apart from a
     * missing value.
     */
    private int seq;

    public String getIsPlay() {
        return isPlay;
    }

    public void setIsPlay(String isPlay) {
        this.isPlay = isPlay;
    }

    public String getPlayState() {
        return playState;
    }

    public String getLastPlayTime() {
        return lastPlayTime;
    }

    public void setPlayState(String playState) {
        this.playState = playState;
    }

    public void setLastPlayTime(String lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getPlayNum() {
        return playNum;
    }

    public String getProgramId() {
        return programId;
    }

    public String getProgramName() {
        return programName;
    }

    public String getTag() {
        return tag;
    }

    public String getCover() {
        return cover;
    }

    public String getPlayTime() {
        return playTime;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getCollectionNum() {
        return collectionNum;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setCollectionNum(String collectionNum) {
        this.collectionNum = collectionNum;
    }
}
