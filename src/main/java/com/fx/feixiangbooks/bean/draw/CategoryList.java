/*
 * Serializable record for one category, with id, logo, name and age range as Strings, used as the
 * element type of both HomeInfoBody.category and HomeInfoBody.newCategory.
 */
package com.fx.feixiangbooks.bean.draw;

import java.io.Serializable;

/**
 * 功能：类别列表
 */

public class CategoryList implements Serializable{

    private String categoryId;
    private String categoryLogo;
    private String categoryName;
    /**
     * One String rather than a numeric pair; nothing here parses or checks its format.
     */
    private String ageRange;

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryLogo(String categoryLogo) {
        this.categoryLogo = categoryLogo;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryLogo() {
        return categoryLogo;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getAgeRange() {
        return ageRange;
    }

    public void setAgeRange(String ageRange) {
        this.ageRange = ageRange;
    }
}
