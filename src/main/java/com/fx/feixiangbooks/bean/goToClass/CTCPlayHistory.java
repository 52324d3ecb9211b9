/*
 * Serializable pair of a teachId and a cover string, both returned exactly as stored and null
 * until their setters run.
 */
package com.fx.feixiangbooks.bean.goToClass;

import java.io.Serializable;

public class CTCPlayHistory implements Serializable {

    private String teachId;

    private String cover;

    public String getTeachId() {
        return teachId;
    }

    public void setTeachId(String teachId) {
        this.teachId = teachId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
