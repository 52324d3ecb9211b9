/*
 * Request for a page of related recommendations. It extends BaseRequest with teachId, page and
 * row, and RequestParam tags each field with a key equal to its field name.
 */
package com.fx.feixiangbooks.bean.goToClass;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

/**
 * @Description: 相关推荐Request
 */
public class GTCGetrelatedRecommRequest  extends BaseRequest{


    /**
     * teachId : 2
     * page : 1
     * row : 1
     */
    @RequestParam(key = "teachId")
    private String teachId;
    @RequestParam(key = "page")
    private int page;
    /**
     * The key here is row, singular, while GTCGetDramaRequest and GTCGetDetailsRequest use rows.
     */
    @RequestParam(key = "row")
    private int row;

    public void setTeachId(String teachId) {
        this.teachId = teachId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public String getTeachId() {
        return teachId;
    }

    public int getPage() {
        return page;
    }

    public int getRow() {
        return row;
    }
}
