/*
 * Holds one page of GTCInfoItem entries plus hasMore, which tells a pager whether another page
 * follows; both are plain fields with no logic.
 */
package com.fx.feixiangbooks.bean.goToClass;

import java.io.Serializable;
import java.util.List;

public class GTCInfo implements Serializable {

    private boolean hasMore;    //是否有下一页
    private List<GTCInfoItem> list;     //列表

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setList(List<GTCInfoItem> list) {
        this.list = list;
    }

    public List<GTCInfoItem> getList() {
        return list;
    }
}
