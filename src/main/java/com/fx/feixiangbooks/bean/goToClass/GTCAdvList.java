/*
 * Describes one carousel entry: advertId, a pic string, and a link given by an int linkType plus a
 * String linkValue. It has the same four fields and types as GTCAdvert, but the two classes are
 * separate, so a change to one does not carry over to the other.
 */
package com.fx.feixiangbooks.bean.goToClass;

import java.io.Serializable;

//轮播图
public class GTCAdvList  implements Serializable {

    private String advertId;
    private String pic;
    /**
     * Holds 0 until setLinkType is called.
     */
    private int linkType;
    private String linkValue;

    public void setAdvertId(String advertId) {
        this.advertId = advertId;
    }

    public String getAdvertId() {
        return advertId;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPic() {
        return pic;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkValue(String linkValue) {
        this.linkValue = linkValue;
    }

    public String getLinkValue() {
        return linkValue;
    }
}
