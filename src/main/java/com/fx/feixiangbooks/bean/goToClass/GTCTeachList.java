/*
 * Describes one recommended album with the same field names as GTCHomeItem, but stores albumNum
 * and playNum as int while the other five fields are Strings. Because the two counts are
 * primitives, an unset count reads as 0 rather than null, so a zero cannot be told apart from no
 * value.
 */
package com.fx.feixiangbooks.bean.goToClass;

import java.io.Serializable;

//今日推荐
public class GTCTeachList implements Serializable{

    /**
     * albumId : 专辑ID
     * albumName : 专辑名称
     * cover : 专辑封面
     * tag :一轮 二轮 三轮 题型 知识点
     * albumNum : 共几集
     * author : 作者
     * playNum   播放数量
     */

    private String albumId;
    private String albumName;
    private String cover;
    private String tag;
    /**
     * Episode count as an int. GTCHomeItem keeps the same value as a String, so copying between
     * them needs Integer.parseInt or String.valueOf.
     */
    private int albumNum;
    private String author;
    private int playNum;

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCover() {
        return cover;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setAlbumNum(int albumNum) {
        this.albumNum = albumNum;
    }

    public int getAlbumNum() {
        return albumNum;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthor() {
        return author;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public int getPlayNum() {
        return playNum;
    }
}
