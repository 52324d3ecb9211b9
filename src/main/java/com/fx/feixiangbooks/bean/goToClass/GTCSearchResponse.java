/*
 * Extends BaseResponse with a GTCSearchBody, held in a package-private field that getBody and
 * setBody also expose.
 */
package com.fx.feixiangbooks.bean.goToClass;

import com.fx.feixiangbooks.bean.BaseResponse;

public class GTCSearchResponse extends BaseResponse {
    GTCSearchBody body;

    public void setBody(GTCSearchBody body) {
        this.body = body;
    }

    public GTCSearchBody getBody() {
        return body;
    }
}
