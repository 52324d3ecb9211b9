/*
 * Request carrying memberId, page and rows on top of BaseRequest; each field is tagged with
 * @RequestParam under a key equal to its own name.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class NewAnchorAlbumRequest extends BaseRequest {


    @RequestParam(key = "memberId")
    private String memberId;

    /**
     * page and rows are ints, so they stay 0 when the setters are never called.
     */
    @RequestParam(key = "page")
    private int page;

    @RequestParam(key = "rows")
    private int rows;

    public String getMemberId(){
        return memberId;
    }
    public int getPage(){
        return page;
    }
    public int getRows(){
        return rows;
    }
    public void setMemberId(String value) {
        this.memberId = value;
    }
    public void setPage(int value) {
        this.page = value;
    }
    public void setRows(int value) {
        this.rows = value;
    }

}
