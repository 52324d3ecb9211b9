/*
 * Carries a profile edit as request fields, each tagged with its key. Text fields default to null
 * when unset, while babySex is an int and so always has a value, 0 if never set.
 */
package com.fx.feixiangbooks.bean.mine;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class SubmitEditDataRequest extends BaseRequest {

    @RequestParam(key = "nickName")
    private String nickName;

    @RequestParam(key = "address")
    private String address;

    @RequestParam(key = "brief")
    private String brief;

    /**
     * Kept as an int code rather than text; an unset request sends whatever 0 stands for on the
     * server.
     */
    @RequestParam(key = "babySex")
    private int babySex;

    /**
     * Kept as a plain string; no date format is checked or parsed in this class.
     */
    @RequestParam(key = "babyBirthday")
    private String babyBirthday;

    /**
     * A single tag id string; several tags, if needed, must be joined by the caller.
     */
    @RequestParam(key = "tagId")
    private String tagId;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public int getBabySex() {
        return babySex;
    }

    public void setBabySex(int babySex) {
        this.babySex = babySex;
    }

    public String getBabyBirthday() {
        return babyBirthday;
    }

    public void setBabyBirthday(String babyBirthday) {
        this.babyBirthday = babyBirthday;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }
}
