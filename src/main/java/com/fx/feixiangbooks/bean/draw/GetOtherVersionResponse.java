/*
 * Response wrapper for work-detail content that reuses the shared CategoryBody payload instead of
 * a body type of its own.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

/**
 * 作品详情中获取免费听内容响应对象封装
 */
public class GetOtherVersionResponse extends BaseResponse implements Serializable{

    private CategoryBody body;

    public CategoryBody getBody() {
        return body;
    }

    public void setBody(CategoryBody body) {
        this.body = body;
    }
}
