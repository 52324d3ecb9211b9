/*
 * Describes one album card with seven String fields. GTCGetHomeIndexBody keeps a list of these
 * under teach. GTCTeachList uses the same field names but types albumNum and playNum as int, so
 * values cannot move between the two classes without converting those two fields.
 */
package com.fx.feixiangbooks.bean.goToClass;

//大家都在看 相关推荐item-----结构一致
public class GTCHomeItem {

    /**
     * albumId : 专辑ID
     * albumName : 专辑名称
     * cover : 专辑封面
     * tag :一轮 二轮 三轮 题型 知识点
     * albumNum : 共几集
     * author : 作者
     * playNum   播放数量
     */

    private String albumId;
    private String albumName;
    private String cover;
    private String tag;
    /**
     * Kept as a String, so a count such as 12 is stored as the text "12" and must be parsed before
     * any arithmetic or numeric comparison.
     */
    private String albumNum;
    private String author;
    private String playNum;

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCover() {
        return cover;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setAlbumNum(String albumNum) {
        this.albumNum = albumNum;
    }

    public String getAlbumNum() {
        return albumNum;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthor() {
        return author;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }

    public String getPlayNum() {
        return playNum;
    }
}
