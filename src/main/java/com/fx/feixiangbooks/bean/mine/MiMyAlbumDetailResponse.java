/*
 * Extends BaseResponse with one typed body field, a MiMyAlbumDetailBody, which is null until
 * setBody is called.
 */
package com.fx.feixiangbooks.bean.mine;

import com.fx.feixiangbooks.bean.BaseResponse;

public class MiMyAlbumDetailResponse extends BaseResponse {

    private MiMyAlbumDetailBody body;

    public MiMyAlbumDetailBody getBody() {
        return body;
    }

    public void setBody(MiMyAlbumDetailBody body) {
        this.body = body;
    }
}
