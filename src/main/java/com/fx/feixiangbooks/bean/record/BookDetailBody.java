/*
 * Serializable detail of one picture book: identity, cover, tag, counts, two descriptions, its
 * picture list and two int flags. The page count is held as a string while the dubbing count is an
 * int, so callers that do arithmetic must parse pageNum first. Fields are filled by whoever builds
 * or deserializes the object; nothing here validates them.
 */
package com.fx.feixiangbooks.bean.record;

import java.io.Serializable;
import java.util.List;

public class BookDetailBody implements Serializable {

    private String bookId;

    private String bookName;

    private String cover;

    private String tag;

    /**
     * An int count; it defaults to 0 if absent from the data.
     */
    private int dubbingNum;

    /**
     * A string, unlike dubbingNum, so it may hold text that is not a number and needs parsing
     * before use.
     */
    private String pageNum;

    private String bookDesc;

    private String authorDesc;

    /**
     * Null when absent; callers should check before iterating.
     */
    private List<PicsList> pics;

    /**
     * An int code rather than a boolean; 0 when absent.
     */
    private int isOriginal;

    /**
     * Int code under this exact name; renaming it would change the property name used to fill it.
     */
    private int palyDirection;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getDubbingNum() {
        return dubbingNum;
    }

    public void setDubbingNum(int dubbingNum) {
        this.dubbingNum = dubbingNum;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getBookDesc() {
        return bookDesc;
    }

    public void setBookDesc(String bookDesc) {
        this.bookDesc = bookDesc;
    }

    public String getAuthorDesc() {
        return authorDesc;
    }

    public void setAuthorDesc(String authorDesc) {
        this.authorDesc = authorDesc;
    }

    public List<PicsList> getPics() {
        return pics;
    }

    public void setPics(List<PicsList> pics) {
        this.pics = pics;
    }

    public int getIsOriginal() {
        return isOriginal;
    }

    public void setIsOriginal(int isOriginal) {
        this.isOriginal = isOriginal;
    }

    public int getPalyDirection() {
        return palyDirection;
    }

    public void setPalyDirection(int palyDirection) {
        this.palyDirection = palyDirection;
    }
}
