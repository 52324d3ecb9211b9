/*
 * Bundles phone, password and code for a password-change request, with a confirmation password set
 * separately; every field carries the @RequestParam key it is sent under.
 */
package com.fx.feixiangbooks.bean.login;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class AlterPwdRequest extends BaseRequest {

    @RequestParam(key = "phone")
    private String phone;

    @RequestParam(key = "password")
    private String password;

    @RequestParam(key = "code")
    private String code;

    /**
     * The constructor leaves this null, so a caller that needs it must call setConfirmPassword
     * after construction.
     */
    @RequestParam(key = "confirmPassword")
    private String confirmPassword;

    /**
     * As the only constructor, it makes phone, password and code required at creation; each
     * argument is stored as given, null included.
     */
    public AlterPwdRequest(String phone, String password, String code) {
        this.phone = phone;
        this.password = password;
        this.code = code;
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

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }
}
