/*
 * Holds a page of LSStoryList entries with a hasMore flag that stays false until set, and
 * StoryBody carries it as story.
 */
package com.fx.feixiangbooks.bean.listenStory;

import java.io.Serializable;
import java.util.List;

public class StoryItem implements Serializable {

    private boolean hasMore;
    private List<LSStoryList> list;

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setList(List<LSStoryList> list) {
        this.list = list;
    }

    public List<LSStoryList> getList() {
        return list;
    }
}
