/*
 * Holds the ten parameters of a save request. Each field is tagged with a RequestParam key equal
 * to its name and has a getter and setter. pageNum, complete and allTime are ints that default to
 * 0 when never set, while the rest are Strings that stay null.
 */
package com.fx.feixiangbooks.bean.record;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class ReSaveNativeRequest extends BaseRequest {
    @RequestParam(key = "bookId")
    private String bookId;
    @RequestParam(key = "programName")
    private String programName;
    @RequestParam(key = "programId")
    private String programId;
    @RequestParam(key = "pageNum")
    private int pageNum;
    /**
     * audioTime is a String while allTime is an int, so the two durations use different types and
     * cannot be compared without parsing audioTime.
     */
    @RequestParam(key = "audioTime")
    private String audioTime;//录音时间
    /**
     * complete is an int with no range check here, and any value set is kept as is.
     */
    @RequestParam(key = "complete")
    private int complete;//完成度
    /**
     * The key is spelled palyDirection, the same spelling used in ReCreateProgramRequest.
     */
    @RequestParam(key = "palyDirection")
    private String palyDirection;// 播放方向
    @RequestParam(key = "rule")
    private String rule;
    /**
     * isUser is a String rather than a boolean.
     */
    @RequestParam(key = "isUser")
    private String isUser;// 是用户
    @RequestParam(key = "allTime")
    private int allTime;// 录音总时长

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }


    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getIsUser() {
        return isUser;
    }

    public void setIsUser(String isUser) {
        this.isUser = isUser;
    }

    public String getAudioTime() {
        return audioTime;
    }

    public void setAudioTime(String audioTime) {
        this.audioTime = audioTime;
    }

    public String getPalyDirection() {
        return palyDirection;
    }

    public void setPalyDirection(String palyDirection) {
        this.palyDirection = palyDirection;
    }

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getAllTime() {
        return allTime;
    }

    public void setAllTime(int allTime) {
        this.allTime = allTime;
    }
}
