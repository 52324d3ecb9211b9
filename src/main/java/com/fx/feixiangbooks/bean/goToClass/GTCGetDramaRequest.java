/*
 * Carries teachId plus the page and rows ints for the episode-list query. RequestParam tags each
 * field with a key equal to its own name.
 */
package com.fx.feixiangbooks.bean.goToClass;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

/**
 * @Description: 根据专辑ID查询微课剧集列表Request
 */
public class GTCGetDramaRequest extends BaseRequest {

    @RequestParam(key = "teachId")
    private String teachId;

    /**
     * page and rows stay 0 unless their setters are called.
     */
    @RequestParam(key = "page")
    private int page;

    @RequestParam(key = "rows")
    private int rows;

    public String getTeachId() {
        return teachId;
    }

    public int getPage() {
        return page;
    }

    public int getRows() {
        return rows;
    }

    public void setTeachId(String teachId) {
        this.teachId = teachId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }
}
