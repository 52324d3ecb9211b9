/*
 * Serializable pair of strings, a picture value and a link value, both stored and returned as
 * given and null until set.
 */
package com.fx.feixiangbooks.bean.draw;

import java.io.Serializable;

public class StartAdvBody implements Serializable {

    private String pic;

    private String linkValue;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getLinkValue() {
        return linkValue;
    }

    public void setLinkValue(String linkValue) {
        this.linkValue = linkValue;
    }
}
