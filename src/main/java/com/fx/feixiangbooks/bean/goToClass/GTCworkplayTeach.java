/*
 * Serializable bean that carries album fields (albumId, albumName, albumDesc, albumNum), teach
 * fields (teachId, teachName, teachDesc, video, teachPlayNum), play progress and counters together
 * in one object. Each accessor only reads or assigns its own field. Nothing is derived, validated
 * or kept in step between related fields such as playNum and teachPlayNum. Most values are
 * Strings; playNum, commentNum and isSubscribe are ints and read 0 until set.
 */
package com.fx.feixiangbooks.bean.goToClass;

import java.io.Serializable;

public class GTCworkplayTeach implements Serializable {
    private String isPlay;
    private String albumNum;
    private String albumName;
    private String cover;
    private String albumDesc;
    /**
     * isCollection and isLike are Strings here but ints in GTCVideoTeach. Here null, not 0, means
     * unset, and code moving values between those classes must convert them.
     */
    private String isCollection;
    private String isLike;
    private String albumId;
    private String lastPlayTime;
    private String playState;
    private String playTime;
    /**
     * These three int fields default to 0, which cannot be told apart from an explicit 0 that was
     * set on purpose.
     */
    private int playNum;
    private int commentNum;
    private int isSubscribe;
    private String teachId;
    private String teachName;
    private String video;
    private String likeNum;
    private String memberName;
    /**
     * seq is a String here while GTCworkplayProgram stores seq as an int. Sorting on this one as
     * text would put "10" before "2".
     */
    private String seq;
    /**
     * teachPlayNum is a String kept apart from the int playNum; setting one leaves the other
     * untouched.
     */
    private String teachPlayNum;
    /**
     * lastModifyDate is held as raw text; no date parsing or format check happens here.
     */
    private String lastModifyDate;


    /**
     * Reads teachDesc, whose field is declared after these accessors. Java resolves fields
     * regardless of declaration order, so that position has no effect.
     */
    public String getTeachDesc() {
        return teachDesc;
    }

    public void setTeachDesc(String teachDesc) {
        this.teachDesc = teachDesc;
    }

    private String teachDesc;

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getTeachPlayNum() {
        return teachPlayNum;
    }

    public String getLastModifyDate() {
        return lastModifyDate;
    }

    public String getPlayState() {
        return playState;
    }

    public String getIsPlay() {
        return isPlay;
    }

    public String getLastPlayTime() {
        return lastPlayTime;
    }

    public void setTeachPlayNum(String teachPlayNum) {
        this.teachPlayNum = teachPlayNum;
    }

    public void setLastModifyDate(String lastModifyDate) {
        this.lastModifyDate = lastModifyDate;
    }

    public void setPlayState(String playState) {
        this.playState = playState;
    }

    public void setIsPlay(String isPlay) {
        this.isPlay = isPlay;
    }

    public void setLastPlayTime(String lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public String getTeachId() {
        return teachId;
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


    public String getAlbumNum() {
        return albumNum;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getCover() {
        return cover;
    }

    public String getAlbumDesc() {
        return albumDesc;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setTeachId(String teachId) {
        this.teachId = teachId;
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

    public int getPlayNum() {
        return playNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public void setAlbumNum(String albumNum) {
        this.albumNum = albumNum;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setAlbumDesc(String albumDesc) {
        this.albumDesc = albumDesc;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }
}
