/*
 * Serializable batch of WorkDetailAblumList entries together with a hasMore flag;
 * WorkDetailAlbumBody holds one of these as its program.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.goToClass.WorkDetailAblumList;

import java.io.Serializable;
import java.util.List;

public class WorkDetailProgramItem implements Serializable {


    /**
     * Primitive boolean, so it reads false until setHasMore is called.
     */
    private boolean hasMore;

    /**
     * Null until setList is called, so callers must check it before iterating.
     */
    private List<WorkDetailAblumList> list;

    public boolean isHasMore() {
        return hasMore;
    }

    public List<WorkDetailAblumList> getList() {
        return list;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setList(List<WorkDetailAblumList> list) {
        this.list = list;
    }

}
