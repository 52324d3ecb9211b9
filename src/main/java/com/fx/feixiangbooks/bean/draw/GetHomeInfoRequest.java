/*
 * Request bean with three String fields, each tagged with a @RequestParam key equal to its field
 * name and filled in through its setter.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class GetHomeInfoRequest extends BaseRequest {

    @RequestParam(key = "ageId")
    private String ageId;

    /**
     * All three fields are Strings, so an unset one stays null rather than taking a default value.
     */
    @RequestParam(key = "pushToken")
    private String pushToken;

    @RequestParam(key = "uploadCategory")
    private String uploadCategory;

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getUploadCategory() {
        return uploadCategory;
    }

    public void setUploadCategory(String uploadCategory) {
        this.uploadCategory = uploadCategory;
    }

    public String getAgeId() {
        return ageId;
    }

    public void setAgeId(String ageId) {
        this.ageId = ageId;
    }
}
