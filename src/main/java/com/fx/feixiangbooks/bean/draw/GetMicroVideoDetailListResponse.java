/*
 * Response wrapper that adds a MicroVideoBody payload to BaseResponse; unlike
 * GetMicroVideoDetailResponse, it uses MicroVideoBody, not MicroVideoDetailBody.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

public class GetMicroVideoDetailListResponse extends BaseResponse implements Serializable{

    private MicroVideoBody body;

    public MicroVideoBody getBody() {
        return body;
    }

    public void setBody(MicroVideoBody body) {
        this.body = body;
    }

}
