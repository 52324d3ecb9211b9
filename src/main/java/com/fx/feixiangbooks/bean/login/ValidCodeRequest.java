/*
 * Carries the phone number and a type string for a code request, both under @RequestParam keys and
 * set together by the constructor.
 */
package com.fx.feixiangbooks.bean.login;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class ValidCodeRequest extends BaseRequest {

    @RequestParam(key = "phone")
    private String phone;

    /**
     * Type is a String here, while most requests in the mine package use an int type.
     */
    @RequestParam(key = "type")
    private String type;

    public ValidCodeRequest(String phone, String type) {
        this.phone = phone;
        this.type = type;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
