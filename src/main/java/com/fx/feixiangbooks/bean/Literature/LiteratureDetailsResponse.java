/*
 * Response wrapper adding the story detail body to BaseResponse.
 */
package com.fx.feixiangbooks.bean.Literature;

import com.fx.feixiangbooks.bean.BaseResponse;

public class LiteratureDetailsResponse extends BaseResponse {
    private LiteratureDetailsBody body;

    public void setBody(LiteratureDetailsBody body) {
        this.body = body;
    }

    public LiteratureDetailsBody getBody() {
        return body;
    }
}
