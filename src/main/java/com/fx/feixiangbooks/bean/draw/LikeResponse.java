/*
 * Response wrapper that adds a LikeBody, which carries the like count as text, to the fields
 * inherited from BaseResponse.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

public class LikeResponse extends BaseResponse implements Serializable{

    private LikeBody body;

    public LikeBody getBody() {
        return body;
    }

    public void setBody(LikeBody body) {
        this.body = body;
    }
}
