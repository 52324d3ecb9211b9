/*
 * Response wrapper around a MotherCareBody; callers reach the book through getBody().getBook(),
 * and body is null until it is set.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

public class MotherCareListResponse extends BaseResponse implements Serializable {

    private MotherCareBody body;

    public MotherCareBody getBody() {
        return body;
    }

    public void setBody(MotherCareBody body) {
        this.body = body;
    }

}
