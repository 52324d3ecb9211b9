/*
 * Carries the page and row values for one paged listen-story recommendation request, each tagged
 * with the parameter key it is sent under.
 */
package com.fx.feixiangbooks.bean.listenStory;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class LSRecommendRequest extends BaseRequest {

    @RequestParam(key = "page")
    private int page;

    /**
     * The key is the singular "row", not the "rows" used by the mine requests.
     */
    @RequestParam(key = "row")
    private int row;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }
}
