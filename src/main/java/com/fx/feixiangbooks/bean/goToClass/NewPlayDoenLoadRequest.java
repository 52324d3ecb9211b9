/*
 * Request whose five String fields (businessId, type, playTime, playState and hasPlayTime) are
 * each tagged with a @RequestParam key equal to the field name. The accessors only read or assign
 * them.
 */
package com.fx.feixiangbooks.bean.goToClass;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class NewPlayDoenLoadRequest extends BaseRequest {
    @RequestParam(key = "businessId")
    private String businessId;

    /**
     * type is a String here but an int in NewPlayUploadRequest, and this request has a playState
     * that the upload request lacks, so the same setter calls cannot be reused unchanged across
     * the two.
     */
    @RequestParam(key="type")
    private String type;

    @RequestParam(key="playTime")
    private String playTime;

    @RequestParam(key="playState")
    private String playState;

    @RequestParam(key="hasPlayTime")
    private String hasPlayTime;

    public String getBusinessId() {
        return businessId;
    }

    public String getType() {
        return type;
    }

    public String getPlayTime() {
        return playTime;
    }

    public String getPlayState() {
        return playState;
    }

    public String getHasPlayTime() {
        return hasPlayTime;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public void setPlayState(String playState) {
        this.playState = playState;
    }

    public void setHasPlayTime(String hasPlayTime) {
        this.hasPlayTime = hasPlayTime;
    }
}
