/*
 * Data for one advert entry: an id, an image, and a link given as an integer type plus a string
 * value. LiteratureHomeInfoBody holds these in its advert list.
 */
package com.fx.feixiangbooks.bean.Literature;

public class LiteratureAdvert {

    /**
     * advertId : 广告Id
     * pic : 图片连接
     * linkType : 连接类型
     * linkValue : 连接地址
     */

    private String advertId;
    private String pic;
    /**
     * Stored as int, so an absent type reads as 0.
     */
    private int linkType;
    private String linkValue;

    public String getAdvertId() {
        return advertId;
    }

    public String getPic() {
        return pic;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getLinkValue() {
        return linkValue;
    }

    public void setAdvertId(String advertId) {
        this.advertId = advertId;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public void setLinkValue(String linkValue) {
        this.linkValue = linkValue;
    }
}
