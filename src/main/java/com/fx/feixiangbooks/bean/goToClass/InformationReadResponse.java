/*
 * Response whose only added field is body, an InformationReadBody. It stays null until setBody is
 * called; all other fields come from BaseResponse.
 */
package com.fx.feixiangbooks.bean.goToClass;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

public class InformationReadResponse extends BaseResponse implements Serializable {

    private InformationReadBody body;

    public void setBody(InformationReadBody body) {
        this.body = body;
    }

    public InformationReadBody getBody() {
        return body;
    }
}
