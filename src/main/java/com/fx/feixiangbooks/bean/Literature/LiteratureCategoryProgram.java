/*
 * One page of category albums plus a flag telling whether another page can be fetched.
 */
package com.fx.feixiangbooks.bean.Literature;

import java.io.Serializable;
import java.util.List;

public class LiteratureCategoryProgram implements Serializable{

    /**
     * list : 专辑列表
     * hasMore : 是否有更多
     */

    private boolean hasMore;
    private List<LiteratureCategoryList> list;

    public List<LiteratureCategoryList> getList() {
        return list;
    }

    /**
     * Returns false until setHasMore(true) is called.
     */
    public boolean isHasMore() {
        return hasMore;
    }

    public void setList(List<LiteratureCategoryList> list) {
        this.list = list;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
