/*
 * Adds a CancelLikeBody payload to BaseResponse; the field is package-private, so code in this
 * package can read it without getBody.
 */
package com.fx.feixiangbooks.bean.mine;

import com.fx.feixiangbooks.bean.BaseResponse;
import com.fx.feixiangbooks.bean.CancelLikeBody;

import java.io.Serializable;

public class CancelLikeResponse extends BaseResponse implements Serializable {

    CancelLikeBody body;

    public CancelLikeBody getBody() {
        return body;
    }

    public void setBody(CancelLikeBody body) {
        this.body = body;
    }
}
