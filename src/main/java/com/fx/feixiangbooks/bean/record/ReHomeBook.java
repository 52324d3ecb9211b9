/*
 * One page of home-list items plus a flag saying whether more pages exist.
 */
package com.fx.feixiangbooks.bean.record;

import java.io.Serializable;
import java.util.List;

public class ReHomeBook implements Serializable {

    private List<ReHomeListItem> list;

    /**
     * False by default, so a missing flag ends paging.
     */
    private boolean hasMore;

    public List<ReHomeListItem> getList() {
        return list;
    }

    public void setList(List<ReHomeListItem> list) {
        this.list = list;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
