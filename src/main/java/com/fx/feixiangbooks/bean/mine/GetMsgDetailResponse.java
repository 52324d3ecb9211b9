/*
 * Reuses AdvBody from the draw package as its payload on top of BaseResponse; body is null until
 * set.
 */
package com.fx.feixiangbooks.bean.mine;

import com.fx.feixiangbooks.bean.BaseResponse;
import com.fx.feixiangbooks.bean.draw.AdvBody;

public class GetMsgDetailResponse extends BaseResponse {

    private AdvBody body;

    public AdvBody getBody() {
        return body;
    }

    public void setBody(AdvBody body) {
        this.body = body;
    }
}
