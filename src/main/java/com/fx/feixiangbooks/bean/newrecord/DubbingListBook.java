/*
 * One page of dubbing-list items plus a flag telling the caller whether another page can be
 * fetched.
 */
package com.fx.feixiangbooks.bean.newrecord;

import java.io.Serializable;
import java.util.List;

public class DubbingListBook implements Serializable {

    private List<NewReHomeListItem> list;

    /**
     * Defaults to false, so a response without this field ends paging.
     */
    private boolean hasMore;

    public List<NewReHomeListItem> getList() {
        return list;
    }

    public void setList(List<NewReHomeListItem> list) {
        this.list = list;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
