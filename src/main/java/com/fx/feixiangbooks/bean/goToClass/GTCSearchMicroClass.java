/*
 * One page of search results: a GTCSearchList list with a hasMore flag. hasMore is false and the
 * list is null until their setters are called.
 */
package com.fx.feixiangbooks.bean.goToClass;

import java.io.Serializable;
import java.util.List;

public class GTCSearchMicroClass implements Serializable {
    private boolean hasMore;
    private List<GTCSearchList> list;

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setList(List<GTCSearchList> list) {
        this.list = list;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public List<GTCSearchList> getList() {
        return list;
    }
}
