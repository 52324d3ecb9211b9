/*
 * Serializable holder for a token and a first-login flag; isFirstLogin is a String, not a boolean,
 * so callers have to compare its text.
 */
package com.fx.feixiangbooks.bean.login;

import java.io.Serializable;

public class LoginResponseBody implements Serializable {

    private String token;

    private String isFirstLogin;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIsFirstLogin() {
        return isFirstLogin;
    }

    public void setIsFirstLogin(String isFirstLogin) {
        this.isFirstLogin = isFirstLogin;
    }
}
