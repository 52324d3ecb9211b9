/*
 * Flat Serializable bag of detail data for one work, holding its identity and text, counters,
 * author profile, album data, plain link strings, media (audio, page pictures) and lists of
 * programs, recommendations and comments. It has only getters and setters and no logic, so every
 * value is exactly what was last set. Fields are declared between accessors rather than in groups,
 * so searching by name is the surest way to find one. Counters use mixed types: likeNum,
 * programPlayNum, memberLikeNum, memberCommentNum and albumNum are Strings, while commentNum,
 * playNum, memberPlayNum, programNum and memberNum are ints.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.record.PicsList;

import java.io.Serializable;
import java.util.List;

public class WorkDetailBody implements Serializable {


    /**
     * Stored as a String, unlike the int commentNum, so a caller doing arithmetic must parse it
     * first, and it is null rather than 0 when never set.
     */
    private String likeNum;

    private String  programPlayNum;

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getProgramPlayNum() {
        return programPlayNum;
    }

    public void setProgramPlayNum(String programPlayNum) {
        this.programPlayNum = programPlayNum;
    }

    /**
     * Int counters such as this stay 0 when never set, so a missing value cannot be told apart
     * from a real zero.
     */
    private int commentNum;


    /**
     * Flags such as isCollection, isLike, isConcern, isSubscribe, isMember and isOriginal are ints
     * rather than booleans, and this class puts no range on them.
     */
    private int isCollection;

    private int isLike;

    /**
     * Plain String with no format check here; it is null until set, as are the other link-like
     * Strings beside it.
     */
    private String taobao;

    private String jd;



    /**
     * Reads isOriginal, which is declared further down; Java allows a method to use a field
     * declared later in the class.
     */
    public int getIsOriginal() {
        return isOriginal;
    }

    public void setIsOriginal(int isOriginal) {
        this.isOriginal = isOriginal;
    }



    /**
     * A String rather than an int or boolean, unlike the other is-prefixed flags, so callers must
     * compare it as text.
     */
    private String memberIsVideo;


    private int isOriginal;



    private String bookId;

    private int isMember;


    private String playTime;



    private String dangdang;


    private String nickName;

    /**
     * Float, so it holds fractional values and reads 0.0 when never set.
     */
    private float star;

    private String memberDesc;

    private int isConcern;

    private String photo;

    private String albumId;

    private String albumName;

    private String albumDesc;

    private String cover;

    private int isSubscribe;


    private int playNum;

    private int programNum;

    /**
     * The accessors keep this exact spelling, getPalyDirection and setPalyDirection, so renaming
     * the field alone would leave them unchanged.
     */
    private int palyDirection;
    private String audio;
    /**
     * Nothing in this class ties pageNum to the size of pics or bigpics; the three are set
     * independently.
     */
    private int pageNum;

    /**
     * pics and bigpics share the element type PicsList but are separate lists, and either may be
     * null while the other is filled.
     */
    private List<PicsList> pics;

    public List<PicsList> getBigpics() {
        return bigpics;
    }

    public void setBigpics(List<PicsList> bigpics) {
        this.bigpics = bigpics;
    }

    private List<PicsList> bigpics;
    /**
     * program and recommend both hold ProgramList entries but are independent lists set through
     * their own setters.
     */
    private List<ProgramList> program;

    private List<ProgramList> recommend;

    /**
     * A List of ReviewList objects, whereas ReviewWorkResponse carries only one ReviewList.
     */
    private List<ReviewList> commentList;

    /**
     * Separate from cover, so setting one leaves the other unchanged.
     */
    private String  programCover;

    private int memberPlayNum;

    public String getProgramCover() {
        return programCover;
    }

    public int getMemberPlayNum() {
        return memberPlayNum;
    }

    public void setMemberPlayNum(int memberPlayNum) {
        this.memberPlayNum = memberPlayNum;
    }

    public String getMemberLikeNum() {
        return memberLikeNum;
    }

    public String getMemberCommentNum() {
        return memberCommentNum;
    }

    public String getAlbumNum() {
        return albumNum;
    }

    private String memberLikeNum;

    private String memberCommentNum;

    private String  albumNum;

    public void setProgramCover(String programCover) {
        this.programCover = programCover;
    }

    public void setMemberLikeNum(String memberLikeNum) {
        this.memberLikeNum = memberLikeNum;
    }

    public void setMemberCommentNum(String memberCommentNum) {
        this.memberCommentNum = memberCommentNum;
    }

    public void setAlbumNum(String albumNum) {
        this.albumNum = albumNum;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }

    /**
     * Declared after its accessors; field order has no effect on behaviour.
     */
    private int memberNum;

    public void setMemberIsVideo(String memberIsVideo){
        this.memberIsVideo = memberIsVideo;
    }
    public String getMemberIsVideo(){
        return this.memberIsVideo;
    }

    public String getDangdang(){
        return this.dangdang;
    }
    public void setDangdang(String dangdang){
        this.dangdang = dangdang;
    }
    public String getPlayTime(){
        return this.playTime;
    }
    public void setPlayTime(String playTime){
        this.playTime = playTime;
    }
    public void setBookId(String bookId){this.bookId = bookId;}
    public String getBookId(){
        return this.bookId;
    }
    public void setIsMember(int isMember){
        this.isMember = isMember;
    }
    public int getIsMember() {
        return isMember;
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

    public String getTaobao() {
        return taobao;
    }

    public void setTaobao(String taobao) {
        this.taobao = taobao;
    }

    public String getJd() {
        return jd;
    }

    public void setJd(String jd) {
        this.jd = jd;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    private String programId; //作品id

    private String programName; //作品名称

    private String tag;

    private String brief; //作品简介

    private String memberId;


    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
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



    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public String getMemberDesc() {
        return memberDesc;
    }

    public void setMemberDesc(String memberDesc) {
        this.memberDesc = memberDesc;
    }



    public int getIsConcern() {
        return isConcern;
    }

    public void setIsConcern(int isConcern) {
        this.isConcern = isConcern;
    }




    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumDesc() {
        return albumDesc;
    }

    public void setAlbumDesc(String albumDesc) {
        this.albumDesc = albumDesc;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }


    public int getPlayNum() {
        return playNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public int getProgramNum() {
        return programNum;
    }

    public void setProgramNum(int programNum) {
        this.programNum = programNum;
    }

    public int getPalyDirection() {
        return palyDirection;
    }

    public void setPalyDirection(int palyDirection) {
        this.palyDirection = palyDirection;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in this object.
     */
    public List<PicsList> getPics() {
        return pics;
    }

    public void setPics(List<PicsList> pics) {
        this.pics = pics;
    }

    public List<ProgramList> getProgram() {
        return program;
    }

    /**
     * Stores the given reference as is, so later changes to that list by the caller are seen here.
     */
    public void setProgram(List<ProgramList> program) {
        this.program = program;
    }

    public List<ProgramList> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<ProgramList> recommend) {
        this.recommend = recommend;
    }

    public List<ReviewList> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<ReviewList> commentList) {
        this.commentList = commentList;
    }

}
