/*
 * Serializable payload of AnchorDetailResponse that combines an AnchorDetailItem, an AlbumItem and
 * an int albumNum.
 */
package com.fx.feixiangbooks.bean.draw;

import java.io.Serializable;

/**
 * 发烧友详情
 */
public class AnchorDetailBody implements Serializable{

    private AnchorDetailItem anchorDetail;
    private AlbumItem album;
    /**
     * Stored separately from album, so nothing here keeps it in step with the AlbumItem contents;
     * unset, it reads 0.
     */
    private int albumNum;

    public AnchorDetailItem getAnchorDetail() {
        return anchorDetail;
    }

    public void setAnchorDetail(AnchorDetailItem anchorDetail) {
        this.anchorDetail = anchorDetail;
    }

    public AlbumItem getAlbum() {
        return album;
    }

    public void setAlbum(AlbumItem album) {
        this.album = album;
    }

    public int getAlbumNum() {
        return albumNum;
    }

    public void setAlbumNum(int albumNum) {
        this.albumNum = albumNum;
    }

}
