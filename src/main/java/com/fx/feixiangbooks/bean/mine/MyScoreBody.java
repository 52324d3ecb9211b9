/*
 * Holds a user's points and sign-in state as carried in MyScoreResponse, with every value, counts
 * included, stored as a String and passed through setters and getters unchanged.
 */
package com.fx.feixiangbooks.bean.mine;

import java.io.Serializable;
import java.util.List;

public class MyScoreBody implements Serializable {

    private String integral; //积分
    private String continueDays; //连续签到天数
    private String continueNum; //连续签到积分
    /**
     * days is stored and returned by reference and is null until setDays is called.
     */
    private List<String> days; //签到天数列表
    private String signNum; //今日是第几个签到
    /**
     * isSign is a String, not a boolean or int, so checks against it need string comparison.
     */
    private String isSign; //是否签到

    public String getContinueDays() {
        return continueDays;
    }

    public void setContinueDays(String continueDays) {
        this.continueDays = continueDays;
    }

    public String getContinueNum() {
        return continueNum;
    }

    public void setContinueNum(String continueNum) {
        this.continueNum = continueNum;
    }

    public List<String> getDays() {
        return days;
    }

    public void setDays(List<String> days) {
        this.days = days;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getSignNum() {
        return signNum;
    }

    public void setSignNum(String signNum) {
        this.signNum = signNum;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }
}
