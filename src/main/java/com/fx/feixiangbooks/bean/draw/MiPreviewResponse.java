/*
 * Response wrapper that adds one MiPreviewBody payload to the fields inherited from BaseResponse;
 * body is null until setBody is called.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseResponse;

public class MiPreviewResponse extends BaseResponse {

    private MiPreviewBody body;

    public MiPreviewBody getBody() {
        return body;
    }

    public void setBody(MiPreviewBody body) {
        this.body = body;
    }
}
