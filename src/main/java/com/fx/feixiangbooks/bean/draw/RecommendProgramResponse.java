/*
 * Response wrapper whose payload is typed as a CategoryBody; body is null until setBody is called.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

public class RecommendProgramResponse extends BaseResponse implements Serializable {


    private CategoryBody body;

    public CategoryBody getBody() {
        return body;
    }

    public void setBody(CategoryBody body) {
        this.body = body;
    }

}
