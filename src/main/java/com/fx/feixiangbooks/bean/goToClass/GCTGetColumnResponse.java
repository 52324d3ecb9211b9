/*
 * Extends BaseResponse with one GCTGetColumnBody. The column list sits one level down at
 * getBody().getColumn(), and body is null until it is set.
 */
package com.fx.feixiangbooks.bean.goToClass;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

//所有栏目Response
public class GCTGetColumnResponse  extends BaseResponse implements Serializable {

    private GCTGetColumnBody body;

    public void setBody(GCTGetColumnBody body) {
        this.body = body;
    }

    public GCTGetColumnBody getBody() {
        return body;
    }
}
