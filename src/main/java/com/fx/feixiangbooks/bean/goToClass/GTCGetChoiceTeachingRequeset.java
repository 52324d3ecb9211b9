/*
 * Request bean for the featured micro-lesson call. It extends BaseRequest with five fields, and
 * RequestParam tags each one with a key equal to its own field name. The fields carry a business
 * id and a lesson id, plus the playback details playTime, playState and hasPlayTime.
 */
package com.fx.feixiangbooks.bean.goToClass;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

//精选微课信息
public class GTCGetChoiceTeachingRequeset  extends BaseRequest {
    @RequestParam(key="businessId")
    private String businessId;
    @RequestParam(key="teachId")
    private String teachId;
    @RequestParam(key="playTime")
    private String playTime;
    /**
     * This is the only int field. It stays 0 unless setPlayState is called, while the four String
     * fields stay null.
     */
    @RequestParam(key="playState")
    private int playState;
    @RequestParam(key="hasPlayTime")
    private String hasPlayTime;


    public String getBusinessId() {
        return businessId;
    }

    public String getTeachId() {
        return teachId;
    }

    public String getPlayTime() {
        return playTime;
    }

    public int getPlayState() {
        return playState;
    }

    public String getHasPlayTime() {
        return hasPlayTime;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setTeachId(String teachId) {
        this.teachId = teachId;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public void setHasPlayTime(String hasPlayTime) {
        this.hasPlayTime = hasPlayTime;
    }
}
