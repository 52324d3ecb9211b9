/*
 * Adds a package-private ReCreateAlbumBody body field to BaseResponse. That body type declares no
 * fields.
 */
package com.fx.feixiangbooks.bean.record;

import com.fx.feixiangbooks.bean.BaseResponse;

public class ReCreateAlbumResponse extends BaseResponse {
	ReCreateAlbumBody body;

	public ReCreateAlbumBody getBody() {
		return body;
	}

	public void setBody(ReCreateAlbumBody body) {
		this.body = body;
	}
}
