/*
 * Serializable record of an album id, album type and subscribe state. All three are strings, so
 * the subscribe state is compared as text rather than as a boolean, and each stays null until set.
 */
package com.fx.feixiangbooks.bean.draw;

import java.io.Serializable;

public class WKSubscribe implements Serializable {

    private String albumId;

    private String albumType;

    private String isSubscribe;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumType() {
        return albumType;
    }

    public void setAlbumType(String albumType) {
        this.albumType = albumType;
    }

    public String getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(String isSubscribe) {
        this.isSubscribe = isSubscribe;
    }
}
