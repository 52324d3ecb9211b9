/*
 * Uses the same LoginResponseBody payload type as LoginResponse on top of BaseResponse; body is
 * null until set.
 */
package com.fx.feixiangbooks.bean.login;

import com.fx.feixiangbooks.bean.BaseResponse;

/**
 * 用户注册
 */
public class RegisterResponse extends BaseResponse {
    private LoginResponseBody body;

    public LoginResponseBody getBody() {
        return body;
    }

    public void setBody(LoginResponseBody body) {
        this.body = body;
    }
}
