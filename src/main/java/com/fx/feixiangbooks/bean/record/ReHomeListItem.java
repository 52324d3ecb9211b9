/*
 * Describes one book entry of a list with nine String fields and a plain getter and setter for
 * each. It matches NewReHomeListItem field for field but does not implement Serializable, so it
 * cannot be passed where a Serializable is required.
 */
package com.fx.feixiangbooks.bean.record;

public class ReHomeListItem {
    private String bookId;
    private String cover;
    private String bookName;
    private String ageName;
    private String tag;
    private String bookDesc;
    /**
     * pageNum and dubbingNum are Strings, so any count must be parsed before arithmetic, with null
     * and non-numeric text handled.
     */
    private String pageNum;
    private String dubbingNum;
    /**
     * Null until setProgramId is called.
     */
    private String programId;

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getPageNum() {
        return pageNum;
    }

    public String getDubbingNum() {
        return dubbingNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setDubbingNum(String dubbingNum) {
        this.dubbingNum = dubbingNum;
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
}
