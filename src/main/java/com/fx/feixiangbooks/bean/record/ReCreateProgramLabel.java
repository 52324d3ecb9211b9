/*
 * Groups one age range, by id and name, with the categories and tags offered under it. Either list
 * may be null when absent, so callers should check before iterating.
 */
package com.fx.feixiangbooks.bean.record;

import java.io.Serializable;
import java.util.List;

public class ReCreateProgramLabel implements Serializable {

    private String ageId;

    private String ageName;

    private List<ReCategory> category;

    private List<ReTag> tag;

    public String getAgeId() {
        return ageId;
    }

    public void setAgeId(String ageId) {
        this.ageId = ageId;
    }

    public String getAgeName() {
        return ageName;
    }

    public void setAgeName(String ageName) {
        this.ageName = ageName;
    }

    public List<ReCategory> getCategory() {
        return category;
    }

    public void setCategory(List<ReCategory> category) {
        this.category = category;
    }

    public List<ReTag> getTag() {
        return tag;
    }

    public void setTag(List<ReTag> tag) {
        this.tag = tag;
    }
}
