/*
 * Request parameters carrying review content for an item, identified by businessId and type, for
 * one member. All four fields are strings under RequestParam keys equal to their names.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class ReviewWorkRequest extends BaseRequest {

    @RequestParam(key = "businessId")
    private String businessId;

    /**
     * type is a String here, while PlayUploadRequest uses an int type, so values must be set in
     * the form this class takes.
     */
    @RequestParam(key = "type")
    private String type;

    @RequestParam(key = "content")
    private String content;

    @RequestParam(key = "memberId")
    private String memberId;

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
