/*
 * Request with a single RequestParam field, advertId, a string that stays null until setAdvertId
 * is called.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class AdvDetailRequest extends BaseRequest {

    @RequestParam(key = "advertId")
    private String advertId;

    public String getAdvertId() {
        return advertId;
    }

    public void setAdvertId(String advertId) {
        this.advertId = advertId;
    }
}
