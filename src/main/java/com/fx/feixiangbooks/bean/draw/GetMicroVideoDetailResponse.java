/*
 * Response wrapper that carries a MicroVideoDetailBody for a video detail page, distinct from the
 * MicroVideoBody used by GetMicroVideoDetailListResponse.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

/**
 * 苑创的视频详情页
 */
public class GetMicroVideoDetailResponse extends BaseResponse implements Serializable {

    private MicroVideoDetailBody body;

    public MicroVideoDetailBody getBody() {
        return body;
    }

    public void setBody(MicroVideoDetailBody body) {
        this.body = body;
    }
}
