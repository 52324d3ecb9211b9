/*
 * Wraps one ReviewItem page under commentList, so entries are reached through
 * getCommentList().getList().
 */
package com.fx.feixiangbooks.bean.draw;

import java.io.Serializable;

public class ReviewBody implements Serializable {

    private ReviewItem commentList;

    public ReviewItem getCommentList() {
        return commentList;
    }

    public void setCommentList(ReviewItem commentList) {
        this.commentList = commentList;
    }
}
