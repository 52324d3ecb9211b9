/*
 * Paged list request with page, rows, seq and status ints, each under its @RequestParam key; all
 * four stay 0 until set, and none is checked here.
 */
package com.fx.feixiangbooks.bean.mine;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class MineVideoRequest extends BaseRequest {

    @RequestParam(key = "page")
    private int page;

    @RequestParam(key = "rows")
    private int rows;

    /**
     * The seq and status keys match those in MiMyAlbumDetailRequest.
     */
    @RequestParam(key = "seq")
    private int seq;

    @RequestParam(key = "status")
    private int status;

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

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
