/*
 * Response wrapper that carries a WorkDetailBody payload for a work's detail, beside the inherited
 * BaseResponse fields.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

/**
 * 作品详情
 */
public class GetWorkDetailResponse extends BaseResponse implements Serializable {
    private WorkDetailBody body;

    public WorkDetailBody getBody() {
        return body;
    }

    public void setBody(WorkDetailBody body) {
        this.body = body;
    }

}
