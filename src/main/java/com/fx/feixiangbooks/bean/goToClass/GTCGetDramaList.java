/*
 * Describes one episode in an episode list: its id, name, int sequence number, video, playTime,
 * playNum, tag and cover. Only seq is numeric. Because playTime and playNum are Strings, any
 * arithmetic or numeric sorting on them needs parsing first.
 */
package com.fx.feixiangbooks.bean.goToClass;

import java.io.Serializable;

//根据专辑ID查询微课剧集列表
public class GTCGetDramaList  implements Serializable{

    private String teachId;

    private String teachName;

    /**
     * Defaults to 0 when unset, because an int cannot hold null to mark a missing value.
     */
    private int seq;

    private String video;

    private String playTime;

    /**
     * This count is a String here, while GTCTeachList stores its playNum as an int.
     */
    private String playNum;

    private String tag;

    private String cover;

    public String getTeachId() {
        return teachId;
    }

    public String getTeachName() {
        return teachName;
    }

    public int getSeq() {
        return seq;
    }

    public String getVideo() {
        return video;
    }

    public String getPlayTime() {
        return playTime;
    }

    public String getTag() {
        return tag;
    }

    public String getCover() {
        return cover;
    }

    public void setTeachId(String teachId) {
        this.teachId = teachId;
    }

    public void setTeachName(String teachName) {
        this.teachName = teachName;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getPlayNum() {
        return playNum;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
