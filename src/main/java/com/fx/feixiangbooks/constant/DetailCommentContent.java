/*
 * Carries a single comment string between screens as a plain mutable holder.
 */
package com.fx.feixiangbooks.constant;

/**
 * 详情页输入的评论内容，经 EventBus 交给评论页发送
 */
public class DetailCommentContent {
    private String comment;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
