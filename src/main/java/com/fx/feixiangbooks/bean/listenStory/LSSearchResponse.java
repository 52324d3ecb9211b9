/*
 * Extends BaseResponse with an LSSearchBody, through which the LSSearchStory and its result list
 * are read.
 */
package com.fx.feixiangbooks.bean.listenStory;

import com.fx.feixiangbooks.bean.BaseResponse;

public class LSSearchResponse extends BaseResponse {

    private LSSearchBody body;

    public void setBody(LSSearchBody body) {
        this.body = body;
    }

    public LSSearchBody getBody() {
        return body;
    }
}
