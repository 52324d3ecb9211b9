/*
 * One page of messages: a list of MessageList entries and a hasMore flag, which reads false on any
 * instance where it was never set.
 */
package com.fx.feixiangbooks.bean.mine;

import java.io.Serializable;
import java.util.List;

public class MessageItem implements Serializable {

    private List<MessageList> list;

    private boolean hasMore;

    public List<MessageList> getList() {
        return list;
    }

    public void setList(List<MessageList> list) {
        this.list = list;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
