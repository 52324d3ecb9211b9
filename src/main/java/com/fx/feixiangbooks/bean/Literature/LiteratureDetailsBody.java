/*
 * Payload of the story detail response. One object carries the story itself, its author, its
 * album, per-viewer state, three store link strings, and three lists: recommended albums, comments
 * and related stories. It is data only. Counts stay strings, the star rating and state values are
 * ints, and every field keeps Java's default until a setter runs, so strings and lists start null
 * and ints start 0.
 */
package com.fx.feixiangbooks.bean.Literature;

import java.io.Serializable;
import java.util.List;

public class LiteratureDetailsBody implements Serializable{

    private String storyId;
    private String storyName;
    private String cover;
    private String audio;
    private String playTime;
    private String tag;
    private String storyDesc;
    /**
     * The story's own count. albumPlayNum is a separate field for the album, and neither is
     * derived from the other.
     */
    private String playNum;
    private String memberId;
    private String nickName;
    /**
     * int, so an absent rating reads as 0.
     */
    private int star;
    private String photo;
    private String authorDesc;
    private String albumId;
    private String albumName;
    private String albumPlayNum;
    private String albumCover;
    private String albumDesc;
    /**
     * isSubscribe, isCollection, isLike and isConcern are ints, not booleans. Their values are
     * passed through without interpretation.
     */
    private int isSubscribe;
    private String storyNum;
    private String commentNum;
    private int isCollection;
    private int isLike;
    private int isConcern;
    /**
     * jd, taobao and dangdang are stored as opaque strings; nothing here builds or checks them.
     */
    private String jd;
    private String taobao;
    private String dangdang;
    /**
     * The three lists are null until set, so callers should check before iterating.
     */
    private List<LiteratureDetailsRecommend> recommend;
    private List<LiteratureDetailsComment> comment;
    private List<LiteratureDetailsStory> story;

    public String getStoryId() {
        return storyId;
    }

    public String getStoryName() {
        return storyName;
    }

    public String getCover() {
        return cover;
    }

    public String getAudio() {
        return audio;
    }

    public String getTag() {
        return tag;
    }

    public String getStoryDesc() {
        return storyDesc;
    }

    public String getPlayNum() {
        return playNum;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public int getStar() {
        return star;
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

    public String getAlbumPlayNum() {
        return albumPlayNum;
    }

    public String getAlbumCover() {
        return albumCover;
    }

    public String getAlbumDesc() {
        return albumDesc;
    }

    /**
     * Uses get, not is, because the field is an int. This matches AbstractEntity's naming, where
     * int isSubscribe maps to getIsSubscribe.
     */
    public int getIsSubscribe() {
        return isSubscribe;
    }

    public String getStoryNum() {
        return storyNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    /**
     * Returns 0 when the value was never set.
     */
    public int getIsCollection() {
        return isCollection;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getIsConcern() {
        return isConcern;
    }

    public String getJd() {
        return jd;
    }

    public String getTaobao() {
        return taobao;
    }

    public String getDangdang() {
        return dangdang;
    }

    public List<LiteratureDetailsRecommend> getRecommend() {
        return recommend;
    }

    public List<LiteratureDetailsComment> getComment() {
        return comment;
    }

    public List<LiteratureDetailsStory> getStory() {
        return story;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public void setStoryName(String storyName) {
        this.storyName = storyName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    /**
     * playTime is text; no duration parsing happens here.
     */
    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setStoryDesc(String storyDesc) {
        this.storyDesc = storyDesc;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setAuthorDesc(String authorDesc) {
        this.authorDesc = authorDesc;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setAlbumPlayNum(String albumPlayNum) {
        this.albumPlayNum = albumPlayNum;
    }

    public void setAlbumCover(String albumCover) {
        this.albumCover = albumCover;
    }

    public void setAlbumDesc(String albumDesc) {
        this.albumDesc = albumDesc;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public void setStoryNum(String storyNum) {
        this.storyNum = storyNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public void setIsConcern(int isConcern) {
        this.isConcern = isConcern;
    }

    public void setJd(String jd) {
        this.jd = jd;
    }

    public void setTaobao(String taobao) {
        this.taobao = taobao;
    }

    public void setDangdang(String dangdang) {
        this.dangdang = dangdang;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through here.
     */
    public void setRecommend(List<LiteratureDetailsRecommend> recommend) {
        this.recommend = recommend;
    }

    public void setComment(List<LiteratureDetailsComment> comment) {
        this.comment = comment;
    }

    public void setStory(List<LiteratureDetailsStory> story) {
        this.story = story;
    }

}
