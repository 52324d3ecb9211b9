/*
 * Response wrapper that carries the CategoryBody payload type used by several other responses
 * here, beside the BaseResponse fields.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

public class GetCateListResponse extends BaseResponse implements Serializable{

    private CategoryBody body;

    public CategoryBody getBody() {
        return body;
    }

    public void setBody(CategoryBody body) {
        this.body = body;
    }
}
