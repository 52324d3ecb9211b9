/*
 * Response wrapper for work-detail voice information that reuses CategoryBody as its payload;
 * getBody returns null until setBody runs.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

/**
 * 作品详情页-获取声音信息
 */
public class GetVoiceListResponse extends BaseResponse implements Serializable {

    private CategoryBody body;

    public CategoryBody getBody() {
        return body;
    }

    public void setBody(CategoryBody body) {
        this.body = body;
    }

}
