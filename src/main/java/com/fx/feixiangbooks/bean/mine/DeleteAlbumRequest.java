/*
 * Request carrying albumId and albumType under RequestParam keys that match the field names;
 * albumId stays null and albumType stays 0 when their setters are never called.
 */
package com.fx.feixiangbooks.bean.mine;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class DeleteAlbumRequest extends BaseRequest {

    @RequestParam(key = "albumId")
    private String albumId;

    @RequestParam(key = "albumType")
    private int albumType;

    public int getAlbumType() {
        return albumType;
    }

    public void setAlbumType(int albumType) {
        this.albumType = albumType;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }
}
