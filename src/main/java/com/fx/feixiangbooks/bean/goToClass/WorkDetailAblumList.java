/*
 * Serializable bean for one program entry with book name, program id and name, tag, cover, play
 * time and counters. Every field is a String, and each accessor only reads or assigns its field
 * with no parsing or checks.
 */
package com.fx.feixiangbooks.bean.goToClass;

import java.io.Serializable;

public class WorkDetailAblumList implements Serializable{
    private String bookName;

    public String getBookName() {
        return bookName;
    }

    public String getCollectionNum() {
        return collectionNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getCover() {
        return cover;
    }

    /**
     * isFine and isOriginal are Strings with no checked set of values; null means unset.
     */
    public String getIsFine() {
        return isFine;
    }

    public String getIsOriginal() {
        return isOriginal;
    }

    /**
     * playNum, commentNum and collectionNum are text, so comparisons or sums need parsing first. A
     * non-numeric value fails only at that parse, not here.
     */
    public String getPlayNum() {
        return playNum;
    }

    public String getPlayTime() {
        return playTime;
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

    /**
     * Fields are declared after the getters. Java resolves them regardless of order, so reordering
     * them changes nothing.
     */
    private String collectionNum;
    private String commentNum;
    private String cover;
    private String isFine;
    private String isOriginal;
    private String playNum;
    private String playTime;
    private String programId;
    private String programName;
    private String tag;

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setCollectionNum(String collectionNum) {
        this.collectionNum = collectionNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setIsFine(String isFine) {
        this.isFine = isFine;
    }

    public void setIsOriginal(String isOriginal) {
        this.isOriginal = isOriginal;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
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
}
