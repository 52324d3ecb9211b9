/*
 * One tag with an id, a name and a selected flag; the flag is mutable, so a list of these can
 * record which tags are chosen, and it starts false.
 */
package com.fx.feixiangbooks.bean.mine;

import java.io.Serializable;

public class MiEditBodyTag implements Serializable {

    private String tagId;

    private String tagName;

    private boolean selected;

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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
