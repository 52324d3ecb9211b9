/*
 * Holds a list of VideoItem entries with a hasMore flag and a videoNum count, all set and read
 * through plain accessors.
 */
package com.fx.feixiangbooks.bean.mine;

import java.util.List;

public class VideoList implements java.io.Serializable {
    /**
     * Reads false until setHasMore is called.
     */
    private boolean hasMore;

    /**
     * Stays null until setList is called, and the list reference is stored as given.
     */
    private List<VideoItem> list;

    private int videoNum;

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<VideoItem> getList() {
        return list;
    }

    public void setList(List<VideoItem> list) {
        this.list = list;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }
}
