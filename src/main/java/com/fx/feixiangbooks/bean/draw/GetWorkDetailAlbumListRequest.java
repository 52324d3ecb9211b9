/*
 * Request bean for a work's album data: albumId, programId, page and rows, each field tagged with
 * a @RequestParam key equal to its name.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

/**
 * 作品详情，获取专辑数据
 */
public class GetWorkDetailAlbumListRequest extends BaseRequest {

    @RequestParam(key = "albumId")
    private String albumId;

    /**
     * page and rows are ints that read 0 when never set, while albumId and programId stay null
     * instead.
     */
    @RequestParam(key = "page")
    private int page;

    @RequestParam(key = "rows")
    private int rows;

    /**
     * This field stands where GetAlbumListRequest has albumType; the other three keys are the
     * same.
     */
    @RequestParam(key = "programId")
    private String programId;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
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

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }
}
