/*
 * One page of GTCworkplayCommentList entries plus a hasMore flag; the flag reads false and the
 * list null until their setters are called.
 */
package com.fx.feixiangbooks.bean.goToClass;

import java.io.Serializable;
import java.util.List;

public class GetGTCCommentList implements Serializable {

    private List<GTCworkplayCommentList> list;

    private boolean hasMore;

    public List<GTCworkplayCommentList> getList() {
        return list;
    }

    public void setList(List<GTCworkplayCommentList> list) {
        this.list = list;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
