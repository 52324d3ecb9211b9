/*
 * Adds a GTCVideoPlayBody to BaseResponse for the video-play call. getBody() returns null until
 * setBody has been called.
 */
package com.fx.feixiangbooks.bean.goToClass;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

//微课播放Response
public class GTCGetVideoPlayResponse extends BaseResponse implements Serializable {

    private GTCVideoPlayBody body;

    public void setBody(GTCVideoPlayBody body) {
        this.body = body;
    }

    public GTCVideoPlayBody getBody() {
        return body;
    }
}
