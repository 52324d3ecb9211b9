/*
 * Pairs the item list for that page with a hasMore flag; MiMyAlbumDetailBody holds one of these as
 * its program field.
 */
package com.fx.feixiangbooks.bean.mine;

import java.io.Serializable;
import java.util.List;

/**
 * 专辑详情里节目列表的一页
 */
public class AlbumDetailProgram implements Serializable {

    private List<AlbumDetailProgramItem> list;

    /**
     * Defaults to false on any instance where it is never set.
     */
    private boolean hasMore;

    public List<AlbumDetailProgramItem> getList() {
        return list;
    }

    public void setList(List<AlbumDetailProgramItem> list) {
        this.list = list;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
