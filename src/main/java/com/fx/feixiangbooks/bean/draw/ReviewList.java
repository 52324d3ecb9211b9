/*
 * Serializable record of one comment: its writer's member id, nick name and photo, the comment
 * content and time, and a reply text with its own time. All fields are strings and stay null until
 * set. LSCommentList extends this class, so renaming or removing a field or accessor here changes
 * that type as well.
 */
package com.fx.feixiangbooks.bean.draw;

import java.io.Serializable;

public class ReviewList implements Serializable {

    private String commentId;

    private String memberId;

    private String nickName;

    private String photo;

    private String content;

    private String commentTime;

    /**
     * replyContent and replyTime are separate fields, and nothing links them, so either can be set
     * without the other.
     */
    private String replyContent;

    private String replyTime;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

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

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }
}
