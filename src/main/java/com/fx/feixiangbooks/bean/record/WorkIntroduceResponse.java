/*
 * Response wrapper whose body is one BookDetailBody.
 */
package com.fx.feixiangbooks.bean.record;

import com.fx.feixiangbooks.bean.BaseResponse;

public class WorkIntroduceResponse extends BaseResponse {

    private BookDetailBody body;

    public BookDetailBody getBody() {
        return body;
    }

    public void setBody(BookDetailBody body) {
        this.body = body;
    }
}
