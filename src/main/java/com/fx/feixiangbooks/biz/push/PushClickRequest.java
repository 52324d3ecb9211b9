/*
 * Request bean with one value, informationId, marked with @RequestParam under that key.
 * PushClickPresenter.getPushMessage sends it through getRequestParams().
 */
package com.fx.feixiangbooks.biz.push;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class PushClickRequest extends BaseRequest {

    @RequestParam(key = "informationId")
    private String informationId;

    public String getInformationId() {
        return informationId;
    }

    public void setInformationId(String informationId) {
        this.informationId = informationId;
    }
}
