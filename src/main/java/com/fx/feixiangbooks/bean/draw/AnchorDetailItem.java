/*
 * Adds an int concernNum and a string userId to every field inherited from AnchorList.
 */
package com.fx.feixiangbooks.bean.draw;

public class AnchorDetailItem extends AnchorList {

    private int concernNum;

    private String userId;

    public int getConcernNum() {
        return concernNum;
    }

    public void setConcernNum(int concernNum) {
        this.concernNum = concernNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
