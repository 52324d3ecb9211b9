/*
 * Gathers the values for one login request: account, password, login token, open id and a login
 * type, plus device details such as push token, OS version, mobile type and device id. Each field
 * carries the @RequestParam key it goes out under. No constructor sets anything, so callers fill
 * the object through setters, and any String left unset stays null.
 */
package com.fx.feixiangbooks.bean.login;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class LoginRequest extends BaseRequest {

    @RequestParam(key = "account")
    private String account;

    @RequestParam(key = "password")
    private String password;

    /**
     * Plain int with no range check here; what each number selects is decided outside this class,
     * and 0 is what an unset instance holds.
     */
    @RequestParam(key = "loginType")
    private int loginType;

    @RequestParam(key = "pushToken")
    private String pushToken;

    /**
     * No rule here ties loginToken and openId to account and password, so the caller decides which
     * of them to fill for a given loginType.
     */
    @RequestParam(key = "loginToken")
    private String loginToken;

    @RequestParam(key = "openId")
    private String openId;

    @RequestParam(key = "osVersion")
    private String osVersion;

    @RequestParam(key = "mobileType")
    private String mobileType;

    @RequestParam(key = "deviceId")
    private String deviceId;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getMobileType() {
        return mobileType;
    }

    public void setMobileType(String mobileType) {
        this.mobileType = mobileType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
