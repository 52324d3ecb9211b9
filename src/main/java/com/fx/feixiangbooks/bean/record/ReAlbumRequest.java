/*
 * Request fields for a paged album list: a status filter, page size, page number and a sequence
 * value, each sent under its key. All are ints and default to 0 when unset.
 */
package com.fx.feixiangbooks.bean.record;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class ReAlbumRequest extends BaseRequest {

    @RequestParam(key = "status")
    private int status;

    @RequestParam(key = "rows")
    private int rows;

    @RequestParam(key = "page")
    private int page;

    /**
     * Sent as given; this class attaches no ordering rule to the value.
     */
    @RequestParam(key = "seq")
    private int seq;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }
}
