/*
 * Extends BaseResponse with an LSHomeInfoBody, which holds the advert, category, story and member
 * lists.
 */
package com.fx.feixiangbooks.bean.listenStory;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

public class LSGetHomeInfoResponse extends BaseResponse implements Serializable{

    private LSHomeInfoBody body;

    public LSHomeInfoBody getBody() {
        return body;
    }

    public void setBody(LSHomeInfoBody body) {
        this.body = body;
    }
}
