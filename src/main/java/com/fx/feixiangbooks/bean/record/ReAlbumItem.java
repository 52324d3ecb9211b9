/*
 * Serializable holder for one album row: id, name, cover, three int codes, a reason, counts and a
 * creation time. The int fields default to 0 when absent, and makeTime stays unparsed text.
 */
package com.fx.feixiangbooks.bean.record;

import java.io.Serializable;

public class ReAlbumItem implements Serializable {

    private String albumId;

    private String albumName;

    private String cover;

    /**
     * Status code whose meaning is set by the server; reason goes with it.
     */
    private int operation;

    /**
     * Two separate int codes; albumType and type are stored independently and neither is derived
     * from the other.
     */
    private int albumType;

    private int type;

    private String reason;

    /**
     * Plays and program count are plain ints with no bounds checks here.
     */
    private int playNum;

    private int programNum;

    private String makeTime;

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

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public int getAlbumType() {
        return albumType;
    }

    public void setAlbumType(int albumType) {
        this.albumType = albumType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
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

    public String getMakeTime() {
        return makeTime;
    }

    public void setMakeTime(String makeTime) {
        this.makeTime = makeTime;
    }
}
