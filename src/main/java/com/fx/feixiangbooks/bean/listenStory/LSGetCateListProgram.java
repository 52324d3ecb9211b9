/*
 * Holds a page of LSGetCateLists entries in list, together with a hasMore flag that stays false
 * until its setter runs.
 */
package com.fx.feixiangbooks.bean.listenStory;

import java.io.Serializable;
import java.util.List;

public class LSGetCateListProgram implements Serializable {

    private boolean hasMore;

    private List<LSGetCateLists> list;

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setList(List<LSGetCateLists> list) {
        this.list = list;
    }

    public List<LSGetCateLists> getList() {
        return list;
    }
}
