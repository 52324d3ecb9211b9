/*
 * Response wrapper whose body is a MicroVideoBody, so the item is reached through
 * getBody().getVideo(), and either step may return null.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

public class MicroVideoListResponse extends BaseResponse implements Serializable {

    private MicroVideoBody body;

    public MicroVideoBody getBody() {
        return body;
    }

    public void setBody(MicroVideoBody body) {
        this.body = body;
    }


}
