/*
 * Wraps a UserDisabledBody but, unlike the other responses here, extends neither BaseResponse nor
 * Serializable.
 */
package com.fx.feixiangbooks.bean.draw;

public class UserDisabledResponse {

    private UserDisabledBody body;

    public UserDisabledBody getBody() {
        return body;
    }

    public void setBody(UserDisabledBody body) {
        this.body = body;
    }

}
