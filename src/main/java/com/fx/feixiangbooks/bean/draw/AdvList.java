/*
 * Serializable record for one advertisement entry, used as the element type of
 * HomeInfoBody.advert: an id, a picture string, and a link described by linkType and linkValue.
 */
package com.fx.feixiangbooks.bean.draw;

import java.io.Serializable;

/**
 * 功能：广告列表
 */

public class AdvList implements Serializable{

    private String linkValue;
    private String advertId;
    private String pic;
    /**
     * Plain int, so an entry whose type was never set reads 0 rather than null.
     */
    private int linkType;

    public String getLinkValue() {
        return linkValue;
    }

    public void setLinkValue(String linkValue) {
        this.linkValue = linkValue;
    }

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
}
