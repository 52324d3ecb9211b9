/*
 * Adds GTCGetDramaBody to BaseResponse. The episode page is one level down at
 * getBody().getTeach(), and it is null until set.
 */
package com.fx.feixiangbooks.bean.goToClass;

import com.fx.feixiangbooks.bean.BaseResponse;

//根据专辑ID查询微课剧集列表Response
public class GTCGetDramaResponse extends BaseResponse {

    private GTCGetDramaBody body;

    public void setBody(GTCGetDramaBody body) {
        this.body = body;
    }

    public GTCGetDramaBody getBody() {
        return body;
    }
}
