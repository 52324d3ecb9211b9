/*
 * Describes one program in an album detail list, pairing program fields with a second group of
 * book and playback fields declared after the first accessors. It has no superclass and is not
 * Serializable, unlike most beans in this package. Each field is written only by its setter and
 * read only by its getter, with no checks.
 */
package com.fx.feixiangbooks.bean.mine;

public class AlbumDetailProgramItem {
    private String programId; //节目id
    private String programName; //节目名称
    private String programCover; //节目封面
    private String playTime; //播放时间
    /**
     * programStatus, isNotUse, programsPlayNum and isUser are ints that default to 0 when never
     * set, so a 0 read back cannot be told apart from a missing value.
     */
    private int programStatus; //节目状态
    private String reason; //理由
    private int isNotUse; //能否使用
    private int programsPlayNum; //播放量
    private int isUser; //是否用户录制的
    /**
     * makeTime is a String like playTime, so any time arithmetic needs parsing outside this class.
     */
    private String makeTime; //制作时间
    private int operation; //操作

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

    public String getProgramCover() {
        return programCover;
    }

    public void setProgramCover(String programCover) {
        this.programCover = programCover;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public int getProgramStatus() {
        return programStatus;
    }

    public void setProgramStatus(int programStatus) {
        this.programStatus = programStatus;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getIsNotUse() {
        return isNotUse;
    }

    public void setIsNotUse(int isNotUse) {
        this.isNotUse = isNotUse;
    }

    public int getProgramsPlayNum() {
        return programsPlayNum;
    }

    public void setProgramsPlayNum(int programsPlayNum) {
        this.programsPlayNum = programsPlayNum;
    }

    public int getIsUser() {
        return isUser;
    }

    public void setIsUser(int isUser) {
        this.isUser = isUser;
    }

    public String getMakeTime() {
        return makeTime;
    }

    public void setMakeTime(String makeTime) {
        this.makeTime = makeTime;
    }

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    /**
     * The fields from here on are declared after the program accessors but behave the same way; in
     * Java, field order has no effect on the accessors.
     */
    private String bookId;
    private int curPage;
    /**
     * expireTime is an int, so values beyond 2147483647 cannot be stored here.
     */
    private int expireTime;
    private int pageNum;
    /**
     * The accessor names keep this spelling, getPalyDirection and setPalyDirection, so callers
     * must match it exactly.
     */
    private int palyDirection;
    private int type;


    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPalyDirection() {
        return palyDirection;
    }

    public void setPalyDirection(int palyDirection) {
        this.palyDirection = palyDirection;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
