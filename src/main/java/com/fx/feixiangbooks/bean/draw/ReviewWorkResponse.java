/*
 * Response wrapper whose body is one ReviewList object, not a List, so getBody returns a single
 * ReviewList or null.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

public class ReviewWorkResponse extends BaseResponse implements Serializable {

    private ReviewList body;

    public ReviewList getBody() {
        return body;
    }

    public void setBody(ReviewList body) {
        this.body = body;
    }

}
