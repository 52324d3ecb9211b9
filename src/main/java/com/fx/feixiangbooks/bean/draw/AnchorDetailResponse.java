/*
 * Response wrapper that adds an AnchorDetailBody payload to the inherited BaseResponse fields;
 * getBody returns null until setBody is called.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

/**
 * 发烧友主播详情
 */
public class AnchorDetailResponse extends BaseResponse implements Serializable {
    private AnchorDetailBody body;

    public AnchorDetailBody getBody() {
        return body;
    }

    public void setBody(AnchorDetailBody body) {
        this.body = body;
    }
}
