/*
 * Adds a CategoryBody payload from the draw package to BaseResponse; MySubscribeResponse and
 * MyZanResponse use the same body type.
 */
package com.fx.feixiangbooks.bean.mine;

import com.fx.feixiangbooks.bean.BaseResponse;
import com.fx.feixiangbooks.bean.draw.CategoryBody;

import java.io.Serializable;

public class MyCollectionResponse extends BaseResponse implements Serializable {

    private CategoryBody body;

    public CategoryBody getBody() {
        return body;
    }

    public void setBody(CategoryBody body) {
        this.body = body;
    }
}
