/*
 * Adds a DubbingListBody payload field to BaseResponse, read and written through getBody and
 * setBody.
 */
package com.fx.feixiangbooks.bean.newrecord;

import com.fx.feixiangbooks.bean.BaseResponse;

public class DubbingReHomeResponse extends BaseResponse {
    private DubbingListBody body;

    public DubbingListBody getBody() {
        return body;
    }

    public void setBody(DubbingListBody body) {
        this.body = body;
    }
}
