/*
 * Response wrapper adding the home screen body to BaseResponse.
 */
package com.fx.feixiangbooks.bean.Literature;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

public class LiteratureHomeInfoResponse extends BaseResponse implements Serializable{

    private LiteratureHomeInfoBody body;

    public LiteratureHomeInfoBody getBody() {
        return body;
    }

    public void setBody(LiteratureHomeInfoBody body) {
        this.body = body;
    }
}
