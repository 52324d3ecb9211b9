/*
 * Paged request keyed by one storyId. The RequestParam keys equal the field names, storyId stays
 * null, and page and rows stay 0 until set.
 */
package com.fx.feixiangbooks.bean.listenStory;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class LSAboutProgramRequest extends BaseRequest {

    /**
     * storyId is a string id, and no format is checked.
     */
    @RequestParam(key = "storyId")
    private String storyId;

    @RequestParam(key = "page")
    private int page;

    @RequestParam(key = "rows")
    private int rows;

    public String getStoryId() {
        return storyId;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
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
