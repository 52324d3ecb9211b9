/*
 * One page of AlbumList entries plus a hasMore flag. hasMore is a primitive boolean, so it reads
 * false when never set.
 */
package com.fx.feixiangbooks.bean.draw;

import java.io.Serializable;
import java.util.List;

public class AlbumItem implements Serializable {

    private List<AlbumList> list;

    private boolean hasMore;

    public List<AlbumList> getList() {
        return list;
    }

    public void setList(List<AlbumList> list) {
        this.list = list;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
