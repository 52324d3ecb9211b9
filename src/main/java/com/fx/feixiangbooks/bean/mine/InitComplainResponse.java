/*
 * Wraps a ComplainBody, which itself extends BaseResponse, so inherited response fields appear
 * both here and inside body.
 */
package com.fx.feixiangbooks.bean.mine;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

public class InitComplainResponse extends BaseResponse implements Serializable {

    private ComplainBody body;

    public ComplainBody getBody() {
        return body;
    }

    public void setBody(ComplainBody body) {
        this.body = body;
    }
}
