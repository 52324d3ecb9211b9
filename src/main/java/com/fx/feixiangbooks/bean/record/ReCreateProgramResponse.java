/*
 * Adds a ReCreateProgramBody payload field to BaseResponse, exposed through getBody and setBody.
 */
package com.fx.feixiangbooks.bean.record;

import com.fx.feixiangbooks.bean.BaseResponse;

public class ReCreateProgramResponse extends BaseResponse {
    private ReCreateProgramBody body;

    public ReCreateProgramBody getBody() {
        return body;
    }

    public void setBody(ReCreateProgramBody body) {
        this.body = body;
    }
}
