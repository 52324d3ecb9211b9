/*
 * Groups a book name, play time, current page, page count and the list of MiRecordAgainItem
 * entries. The curPage and pageNum fields are independent ints, and nothing here checks that
 * curPage stays within pageNum, so callers must bound it themselves.
 */
package com.fx.feixiangbooks.bean.mine;

import java.io.Serializable;
import java.util.List;

public class MiRecordBody implements Serializable {

    private String bookName;

    private String playTime;

    private int curPage;

    private int pageNum;

    /**
     * Holds the caller's list reference directly, so changes to that list show here.
     */
    private List<MiRecordAgainItem> content;

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public List<MiRecordAgainItem> getContent() {
        return content;
    }

    public void setContent(List<MiRecordAgainItem> content) {
        this.content = content;
    }
}
