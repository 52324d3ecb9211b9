/*
 * Serializable record of one comment, holding the member id, nick name and photo of its writer
 * plus its content and time, all as strings. ChoiceTeachingCommentList and GTCVideoComment extend
 * it with no fields of their own, and GetGTCCommentList holds a list of it, so any change here
 * reaches all three.
 */
package com.fx.feixiangbooks.bean.goToClass;

import java.io.Serializable;

public class GTCworkplayCommentList implements Serializable {

    private String memberId;

    private String nickName;

    private String photo;

    private String content;

    private String commentTime;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }
}
