/*
 * Describes one advert, as listed in GTCGetHomeIndexBody.getAdvert(): an id, a pic string, and a
 * link split into an int linkType and a String linkValue. Its fields match GTCAdvList field for
 * field.
 */
package com.fx.feixiangbooks.bean.goToClass;

import java.io.Serializable;

//广告
public class GTCAdvert  implements Serializable {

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

    public void setLinkValue(String linkValue) {
        this.linkValue = linkValue;
    }

    public String getLinkValue() {
        return linkValue;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public int getLinkType() {
        return linkType;
    }
}
