/*
 * Request with four @RequestParam-tagged fields: businessId, type, playTime and hasPlayTime. Each
 * key matches its field name, and the accessors only read or assign.
 */
package com.fx.feixiangbooks.bean.goToClass;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class NewPlayUploadRequest extends BaseRequest{
    @RequestParam(key = "businessId")
    private String businessId;

    /**
     * type is an int, so it reads 0 if never set, whereas the matching field in
     * NewPlayDoenLoadRequest is a String and would be null.
     */
    @RequestParam(key="type")
    private int type;

    @RequestParam(key="playTime")
    private String playTime;

    @RequestParam(key="hasPlayTime")
    private String hasPlayTime;

    public String getBusinessId() {
        return businessId;
    }

    public int getType() {
        return type;
    }

    public String getPlayTime() {
        return playTime;
    }

    public String getHasPlayTime() {
        return hasPlayTime;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public void setHasPlayTime(String hasPlayTime) {
        this.hasPlayTime = hasPlayTime;
    }
}
