/*
 * Search text with its page and page size, each sent under its key. The text is a string that
 * stays null when unset, while the paging ints default to 0.
 */
package com.fx.feixiangbooks.bean.record;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class ReSearchResultRequest extends BaseRequest {

    /**
     * Sent as given; trimming or emptiness checks are left to the caller.
     */
    @RequestParam(key = "content")
    private String content;

    @RequestParam(key = "page")
    private int page;

    @RequestParam(key = "rows")
    private int rows;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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
