/*
 * Wraps an EditAlbumInitBody in body and does not extend BaseResponse, so it has no inherited
 * fields.
 */
package com.fx.feixiangbooks.bean.mine;

public class EditAlbumInitResponse {
    private EditAlbumInitBody body;

    public EditAlbumInitBody getBody() {
        return body;
    }

    public void setBody(EditAlbumInitBody body) {
        this.body = body;
    }
}
