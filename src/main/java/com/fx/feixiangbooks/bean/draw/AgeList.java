/*
 * Serializable pair of an age id and its display name, used as the element type of
 * HomeInfoBody.age; both stay null until set.
 */
package com.fx.feixiangbooks.bean.draw;

import java.io.Serializable;

/**
 * 功能：年龄段列表
 */

public class AgeList implements Serializable{

    private String ageName;
    private String ageId;

    public void setAgeName(String ageName) {
        this.ageName = ageName;
    }

    public String getAgeName() {
        return ageName;
    }

    public String getAgeId() {
        return ageId;
    }

    public void setAgeId(String ageId) {
        this.ageId = ageId;
    }
}
