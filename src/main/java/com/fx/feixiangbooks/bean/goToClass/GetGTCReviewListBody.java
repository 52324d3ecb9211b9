/*
 * Wraps a GetGTCCommentList under commentList. Because it extends BaseResponse, it also carries
 * every field BaseResponse defines.
 */
package com.fx.feixiangbooks.bean.goToClass;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

public class GetGTCReviewListBody extends BaseResponse implements Serializable{
    private GetGTCCommentList commentList;

    public GetGTCCommentList getCommentList() {
        return commentList;
    }

    public void setCommentList(GetGTCCommentList commentList) {
        this.commentList = commentList;
    }
}
