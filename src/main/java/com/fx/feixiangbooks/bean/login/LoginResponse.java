/*
 * Adds a LoginResponseBody payload to BaseResponse; getBody returns null until setBody has been
 * called.
 */
package com.fx.feixiangbooks.bean.login;

import com.fx.feixiangbooks.bean.BaseResponse;

/**
 * 用户登录
 */
public class LoginResponse extends BaseResponse {

    private LoginResponseBody body;

    public LoginResponseBody getBody() {
        return body;
    }

    public void setBody(LoginResponseBody body) {
        this.body = body;
    }
}
