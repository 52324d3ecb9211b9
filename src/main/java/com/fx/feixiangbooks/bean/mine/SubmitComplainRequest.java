/*
 * Carries the fields of a complaint submission as strings, each tagged with its request key. Any
 * field left unset stays null, so the caller must fill each value the server needs before the
 * request is built.
 */
package com.fx.feixiangbooks.bean.mine;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class SubmitComplainRequest extends BaseRequest {

    /**
     * Identifies the item the complaint is about; the type field below says what kind of item it
     * is.
     */
    @RequestParam(key = "businessId")
    private String businessId;

    @RequestParam(key = "type")
    private String type;

    /**
     * Stored and sent as given; this class does not check the key and value together.
     */
    @RequestParam(key = "itemKey")
    private String itemKey;

    @RequestParam(key = "itemValue")
    private String itemValue;

    /**
     * The free text of the complaint; its length is not checked here.
     */
    @RequestParam(key = "content")
    private String content;

    @RequestParam(key = "contact")
    private String contact;

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getItemKey() {
        return itemKey;
    }

    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
