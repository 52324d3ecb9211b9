/*
 * Request with a single RequestParam field, videoId, a string that is null until setVideoId is
 * called.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class GetMicroVideoDetailRequest extends BaseRequest {

    @RequestParam(key = "videoId")
    private String videoId;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
