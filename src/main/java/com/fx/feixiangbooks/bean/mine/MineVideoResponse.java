/*
 * Adds a VideoBody payload to BaseResponse; body stays null until setBody is called.
 */
package com.fx.feixiangbooks.bean.mine;

import com.fx.feixiangbooks.bean.BaseResponse;

/**
 * 我的视频列表
 */
public class MineVideoResponse extends BaseResponse {

    private VideoBody body;

    public VideoBody getBody() {
        return body;
    }

    public void setBody(VideoBody body) {
        this.body = body;
    }
}
