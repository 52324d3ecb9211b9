/*
 * Groups two int message values with one MessageItem; the ints default to 0 and message to null
 * until their setters run. Both GetSystemMsgResponse and GetUserMsgResponse carry this same type.
 */
package com.fx.feixiangbooks.bean.mine;

import java.io.Serializable;

public class MessageBody implements Serializable {
    private int sysMessage; //系统消息值
    private int myMessage; //反馈消息值
    private MessageItem message; //消息

    public int getSysMessage() {
        return sysMessage;
    }

    public void setSysMessage(int sysMessage) {
        this.sysMessage = sysMessage;
    }

    public int getMyMessage() {
        return myMessage;
    }

    public void setMyMessage(int myMessage) {
        this.myMessage = myMessage;
    }

    public MessageItem getMessage() {
        return message;
    }

    public void setMessage(MessageItem message) {
        this.message = message;
    }
}
