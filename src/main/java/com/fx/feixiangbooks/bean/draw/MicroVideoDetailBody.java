/*
 * Serializable detail body for one micro video. It holds the video's own fields, the author's
 * fields and a nested MicroVideoItem, each with a plain getter and setter.
 */
package com.fx.feixiangbooks.bean.draw;

import java.io.Serializable;

public class MicroVideoDetailBody implements Serializable {

    private String videoId;

    private String videoName;

    private String videoDesc;

    private String video;

    /**
     * playTime is a string, so any format passes through unchanged.
     */
    private String playTime;

    /**
     * commentNum is an int that reads 0 when unset.
     */
    private int commentNum;

    /**
     * isCollection, isLike and isComment are ints rather than booleans. The code here gives their
     * values no meaning, so callers must compare against the numbers the data uses.
     */
    private int isCollection;

    private int isLike;

    private int isComment;

    /**
     * memberId, nickName, photo and star repeat the same names and types as the matching fields in
     * AnchorList.
     */
    private String memberId;

    private String nickName;

    private String photo;

    /**
     * star is a float and reads 0.0 when unset.
     */
    private float star;

    private String authorDesc;

    /**
     * videos is a single nested MicroVideoItem rather than a list, and it stays null until
     * setVideos is called.
     */
    private MicroVideoItem videos;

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

    public String getVideoDesc() {
        return videoDesc;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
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

    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public String getAuthorDesc() {
        return authorDesc;
    }

    public void setAuthorDesc(String authorDesc) {
        this.authorDesc = authorDesc;
    }

    public MicroVideoItem getVideos() {
        return videos;
    }

    public void setVideos(MicroVideoItem videos) {
        this.videos = videos;
    }
}
