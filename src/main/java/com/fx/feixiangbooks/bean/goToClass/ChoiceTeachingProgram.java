/*
 * Holds one program entry of a teaching album as a serializable bean with a getter and setter per
 * field and no logic or checks. GTCGetChoiceTeachingBody carries a list of these in its program
 * field. Flags and states keep the types their fields declare: isPlay is a String holding the text
 * '0' or '1', while playState is an int code, so each must be compared in its own type.
 */
package com.fx.feixiangbooks.bean.goToClass;

import java.io.Serializable;

public class ChoiceTeachingProgram implements Serializable {

    /**
     * An int, so it reads as 0 if never set.
     */
    private int playNum;      //播放次数
    private String programId;    //课程ID
    private String programName;      //课程名称
    private String tag;       //标签
    private String cover;     //封面
    private String isPlay;      //是否已试听（'0'未试听，'1'已试听）
    /**
     * Kept as an int here, while the body's own seq is a String, so comparing the two needs a
     * conversion.
     */
    private int seq;       //课程顺序
    private String playTime;    //打开时间
    private int commentNum;     //累计点评数
    private int collectionNum;     //收藏数
    /**
     * The setter takes any int; nothing here limits it to the three listed codes.
     */
    private int playState;     //打开状态值（0 未开始播放 1 播放中 2 播放结束)
    /**
     * Stored as the text given and not parsed into seconds here, so any arithmetic on progress
     * must parse minutes and seconds itself.
     */
    private String lastPlayTime;    //上次播放进度时间（分：秒）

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

    public String getIsPlay() {
        return isPlay;
    }

    public int getSeq() {
        return seq;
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

    public int getPlayState() {
        return playState;
    }

    public String getLastPlayTime() {
        return lastPlayTime;
    }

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

    public void setIsPlay(String isPlay) {
        this.isPlay = isPlay;
    }

    public void setSeq(int seq) {
        this.seq = seq;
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

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public void setLastPlayTime(String lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
    }
}
