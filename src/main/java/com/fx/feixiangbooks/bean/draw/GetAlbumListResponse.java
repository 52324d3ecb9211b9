/*
 * Response wrapper that adds an AlbumBody payload, which pairs an album name with one ProgramItem,
 * to BaseResponse.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

/**
 * 功能：列表
 */

public class GetAlbumListResponse extends BaseResponse implements Serializable{

    private AlbumBody body;

    public AlbumBody getBody() {
        return body;
    }

    public void setBody(AlbumBody body) {
        this.body = body;
    }
}
