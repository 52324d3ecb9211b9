/*
 * Adds the album-query body to what BaseResponse holds. Body stays null until setBody runs, so
 * callers of getBody() must allow for null.
 */
package com.fx.feixiangbooks.bean.goToClass;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

//通过专辑ID查询专辑列表Response
public class GCTGetAlbumResponse  extends BaseResponse implements Serializable {

    private GCTGetAlbumBody body;

    public void setBody(GCTGetAlbumBody body) {
        this.body = body;
    }

    public GCTGetAlbumBody getBody() {
        return body;
    }
}
