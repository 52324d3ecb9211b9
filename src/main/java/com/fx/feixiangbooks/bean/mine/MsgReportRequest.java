/*
 * Pairs a message id with an int type, both under @RequestParam keys; the id is null and the type
 * 0 until the setters run.
 */
package com.fx.feixiangbooks.bean.mine;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class MsgReportRequest extends BaseRequest {

    @RequestParam(key = "messageId")
    private String messageId;

    @RequestParam(key = "type")
    private int type;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
