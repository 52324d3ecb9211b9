/*
 * Uses the same AnchorBody payload as MyAttentionResponse, on top of BaseResponse and
 * Serializable; body is null until set.
 */
package com.fx.feixiangbooks.bean.mine;

import com.fx.feixiangbooks.bean.BaseResponse;
import com.fx.feixiangbooks.bean.draw.AnchorBody;

import java.io.Serializable;

public class MyFansResponse extends BaseResponse implements Serializable {

    private AnchorBody body;

    public AnchorBody getBody() {
        return body;
    }

    public void setBody(AnchorBody body) {
        this.body = body;
    }
}
