/*
 * Serializable album values: name, description, cover and an isNotUse value, read and written
 * through plain accessors.
 */
package com.fx.feixiangbooks.bean.mine;

import java.io.Serializable;

public class EditAlbumInitBody implements Serializable {

    private String albumName;

    private String albumDesc;

    private String cover;

    /**
     * An int rather than a boolean, and 0 when unset; MiEidtVideoCommitRequest sends a field of
     * the same name and type.
     */
    private int isNotUse;

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumDesc() {
        return albumDesc;
    }

    public void setAlbumDesc(String albumDesc) {
        this.albumDesc = albumDesc;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getIsNotUse() {
        return isNotUse;
    }

    public void setIsNotUse(int isNotUse) {
        this.isNotUse = isNotUse;
    }
}
