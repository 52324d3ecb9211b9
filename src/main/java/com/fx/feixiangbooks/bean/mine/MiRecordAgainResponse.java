/*
 * Adds a MiRecordBody payload to BaseResponse; getBody returns null until setBody runs.
 */
package com.fx.feixiangbooks.bean.mine;

import com.fx.feixiangbooks.bean.BaseResponse;

public class MiRecordAgainResponse extends BaseResponse {
    private MiRecordBody body;

    public MiRecordBody getBody() {
        return body;
    }

    public void setBody(MiRecordBody body) {
        this.body = body;
    }
}
