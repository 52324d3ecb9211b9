/*
 * Serializable batch of AnchorAlbumsList entries plus a hasMore flag telling the caller whether
 * further entries exist beyond this list.
 */
package com.fx.feixiangbooks.bean.draw;

import java.io.Serializable;
import java.util.List;

public class NewAnchorAlbumProgram implements Serializable {

    /**
     * Primitive boolean, so it reads false when never set.
     */
    private boolean hasMore;
    /**
     * Null until setList is called, so callers must check it before iterating.
     */
    private List<AnchorAlbumsList> list;

    public boolean isHasMore() {
        return hasMore;
    }

    public List<AnchorAlbumsList> getList() {
        return list;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setList(List<AnchorAlbumsList> list) {
        this.list = list;
    }

}
