/*
 * Adds an EditBody payload to BaseResponse; getBody returns null until setBody runs.
 */
package com.fx.feixiangbooks.bean.mine;

import com.fx.feixiangbooks.bean.BaseResponse;

public class EditInitResponse extends BaseResponse {
    private EditBody body;

    public EditBody getBody() {
        return body;
    }

    public void setBody(EditBody body) {
        this.body = body;
    }
}
