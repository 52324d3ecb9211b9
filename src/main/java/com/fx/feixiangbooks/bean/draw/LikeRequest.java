/*
 * Request with businessId and a String type, the same shape as CollectionRequest. Both are
 * RequestParam fields and stay null until set.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class LikeRequest extends BaseRequest {

    @RequestParam(key = "businessId")
    private String businessId;

    @RequestParam(key = "type")
    private String type;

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
}
