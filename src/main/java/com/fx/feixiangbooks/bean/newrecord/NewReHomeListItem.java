/*
 * Describes one book entry of a list with nine String fields, such as ids, cover, name, age name,
 * tag, description and counts, each with a plain getter and setter. It mirrors ReHomeListItem
 * field for field but, unlike that class, implements Serializable.
 */
package com.fx.feixiangbooks.bean.newrecord;

import java.io.Serializable;

public class NewReHomeListItem implements Serializable {
    private String bookId;
    private String cover;
    private String bookName;
    private String ageName;
    private String tag;
    private String bookDesc;
    /**
     * pageNum and dubbingNum are Strings, so a count must be parsed before any arithmetic, with a
     * null or non-numeric value handled.
     */
    private String pageNum;
    private String dubbingNum;
    /**
     * Null unless set through setProgramId.
     */
    private String programId;

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getAgeName() {
        return ageName;
    }

    public void setAgeName(String ageName) {
        this.ageName = ageName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getBookDesc() {
        return bookDesc;
    }

    public void setBookDesc(String bookDesc) {
        this.bookDesc = bookDesc;
    }


    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getDubbingNum() {
        return dubbingNum;
    }

    public void setDubbingNum(String dubbingNum) {
        this.dubbingNum = dubbingNum;
    }
}
