/*
 * Paging request with only page and rows, each under a RequestParam key equal to its name; both
 * ints read 0 until their setters run.
 */
package com.fx.feixiangbooks.bean.listenStory;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class LSIndexWorksRequest extends BaseRequest {

    @RequestParam(key = "page")
    private int page;

    @RequestParam(key = "rows")
    private int rows;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }
}
