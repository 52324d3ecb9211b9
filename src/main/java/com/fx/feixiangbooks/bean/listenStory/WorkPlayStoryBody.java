/*
 * Holds the details of one story for a play screen: story media and descriptions, the author, the
 * album it belongs to, per-user state flags, and three nested lists for programs, recommendations
 * and comments. Every field is filled through its setter and read back through its getter, with no
 * checks or conversions in between. Until set, references are null, int fields 0 and star 0.0f.
 * Because it implements Serializable, Java serialization of an instance needs every list element
 * type to be serializable as well.
 */
package com.fx.feixiangbooks.bean.listenStory;

import com.fx.feixiangbooks.bean.draw.ReviewList;

import java.io.Serializable;
import java.util.List;

public class WorkPlayStoryBody implements Serializable {
    private String storyId;
    private String cover;
    private String audio;
    /**
     * Kept as a String, so any time arithmetic must parse it first; this class never does.
     */
    private String playTime;
    private String jd;
    private String taobao;
    private String storyDesc;
    private String memberId;
    private String nickName;
    private String photo;
    private String authorDesc;
    /**
     * commentNum is an int while playNum and storyNum below are Strings, so callers handle the two
     * kinds of count differently, for example using 12 directly but parsing "12" first.
     */
    private int commentNum;
    private String albumId;
    private String albumName;
    private String playNum;
    /**
     * The accessors keep this lower-case c, as getAlbumcover and setAlbumcover, unlike albumId and
     * albumName.
     */
    private String albumcover;
    private String albumDesc;
    private String storyName;
    /**
     * isCollection, isConcern, isLike and isSubscribe are plain ints with no range enforced; any
     * value passed to their setters is stored as is.
     */
    private int isCollection;
    private String storyNum;
    private int isConcern;
    private int isLike;
    private String tag;
    /**
     * The three lists are stored and returned by reference, so a caller that adds to the list from
     * getProgram, getRecommend or getCommentList changes this body's contents.
     */
    private List<LSProgramList> program;
    private List<LSRecommendList> recommend;
    private float star;
    private int isSubscribe;
    private List<ReviewList> commentList;

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public void setJd(String jd) {
        this.jd = jd;
    }

    public void setTaobao(String taobao) {
        this.taobao = taobao;
    }

    public void setStoryDesc(String storyDesc) {
        this.storyDesc = storyDesc;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setAuthorDesc(String authorDesc) {
        this.authorDesc = authorDesc;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }

    public void setAlbumcover(String albumcover) {
        this.albumcover = albumcover;
    }

    public void setAlbumDesc(String albumDesc) {
        this.albumDesc = albumDesc;
    }

    public void setStoryName(String storyName) {
        this.storyName = storyName;
    }

    public void setStoryNum(String storyNum) {
        this.storyNum = storyNum;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Keeps the caller's list itself, not a copy; passing null leaves getProgram returning null.
     */
    public void setProgram(List<LSProgramList> program) {
        this.program = program;
    }

    public void setRecommend(List<LSRecommendList> recommend) {
        this.recommend = recommend;
    }

    public List<ReviewList> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<ReviewList> commentList) {
        this.commentList = commentList;
    }


    public String getStoryId() {
        return storyId;
    }

    public String getCover() {
        return cover;
    }

    public String getAudio() {
        return audio;
    }

    public String getJd() {
        return jd;
    }

    public String getTaobao() {
        return taobao;
    }

    public String getStoryDesc() {
        return storyDesc;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public String getPhoto() {
        return photo;
    }

    public String getAuthorDesc() {
        return authorDesc;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getPlayNum() {
        return playNum;
    }

    public String getAlbumcover() {
        return albumcover;
    }

    public String getAlbumDesc() {
        return albumDesc;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public String getStoryName() {
        return storyName;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public String getStoryNum() {
        return storyNum;
    }

    public int getIsConcern() {
        return isConcern;
    }

    public void setIsConcern(int isConcern) {
        this.isConcern = isConcern;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public String getTag() {
        return tag;
    }

    public List<LSProgramList> getProgram() {
        return program;
    }

    public List<LSRecommendList> getRecommend() {
        return recommend;
    }
}
