/*
 * Serializable record for one program entry in a list. It holds text fields for display, numeric
 * counters, a float rating, business and history identifiers, an int type and a boolean select
 * flag. The accessors store and return values as given, with no conversion, range check or null
 * handling, so unset strings stay null and unset numbers and flags read as 0 or false.
 */
package com.fx.feixiangbooks.bean.draw;

import java.io.Serializable;

public class ProgramList implements Serializable {

    private String programId;

    private String programName;

    private String cover;

    private String playTime;

    /**
     * isOriginal and isFine are strings, not booleans, so callers compare the exact text they
     * expect.
     */
    private String isOriginal;

    private String isFine;

    private String tag;

    private String nickName;

    private String photo;

    /**
     * star is a float with no range enforced, and the setter keeps any value it receives.
     */
    private float star;

    /**
     * playNum, commentNum, collectionNum and programNum are ints and default to 0 when unset.
     */
    private int playNum;

    /**
     * likeNum is a String, unlike the other counters, so it cannot be added to or compared
     * numerically without parsing it first.
     */
    private String likeNum;

    private int commentNum;

    private int collectionNum;

    private int programNum;

    private String albumDesc;

    /**
     * authentication is kept as a string, and its allowed values are not checked here.
     */
    private String authentication;

    /**
     * businessId and businessName sit alongside programId, and nothing here keeps them consistent
     * with each other.
     */
    private String businessId;

    private String businessName;

    private String historyId;

    /**
     * type is a raw int, and this class defines no named values for it.
     */
    private int type;

    /**
     * select is a mutable flag that defaults to false; setSelect only stores the value and
     * notifies nothing.
     */
    private boolean select;

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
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

    public String getIsOriginal() {
        return isOriginal;
    }

    public void setIsOriginal(String isOriginal) {
        this.isOriginal = isOriginal;
    }

    public String getIsFine() {
        return isFine;
    }

    public void setIsFine(String isFine) {
        this.isFine = isFine;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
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

    public int getPlayNum() {
        return playNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(int collectionNum) {
        this.collectionNum = collectionNum;
    }

    public int getProgramNum() {
        return programNum;
    }

    public void setProgramNum(int programNum) {
        this.programNum = programNum;
    }

    public String getAlbumDesc() {
        return albumDesc;
    }

    public void setAlbumDesc(String albumDesc) {
        this.albumDesc = albumDesc;
    }

    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getHistoryId() {
        return historyId;
    }

    public void setHistoryId(String historyId) {
        this.historyId = historyId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
