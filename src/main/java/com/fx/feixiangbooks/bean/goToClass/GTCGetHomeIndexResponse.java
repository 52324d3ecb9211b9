/*
 * Extends BaseResponse with the home-page GTCGetHomeIndexBody. The teach, advert and playHistory
 * lists are all read through getBody(), which returns null until setBody runs.
 */
package com.fx.feixiangbooks.bean.goToClass;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

/**
 * @Description: 主页接口
 */

public class GTCGetHomeIndexResponse extends BaseResponse implements Serializable {

    private GTCGetHomeIndexBody body;

    public GTCGetHomeIndexBody getBody() {
        return body;
    }

    public void setBody(GTCGetHomeIndexBody body) {
        this.body = body;
    }
}
