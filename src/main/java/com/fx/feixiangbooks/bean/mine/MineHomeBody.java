/*
 * Serializable member summary: id, nick name, photo, concernNum and fansNum, message count, isRead
 * and isRelease, isSign, rank, integral, and lower and upper limits. The numbers are typed
 * differently: messageNum is an int, while concernNum, fansNum, integral, lowerLimit and
 * upperLimit are Strings. Any arithmetic on those Strings needs parsing first, which fails on a
 * blank or non-numeric value. Likewise isSign is a String while isRead and isRelease are ints, so
 * these flags cannot be tested the same way.
 */
package com.fx.feixiangbooks.bean.mine;

import java.io.Serializable;

public class MineHomeBody implements Serializable {

    private String memberId;

    private String nickName;

    private String photo;

    private String concernNum;

    private String fansNum;

    private int messageNum;

    private int isRead;

    private int isRelease;

    private String isSign;

    private String rank;

    /**
     * Example: with integral "120", lowerLimit "100" and upperLimit "200", each needs
     * Integer.parseInt before comparing, because as text "120" sorts below "20".
     */
    private String integral;

    private String lowerLimit;

    private String upperLimit;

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

    public String getConcernNum() {
        return concernNum;
    }

    public void setConcernNum(String concernNum) {
        this.concernNum = concernNum;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public int getMessageNum() {
        return messageNum;
    }

    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getIsRelease() {
        return isRelease;
    }

    public void setIsRelease(int isRelease) {
        this.isRelease = isRelease;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getLowerLimit() {
        return lowerLimit;
    }

    public void setLowerLimit(String lowerLimit) {
        this.lowerLimit = lowerLimit;
    }

    public String getUpperLimit() {
        return upperLimit;
    }

    public void setUpperLimit(String upperLimit) {
        this.upperLimit = upperLimit;
    }
}
