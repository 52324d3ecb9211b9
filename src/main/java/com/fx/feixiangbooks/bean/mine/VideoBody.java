/*
 * Holds a VideoList together with a separate videoNum count. Nothing here ties that count to the
 * list's own videoNum or its size.
 */
package com.fx.feixiangbooks.bean.mine;

import java.io.Serializable;

public class VideoBody implements Serializable{
    private VideoList video;

    private int videoNum;

    public VideoList getVideo() {
        return video;
    }

    public void setVideo(VideoList video) {
        this.video = video;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }
}
