/*
 * Wraps one boolean flag, false until set, read and changed through accessors.
 */
package com.fx.feixiangbooks.constant;

public class DetailComment {
    private boolean isComment;

    public boolean isComment() {
        return isComment;
    }

    public void setComment(boolean comment) {
        isComment = comment;
    }
}
