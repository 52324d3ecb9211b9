/*
 * Response wrapper for a message share call that carries a MsgShareBody payload; it does not
 * itself declare Serializable.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseResponse;

/**
 * 转发消息接口
 */
public class MessageShareResponse extends BaseResponse {
    private MsgShareBody body;

    public MsgShareBody getBody() {
        return body;
    }

    public void setBody(MsgShareBody body) {
        this.body = body;
    }
}
