/*
 * Response wrapper that adds the album detail body on top of BaseResponse.
 */
package com.fx.feixiangbooks.bean.Literature;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

public class LiteratureAlbumDetailResponse extends BaseResponse implements Serializable{
    /**
     * Public field and accessors reach the same value.
     */
    public LiteratureAlbumDetailBody body;

    public void setBody(LiteratureAlbumDetailBody body) {
        this.body = body;
    }

    public LiteratureAlbumDetailBody getBody() {
        return body;
    }
}
