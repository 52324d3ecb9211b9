/*
 * Serializable holder of three string values with plain getters and setters and no checks, so any
 * of the fields may be null until it is set.
 */
package com.fx.feixiangbooks.biz.mine;

import java.io.Serializable;

public class VideoInitBody implements Serializable {

    private String videoName;

    private String videoDesc;

    private String isNotUse;

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public String getIsNotUse() {
        return isNotUse;
    }

    public void setIsNotUse(String isNotUse) {
        this.isNotUse = isNotUse;
    }
}
