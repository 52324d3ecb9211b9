/*
 * Serializable preview body: a program name, a list of PicsList images, an audio string and a
 * videoTime string, each with a plain getter and setter.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.record.PicsList;

import java.io.Serializable;
import java.util.List;

public class MiPreviewBody implements Serializable {

    private String programName;

    /**
     * Uses the same PicsList type that WorkViewPagerAdapter pages through four at a time. It is
     * null until set.
     */
    private List<PicsList> content;

    private String audio;

    private String videoTime;

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public List<PicsList> getContent() {
        return content;
    }

    public void setContent(List<PicsList> content) {
        this.content = content;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }
}
