/*
 * Serializable record of one information item, holding an id, a title, a picture and guidance text
 * as strings that stay null until set. GTCInfoItem and InformationReadList extend it without
 * adding fields, so changes here reach both.
 */
package com.fx.feixiangbooks.bean.goToClass;

import java.io.Serializable;

public class GTCSelectedInfoList implements Serializable {

    private String infoId;

    private String title;

    private String pic;

    private String guidance;

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getGuidance() {
        return guidance;
    }

    public void setGuidance(String guidance) {
        this.guidance = guidance;
    }
}
