/*
 * Holds the parameters of a list request. Each field is tagged with a RequestParam key equal to
 * its own name and has a plain getter and setter.
 */
package com.fx.feixiangbooks.bean.newrecord;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class NewDubbingListRequest  extends BaseRequest {
    /**
     * page and rows are ints, so when never set they hold 0 rather than null.
     */
    @RequestParam(key = "page")
    private int page;
    @RequestParam(key = "rows")
    private int rows;
    /**
     * The three id filters ageId, categoryId and newestId are Strings and stay null until their
     * setters run.
     */
    @RequestParam(key = "ageId")
    private String ageId;
    @RequestParam(key = "categoryId")
    private String categoryId;
    @RequestParam(key = "newestId")
    private String newestId;
    /**
     * sort is an int that defaults to 0 when not set.
     */
    @RequestParam(key = "sort")
    private int sort;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public String getAgeId() {
        return ageId;
    }

    public void setAgeId(String ageId) {
        this.ageId = ageId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getNewestId() {
        return newestId;
    }

    public void setNewestId(String newestId) {
        this.newestId = newestId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
