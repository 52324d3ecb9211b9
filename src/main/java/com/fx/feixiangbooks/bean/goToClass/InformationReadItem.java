/*
 * One page of InformationReadList entries plus a hasMore flag. hasMore defaults to false and list
 * to null until set, so readers must handle a null list.
 */
package com.fx.feixiangbooks.bean.goToClass;

import java.io.Serializable;
import java.util.List;

public class InformationReadItem implements Serializable {
    private boolean hasMore;
    private List<InformationReadList> list;

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isHasMore() {

        return hasMore;
    }

    public void setList(List<InformationReadList> list) {
        this.list = list;
    }

    public List<InformationReadList> getList() {
        return list;
    }
}
