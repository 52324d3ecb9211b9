/*
 * Serializable record for one album entry: name, cover and id as Strings, plus five int fields for
 * counts and flags, each exposed through a getter and setter pair.
 */
package com.fx.feixiangbooks.bean.draw;

import java.io.Serializable;

/**
 * 功能：专辑列表
 */

public class AlbumList implements Serializable{

    private String albumName;
    private String cover;
    private String albumId;
    /**
     * Counts are ints here, while AnchorAlbumsList carries programNum as a String, so code that
     * copies between the two must convert.
     */
    private int playNum;
    private int programNum;
    /**
     * isSubscribe, albumType and isUser are int codes; any that are unset read 0, so a 0 cannot be
     * told apart from a missing value.
     */
    private int isSubscribe;
    private int albumType;
    private int isUser;

    public int getIsUser() {
        return isUser;
    }

    public void setIsUser(int isUser) {
        this.isUser = isUser;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public int getPlayNum() {
        return playNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public int getProgramNum() {
        return programNum;
    }

    public void setProgramNum(int programNum) {
        this.programNum = programNum;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public int getAlbumType() {
        return albumType;
    }

    public void setAlbumType(int albumType) {
        this.albumType = albumType;
    }
}
