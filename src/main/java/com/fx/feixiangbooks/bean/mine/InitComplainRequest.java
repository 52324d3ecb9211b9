/*
 * Carries one type value, a String under the "type" key, for a complain-init request; it is null
 * until set.
 */
package com.fx.feixiangbooks.bean.mine;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class InitComplainRequest extends BaseRequest {

    @RequestParam(key = "type")
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
