/*
 * Holds one page of the album query's result: a list of GCTGetAlbumList entries and a hasMore
 * flag, reached through GCTGetAlbumBody.getAlbumItem().
 */
package com.fx.feixiangbooks.bean.goToClass;

import java.io.Serializable;
import java.util.List;

//通过专辑Id查询专辑列表Item
public class AlbumItem implements Serializable {

    private List<GCTGetAlbumList> album;

    /**
     * Stays false until setHasMore is called.
     */
    private boolean hasMore;

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setAlbum(List<GCTGetAlbumList> album) {
        this.album = album;
    }

    public List<GCTGetAlbumList> getAlbum() {
        return album;
    }
}
