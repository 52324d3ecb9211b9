/*
 * Adds GTCGetSelectedInformationBody to BaseResponse. The entry list is reached as
 * getBody().getInformation().getList(), and each step returns null until its setter has run.
 */
package com.fx.feixiangbooks.bean.goToClass;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

//学科精选信息列表Response
public class GTCGetSelectedInformationResponse extends BaseResponse implements Serializable {

    private GTCGetSelectedInformationBody body;

    public void setBody(GTCGetSelectedInformationBody body) {
        this.body = body;
    }

    public GTCGetSelectedInformationBody getBody() {
        return body;
    }
}
