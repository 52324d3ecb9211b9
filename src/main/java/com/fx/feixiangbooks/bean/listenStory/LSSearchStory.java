/*
 * Holds one page of LSSearchList results with a hasMore flag that stays false until set, and
 * LSSearchBody holds it as story.
 */
package com.fx.feixiangbooks.bean.listenStory;

import java.io.Serializable;
import java.util.List;

public class LSSearchStory implements Serializable {

    private boolean hasMore;
    private List<LSSearchList> list;

    public boolean isHasMore() {
        return hasMore;
    }

    public List<LSSearchList> getList() {
        return list;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setList(List<LSSearchList> list) {
        this.list = list;
    }
}
