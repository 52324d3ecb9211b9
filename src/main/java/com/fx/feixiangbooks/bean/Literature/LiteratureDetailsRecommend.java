/*
 * One recommended album in the story detail's recommend list. It holds seven strings: the album
 * fields shared with category rows plus subscribe count and update time.
 */
package com.fx.feixiangbooks.bean.Literature;

import java.io.Serializable;

public class LiteratureDetailsRecommend implements Serializable {

    private String albumId;
    private String albumName;
    private String cover;
    private String tag;
    private String playNum;
    /**
     * Text count, unparsed, like playNum.
     */
    private String subscribeNum;
    /**
     * Kept as a string; no date handling happens here.
     */
    private String updateTime;

    /**
     * Getters return stored values directly, null when unset.
     */
    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getCover() {
        return cover;
    }

    public String getTag() {
        return tag;
    }

    public String getPlayNum() {
        return playNum;
    }

    public String getSubscribeNum() {
        return subscribeNum;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }

    public void setSubscribeNum(String subscribeNum) {
        this.subscribeNum = subscribeNum;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
