/*
 * Page, rows and an int type for a paged request, under the "page", "rows" and "type" keys; each
 * stays 0 until its setter runs, and no value is range-checked here.
 */
package com.fx.feixiangbooks.bean.mine;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class MyZanRequest extends BaseRequest {

    @RequestParam(key = "page")
    private int page;

    @RequestParam(key = "rows")
    private int rows;

    @RequestParam(key = "type")
    private int type;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
