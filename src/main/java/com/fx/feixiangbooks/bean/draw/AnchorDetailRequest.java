/*
 * Paged request keyed by memberId, with page and rows as int fields. Each field is tagged with a
 * RequestParam key matching its name, and the ints read 0 when never set.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class AnchorDetailRequest extends BaseRequest {

    @RequestParam(key = "memberId")
    private String memberId;

    @RequestParam(key = "page")
    private int page;

    @RequestParam(key = "rows")
    private int rows;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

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
