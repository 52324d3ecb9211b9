/*
 * Response wrapper carrying one RecordingDrawBody alongside the inherited BaseResponse fields;
 * body starts out null.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseResponse;

public class RecordingDrawResponse extends BaseResponse {

    private RecordingDrawBody body;

    public RecordingDrawBody getBody() {
        return body;
    }

    public void setBody(RecordingDrawBody body) {
        this.body = body;
    }

}
