/*
 * Describes one recommended album as a serializable bean with paired getters and setters and no
 * logic. GTCGetChoiceTeachingBody holds a list of these as recommend. It names an album by
 * albumId, where ChoiceTeachingProgram names a single program.
 */
package com.fx.feixiangbooks.bean.goToClass;

import java.io.Serializable;

public class ChoiceTeachingRecommend implements Serializable {

    private int playNum;      //播放次数
    private String albumId;    //录播课ID
    private String albumName;    //录播课名称
    private String tag;     //标签
    private String cover;      //封面
    /**
     * An int that reads as 0 if never set.
     */
    private int albumNum;       //课程数
    /**
     * Only a display name is kept; no member id is held, so nothing here identifies the author for
     * a lookup.
     */
    private String author;      //主播

    public int getPlayNum() {
        return playNum;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getTag() {
        return tag;
    }

    public String getCover() {
        return cover;
    }

    public int getAlbumNum() {
        return albumNum;
    }

    public String getAuthor() {
        return author;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setAlbumNum(int albumNum) {
        this.albumNum = albumNum;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
