/*
 * Holds album request parameters: name, description, isNotUse and an album id. Each is tagged with
 * a RequestParam key equal to its field name and has a plain getter and setter.
 */
package com.fx.feixiangbooks.bean.record;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class ReCreateAlbumRequest extends BaseRequest {
    @RequestParam(key = "albumName")
    private String albumName;
    @RequestParam(key = "albumDesc")
    private String albumDesc;
    /**
     * isNotUse is a String here, while ReCreateProgramRequest declares the same key as an int.
     */
    @RequestParam(key = "isNotUse")
    private String isNotUse;
    @RequestParam(key = "albumId")
    private String albumId;//专辑id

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

    public String getIsNotUse() {
        return isNotUse;
    }

    public void setIsNotUse(String isNotUse) {
        this.isNotUse = isNotUse;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }
}
