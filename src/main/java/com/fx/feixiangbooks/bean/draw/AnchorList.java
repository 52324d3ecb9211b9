/*
 * Serializable anchor record with a plain getter and setter for each field. It is also the base
 * class of AnchorDetailItem, which adds two more fields.
 */
package com.fx.feixiangbooks.bean.draw;

import java.io.Serializable;

public class AnchorList implements Serializable {

    private String memberId;

    private String nickName;

    private String photo;

    private String brief;

    /**
     * star is a float, so fractional values are kept, and it reads 0.0 when unset. fansNum below
     * is an int that reads 0 when unset.
     */
    private float star;

    private int fansNum;

    /**
     * authentication and isConcern are strings, not booleans, so whatever value the data carries
     * passes through unchanged. Callers must compare against the exact strings they expect.
     */
    private String authentication;

    private String isConcern;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public String getIsConcern() {
        return isConcern;
    }

    public void setIsConcern(String isConcern) {
        this.isConcern = isConcern;
    }
}
