/*
 * Serializable album detail: id, name, cover, status, star, counts and one page of programs. The
 * counts mix types: playNum and programNum are ints, while subscribeNum and star are Strings, so
 * callers have to handle them differently when showing or comparing them. The program field holds
 * an AlbumDetailProgram, whose item list and hasMore flag describe that page.
 */
package com.fx.feixiangbooks.bean.mine;

import java.io.Serializable;

public class MiMyAlbumDetailBody implements Serializable {

    private String albumId;

    private String albumName;

    private String cover;

    /**
     * An int with no range check; 0 when unset.
     */
    private int status;

    private String star;

    private int playNum;

    private String subscribeNum;

    private int programNum;

    /**
     * Null until setProgram is called, so check it before reading its list.
     */
    private AlbumDetailProgram program;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public int getPlayNum() {
        return playNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public String getSubscribeNum() {
        return subscribeNum;
    }

    public void setSubscribeNum(String subscribeNum) {
        this.subscribeNum = subscribeNum;
    }

    public int getProgramNum() {
        return programNum;
    }

    public void setProgramNum(int programNum) {
        this.programNum = programNum;
    }

    public AlbumDetailProgram getProgram() {
        return program;
    }

    public void setProgram(AlbumDetailProgram program) {
        this.program = program;
    }
}
