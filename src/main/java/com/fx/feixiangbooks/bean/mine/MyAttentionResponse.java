/*
 * Adds an AnchorBody payload to BaseResponse and declares Serializable; MyFansResponse carries the
 * same body type, so both bodies are read the same way.
 */
package com.fx.feixiangbooks.bean.mine;

import com.fx.feixiangbooks.bean.BaseResponse;
import com.fx.feixiangbooks.bean.draw.AnchorBody;

import java.io.Serializable;

public class MyAttentionResponse extends BaseResponse implements Serializable {
    private AnchorBody body;

    public AnchorBody getBody() {
        return body;
    }

    public void setBody(AnchorBody body) {
        this.body = body;
    }
}
