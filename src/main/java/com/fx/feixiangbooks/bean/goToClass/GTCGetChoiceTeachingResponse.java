/*
 * Wraps the choice-teaching detail in a BaseResponse, adding only the body field; getBody returns
 * null until setBody is called.
 */
package com.fx.feixiangbooks.bean.goToClass;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

public class GTCGetChoiceTeachingResponse extends BaseResponse implements Serializable {

    private GTCGetChoiceTeachingBody body;

    public void setBody(GTCGetChoiceTeachingBody body) {
        this.body = body;
    }

    public GTCGetChoiceTeachingBody getBody() {
        return body;
    }
}
