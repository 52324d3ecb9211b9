/*
 * Serializable bean for one album entry with id, name, description, cover, author, counts and a
 * subscribe flag. The setters come before the field declarations, which Java allows, and each
 * accessor only assigns or returns its field.
 */
package com.fx.feixiangbooks.bean.goToClass;

import java.io.Serializable;

public class MCDAlbumList implements Serializable{
    private String albumId;

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setAlbumDesc(String albumDesc) {
        this.albumDesc = albumDesc;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAlbumNum(String albumNum) {
        this.albumNum = albumNum;
    }

    /**
     * isSubscribe is the only int field and defaults to 0. albumNum and playNum are Strings, so
     * they are null until set and need parsing before any arithmetic.
     */
    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }

    private String albumName;
    private String albumDesc;
    private String cover;
    private String author;
    private String albumNum;
    private int isSubscribe;
    private String playNum;


    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getAlbumDesc() {
        return albumDesc;
    }

    public String getCover() {
        return cover;
    }

    public String getAuthor() {
        return author;
    }

    public String getAlbumNum() {
        return albumNum;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public String getPlayNum() {
        return playNum;
    }

}
