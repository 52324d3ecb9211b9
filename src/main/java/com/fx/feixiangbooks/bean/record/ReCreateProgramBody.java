/*
 * Serializable payload for setting up a new program: a user flag, program and album names, a list
 * of label options, and one chosen label of the same type. isUser is a string, not a boolean, so
 * callers must compare its text.
 */
package com.fx.feixiangbooks.bean.record;

import java.io.Serializable;
import java.util.List;

public class ReCreateProgramBody implements Serializable {

    private String isUser;

    private String programName;

    private String albumName;

    /**
     * The full set of label choices; programLabel below holds one entry of the same type.
     */
    private List<ReCreateProgramLabel> label;

    /**
     * May be null when no label has been chosen.
     */
    private ReCreateProgramLabel programLabel;

    public String getIsUser() {
        return isUser;
    }

    public void setIsUser(String isUser) {
        this.isUser = isUser;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public List<ReCreateProgramLabel> getLabel() {
        return label;
    }

    public void setLabel(List<ReCreateProgramLabel> label) {
        this.label = label;
    }

    public ReCreateProgramLabel getProgramLabel() {
        return programLabel;
    }

    public void setProgramLabel(ReCreateProgramLabel programLabel) {
        this.programLabel = programLabel;
    }
}
