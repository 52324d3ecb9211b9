/*
 * Request for one album's details: album id, status, seq, page, rows and type, each under a
 * @RequestParam key that matches its field name. Every int stays 0 until set, and none is checked
 * here.
 */
package com.fx.feixiangbooks.bean.mine;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class MiMyAlbumDetailRequest extends BaseRequest {

    @RequestParam(key = "albumId")
    private String albumId;

    /**
     * Both status and seq also appear in MineVideoRequest under the same keys.
     */
    @RequestParam(key = "status")
    private int status;

    @RequestParam(key = "seq")
    private int seq;

    @RequestParam(key = "page")
    private int page;

    /**
     * The key is "rows", unlike the "row" used in the listen-story requests.
     */
    @RequestParam(key = "rows")
    private int rows;

    @RequestParam(key = "type")
    private int type;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
