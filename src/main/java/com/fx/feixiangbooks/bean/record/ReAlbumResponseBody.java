/*
 * Wraps a single ReAlbumEntity in an album field, and unlike its enclosing response it declares no
 * Serializable.
 */
package com.fx.feixiangbooks.bean.record;

public class ReAlbumResponseBody {
    private ReAlbumEntity album;

    public ReAlbumEntity getAlbum() {
        return album;
    }

    public void setAlbum(ReAlbumEntity album) {
        this.album = album;
    }
}
