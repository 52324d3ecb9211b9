/*
 * Response wrapper that adds a CategoryBody payload, reached through getBody, to the fields
 * inherited from BaseResponse.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

public class AboutProgramResponse extends BaseResponse implements Serializable {

    private CategoryBody body;

    public CategoryBody getBody() {
        return body;
    }

    public void setBody(CategoryBody body) {
        this.body = body;
    }

}
