/*
 * Describes one entry of the advert list in LSHomeInfoBody: an id, a picture string, and a link
 * given as an int kind plus a String value.
 */
package com.fx.feixiangbooks.bean.listenStory;

import java.io.Serializable;

public class LSAdvList implements Serializable{

    private String advertId;
    private String pic;
    /**
     * Reads as 0 when unset; the code here gives its values no meaning, and linkValue is stored
     * separately beside it.
     */
    private int linkType;
    private String linkValue;

    public String getAdvertId() {
        return advertId;
    }

    public void setAdvertId(String advertId) {
        this.advertId = advertId;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public void setLinkValue(String linkValue) {
        this.linkValue = linkValue;
    }

    public String getLinkValue() {
        return linkValue;
    }
}
