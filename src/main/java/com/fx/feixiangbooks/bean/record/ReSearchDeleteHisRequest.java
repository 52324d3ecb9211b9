/*
 * Sends a single int type under key "type"; 0 is sent if it is never set.
 */
package com.fx.feixiangbooks.bean.record;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class ReSearchDeleteHisRequest extends BaseRequest {

    @RequestParam(key = "type")
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
