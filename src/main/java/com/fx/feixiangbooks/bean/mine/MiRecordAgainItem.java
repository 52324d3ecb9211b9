/*
 * Serializable record entry: file id, subtitle, audio, audio name, audio time and a download error
 * count. The count is a plain int that the caller must raise and reset itself; nothing here
 * increments or caps it.
 */
package com.fx.feixiangbooks.bean.mine;

import java.io.Serializable;

public class MiRecordAgainItem implements Serializable {

    private String fileId;

    private String subtitle;

    private String audio;

    private String audioName;

    /**
     * A plain int with no unit stated in this class; 0 when unset.
     */
    private int audioTime;

    private int downloadErrorCount;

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

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public int getAudioTime() {
        return audioTime;
    }

    public void setAudioTime(int audioTime) {
        this.audioTime = audioTime;
    }

    public int getDownloadErrorCount() {
        return downloadErrorCount;
    }

    public void setDownloadErrorCount(int downloadErrorCount) {
        this.downloadErrorCount = downloadErrorCount;
    }
}
