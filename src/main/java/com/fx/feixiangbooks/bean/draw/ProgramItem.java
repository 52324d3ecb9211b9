/*
 * One page of ProgramList entries with a hasMore flag. The flag is a primitive boolean that
 * defaults to false, and the list is null if never set.
 */
package com.fx.feixiangbooks.bean.draw;

import java.io.Serializable;
import java.util.List;

public class ProgramItem implements Serializable {

    private List<ProgramList> list;

    private boolean hasMore;

    public List<ProgramList> getList() {
        return list;
    }

    public void setList(List<ProgramList> list) {
        this.list = list;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
