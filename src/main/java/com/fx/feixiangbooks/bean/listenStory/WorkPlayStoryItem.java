/*
 * Holds one page of LSWorkPlayList entries plus a hasMore flag; list stays null and hasMore false
 * until their setters run, and getList returns the stored reference.
 */
package com.fx.feixiangbooks.bean.listenStory;

import java.io.Serializable;
import java.util.List;

public class WorkPlayStoryItem implements Serializable {
    private boolean hasMore;
    private List<LSWorkPlayList> list;

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setList(List<LSWorkPlayList> list) {
        this.list = list;
    }

    public List<LSWorkPlayList> getList() {
        return list;
    }
}
