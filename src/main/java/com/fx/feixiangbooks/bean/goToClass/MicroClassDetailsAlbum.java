/*
 * Page of MCDAlbumList entries with a hasMore flag, held under MicroClassDetailsBody.album.
 * hasMore is false and list is null until assigned.
 */
package com.fx.feixiangbooks.bean.goToClass;

import java.io.Serializable;
import java.util.List;

public class MicroClassDetailsAlbum implements Serializable{

    private boolean hasMore;
    private List<MCDAlbumList> list;

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isHasMore() {
        return hasMore;
    }
    public void setList(List<MCDAlbumList> list) {
        this.list = list;
    }

    public List<MCDAlbumList> getList() {
        return list;
    }
}
