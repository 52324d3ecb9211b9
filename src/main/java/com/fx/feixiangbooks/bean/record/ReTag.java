/*
 * Serializable id-and-name pair for one tag; both fields stay null when absent.
 */
package com.fx.feixiangbooks.bean.record;

import java.io.Serializable;

public class ReTag implements Serializable {

    private String tagId;

    private String tagName;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
