/*
 * Response wrapper that carries an AnchorBody, holding the concern and member AnchorItem values,
 * alongside the BaseResponse fields.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

/**
 * 主播列表
 */
public class GetAnchorListResponse extends BaseResponse implements Serializable {

    private AnchorBody body;

    public AnchorBody getBody() {
        return body;
    }

    public void setBody(AnchorBody body) {
        this.body = body;
    }
}
