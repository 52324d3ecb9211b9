/*
 * Groups four lists into one body: adverts as LSAdvList, categories as LSCategoryList, stories as
 * LSStoryList and members as LSAnchorList. Each setter stores the given list reference and each
 * getter returns it, so changes made to a returned list show up in this object.
 */
package com.fx.feixiangbooks.bean.listenStory;

import java.io.Serializable;
import java.util.List;

public class LSHomeInfoBody implements Serializable{

    /**
     * Any of the four lists left unset reads as null, not as an empty list.
     */
    private List<LSAdvList> advert;
    private List<LSCategoryList> category;
    private List<LSStoryList> story;
    private List<LSAnchorList> member;

    public void setAdvert(List<LSAdvList> advert) {
        this.advert = advert;
    }

    public List<LSAdvList> getAdvert() {
        return advert;
    }

    public void setCategory(List<LSCategoryList> category) {
        this.category = category;
    }

    public List<LSCategoryList> getCategory() {
        return category;
    }

    public void setStory(List<LSStoryList> story) {
        this.story = story;
    }

    public List<LSStoryList> getStory() {
        return story;
    }

    public void setMember(List<LSAnchorList> member) {
        this.member = member;
    }

    public List<LSAnchorList> getMember() {
        return member;
    }
}
