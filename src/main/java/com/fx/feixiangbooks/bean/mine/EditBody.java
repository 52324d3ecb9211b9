/*
 * Serializable profile values: photo, nick name, address, brief, baby sex and birthday, plus two
 * lists of MiEditBodyTag. The tag and defaultTag lists share one element type, and each
 * MiEditBodyTag carries its own selected flag, so the chosen state lives on the items themselves.
 * No constructor fills anything, so both lists stay null until they are set.
 */
package com.fx.feixiangbooks.bean.mine;

import java.io.Serializable;
import java.util.List;

public class EditBody implements Serializable {

    private String photo;

    private String nickName;

    private String address;

    private String brief;

    /**
     * An int with no range check; 0 when unset.
     */
    private int babySex;

    /**
     * Kept as a String, so no date format is enforced here.
     */
    private String babyBirthday;

    /**
     * The setters store the given list reference rather than a copy, so later changes to that list
     * show through getTag.
     */
    private List<MiEditBodyTag> tag;

    private List<MiEditBodyTag> defaultTag;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public int getBabySex() {
        return babySex;
    }

    public void setBabySex(int babySex) {
        this.babySex = babySex;
    }

    public String getBabyBirthday() {
        return babyBirthday;
    }

    public void setBabyBirthday(String babyBirthday) {
        this.babyBirthday = babyBirthday;
    }

    public List<MiEditBodyTag> getTag() {
        return tag;
    }

    public void setTag(List<MiEditBodyTag> tag) {
        this.tag = tag;
    }

    public List<MiEditBodyTag> getDefaultTag() {
        return defaultTag;
    }

    public void setDefaultTag(List<MiEditBodyTag> defaultTag) {
        this.defaultTag = defaultTag;
    }
}
