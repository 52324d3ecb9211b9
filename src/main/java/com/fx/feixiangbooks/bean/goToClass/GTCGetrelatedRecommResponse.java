/*
 * Adds GTCGetrelatedRecommBody to BaseResponse. The recommendations are two levels down at
 * getBody().getRecommend().getList(), and any step not yet set returns null.
 */
package com.fx.feixiangbooks.bean.goToClass;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

//相关推荐Response
public class GTCGetrelatedRecommResponse extends BaseResponse implements Serializable {

    private GTCGetrelatedRecommBody body;

    public void setBody(GTCGetrelatedRecommBody body) {
        this.body = body;
    }

    public GTCGetrelatedRecommBody getBody() {
        return body;
    }
}
