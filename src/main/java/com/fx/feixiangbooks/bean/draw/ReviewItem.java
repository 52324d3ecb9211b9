/*
 * Pairs a list of ReviewList entries with a hasMore flag, and ReviewBody holds one of these.
 */
package com.fx.feixiangbooks.bean.draw;

import java.io.Serializable;
import java.util.List;

/**
 * 点评列表的一页
 */
public class ReviewItem implements Serializable {

    private List<ReviewList> list;

    /**
     * hasMore is a primitive boolean, so it reads false unless set.
     */
    private boolean hasMore;

    public List<ReviewList> getList() {
        return list;
    }

    public void setList(List<ReviewList> list) {
        this.list = list;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
