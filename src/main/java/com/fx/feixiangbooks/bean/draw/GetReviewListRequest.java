/*
 * Paged request keyed by businessId with an int type. Each field carries a RequestParam key
 * matching its name.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class GetReviewListRequest extends BaseRequest {

    @RequestParam(key = "businessId")
    private String businessId;

    @RequestParam(key = "page")
    private int page;

    @RequestParam(key = "rows")
    private int rows;

    /**
     * type is an int here, as in AttentionAlbumRequest, and reads 0 when unset. page and rows also
     * read 0 when never set.
     */
    @RequestParam(key = "type")
    private int type;

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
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
