/*
 * Holds one page of LSAboutProgramList entries together with a hasMore flag, and sits inside
 * LSAboutProgramBody as its story.
 */
package com.fx.feixiangbooks.bean.listenStory;

import java.io.Serializable;
import java.util.List;

public class LSAboutProgramItem implements Serializable {

    /**
     * Reads as false until its setter runs, since a boolean field defaults to false.
     */
    private boolean hasMore;

    private List<LSAboutProgramList> list;

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setList(List<LSAboutProgramList> list) {
        this.list = list;
    }

    public List<LSAboutProgramList> getList() {
        return list;
    }
}
