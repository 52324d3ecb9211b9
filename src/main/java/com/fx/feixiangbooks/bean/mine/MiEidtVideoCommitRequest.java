/*
 * Carries a video's id, name, description and isNotUse value for one commit request; each field
 * has a @RequestParam key matching its name. No constructor sets them, so the strings start null
 * and isNotUse starts at 0.
 */
package com.fx.feixiangbooks.bean.mine;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class MiEidtVideoCommitRequest extends BaseRequest {

    @RequestParam(key = "videoId")
    private String videoId;

    @RequestParam(key = "videoName")
    private String videoName;

    @RequestParam(key = "videoDesc")
    private String videoDesc;

    /**
     * Sent as an int, the same name and type that EditAlbumInitBody holds.
     */
    @RequestParam(key = "isNotUse")
    private int isNotUse;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public int getIsNotUse() {
        return isNotUse;
    }

    public void setIsNotUse(int isNotUse) {
        this.isNotUse = isNotUse;
    }
}
