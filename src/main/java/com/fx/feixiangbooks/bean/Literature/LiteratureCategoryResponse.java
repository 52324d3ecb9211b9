/*
 * Response wrapper adding the category body to BaseResponse.
 */
package com.fx.feixiangbooks.bean.Literature;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

public class LiteratureCategoryResponse extends BaseResponse implements Serializable{
    private LiteratureCategoryBody body;

    public LiteratureCategoryBody getBody() {
        return body;
    }

    public void setBody(LiteratureCategoryBody body) {
        this.body = body;
    }
}
