/*
 * Request parameters describing an event on an item identified by businessId and type, for one
 * member. The collect, follow, like and subscribe flags are strings rather than booleans, so the
 * caller chooses their exact text, and any field left unset stays null. Each RequestParam key
 * equals its field name.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class ProgramEventRequest extends BaseRequest {

    @RequestParam(key = "businessId")
    private String businessId;

    /**
     * isCollect, isFollow, isLike and subscribe are independent, and setting one leaves the others
     * untouched, so one request can carry several flags or none.
     */
    @RequestParam(key = "isCollect")
    private String isCollect;

    @RequestParam(key = "isFollow")
    private String isFollow;

    @RequestParam(key = "isLike")
    private String isLike;

    @RequestParam(key = "subscribe")
    private String subscribe;

    @RequestParam(key = "memberId")
    private String memberId;

    @RequestParam(key = "type")
    private String type;

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(String subscribe) {
        this.subscribe = subscribe;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
