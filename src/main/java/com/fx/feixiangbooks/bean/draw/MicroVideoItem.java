/*
 * Holds one page of micro videos: a list of MicroVideoList entries plus a hasMore flag, which
 * reads false unless setHasMore is called.
 */
package com.fx.feixiangbooks.bean.draw;

import java.io.Serializable;
import java.util.List;

public class MicroVideoItem implements Serializable {

    private List<MicroVideoList> list;

    private boolean hasMore;

    public List<MicroVideoList> getList() {
        return list;
    }

    public void setList(List<MicroVideoList> list) {
        this.list = list;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
