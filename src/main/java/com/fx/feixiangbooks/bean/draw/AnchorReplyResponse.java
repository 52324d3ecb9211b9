/*
 * Response wrapper whose payload is a ReviewList, stored by setBody and returned by getBody as the
 * same object.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

public class AnchorReplyResponse extends BaseResponse implements Serializable {
    private ReviewList body;

    public ReviewList getBody() {
        return body;
    }

    public void setBody(ReviewList body) {
        this.body = body;
    }
}
