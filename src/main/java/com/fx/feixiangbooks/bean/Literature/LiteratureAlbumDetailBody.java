/*
 * Payload of the album detail response. It combines album text, the author nickname and a star
 * rating. Counts are kept as strings, and the story list is nested as
 * getStory().getProgram().getList(), where the program also carries the hasMore paging flag.
 */
package com.fx.feixiangbooks.bean.Literature;

import java.io.Serializable;

public class LiteratureAlbumDetailBody implements Serializable{

    /**
     * albumName : 专辑名字
     * cover : 封面连接
     * alumbDesc : 简介
     * nickName : 昵称
     * star : 星级
     * story : 故事列表
     * playNum : 122
     * subscribeNum : 12
     * storyNum : 3
     */

    private String albumName;
    private String cover;
    /**
     * alumbDesc and albumDesc are separate fields with their own accessors; setting one never
     * changes the other.
     */
    private String alumbDesc;
    private String nickName;
    /**
     * int, so a missing rating reads as 0.
     */
    private int star;
    /**
     * Null until set. Callers must check each level before walking down to the story list.
     */
    private LiteratureAlbumDetailStory story;
    /**
     * These three counts are text as received; nothing here parses them.
     */
    private String playNum;
    private String subscribeNum;
    private String storyNum;
    private String albumDesc;

    public String getAlbumDesc() {
        return albumDesc;
    }

    public void setAlbumDesc(String albumDesc) {
        this.albumDesc = albumDesc;
    }

    public void setStory(LiteratureAlbumDetailStory story) {
        this.story = story;
    }

    public LiteratureAlbumDetailStory getStory() {
        return story;
    }

    public String getPlayNum() {
        return playNum;
    }

    public String getSubscribeNum() {
        return subscribeNum;
    }

    public String getStoryNum() {
        return storyNum;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }

    public void setSubscribeNum(String subscribeNum) {
        this.subscribeNum = subscribeNum;
    }

    public void setStoryNum(String storyNum) {
        this.storyNum = storyNum;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getCover() {
        return cover;
    }

    public String getAlumbDesc() {
        return alumbDesc;
    }

    public String getNickName() {
        return nickName;
    }

    public int getStar() {
        return star;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setAlumbDesc(String alumbDesc) {
        this.alumbDesc = alumbDesc;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setStar(int star) {
        this.star = star;
    }
}
