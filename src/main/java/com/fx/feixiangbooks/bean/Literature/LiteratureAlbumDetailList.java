/*
 * One story row in an album's paged story list. All eight fields are plain strings, including
 * counts and times, so no conversion or validation happens in this class.
 */
package com.fx.feixiangbooks.bean.Literature;

import java.io.Serializable;

public class LiteratureAlbumDetailList implements Serializable {


    /**
     * storyId : 故事
     * storyName : 故事名字
     * cover : 封面连接
     * playTime: 播放时间
     * playNum: 播放次数
     * collectionNum: 收藏次数
     * commentNum: 评论数
     * updateTime : 更新时间
     */

    private String storyId;
    private String storyName;
    private String cover;
    /**
     * Kept as an opaque string; its format is not interpreted here.
     */
    private String playTime;
    private String playNum;
    private String collectionNum;
    private String commentNum;
    /**
     * Same as playTime: stored and returned unchanged as text.
     */
    private String updateTime;

    /**
     * All getters return the stored value directly, null if it was never set.
     */
    public String getStoryId() {
        return storyId;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public String getStoryName() {
        return storyName;
    }

    public String getCover() {
        return cover;
    }

    public String getPlayTime() {
        return playTime;
    }

    public String getPlayNum() {
        return playNum;
    }

    public String getCollectionNum() {
        return collectionNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }

    public void setCollectionNum(String collectionNum) {
        this.collectionNum = collectionNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setStoryName(String storyName) {
        this.storyName = storyName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
