/*
 * Response wrapper carrying one StartAdvBody next to the inherited BaseResponse fields; body is
 * null until set.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseResponse;

public class StartAdvResponse extends BaseResponse {

    private StartAdvBody body;

    public StartAdvBody getBody() {
        return body;
    }

    public void setBody(StartAdvBody body) {
        this.body = body;
    }

}
