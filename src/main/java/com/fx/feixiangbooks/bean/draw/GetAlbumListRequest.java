/*
 * Request bean for an album's paged item list: four fields, each tagged with a @RequestParam key
 * identical to its own name, filled in through plain setters.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

/**
 * 功能：获取专辑对应的作品列表
 */

public class GetAlbumListRequest extends BaseRequest{

    @RequestParam(key = "albumId")
    private String albumId;

    /**
     * page, rows and albumType are ints, so any left unset hold 0, while an unset albumId stays
     * null.
     */
    @RequestParam(key = "page")
    private int page;

    @RequestParam(key = "rows")
    private int rows;

    @RequestParam(key = "albumType")
    private int albumType;

    public int getAlbumType() {
        return albumType;
    }

    public void setAlbumType(int albumType) {
        this.albumType = albumType;
    }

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
}
