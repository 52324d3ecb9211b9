/*
 * Extends the age-range fields of AgeList with the list of categories that belong to that age
 * range.
 */
package com.fx.feixiangbooks.bean.record;

import com.fx.feixiangbooks.bean.draw.AgeList;
import com.fx.feixiangbooks.bean.draw.CategoryList;

import java.util.List;

public class DubbingAgeRange extends AgeList {

    private List<CategoryList> category;

    public List<CategoryList> getCategory() {
        return category;
    }

    public void setCategory(List<CategoryList> category) {
        this.category = category;
    }
}
