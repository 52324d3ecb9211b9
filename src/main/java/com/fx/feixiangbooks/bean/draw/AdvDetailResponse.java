/*
 * Response wrapper that carries an AdvBody payload beside the inherited BaseResponse fields; body
 * stays null until setBody runs.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseResponse;

/**
 * 功能：广告类详情
 */

public class AdvDetailResponse extends BaseResponse {

    private AdvBody body;

    public AdvBody getBody() {
        return body;
    }

    public void setBody(AdvBody body) {
        this.body = body;
    }

}
