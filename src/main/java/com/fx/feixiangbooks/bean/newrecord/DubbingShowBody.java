/*
 * Carries the payload of DubbingShowRequestResponse: the String fields programNum, recommend,
 * memberId and isNotUse, plus two lists of newest entries and age ranges. It extends BaseResponse
 * itself, so it also inherits whatever that base class holds even though it sits inside another
 * response.
 */
package com.fx.feixiangbooks.bean.newrecord;

import com.fx.feixiangbooks.bean.BaseResponse;
import com.fx.feixiangbooks.bean.record.DubbingAgeRange;
import com.fx.feixiangbooks.bean.record.DubbingShowNewestRange;

import java.io.Serializable;
import java.util.List;

public class DubbingShowBody extends BaseResponse implements Serializable {
    /**
     * Kept as a String here, unlike the int programNum in DubbingListBody and ReHomeBody, so
     * callers must parse it before doing arithmetic.
     */
    private String programNum;
    private String recommend;
    private String memberId;
    private String isNotUse;


    private List<DubbingShowNewestRange> newest;

    private List<DubbingAgeRange> ageRange;

    public String getProgramNum() {
        return programNum;
    }

    public void setProgramNum(String programNum) {
        this.programNum = programNum;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getIsNotUse() {
        return isNotUse;
    }

    public void setIsNotUse(String isNotUse) {
        this.isNotUse = isNotUse;
    }

    public List<DubbingShowNewestRange> getNewest() {
        return newest;
    }

    public void setNewest(List<DubbingShowNewestRange> newest) {
        this.newest = newest;
    }

    public List<DubbingAgeRange> getAgeRange() {
        return ageRange;
    }

    public void setAgeRange(List<DubbingAgeRange> ageRange) {
        this.ageRange = ageRange;
    }
}
