/*
 * Response wrapper for work-detail album content that holds a WorkDetailAlbumBody, which getBody
 * returns as the same stored object.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

/**
 * 作品详情内容响应对象封装
 */
public class GetWorkDetailAlbumListResponse extends BaseResponse implements Serializable{

    private WorkDetailAlbumBody body;

    public WorkDetailAlbumBody getBody() {
        return body;
    }

    public void setBody(WorkDetailAlbumBody body) {
        this.body = body;
    }
}
