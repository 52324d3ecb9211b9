/*
 * One page of recommended stories: the list of StoryList items plus a hasMore flag, read through
 * isHasMore.
 */
package com.fx.feixiangbooks.bean.listenStory;

import java.io.Serializable;
import java.util.List;

public class RecommendStory implements Serializable {
    /**
     * hasMore : false
     * list : []
     */

    private boolean hasMore;
    /**
     * Null until set; the sample shows it arriving as an empty list.
     */
    private List<StoryList> list;

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setList(List<StoryList> list) {
        this.list = list;
    }

    public List<StoryList> getList() {
        return list;
    }
}
