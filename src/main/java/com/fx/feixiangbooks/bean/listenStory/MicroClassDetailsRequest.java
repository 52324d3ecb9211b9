/*
 * Carries a column id plus page and row values for one paged request, each field tagged with its
 * @RequestParam key; the ints stay 0 until set.
 */
package com.fx.feixiangbooks.bean.listenStory;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class MicroClassDetailsRequest extends BaseRequest {

    /**
     * Stays null unless setColumnId is called, since no constructor assigns it.
     */
    @RequestParam(key = "columnId")
    private String columnId;

    @RequestParam(key = "page")
    private int page;

    @RequestParam(key = "row")
    private int row;

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }
}
