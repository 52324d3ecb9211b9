/*
 * Response wrapper pairing the inherited BaseResponse fields with a NewAnchorAlbumBody that holds
 * the album program.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseResponse;

public class NewAnchorAlbumResponse extends BaseResponse {

    private NewAnchorAlbumBody body;

    public NewAnchorAlbumBody getBody() {
        return body;
    }

    public void setBody(NewAnchorAlbumBody body) {
        this.body = body;
    }

}
