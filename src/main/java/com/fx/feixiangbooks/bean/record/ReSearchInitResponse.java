/*
 * Adds a package-private ReSearchBody body field to BaseResponse, the same shape as
 * ReSearchResponse.
 */
package com.fx.feixiangbooks.bean.record;

import com.fx.feixiangbooks.bean.BaseResponse;

public class ReSearchInitResponse extends BaseResponse {
	ReSearchBody body;

	public ReSearchBody getBody() {
		return body;
	}

	public void setBody(ReSearchBody body) {
		this.body = body;
	}

}
