/*
 * Wraps a response whose payload is a CategoryBody, held in one body field alongside whatever
 * BaseResponse provides.
 */
package com.fx.feixiangbooks.bean.mine;

import com.fx.feixiangbooks.bean.BaseResponse;
import com.fx.feixiangbooks.bean.draw.CategoryBody;

import java.io.Serializable;

public class PlayHistoryResponse extends BaseResponse implements Serializable {

    private CategoryBody body;

    public CategoryBody getBody() {
        return body;
    }

    public void setBody(CategoryBody body) {
        this.body = body;
    }

}
