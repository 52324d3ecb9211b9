/*
 * One page of MotherCareList entries with a hasMore flag that reads false when never set.
 */
package com.fx.feixiangbooks.bean.draw;

import java.io.Serializable;
import java.util.List;

public class BookItem implements Serializable {

    private List<MotherCareList> list;

    private boolean hasMore;

    public List<MotherCareList> getList() {
        return list;
    }

    public void setList(List<MotherCareList> list) {
        this.list = list;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
