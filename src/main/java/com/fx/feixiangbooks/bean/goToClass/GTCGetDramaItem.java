/*
 * One page of episodes: the GTCGetDramaList entries plus a hasMore flag, which stays false until
 * setHasMore is called.
 */
package com.fx.feixiangbooks.bean.goToClass;

import java.io.Serializable;
import java.util.List;

//根据专辑ID查询微课剧集列表Item
public class GTCGetDramaItem implements Serializable  {

    /**
     * Null until setList runs.
     */
    private List<GTCGetDramaList> list;

    private boolean hasMore;

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setList(List<GTCGetDramaList> list) {
        this.list = list;
    }

    public List<GTCGetDramaList> getList() {
        return list;
    }
}
