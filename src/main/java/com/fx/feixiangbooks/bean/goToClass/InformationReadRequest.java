/*
 * Request carrying a single infoId, tagged with the @RequestParam key "infoId". The key is a
 * literal string, so renaming the field leaves the key unchanged.
 */
package com.fx.feixiangbooks.bean.goToClass;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class InformationReadRequest extends BaseRequest{
    @RequestParam(key = "infoId")
    private String infoId;
    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getInfoId() {
        return infoId;
    }
}
