/*
 * Serializable holder of the string values a shared message carries, such as its link, title and
 * cover. It does no checks, and every field stays null until its setter runs.
 */
package com.fx.feixiangbooks.bean.draw;

import java.io.Serializable;

public class MsgShareBody implements Serializable {

    /**
     * linkUrl is stored as given, with no URL parsing or validation.
     */
    private String linkUrl;

    private String title;

    /**
     * label and programName are free strings, and no format is enforced on them.
     */
    private String label;

    private String cover;

    private String nickName;

    private String programName;

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }
}
