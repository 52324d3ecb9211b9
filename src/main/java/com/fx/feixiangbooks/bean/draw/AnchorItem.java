/*
 * One page of AnchorList entries with a hasMore flag, shaped like AlbumItem and BookItem. hasMore
 * reads false when never set.
 */
package com.fx.feixiangbooks.bean.draw;

import java.io.Serializable;
import java.util.List;

public class AnchorItem implements Serializable {

    private List<AnchorList> list;

    private boolean hasMore;

    public List<AnchorList> getList() {
        return list;
    }

    public void setList(List<AnchorList> list) {
        this.list = list;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
