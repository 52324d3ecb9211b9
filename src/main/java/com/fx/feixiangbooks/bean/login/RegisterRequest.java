/*
 * Holds phone, password, code and push token for a register request, each tagged with its
 * @RequestParam key; the single constructor sets all four at once.
 */
package com.fx.feixiangbooks.bean.login;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class RegisterRequest extends BaseRequest {

    @RequestParam(key = "phone")
    private String phone;

    @RequestParam(key = "password")
    private String password;

    @RequestParam(key = "code")
    private String code;

    @RequestParam(key = "pushToken")
    private String pushToken;

    /**
     * As the only constructor, it requires all four values up front; the arguments are stored with
     * no checks, so null or blank values are kept unchanged.
     */
    public RegisterRequest(String phone, String password, String code, String pushToken) {
        this.phone = phone;
        this.password = password;
        this.code = code;
        this.pushToken = pushToken;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }
}
