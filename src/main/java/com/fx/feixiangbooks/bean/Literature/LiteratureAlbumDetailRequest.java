/*
 * Query for an album's detail page. The three annotated fields become the parameters albumId, page
 * and rows when BaseRequest.getRequestParams reads them through the public getters here.
 */
package com.fx.feixiangbooks.bean.Literature;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class LiteratureAlbumDetailRequest extends BaseRequest {
    @RequestParam(key = "albumId")
    private String albumId;
    /**
     * int defaults to 0, and 0 is still sent. For example, page 2 with rows 10 yields page=2 and
     * rows=10. A null albumId is omitted.
     */
    @RequestParam(key = "page")
    private int page;
    @RequestParam(key = "rows")
    private int rows;

    public int getPage() {
        return page;
    }

    public int getRows() {
        return rows;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }
}
