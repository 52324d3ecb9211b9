/*
 * Another response that reuses CategoryBody as its payload; body is null until setBody assigns it.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

public class GetDrawIndexWorkResponse extends BaseResponse implements Serializable {

    private CategoryBody body;

    public CategoryBody getBody() {
        return body;
    }

    public void setBody(CategoryBody body) {
        this.body = body;
    }
}
