/*
 * Holds a single message entry despite the class name: title, content, time, read state, type,
 * business id and push log id. The time is kept as a String, so no parsing happens in this class.
 */
package com.fx.feixiangbooks.bean.mine;

import java.io.Serializable;

public class MessageList implements Serializable {

    private String title;

    private String content;

    private String time;

    /**
     * An int flag with no range check; 0 when unset, and the caller decides what each value means.
     */
    private int isRead;

    private int type;

    private String businessId;

    /**
     * Kept apart from businessId, so a message can carry both ids at once.
     */
    private String pushLogId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getPushLogId() {
        return pushLogId;
    }

    public void setPushLogId(String pushLogId) {
        this.pushLogId = pushLogId;
    }
}
