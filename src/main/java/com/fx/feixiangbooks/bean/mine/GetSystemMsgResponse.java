/*
 * Adds a MessageBody payload to BaseResponse, the same body type GetUserMsgResponse uses.
 */
package com.fx.feixiangbooks.bean.mine;

import com.fx.feixiangbooks.bean.BaseResponse;

public class GetSystemMsgResponse extends BaseResponse {

    private MessageBody body;

    public MessageBody getBody() {
        return body;
    }

    public void setBody(MessageBody body) {
        this.body = body;
    }
}
