/*
 * One page of an album's stories plus a flag for whether more pages exist.
 */
package com.fx.feixiangbooks.bean.Literature;

import java.io.Serializable;
import java.util.List;

public class LiteratureAlbumDetailProgram implements Serializable {

    /**
     * list : 故事列表
     * hasMore : 是否有更多
     */
    private List<LiteratureAlbumDetailList> list;
    private boolean hasMore;

    public List<LiteratureAlbumDetailList> getList() {
        return list;
    }

    /**
     * Named with the is prefix that AbstractEntity's naming gives a boolean field hasMore. The
     * value is false until set.
     */
    public boolean isHasMore() {
        return hasMore;
    }

    public void setList(List<LiteratureAlbumDetailList> list) {
        this.list = list;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
