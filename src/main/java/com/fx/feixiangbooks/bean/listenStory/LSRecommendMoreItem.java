/*
 * Pairs a list of LSRecommendMoreList entries with a hasMore flag, and LSRecommendMoreBody holds
 * it as story. The flag reads as false until set.
 */
package com.fx.feixiangbooks.bean.listenStory;

import java.io.Serializable;
import java.util.List;

public class LSRecommendMoreItem implements Serializable {

    private boolean hasMore;

    private List<LSRecommendMoreList> list;

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setList(List<LSRecommendMoreList> list) {
        this.list = list;
    }

    public List<LSRecommendMoreList> getList() {
        return list;
    }
}
