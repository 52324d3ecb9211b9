/*
 * Serializable pair of a file id and the subtitle string that goes with it; RecordingDrawBody
 * holds these in a list.
 */
package com.fx.feixiangbooks.bean.draw;

import java.io.Serializable;

public class RecordingDrawListItem implements Serializable {

    private String fileId;

    private String subtitle;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
