/*
 * Adds a VideoInitBody, a type from the biz.mine package rather than bean, to BaseResponse and
 * declares Serializable; body is null until set.
 */
package com.fx.feixiangbooks.bean.mine;

import com.fx.feixiangbooks.bean.BaseResponse;
import com.fx.feixiangbooks.biz.mine.VideoInitBody;

import java.io.Serializable;

public class EditVideoInitResponse extends BaseResponse implements Serializable {
    private VideoInitBody body;

    public VideoInitBody getBody() {
        return body;
    }

    public void setBody(VideoInitBody body) {
        this.body = body;
    }
}
