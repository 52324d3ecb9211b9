/*
 * Adds a GCTGetDetailsBody to BaseResponse. The program, recommend, commentList and teach parts
 * are all reached through getBody(), which returns null until setBody runs.
 */
package com.fx.feixiangbooks.bean.goToClass;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

//微课播放详情Response
public class GTCGetDetailsResponse  extends BaseResponse implements Serializable {

    private GCTGetDetailsBody body;

    public void setBody(GCTGetDetailsBody body) {
        this.body = body;
    }

    public GCTGetDetailsBody getBody() {
        return body;
    }
}
