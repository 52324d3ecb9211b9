/*
 * Holds one entry of the newest list in DubbingShowBody, pairing a newestId with its newestName.
 * The newestId shares its name with the newestId parameter of NewDubbingListRequest.
 */
package com.fx.feixiangbooks.bean.record;

import java.io.Serializable;

public class DubbingShowNewestRange implements Serializable {
    private String newestId;
    private String newestName;

    public String getNewestId() {
        return newestId;
    }

    public void setNewestId(String newestId) {
        this.newestId = newestId;
    }

    public String getNewestName() {
        return newestName;
    }

    public void setNewestName(String newestName) {
        this.newestName = newestName;
    }
}
