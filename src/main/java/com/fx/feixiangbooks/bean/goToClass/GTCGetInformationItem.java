/*
 * One page of featured-information entries: a GTCSelectedInfoList list and a hasMore flag, reached
 * through GTCGetSelectedInformationBody.getInformation(). hasMore is false and the list is null
 * until they are set.
 */
package com.fx.feixiangbooks.bean.goToClass;

import java.io.Serializable;
import java.util.List;

//学科精选信息列表Item
public class GTCGetInformationItem  implements Serializable {
    private boolean hasMore;

    private List<GTCSelectedInfoList> list;

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setList(List<GTCSelectedInfoList> list) {
        this.list = list;
    }

    public List<GTCSelectedInfoList> getList() {
        return list;
    }
}
