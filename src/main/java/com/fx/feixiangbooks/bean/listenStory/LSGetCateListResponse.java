/*
 * Extends BaseResponse with an LSGetCateListBody, so callers go through body, then program, then
 * list to reach the LSGetCateLists entries.
 */
package com.fx.feixiangbooks.bean.listenStory;

import com.fx.feixiangbooks.bean.BaseResponse;

public class LSGetCateListResponse extends BaseResponse {
    private LSGetCateListBody body;

    public LSGetCateListBody getBody() {
        return body;
    }

    public void setBody(LSGetCateListBody body) {
        this.body = body;
    }
}
