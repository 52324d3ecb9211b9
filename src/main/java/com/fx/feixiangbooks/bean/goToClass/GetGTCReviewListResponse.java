/*
 * Response type whose body field holds a GetGTCReviewListBody, which is itself a BaseResponse, so
 * the base fields appear at both levels.
 */
package com.fx.feixiangbooks.bean.goToClass;

import com.fx.feixiangbooks.bean.BaseResponse;

public class GetGTCReviewListResponse extends BaseResponse {
    private GetGTCReviewListBody body;

    public GetGTCReviewListBody getBody() {
        return body;
    }

    public void setBody(GetGTCReviewListBody body) {
        this.body = body;
    }
}
