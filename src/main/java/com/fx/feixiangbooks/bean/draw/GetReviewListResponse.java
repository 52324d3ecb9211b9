/*
 * Response wrapper with a ReviewBody payload; unlike most responses here, it does not itself
 * declare Serializable.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseResponse;

/**
 * 功能：获取恢复相关封装类
 */

public class GetReviewListResponse extends BaseResponse {

    private ReviewBody body;

    public ReviewBody getBody() {
        return body;
    }

    public void setBody(ReviewBody body) {
        this.body = body;
    }

}
