/*
 * Adds a MyScoreBody payload to BaseResponse; body stays null until setBody runs.
 */
package com.fx.feixiangbooks.bean.mine;

import com.fx.feixiangbooks.bean.BaseResponse;

public class MyScoreResponse extends BaseResponse {

    private MyScoreBody body;

    public MyScoreBody getBody() {
        return body;
    }

    public void setBody(MyScoreBody body) {
        this.body = body;
    }
}
