/*
 * Adds a ReAlbumResponseBody payload to BaseResponse, and that body's album field carries the
 * ReAlbumEntity.
 */
package com.fx.feixiangbooks.bean.record;

import com.fx.feixiangbooks.bean.BaseResponse;

public class ReAlbumResponse extends BaseResponse {
    private ReAlbumResponseBody body;

    public ReAlbumResponseBody getBody() {
        return body;
    }

    public void setBody(ReAlbumResponseBody body) {
        this.body = body;
    }
}
