/*
 * Serializable payload of GetHomeInfoResponse that gathers the home-screen data: seven lists and
 * one bookId String. Each getter hands back the stored list itself, so changes a caller makes show
 * up in this body. Any list that was never set reads null rather than empty.
 */
package com.fx.feixiangbooks.bean.draw;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：首页信息封装类
 */

public class HomeInfoBody implements Serializable{

    private List<AdvList> advert;
    /**
     * category and newCategory share the CategoryList element type, but nothing here links or
     * merges the two lists.
     */
    private List<CategoryList> category;
    private List<AnchorList> member;
    private List<ProgramList> program;
    private List<MotherCareList> concern;
    private List<AgeList> age;
    private List<CategoryList> newCategory;
    /**
     * The only scalar field, a String left null until setBookId runs.
     */
    private String bookId;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public List<AdvList> getAdvert() {
        return advert;
    }

    public void setAdvert(List<AdvList> advert) {
        this.advert = advert;
    }

    public List<CategoryList> getCategory() {
        return category;
    }

    public void setCategory(List<CategoryList> category) {
        this.category = category;
    }

    public List<AnchorList> getMember() {
        return member;
    }

    public void setMember(List<AnchorList> member) {
        this.member = member;
    }

    public List<ProgramList> getProgram() {
        return program;
    }

    public void setProgram(List<ProgramList> program) {
        this.program = program;
    }

    public List<MotherCareList> getConcern() {
        return concern;
    }

    public void setConcern(List<MotherCareList> concern) {
        this.concern = concern;
    }

    public List<AgeList> getAge() {
        return age;
    }

    public void setAge(List<AgeList> age) {
        this.age = age;
    }

    public List<CategoryList> getNewCategory() {
        return newCategory;
    }

    public void setNewCategory(List<CategoryList> newCategory) {
        this.newCategory = newCategory;
    }
}
