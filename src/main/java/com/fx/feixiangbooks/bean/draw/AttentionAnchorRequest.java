/*
 * Request with a single RequestParam field, memberId, which stays null until setMemberId is
 * called.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class AttentionAnchorRequest extends BaseRequest {

    @RequestParam(key = "memberId")
    private String memberId;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
