/*
 * One page of album items plus a flag telling the caller whether to request the next page.
 */
package com.fx.feixiangbooks.bean.record;

import java.io.Serializable;
import java.util.List;

public class ReAlbumEntity implements Serializable {

    private List<ReAlbumItem> list;

    /**
     * False by default, so a response without it stops further paging.
     */
    private boolean hasMore;

    public List<ReAlbumItem> getList() {
        return list;
    }

    public void setList(List<ReAlbumItem> list) {
        this.list = list;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
