/*
 * Holds the fourteen parameters of a program request. Each field is tagged with a RequestParam key
 * that equals its name and has a getter and a setter. All of them are Strings except isNotUse,
 * which is an int and so defaults to 0 rather than null when never set.
 */
package com.fx.feixiangbooks.bean.record;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class ReCreateProgramRequest extends BaseRequest {
    @RequestParam(key = "bookId")
    private String bookId;
    @RequestParam(key = "programName")
    private String programName;
    @RequestParam(key = "programId")
    private String programId;//录音id
    /**
     * joinManId, ageId and tagId are Strings that stay null until their setters run.
     */
    @RequestParam(key = "joinManId")
    private String joinManId;// 与人共同合作的id
    @RequestParam(key = "ageId")
    private String ageId;// 年龄ID
    @RequestParam(key = "tagId")
    private String tagId;// 标签ID
    /**
     * Declared as int, unlike the String isNotUse in ReCreateAlbumRequest and DubbingShowBody, so
     * a value cannot pass between these types without converting it.
     */
    @RequestParam(key = "isNotUse")
    private int isNotUse;
    @RequestParam(key = "activityId")
    private String activityId;// 活动id
    @RequestParam(key = "albumId")
    private String albumId;
    /**
     * categoryId and albumId are Strings that stay null until their setters run.
     */
    @RequestParam(key = "categoryId")
    private String categoryId;
    /**
     * audioTime is a String here, whereas ReSaveNativeRequest pairs its String audioTime with an
     * int allTime.
     */
    @RequestParam(key = "audioTime")
    private String audioTime;
    /**
     * The key and the field are both spelled palyDirection, the same spelling ReSaveNativeRequest
     * uses for its direction key.
     */
    @RequestParam(key = "palyDirection")
    private String palyDirection;
    @RequestParam(key = "rule")
    private String rule;
    /**
     * isUser is a String, not a boolean, so its value is whatever text the caller sets.
     */
    @RequestParam(key = "isUser")
    private String isUser;// 是用户
    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getJoinManId() {
        return joinManId;
    }

    public void setJoinManId(String joinManId) {
        this.joinManId = joinManId;
    }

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

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAgeId() {
        return ageId;
    }

    public void setAgeId(String ageId) {
        this.ageId = ageId;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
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

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getIsUser() {
        return isUser;
    }

    public void setIsUser(String isUser) {
        this.isUser = isUser;
    }

    public int getIsNotUse() {
        return isNotUse;
    }

    public void setIsNotUse(int isNotUse) {
        this.isNotUse = isNotUse;
    }
}
