/*
 * Carries the detail of one teaching video along with its album, the album's program list,
 * recommended albums and comments, as a serializable bean with no logic.
 * GTCGetChoiceTeachingResponse wraps one of these as its body. Fields come in a few shapes: counts
 * such as playNum and albumNum are ints, while commentNum and likeNum are Strings. The yes/no
 * flags isSubscribe, isCollection and isLike are the strings '0' or '1', and playState is an int
 * code. The three lists stay null until set, so readers must check them before iterating.
 */
package com.fx.feixiangbooks.bean.goToClass;

import java.io.Serializable;
import java.util.List;

public class GTCGetChoiceTeachingBody implements Serializable {

    private String teachId;      //课程ID
    private String teachName;    //课程名称
    private String video;       //视频
    private String playTime;    //总时长
    /**
     * Counts plays of this one video, while playNum below is the cumulative figure; both read as 0
     * if never set.
     */
    private int teachPlayNum;      //播放次数
    private String lastModifyDate;     //发布时间
    private int playState;     //上次播放状态值（0 未开始播放 1 播放中 2 播放结束)
    /**
     * Together with playState this tells where the viewer left the video; the minutes-and-seconds
     * text is not parsed here.
     */
    private String lastPlayTime;      //上次播放进度时间（分：秒）
    private int playNum;    //累计播放
    private int albumNum;   //追课数量
    private String albumName;    //录播课名称
    private String cover;       //封面
    private String albumDesc;       //录播课描述
    private String isSubscribe;     //是否已追课（'0'未追课，'1'已追课）
    /**
     * A String here, while ChoiceTeachingProgram keeps its comment count as an int, so display
     * needs no conversion but arithmetic does.
     */
    private String commentNum;      //累计点评数
    private String isCollection;     //是否已收藏（'0'未收藏，'1'已收藏）
    /**
     * isLike and likeNum are separate fields, so a client that toggles the like state must update
     * both; nothing here keeps them consistent.
     */
    private String isLike;      //是否已点赞（'0'未点赞，'1'已点赞）
    private String likeNum;     //点赞数
    private String teachDesc;    //录播课文字介绍
    /**
     * A String here but an int in ChoiceTeachingProgram, so ordering programs against this value
     * needs a conversion.
     */
    private String seq;       //录播课顺序
    private String memberName;     //用户名
    /**
     * Each list is stored by reference as given, and its getter returns that same list, so changes
     * made through a getter's result show up in this bean.
     */
    private List<ChoiceTeachingProgram> program;    //课程列表
    private List<ChoiceTeachingRecommend> recommend;    //推荐录播课列表
    private List<ChoiceTeachingCommentList> commentList;    //点评列表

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

    public int getTeachPlayNum() {
        return teachPlayNum;
    }

    public String getLastModifyDate() {
        return lastModifyDate;
    }

    public int getPlayState() {
        return playState;
    }

    public String getLastPlayTime() {
        return lastPlayTime;
    }

    public int getPlayNum() {
        return playNum;
    }

    public int getAlbumNum() {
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

    public String getIsSubscribe() {
        return isSubscribe;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public String getIsLike() {
        return isLike;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public String getTeachDesc() {
        return teachDesc;
    }

    public String getSeq() {
        return seq;
    }

    public String getMemberName() {
        return memberName;
    }

    public List<ChoiceTeachingProgram> getProgram() {
        return program;
    }

    public List<ChoiceTeachingRecommend> getRecommend() {
        return recommend;
    }

    public List<ChoiceTeachingCommentList> getCommentList() {
        return commentList;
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

    public void setTeachPlayNum(int teachPlayNum) {
        this.teachPlayNum = teachPlayNum;
    }

    public void setLastModifyDate(String lastModifyDate) {
        this.lastModifyDate = lastModifyDate;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public void setLastPlayTime(String lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public void setAlbumNum(int albumNum) {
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

    public void setIsSubscribe(String isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public void setTeachDesc(String teachDesc) {
        this.teachDesc = teachDesc;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    /**
     * A null argument is accepted and leaves getProgram returning null.
     */
    public void setProgram(List<ChoiceTeachingProgram> program) {
        this.program = program;
    }

    public void setRecommend(List<ChoiceTeachingRecommend> recommend) {
        this.recommend = recommend;
    }

    public void setCommentList(List<ChoiceTeachingCommentList> commentList) {
        this.commentList = commentList;
    }
}
