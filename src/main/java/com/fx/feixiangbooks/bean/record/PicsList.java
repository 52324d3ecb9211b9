/*
 * Holds one page entry of a book: the pic string, page number, book id, an adapter image path, a
 * switch time and a subtitle, all through plain accessors. It extends BaseResponse even though it
 * describes a single entry.
 */
package com.fx.feixiangbooks.bean.record;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

public class PicsList extends BaseResponse implements Serializable {
    private String pic;
    /**
     * pageNo is an int that defaults to 0, and it is the only field here that is not a String.
     */
    private int pageNo;
    private String bookId;
    private String adapterShowImgPath;
    /**
     * switchTime is a String, so any timing use must parse it first and handle null or non-numeric
     * text.
     */
    private String switchTime;
    private String subtitle;

    public String getPic() {
        return pic;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSwitchTime() {
        return switchTime;
    }

    public void setSwitchTime(String switchTime) {
        this.switchTime = switchTime;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setAdapterShowImgPath(String adapterShowImgPath) {
        this.adapterShowImgPath = adapterShowImgPath;
    }

    public String getAdapterShowImgPath() {
        return adapterShowImgPath;
    }
}
