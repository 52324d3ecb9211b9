/*
 * Has the same eight fields and accessors as LSProgramList and is keyed by programId, yet it is a
 * separate type, so a change made to one does not reach the other.
 */
package com.fx.feixiangbooks.bean.listenStory;

import java.io.Serializable;

public class LSRecommendList implements Serializable {

    /**
     * The String fields read as null until their setters run.
     */
    private String programId;
    private String programName;
    private String tag;
    private String cover;
    private String playTime;
    /**
     * playNum, commentNum and collectionNum are int, so each reads as 0 when unset and holds at
     * most Integer.MAX_VALUE.
     */
    private int playNum;

    private int commentNum;
    private int collectionNum;

    public void setPlayNum(int playNum) {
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

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setCollectionNum(int collectionNum) {
        this.collectionNum = collectionNum;
    }

    public int getPlayNum() {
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

    public int getCommentNum() {
        return commentNum;
    }

    public int getCollectionNum() {
        return collectionNum;
    }
}
