/*
 * Paged category query that adds categoryId and ageRange strings to page and rows. All four fields
 * carry RequestParam keys identical to their names.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class GetCateListRequest extends BaseRequest {

    @RequestParam(key = "categoryId")
    private String categoryId;

    /**
     * ageRange is a plain string, so any range format passes through as given. It reads null when
     * unset.
     */
    @RequestParam(key = "ageRange")
    private String ageRange;

    /**
     * page and rows read 0 when never set.
     */
    @RequestParam(key = "page")
    private int page;

    @RequestParam(key = "rows")
    private int rows;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getAgeRange() {
        return ageRange;
    }

    public void setAgeRange(String ageRange) {
        this.ageRange = ageRange;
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
