/*
 * Sits between GCTGetAlbumResponse and AlbumItem, so the album list is reached as
 * getBody().getAlbumItem().getAlbum().
 */
package com.fx.feixiangbooks.bean.goToClass;

import java.io.Serializable;

//通过专辑ID查询专辑列表Body
public class GCTGetAlbumBody implements Serializable {

    private AlbumItem albumItem;

    public void setAlbumItem(AlbumItem albumItem) {
        this.albumItem = albumItem;
    }

    public AlbumItem getAlbumItem() {
        return albumItem;
    }
}
