/*
 * Request carrying a reply: businessId, an int type, the content text and the commentId. Each is
 * tagged with a RequestParam key equal to its field name.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class AnchorReplyRequest extends BaseRequest {

    @RequestParam(key = "businessId")
    private String businessId;

    /**
     * type is a primitive int, so it reads 0 if never set.
     */
    @RequestParam(key = "type")
    private int type;

    @RequestParam(key = "content")
    private String content;

    /**
     * commentId stays null unless setCommentId is called.
     */
    @RequestParam(key = "commentId")
    private String commentId;

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
