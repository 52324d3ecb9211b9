/*
 * One page of related recommendations: GTCRecommendList entries plus hasMore, reached through
 * GTCGetrelatedRecommBody.getRecommend(). hasMore stays false and the list stays null until they
 * are set.
 */
package com.fx.feixiangbooks.bean.goToClass;

import java.io.Serializable;
import java.util.List;

//相关推荐item
public class GTCGetRelatedRecommendItem  implements Serializable {

    private boolean hasMore;
    private List<GTCRecommendList> list;

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setList(List<GTCRecommendList> list) {
        this.list = list;
    }

    public List<GTCRecommendList> getList() {
        return list;
    }

}
